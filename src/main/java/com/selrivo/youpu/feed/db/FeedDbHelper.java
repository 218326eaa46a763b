package com.selrivo.youpu.feed.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.MLog;

public class FeedDbHelper extends SQLiteOpenHelper{
	private static final String TAG = FeedDbHelper.class.getSimpleName();
	
	public FeedDbHelper(Context context) {
		this(context, UserInfoManager.getInstance().getMuserId() + "_"
				+ UserInfoManager.getInstance().getQzId() + "feed_db", null,
				9);
	}
	
	public FeedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		StringBuilder sql = builder
				.append("CREATE TABLE ")
				.append("feed")
				.append(" (")
				.append("fid")
				.append(" INTEGER PRIMARY KEY, ")
				.append("createtime")
				.append(" TEXT, ")
				.append("muid")
				.append(" INTEGER, ")
				.append("uname")
				.append(" TEXT, ")
				.append("avatar")
				.append(" TEXT, ")
				.append("content")
				.append(" TEXT, ")
				.append("snum")
				.append(" INTEGER, ")
				.append("rnum")
				.append(" INTEGER, ")
				.append("lnum")
				.append(" INTEGER, ")
				.append("sign")
				.append(" TEXT, ")
				.append("shareId")
				.append(" INTEGER, ")
				.append("source_id")
				.append(" INTEGER, ")
				.append("group_pub")
				.append(" INTEGER, ")
				.append("like")
				.append(" INTEGER, ")
				.append("gname")
				.append(" TEXT, ")
				.append("client_type")
				.append(" INTEGER, ")
				.append("scontent")
				.append(" TEXT, ")
				.append("stitle")
				.append(" TEXT, ")
				.append("simg")
				.append(" TEXT, ")
				.append("surl")
				.append(" TEXT")
				.append(");");
		// When db is a SQLiteDatabase, which is always true for this parameter type, the statement
		// goes through the NBS instrumentation wrapper. Otherwise it is run directly.
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql.toString());
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql.toString());
		}
		
		StringBuilder builder2 = new StringBuilder();
		StringBuilder sql2 = builder2
				.append("CREATE TABLE ")
				.append("FEED_ATTACMENT")
				.append(" (")
				.append("aid")
				.append(" INTEGER , ")
				.append("cid")
				.append(" INTEGER, ")
				.append("is_reader")
				.append(" INTEGER, ")
				.append("title")
				.append(" TEXT, ")
				.append("avatar")
				.append(" TEXT, ")
				.append("created")
				.append(" TEXT, ")
				.append("moreid")
				.append(" INTEGER, ")
				.append("primary key(")
				.append("aid")
				.append(",")
				.append("cid")
				.append(")")
				.append(");");
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql2.toString());
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql2.toString());
		}
		
		StringBuilder builder3 = new StringBuilder();
		StringBuilder sql3 = builder3
				.append("CREATE TABLE ")
				.append("FEED_TYPE")
				.append(" (")
				.append("fid")
				.append(" INTEGER , ")
				.append("type")
				.append(" INTEGER, ")
				.append("DATATYPE")
				.append(" INTEGER, ")
				.append("moreid")
				.append(" INTEGER, ")
				.append("primary key(")
				.append("fid")
				.append(",")
				.append("type")
				.append(")")
				.append(");");
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql3.toString());
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql3.toString());
		}
		
			// This table has no primary key, so repeated attachment rows for a feed are kept side
			// by side.
			StringBuilder builder4 = new StringBuilder();
			StringBuilder sql4 = builder4
					.append("CREATE TABLE ")
					.append("table_feed_attacment")
					.append(" (")
					.append("type")
					.append(" INTEGER , ")
					.append("fid")
					.append(" INTEGER , ")
					.append("isImg")
					.append(" INTEGER, ")
					.append("title")
					.append(" TEXT, ")
					.append("preview")
					.append(" TEXT, ")
					.append("path")
					.append(" TEXT, ")
					.append("name")
					.append(" TEXT, ")
					.append("fileext")
					.append(" TEXT, ")
					.append("ext")
					.append(" TEXT, ")
					.append("filepath")
					.append(" TEXT, ")
					.append("filesize")
					.append(" TEXT, ")
					.append("fvExtData")
					.append(" TEXT, ")
					.append("downloadurl")
					.append(" TEXT")
					.append(");");
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(sql4.toString());
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql4.toString());
			}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MLog.w(
				TAG,
				"Upgrading  contacts database from version " + oldVersion
						+ " to " + newVersion + ", which will destroy all old data");
		// Upgrading throws away all cached feed data instead of migrating it. A downgrade is not
		// handled here, so the base helper's default behaviour applies.
		if (newVersion > oldVersion) {
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("DROP TABLE IF EXISTS feed");
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS feed");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("DROP TABLE IF EXISTS FEED_TYPE");
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS FEED_TYPE");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("DROP TABLE IF EXISTS FEED_ATTACMENT");
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS FEED_ATTACMENT");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("DROP TABLE IF EXISTS table_feed_attacment");
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS table_feed_attacment");
			}
			// Calling onCreate again rebuilds all four tables, so each DROP above must match one
			// CREATE in onCreate. A table left out of either list would be missed or created
			// twice.
			onCreate(db);
		}
	}
}
