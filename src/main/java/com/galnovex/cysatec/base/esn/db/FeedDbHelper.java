package com.galnovex.cysatec.base.esn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnovex.cysatec.base.esn.util.MLog;

/**
 * SQLite helper for the per-database feed cache; every schema change is applied by dropping and
 * recreating all five tables, so nothing cached survives a version bump.
 */
public class FeedDbHelper extends SQLiteOpenHelper {

    /**
     * Held for a singleton accessor, but no constructor here assigns it, so each new FeedDbHelper
     * opens its own helper.
     */
    private static volatile FeedDbHelper mInstance = null;
    private static final String TAG = FeedDbHelper.class.getSimpleName();

    public FeedDbHelper(Context context) {
        // Schema version 29; raising it triggers onUpgrade, which wipes every table below.
        this(context, FeedInfo.getDBName(), null, 29);
    }

    public FeedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column names are passed as literals, so any name added or renamed here must match every
        // query that reads these tables.
        StringBuilder strBuilder = new StringBuilder();
        // Rows are keyed by fid together with ukey, so the same fid may be stored once per ukey;
        // inserting an existing pair fails unless the caller uses replace semantics.
        strBuilder.append("CREATE TABLE ").append("feed").append(" (")
                .append("fid").append(" INTEGER, ")
                .append("ukey").append(" TEXT, ")
                .append("type").append(" INTEGER, ")
                .append("resource_id").append(" INTEGER, ")
                .append("status").append(" INTEGER, ")
                .append("gid").append(" INTEGER, ")
                .append("createtime").append(" LONG, ")
                .append("muid").append(" INTEGER, ")
                .append("uname").append(" TEXT, ")
                .append("avatar").append(" TEXT, ")
                .append("content").append(" TEXT, ")
                .append("snum").append(" INTEGER, ")
                .append("rnum").append(" INTEGER, ")
                .append("lnum").append(" INTEGER, ")
                .append("sign").append(" TEXT, ")
                .append("shareId").append(" INTEGER, ")
                .append("source_id").append(" INTEGER, ")
                .append("group_pub").append(" INTEGER, ")
                .append("like").append(" INTEGER, ")
                .append("gname").append(" TEXT, ")
                .append("client_type").append(" INTEGER, ")
                .append("is_top").append(" INT(1), ")
                .append("scontent").append(" TEXT, ")
                .append("stitle").append(" TEXT, ")
                .append("simg").append(" TEXT, ")
                .append("surl").append(" TEXT, ")
                .append("primary key (").append("fid").append(",")
                .append("ukey").append("));");
        db.execSQL(strBuilder.toString());

        strBuilder = new StringBuilder();
        // The log table repeats the feed key pair (fid, ukey), so one id can appear once in each
        // table without conflict.
        strBuilder.append("CREATE TABLE ").append("log").append(" (")
                .append("fid").append(" INTEGER, ")
                .append("ukey").append(" TEXT, ")
                .append("type").append(" INTEGER, ")
                .append("resource_id").append(" INTEGER, ")
                .append("createtime").append(" LONG, ")
                .append("client_type").append(" INTEGER, ")
                .append("muid").append(" INTEGER, ")
                .append("uname").append(" TEXT, ")
                .append("avatar").append(" TEXT, ")
                .append("gid").append(" INTEGER, ")
                .append("gname").append(" TEXT, ")
                .append("group_pub").append(" INTEGER, ")
                .append("title").append(" TEXT, ")
                .append("content_list").append(" TEXT, ")
                .append("source_id").append(" INTEGER, ")
                .append("sign").append(" TEXT, ")
                .append("rnum").append(" INTEGER, ")
                .append("lnum").append(" INTEGER, ")
                .append("like").append(" INTEGER, ")
                .append("unlike_num").append(" INTEGER, ")
                .append("has_unlike").append(" INT(1), ")
                .append("is_top").append(" INT(1), ")
                .append("primary key (").append("fid").append(",")
                .append("ukey").append("));");
        db.execSQL(strBuilder.toString());

