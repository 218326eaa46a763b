package com.galnovex.cysatec.base.esn.draft;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the per-user draft database and keeps one shared connection for the whole process.
 */
public class DraftDbHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase draftDB;

    private final static String TAG = DraftDbHelper.class.getSimpleName();

    private DraftDbHelper(Context context) {
        super(context, DraftInfo.getDBName(), null, DraftInfo.DRAFT_DB_VERSION);
    }

    /**
     * Returns the cached database, creating it on first call; the lock stops two threads from
     * opening it twice. The file name is read once, so a later account switch keeps the old file
     * until clearInstance is called.
     */
    public static SQLiteDatabase getDraftDB(Context context) {
        synchronized (DraftDbHelper.class) {
            if (draftDB!=null)
                return draftDB;
            else
            {
                DraftDbHelper helper = new DraftDbHelper(context);
                draftDB = helper.getWritableDatabase();
                return draftDB;
            }
        }
    }
    /**
     * Drops the cached reference so the next getDraftDB opens the database for the current user;
     * the old connection is closed here.
     */
    public static void clearInstance(){
        synchronized (DraftDbHelper.class) {
            if (draftDB != null) {
                draftDB.close();
            }
            draftDB=null;
        }
    }

    /**
     * Builds the draft table; column names come from DraftInfo and must match what its queries
     * read.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("CREATE TABLE ").append(DraftInfo.DRAFT_TABLE_NAME).append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(DraftInfo.UUID).append(" TEXT, ")
                .append(DraftInfo.TYPE).append(" INTEGER, ")
                .append(DraftInfo.CREATED_TIME).append(" INTEGER, ")
                .append(DraftInfo.SOURCE_ID).append(" INTEGER, ")
                .append(DraftInfo.SOURCE).append(" TEXT, ")
                .append(DraftInfo.URL).append(" TEXT, ")
                .append(DraftInfo.PARAMS).append(" TEXT, ")
                .append(DraftInfo.STATUS).append(" INTEGER, ")
                .append(DraftInfo.JOB_ID).append(" LONG")
                .append(");");
        db.execSQL(strBuilder.toString());
    }

    /**
     * Any version raise discards all stored drafts and recreates the table, so bumping
     * DRAFT_DB_VERSION loses existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + DraftInfo.DRAFT_TABLE_NAME);
            onCreate(db);
        }
    }
}
