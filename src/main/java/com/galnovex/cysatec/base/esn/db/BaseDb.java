/*
 * Wraps an ORMLite SQLite helper with raw-SQL helpers and DAO shortcuts for subclasses that define
 * the tables. Raw statements go straight to the writable or readable SQLiteDatabase, while update
 * and queryForAll look up the ORMLite DAO for the entity class. queryObjcet maps rows onto plain
 * objects by reflection, matching column names to field names, so a result column must carry the
 * field's exact name (or be aliased to it) to be picked up. DAO failures are logged and turned
 * into -1 or an empty list instead of being thrown.
 */
package com.galnovex.cysatec.base.esn.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ORMLite 数据库的基类，另提供直接执行 SQL 的方法。
 */
public abstract class BaseDb extends OrmLiteSqliteOpenHelper {

    public BaseDb(Context context, String databaseName, int databaseVersion) {
        // The null argument selects the default cursor factory; onCreate and onUpgrade stay
        // abstract here and are left to the subclass.
        super(context, databaseName, null, databaseVersion);
    }

    /** 执行一条修改语句（delete/update） */
    public void delete(String sql) {
        // execSQL returns nothing, so the caller cannot learn how many rows were affected.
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
                // clazz needs an accessible no-argument constructor; otherwise the exceptions
                // below turn into IllegalStateException carrying the class name.
                T object = clazz.newInstance();
                // getDeclaredFields covers only fields declared on clazz itself, not inherited
                // ones; static fields are skipped so constants are never written.
                for (Field field : clazz.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or an SQL NULL leaves the field at whatever the constructor
                    // set, so NULL never turns into 0 in an int field.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Only the exact types String, int, long and double are filled; boxed types
                    // such as Integer, or other primitives such as boolean, are left untouched.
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
            // Closing in finally releases the cursor even when reflection fails partway through
            // the rows.
            cursor.close();
        }
        return list;
    }

    /** 把符合 whereColumn = whereValue 的行按 rowValues 更新，返回更新的行数，出错时为 -1 */
    public <T> int update(Class<T> clazz, HashMap<String, Object> rowValues, String whereColumn, Object whereValue) {
        try {
            Dao<T, ?> dao = getDao(clazz);
            UpdateBuilder<T, ?> builder = dao.updateBuilder();
            // Each map entry becomes one SET column = value; for example {"name": "A"} with
            // whereColumn "id" and whereValue 5 changes name to A only in rows whose id is 5.
            builder.where().eq(whereColumn, whereValue);
            for (Map.Entry<String, Object> entry : rowValues.entrySet()) {
                builder.updateColumnValue(entry.getKey(), entry.getValue());
            }
            return builder.update();
        } catch (SQLException e) {
            Log.e("BaseDb", "update", e);
            // -1 tells failure apart from 0, which means no row matched.
            return -1;
        }
    }

    /** 表中的全部行，出错时为空列表 */
    public <T> List<T> queryForAll(Class<T> clazz) {
        try {
            Dao<T, ?> dao = getDao(clazz);
            return dao.queryForAll();
        } catch (SQLException e) {
            Log.e("BaseDb", "queryForAll", e);
            // On failure an empty list is returned, which looks the same as an empty table.
            return new ArrayList<T>();
        }
    }
}