        strBuilder = new StringBuilder();
        // Most vote fields are stored as TEXT, including counts and flags, so numeric comparisons
        // on them in SQL sort as strings.
        strBuilder.append("CREATE TABLE ").append("vote").append(" (")
                .append("_id").append(" INTEGER, ")
                .append("fid").append(" INTEGER, ")
                .append("ukey").append(" TEXT, ")
                .append("type").append(" INTEGER, ")
                .append("resource_id").append(" INTEGER, ")
                .append("createtime").append(" INTEGER, ")
                .append("client_type").append(" INT(1), ")
                .append("muid").append(" INTEGER, ")
                .append("uname").append(" TEXT, ")
                .append("avatar").append(" TEXT, ")
                .append("gid").append(" INTEGER, ")
                .append("gname").append(" TEXT, ")
                .append("group_pub").append(" INT(1), ")
                .append("title").append(" TEXT, ")
                .append("vote_total").append(" TEXT, ")
                .append("is_checkbox").append(" TEXT, ")
                .append("start_time").append(" TEXT, ")
                .append("end_time").append(" TEXT, ")
                .append("vote_des").append(" TEXT, ")
                .append("user_total").append(" TEXT, ")
                .append("vote_type").append(" TEXT, ")
                .append("is_creator").append(" TEXT, ")
                .append("is_joined").append(" TEXT, ")
                .append("isover").append(" TEXT, ")
                .append("start_time_left_str").append(" TEXT, ")
                .append("time_left").append(" TEXT, ")
                .append("time_left_str").append(" TEXT, ")
                .append("option_list").append(" TEXT, ")
                .append("share_num").append(" TEXT, ")
                .append("reply_num").append(" TEXT, ")
                .append("is_top").append(" TEXT, ")
                .append("join_num").append(" TEXT, ")
                .append("primary key (").append("fid").append(",").append("ukey").append("));");
        db.execSQL(strBuilder.toString());

        strBuilder = new StringBuilder();
        // This key spans four columns, so one feed may be listed under several type and datatype
        // combinations for the same ukey.
        strBuilder.append("CREATE TABLE ").append("feed_type").append(" (")
                .append("fid").append(" INTEGER, ")
                .append("type").append(" INTEGER, ")
                .append("ukey").append(" TEXT, ")
                .append("datatype").append(" INTEGER, ")
                .append("extra_id").append(" INTEGER, ")
                .append("job_type").append(" INTEGER, ")
                .append("create_time").append(" INTEGER, ")
                .append("gid").append(" INTEGER, ")
                .append("moreid").append(" INTEGER, ")
                .append("primary key (").append("fid").append(",").append("ukey")
                .append(",").append("type").append(",").append("datatype")
                .append("));");
        db.execSQL(strBuilder.toString());


        strBuilder = new StringBuilder();
        // This table has no primary key, so repeated inserts of the same attachment create
        // duplicate rows.
        strBuilder.append("CREATE TABLE ").append("table_feed_attacment").append(" (")
                .append("feed_id").append(" INTEGER, ")
                .append("type").append(" INTEGER, ")
                .append("fid").append(" INTEGER, ")
                .append("ukey").append(" TEXT, ")
                .append("isImg").append(" INTEGER, ")
                .append("title").append(" TEXT, ")
                .append("preview").append(" TEXT, ")
                .append("path").append(" TEXT, ")
                .append("name").append(" TEXT, ")
                .append("fileext").append(" TEXT, ")
                .append("ext").append(" TEXT, ")
                .append("filepath").append(" TEXT, ")
                .append("filesize").append(" TEXT, ")
                .append("fvExtData").append(" TEXT, ")
                .append("downloadurl").append(" TEXT)")
                .append(";");
        db.execSQL(strBuilder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The log text says contacts, but the tables dropped here are the feed tables.
        MLog.w(TAG, "Upgrading  contacts database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Only an increasing version is handled; a downgrade falls through with no change, and
        // SQLiteOpenHelper's default onDowngrade is not reached because this method is the one
        // called for upgrades.
        if (newVersion > oldVersion) {
            // IF EXISTS keeps the drop from failing on a database where a table was never created.
            db.execSQL("DROP TABLE IF EXISTS feed");
            db.execSQL("DROP TABLE IF EXISTS log");
            db.execSQL("DROP TABLE IF EXISTS vote");
            db.execSQL("DROP TABLE IF EXISTS feed_type");
            db.execSQL("DROP TABLE IF EXISTS table_feed_attacment");
            // Recreating after the drops restores the same schema onCreate builds for a fresh
            // install.
            onCreate(db);
        }
    }


}
