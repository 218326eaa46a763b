package com.selrivo.youpu.contacts.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.galnovex.cysatec.base.esn.util.MLog;

/**
 * Owns the contacts SQLite file. Any version change wipes all cached contacts and recreates the
 * schema.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {

    /**
     *  log tag
     */
    private static final String TAG = ContactsDbHelper.class.getSimpleName();

    /**
     * Uses the name and version from ContactsInfo. Raising CONTACTS_DB_VERSION triggers onUpgrade
     * on existing installs.
     */
    public ContactsDbHelper(Context context) {
        this(context, ContactsInfo.CONTACTS_DB_NAME, null, ContactsInfo.CONTACTS_DB_VERSION);
    }

    public ContactsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Only the user table is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sBuilder = new StringBuilder();

        // create user table
        sBuilder.append("CREATE TABLE ").append(ContactsInfo.USER_TABLE_NAME).append(" (")
                .append(ContactsInfo.COLUMN_USER_MUID).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_UID).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_NAME).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_AVATAR).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_PINYIN).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_FOLLOW).append(" INT(1) DEFAULT ")
                .append(ContactsInfo.UserFollowType.FOLLOWNO).append(", ")
                .append(ContactsInfo.COLUMN_USER_PHONE).append(" INT(11), ")
                .append(ContactsInfo.COLUMN_USER_DEPT_ID).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_DEPT_NAME).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_SEX).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_DUTY).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_EMAIL).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_DESCRIPTION).append(" TEXT, ")
                .append(ContactsInfo.COLUMN_USER_SPCNUM).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_FAVNUME).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_FLWNUM).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_FANNUM).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_MEMBERID).append(" INTEGER, ")
                .append(ContactsInfo.COLUMN_USER_QZID).append(" INTEGER, ")
                .append("primary key (")
                .append(ContactsInfo.COLUMN_USER_MUID).append(",")
                .append(ContactsInfo.COLUMN_USER_MEMBERID).append(",")
                .append(ContactsInfo.COLUMN_USER_QZID).append(")");
        sBuilder.append(");");
        String sql = sBuilder.toString();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * No migration is done: every upgrade, in either direction, drops all three tables and
     * rebuilds.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MLog.w(TAG, "Upgrading  contacts database from version " + oldVersion
                + " to " + newVersion + ", which will destroy all old data");

        // IF EXISTS keeps the drop from failing on installs that never had the group or discussion
        // tables.
        String dropGroup = "DROP TABLE IF EXISTS " + ContactsInfo.GROUP_TABLE_NAME;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(dropGroup);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, dropGroup);
        }
        String dropDiscussion = "DROP TABLE IF EXISTS " + ContactsInfo.DISCUSSION_TABLE_NAME;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(dropDiscussion);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, dropDiscussion);
        }
        String dropUser = "DROP TABLE IF EXISTS " + ContactsInfo.USER_TABLE_NAME;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(dropUser);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, dropUser);
        }

        // Must run last, after the old user table is dropped, or the CREATE TABLE would fail
        // because the table already exists.
        onCreate(db);
    }

}
