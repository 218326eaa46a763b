package com.galnovex.cysatec.base.esn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database named by DbInfo.getDBName() holding the reply, file, draft and download
 * tables. Every upgrade drops and recreates all four, so their contents are only a local cache.
 */
public class DbSQLiteOpenHelper extends SQLiteOpenHelper {

	public DbSQLiteOpenHelper(Context context) {
		// Schema version 7. Raising this number makes onUpgrade run on existing installs, which
		// wipes all four tables.
		this(context, DbInfo.getDBName(), null, 7);
	}

	public DbSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each reply row is identified by the pair (rid, ukey). A second row with the same rid and
		// a different ukey is a separate row.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("CREATE TABLE ").append("reply_table")
				.append(" (").append("rid")
				.append(" INTEGER NOT NULL, ")
				.append("ukey").append(" TEXT NOT NULL, ")
				.append("muid").append(" INTEGER, ")
				.append("uid").append(" INTEGER, ")
				.append("uname").append(" TEXT, ")
				.append("avatar").append(" TEXT, ")
				.append("client_type").append(" INT(1), ")
				.append("content").append(" TEXT, ")
				.append("praise").append(" INTEGER, ")
				.append("praisenum").append(" INTEGER, ")
				.append("created").append(" INTEGER, ")
				.append("relative_id").append(" INTEGER, ")
				.append("relative_type").append(" INTEGER, ")
				.append("parent_id").append(" INTEGER DEFAULT 0, ")
				.append("is_local").append(" INTEGER DEFAULT ")
				.append(0).append(", ")
				.append("send_status").append(" INT(1) DEFAULT ")
				.append(0).append(", ")
				.append("more_id")
				.append(" INT(1) DEFAULT -1, ").append("primary key (")
				.append("rid").append(",")
				.append("ukey").append("));");
		db.execSQL(strBuilder.toString());

		// _id is assigned by SQLite. A file row ties to a reply only through its rid and ukey
		// values, with no foreign key.
		StringBuilder fileBuilder = new StringBuilder();
		fileBuilder.append("CREATE TABLE ").append("file_table")
				.append(" (").append("_id ")
				.append("INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append("fid").append(" INTEGER, ")
				.append("rid").append(" INTEGER, ")
				.append("ukey").append(" TEXT NOT NULL, ")
				.append("type").append(" INTEGER DEFAULT ")
				.append(3).append(", ")
				.append("name").append(" TEXT, ")
				.append("file_ext").append(" TEXT, ")
				.append("ext").append(" INTEGER, ")
				.append("is_img").append(" INTEGER, ")
				.append("file_path").append(" TEXT, ")
				.append("files_ize").append(" INTEGER, ")
				.append("fv_ext_data").append(" TEXT, ")
				.append("relative_id").append(" INTEGER, ")
				.append("relative_type").append(" INTEGER);");
		db.execSQL(fileBuilder.toString());

		// At most one draft can exist per (qz_id, type, relative_id) combination.
		StringBuilder draftBuilder = new StringBuilder();
		draftBuilder.append("CREATE TABLE ")
				.append("job_state_draft").append(" (")
				.append("content").append(" TEXT, ")
				.append("files").append(" TEXT, ")
				.append("extra").append(" TEXT, ")
				.append("qz_id").append(" INTEGER, ")
				.append("type").append(" INTEGER, ")
				.append("relative_id").append(" INTEGER, ")
				.append("primary key (").append("qz_id")
				.append(",").append("type").append(",")
				.append("relative_id").append("));");
		db.execSQL(draftBuilder.toString());
		
		// Download rows use an autoincrement _id. filename is the only column that must be set on
		// insert.
		StringBuilder downloadBuilder = new StringBuilder();
		downloadBuilder.append("CREATE TABLE ")
				.append("download_info").append(" (")
				.append("_id ").append("INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append("filename").append(" TEXT NOT NULL, ")
				.append("size").append(" INTEGER, ")
				.append("complete_size").append(" INTEGER, ")
				.append("url").append(" TEXT, ")
				.append("time").append(" TEXT, ")
				.append("type").append(" INTEGER, ")
				.append("progress").append(" INTEGER ,")
				.append("file_type").append(" INTEGER ,")
				.append("extflag").append(" INTEGER ,")
				.append("randomId").append(" TEXT")
				.append(")");
		db.execSQL(downloadBuilder.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper only calls onUpgrade when the stored version is lower, so this branch
		// always runs. Any bump discards every row rather than migrating it.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS reply_table");
			db.execSQL("DROP TABLE IF EXISTS file_table");
			db.execSQL("DROP TABLE IF EXISTS job_state_draft");
			db.execSQL("DROP TABLE IF EXISTS download_info");
			// This must come after the drops, or CREATE TABLE fails on tables that still exist.
			onCreate(db);
		}
	}

}
