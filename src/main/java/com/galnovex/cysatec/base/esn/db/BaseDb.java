package com.galnovex.cysatec.base.esn.db;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite 数据库的基类，另提供直接执行 SQL 的方法。
 */
public abstract class BaseDb extends OrmLiteSqliteOpenHelper {

    public BaseDb(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /** 执行一条修改语句（delete/update） */
    public void delete(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * 执行查询，每一行生成一个 clazz 的对象：列名与字段名相同的 String、int、long、double 字段被赋值。
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryObjcet(Class<T> clazz, String sql) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                T object = clazz.newInstance();
                for (Field field : clazz.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(object, cursor.getString(index));
                    } else if (type == int.class) {
                        field.setInt(object, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(object, cursor.getLong(index));
                    } else if (type == double.class) {
                        field.setDouble(object, cursor.getDouble(index));
                    }
                }
                list.add(object);
            }
        } catch (InstantiationException e) {
            throw new IllegalStateException(clazz.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(clazz.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
