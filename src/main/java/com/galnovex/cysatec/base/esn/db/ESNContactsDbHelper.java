package com.galnovex.cysatec.base.esn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnovex.cysatec.base.esn.util.MLog;

/**
 * Opens the per-user contacts database whose name comes from ESNContactsInfo.getDBName(). It holds
 * only user_table.
 */
public class ESNContactsDbHelper extends SQLiteOpenHelper {
    private static final String TAG = ESNContactsDbHelper.class.getSimpleName();

    /**
     * The version comes from ESNContactsInfo.CONTACTS_DB_VERSION. Changing it there triggers
     * onUpgrade, which deletes every cached contact.
     */
    public ESNContactsDbHelper(Context context) {
        this(context, ESNContactsInfo.getDBName(), null, ESNContactsInfo.CONTACTS_DB_VERSION);
    }

    public ESNContactsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // muid is the primary key. This is what lets ESNContactsInfo.addUser use replace() to
        // overwrite a whole contact by muid. follow defaults to UserFollowType.FOLLOWNO (4) when
        // an insert leaves it out.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("CREATE TABLE ").append(ESNContactsInfo.USER_TABLE_NAME)
                .append(" (")
                .append(ESNContactsInfo.COLUMN_USER_MUID).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_UID).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_NAME).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_AVATAR).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_PINYIN).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_FOLLOW).append(" INT(1) DEFAULT ")
                .append(ESNContactsInfo.UserFollowType.FOLLOWNO).append(", ")
                .append(ESNContactsInfo.COLUMN_USER_PHONE).append(" INT(11), ")
                .append(ESNContactsInfo.COLUMN_USER_DEPT_ID).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_DEPT_NAME).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_SEX).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_DUTY).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_EMAIL).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_DESCRIPTION).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_IS_ADMIN).append(" TEXT, ")
                .append(ESNContactsInfo.COLUMN_USER_SPCNUM).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_FAVNUME).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_FLWNUM).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_FANNUM).append(" INTEGER, ")
                .append(ESNContactsInfo.COLUMN_USER_UPDATE_TIME).append(" INTEGER, ")
                .append(" INTEGER, ")
                .append("primary key (").append(ESNContactsInfo.COLUMN_USER_MUID).append("));");
        db.execSQL(strBuilder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done here. The cached contacts are dropped and onCreate rebuilds an
        // empty table, on the assumption they can be fetched again.
        MLog.w(TAG, "Upgrading  contacts database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + ESNContactsInfo.USER_TABLE_NAME);
        onCreate(db);
    }

}
