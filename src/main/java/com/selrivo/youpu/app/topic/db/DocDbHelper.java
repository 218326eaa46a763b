package com.selrivo.youpu.app.topic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.MLog;

/**
 * Opens one SQLite file per user, per qz id and per type, holding two tables: file rows and the
 * rows that tie those files to a topic.
 */
public class DocDbHelper extends SQLiteOpenHelper {
    
    private static final String TAG = DocDbHelper.class.getSimpleName();
    
    String[] tableNames;
    
    public DocDbHelper(Context context, int type) {
        // The file name joins the user id, "_", the qz id and the type's database name, so each
        // account keeps its own database file.
        this(context, UserInfoManager.getInstance().getMuserId()+"_"+UserInfoManager.getInstance().getQzId()
        + DocInfo.getDBNameByType(type), null, DocInfo.DOC_DB_VERSION);
        // Set after the delegating constructor returns, so tableNames is null until here; onCreate
        // and onUpgrade need it, so only this constructor suits them.
        tableNames = DocInfo.getTableNameByType(type);
    }
    
    public DocDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The first table keeps one row per file, keyed by the file id; the shared KEY column is
        // kept here as well as in the second table.
        StringBuilder _builder = new StringBuilder();
        _builder.append("CREATE TABLE ");
        _builder.append(tableNames[0]);
        _builder.append(" (");
        _builder.append(DocInfo.ID);
        _builder.append(" INTEGER PRIMARY KEY, ");
        _builder.append(DocInfo.ISIMG);
        _builder.append(" INTEGER, ");
        _builder.append(DocInfo.PREVIEW);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.NAME);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.FILEEXT);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.EXT);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.FILEPATH);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.FILESIZE);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.FVEXTDATA);
        _builder.append(" TEXT, ");
        _builder.append(DocInfo.KEY);
        _builder.append(" INTEGER ");
        _builder.append(");");
        String sql = _builder.toString();
        // Every SQLiteDatabase passes the instanceof test, so in practice the call always goes
        // through the NBS instrumentation wrapper.
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        
        // The second table maps a file id to a topic id; only the last row written by each
        // batchInsert call holds a real MOREID, and the others hold -1.
        StringBuilder _builder2 = new StringBuilder();
        _builder2.append("CREATE TABLE ");
        _builder2.append(tableNames[1]);
        _builder2.append(" (");
        _builder2.append(DocInfo.FID);
        _builder2.append(" INTEGER PRIMARY KEY, ");
        _builder2.append(DocInfo.KEY);
        _builder2.append(" INTEGER, ");
        _builder2.append(DocInfo.TID);
        _builder2.append(" INTEGER, ");
        _builder2.append(DocInfo.MOREID);
        _builder2.append(" INTEGER ");
        _builder2.append(");");
        String sql2 = _builder2.toString();
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql2);
        else
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql2);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MLog.w(TAG, "Upgrading  contacts database from version " + oldVersion + " to " + newVersion
            + ", which will destroy all old data");
        // Any version bump drops both tables and builds them again, so all cached rows are lost
        // and must be fetched again.
        if (newVersion > oldVersion) {
            String sql = "DROP TABLE IF EXISTS " + tableNames[0];
            if (!(db instanceof SQLiteDatabase))
                db.execSQL(sql);
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
            String sql2 = "DROP TABLE IF EXISTS " + tableNames[1];
            if (!(db instanceof SQLiteDatabase))
                db.execSQL(sql2);
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql2);
            // Rebuilds the tables using the same tableNames the tables were dropped with.
            onCreate(db);
        }
    }
    
}
