package com.selrivo.youpu.app.topic.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.selrivo.youpu.ESNApplication;
import com.selrivo.youpu.manager.DatabaseManager;
import com.selrivo.youpu.util.GsonUtils;
import com.selrivo.youpu.vo.MemailFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DocInfo implements BaseColumns {
    
    public static final String DOC_DB_NAME = "doc_db";
    
    public static final String IMAGE_DB_NAME = "pic_db";
    
    public static final int DOC_DB_VERSION = 1;
    
    public static final String TABLE_DOC_TOPIC = "table_doc_topic";
    
    public static final String TABLE_PIC_TOPIC = "table_pic_topic";
    
    public static final String TABLE_DOC = "table_doc";
    
    public static final String TABLE_PIC = "table_pic";
    
    public static final String ID = "id";
    
    public static final String ISIMG = "isImg";
    
    public static final String PREVIEW = "preview";
    
    public static final String NAME = "name";
    
    public static final String FILEEXT = "fileext";
    
    public static final String EXT = "ext";
    
    public static final String FILEPATH = "filepath";
    
    public static final String FILESIZE = "filesize";
    
    public static final String FVEXTDATA = "fvExtData";
    
    public static final String KEY = "key";
    
    public static final String FID = "fid";
    
    public static final String TID = "tid";
    
    public static final String MOREID = "moreid";
    
    /**
     * The type selects both the database file and the table pair; TYPE_DOC and TYPE_IMG are the
     * only values that are mapped.
     */
    public static final int TYPE_DOC = 0;
    
    public static final int TYPE_IMG = 1;
    
    public static String getDBNameByType(int type) {
        // Any other type yields "", so the helper's file name ends just after "_" plus the qz id.
        String name = "";
        switch (type) {
            case TYPE_DOC:
                name = DOC_DB_NAME;
                break;
            case TYPE_IMG:
                name = IMAGE_DB_NAME;
                break;
            default:
                break;
        }
        return name;
    }
    
    public static String[] getTableNameByType(int type) {
        // Any other type yields two empty table names, and the SQL built from them will fail.
        String name = "";
        String name2 = "";
        switch (type) {
            case TYPE_DOC:
                name = TABLE_DOC;
                name2 = TABLE_DOC_TOPIC;
                break;
            case TYPE_IMG:
                name = TABLE_PIC;
                name2 = TABLE_PIC_TOPIC;
                break;
            default:
                break;
        }
        String[] tables = {name, name2};
        return tables;
    }
    
    /**
     * Stores one page of files for topic tid in a single transaction; maxId is written only on the
     * row for the last file in the list.
     */
    public static void batchInsert(int type, List<MemailFile> datas, int maxId,  int tid) {
        if (null == datas || datas.size() == 0) {
            return;
        }
        
        // If an exception is thrown before setTransactionSuccessful, endTransaction is never
        // called and the transaction stays open on this connection.
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        db.beginTransaction();
        String[] tableNames = DocInfo.getTableNameByType(type);
        for (int i = 0; i < datas.size(); i++) {
            MemailFile file = datas.get(i);
            ContentValues values = new ContentValues();
            values.put(ID, file.getId());
            values.put(ISIMG, file.isImg() ? 1 : 0);
            values.put(PREVIEW, file.getPreview());
            values.put(NAME, file.getName());
            values.put(FILESIZE, file.getFilesize());
            values.put(FILEEXT, file.getFileext());
            values.put(EXT, file.getExt());
            values.put(FILEPATH, file.getFilepath());
            values.put(KEY, file.getKey());
            values.put(FVEXTDATA, GsonUtils.toJson(file.getFvExtData()));
            // replace overwrites any row with the same file id, so inserting the same page twice
            // leaves one row per file rather than duplicates.
            String table = tableNames[0];
            if (!(db instanceof SQLiteDatabase))
                db.replace(table, null, values);
            else
                NBSSQLiteInstrumentation.replace((SQLiteDatabase) db, table, null, values);
            
            ContentValues values2 = new ContentValues();
            values2.put(FID, file.getId());
            values2.put(TID, tid);
            values2.put(KEY, file.getKey());
            // Only the last row of the batch gets maxId as its MOREID; every other row gets -1.
            if (i == datas.size() - 1) {
                values2.put(MOREID, maxId);
            } else {
                values2.put(MOREID, -1);
            }
            table = tableNames[1];
            if (!(db instanceof SQLiteDatabase))
                db.replace(table, null, values2);
            else
                NBSSQLiteInstrumentation.replace((SQLiteDatabase) db, table, null, values2);
        }
        
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Deletes the given file ids from both tables; in the second table, only rows for topic tid
     * are removed.
     */
    public static void delete(int type, List<String> ids, int tid) {
        if (null == ids || ids.size() == 0)
            return;
        // Builds "(a,b,c)" from the ids as given; each id is pasted straight into the SQL, so it
        // must already be valid SQL text.
        StringBuilder _builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            if (i == 0) {
                _builder.append("(");
            }
            _builder.append(id);
            if (i != ids.size() - 1) {
                _builder.append(",");
            }
            if (i == ids.size() - 1) {
                _builder.append(")");
            }
        }
        String[] tableNames = DocInfo.getTableNameByType(type);
        // The file rows are removed for every topic, but the mapping rows only for tid, so other
        // topics may keep mappings to files that are gone.
        String sql = "delete from " + tableNames[0] + " where " + ID + " in " + _builder.toString();
        String sql2 = "delete from " + tableNames[1] + " where " + FID + " in " + _builder.toString() + " and " + TID
            + " =" + tid;
        
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        try {
            if (!(db instanceof SQLiteDatabase))
                db.execSQL(sql);
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
            if (!(db instanceof SQLiteDatabase))
                db.execSQL(sql2);
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql2);
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }
    
    /**
     * Returns up to limit files of topic tid whose id is below minId, newest first, for paging
     * backward; any error gives a partial or empty list.
     */
    public static List<MemailFile> queryDocList(int tid, int minId,  int limit, int type) {
        List<MemailFile> lists = new ArrayList<MemailFile>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        Cursor cursor = null;
        try {
            String[] tableNames = DocInfo.getTableNameByType(type);
            String table = tableNames[0];
            String table2 = tableNames[1];
            StringBuffer sb = new StringBuffer();
            sb.append("select * from " + table + " doc, " + table2 + " topic where doc." + ID + "=topic." + FID + "  ");
            sb.append("and topic." + TID + "=" + tid + " and doc.id<" + minId + " ");
            sb.append("order by doc.id desc limit 0," + limit);
            String sql = sb.toString();
            if (!(db instanceof SQLiteDatabase))
                cursor = db.rawQuery(sql, null);
            else
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
            // The cursor would already have failed on the call above if it were null, so the null
            // check inside the loop never changes the outcome.
            while (cursor.moveToNext()) {
                if (cursor != null) {
                    JSONObject object = new JSONObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // ISIMG is stored as 0 or 1 and turned back into a boolean here, so Gson
                        // can fill the boolean field.
                        if (ISIMG.equals(cursor.getColumnName(i))) {
                            object.put(cursor.getColumnName(i), "1".equals(cursor.getString(i)));
                        } else {
                            object.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                        // This runs after the generic put, so a non-null fvExtData replaces its
                        // string value with a parsed object; an invalid JSON string ends the whole
                        // query.
                        if (FVEXTDATA.equals(cursor.getColumnName(i))) {
                            if (null != cursor.getString(i)) {
                                object.put(cursor.getColumnName(i), new JSONObject(cursor.getString(i)));
                            }
                        }
                    }
                    MemailFile msg = (MemailFile) GsonUtils.toObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) object), new TypeToken<MemailFile>() {
                    }.getType());
                    lists.add(msg);
                }
            }
            
        } catch (Exception _e) {
            _e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return lists;
    }
    
    /**
     * Gives the largest fid below key in topic tid; if nothing matches, max() returns NULL and
     * getInt reads it as 0.
     */
    public static int queryMaxId(int tid, int key, int type) {
        String sql = "SELECT max(" + FID + ") FROM " + DocInfo.getTableNameByType(type)[1] + " WHERE " + TID + "="
            + tid + " AND " + FID + "<" + key;
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        // The cursor is closed before this method returns.
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase))
                cursor = db.rawQuery(sql, null);
            else
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
            while (cursor.moveToNext()) {
                if (cursor != null) {
                    
                    int maxId = cursor.getInt(0);
                    return maxId;
                }
            }
        } catch (Exception _e) {
            _e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return 0;
    }
    
    /**
     * When the topic has no rows, both this method and queryLowKey return 0 rather than a marker
     * value.
     */
    public static int queryHighKey(int tid, int type) {
        String sql = "SELECT max(" + KEY + ") FROM " + DocInfo.getTableNameByType(type)[1] + " WHERE " + TID
            + "=" + tid;
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase))
                cursor = db.rawQuery(sql, null);
            else
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
            while (cursor.moveToNext()) {
                if (cursor != null) {
                    
                    int highKey = cursor.getInt(0);
                    return highKey;
                }
            }
        } catch (Exception _e) {
            _e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return 0;
    }
    
    public static int queryLowKey(int tid, int type) {
        String sql = "SELECT min(" + KEY + ") FROM " + DocInfo.getTableNameByType(type)[1] + " WHERE " + TID
            + "=" + tid;
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase))
                cursor = db.rawQuery(sql, null);
            else
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
            while (cursor.moveToNext()) {
                if (cursor != null) {
                    
                    int lowKey = cursor.getInt(0);
                    return lowKey;
                }
            }
        } catch (Exception _e) {
            _e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return 0;
    }
    
    /**
     * Sets MOREID back to -1 on a single mapping row, so that row no longer marks the end of a
     * batch.
     */
    public static void updateMorid(int fid, int tid, int type) {
        String sql = "UPDATE  " + DocInfo.getTableNameByType(type)[1] + " set " + MOREID + "=" + -1 + " WHERE " + FID
            + "=" + fid + " AND " + TID + "=" + tid;
        SQLiteDatabase db = DatabaseManager.getInstance().getDocDb(ESNApplication.getContext(), type);
        try {
            if (!(db instanceof SQLiteDatabase))
                db.execSQL(sql);
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }
}
