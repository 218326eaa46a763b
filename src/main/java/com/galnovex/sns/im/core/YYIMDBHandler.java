package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.galnovex.sns.im.db.BaseSqLiteOpenHelper;
import com.galnovex.sns.im.db.CalendarDBTable;
import com.galnovex.sns.im.db.ChatExtraDBTable;
import com.galnovex.sns.im.db.ChatGroupDBTable;
import com.galnovex.sns.im.db.ChatGroupExtraDBTable;
import com.galnovex.sns.im.db.ChatGroupMemberDBTable;
import com.galnovex.sns.im.db.ChatGroupTagDBTable;
import com.galnovex.sns.im.db.CloudFileDBTable;
import com.galnovex.sns.im.db.FileDBTable;
import com.galnovex.sns.im.db.FileHttpDBTable;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.db.NetMeetingRecordDBTable;
import com.galnovex.sns.im.db.OrgStructDBTable;
import com.galnovex.sns.im.db.PubAccountDBTable;
import com.galnovex.sns.im.db.PubAccountMenuDBTable;
import com.galnovex.sns.im.db.PubAccountTagDBTable;
import com.galnovex.sns.im.db.RecentMessageDBTable;
import com.galnovex.sns.im.db.RosterDBTable;
import com.galnovex.sns.im.db.RosterInviteDBTable;
import com.galnovex.sns.im.db.RosterTagDBTable;
import com.galnovex.sns.im.db.UserDBTable;
import com.galnovex.sns.im.db.UserTagDBTable;
import com.galnovex.sns.im.db.YYIMDBTable;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.ThreadPoolManager;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;

public class YYIMDBHandler {

	private final static String TAG = YYIMDBHandler.class.getSimpleName();
	private static YYIMDBHandler instance = new YYIMDBHandler();

	private Hashtable<String, YYIMDBTable> providers;
	private ExecutorService pool;

	private YYIMDBHandler() {
		providers = new Hashtable<String, YYIMDBTable>();
		// The pool is created with core size 0 and maximum 1, so asynchronous transactions run one
		// at a time, in the order they were submitted.
		pool = ThreadPoolManager.newThreadPool(YYIMDBHandler.class
				.getSimpleName(), 0, 1);
		registerProviders();
	}

	public static synchronized YYIMDBHandler getInstance() {
		return instance;
	}

	private void registerProviders() {
		addTable("com.galnovex.sns.im.provider.Chats", new MessageDBTable());
		addTable("com.galnovex.sns.im.provider.File", new FileDBTable());
		addTable("com.galnovex.sns.im.provider.Member",
				new ChatGroupMemberDBTable());
		addTable("com.galnovex.sns.im.provider.chatgroup",
				new ChatGroupDBTable());
		addTable("com.galnovex.sns.im.provider.Roster", new RosterDBTable());
		addTable("com.galnovex.sns.im.provider.user", new UserDBTable());
		addTable("com.galnovex.sns.im.provider.RosterInvite",
				new RosterInviteDBTable());
		addTable("com.galnovex.sns.im.provider.ChatExtra",
				new ChatExtraDBTable());
		addTable("com.galnovex.sns.im.provider.ChatGroupExtra",
				new ChatGroupExtraDBTable());
		addTable("com.galnovex.sns.im.provider.PubAccount",
				new PubAccountDBTable());
		addTable("com.galnovex.sns.im.provider.Struct", new OrgStructDBTable());
		addTable("com.galnovex.sns.im.provider.CloudFile",
				new CloudFileDBTable());
		addTable("com.galnovex.sns.im.provider.FileHttp", new FileHttpDBTable());
		addTable("com.galnovex.sns.im.provider.recentChats",
				new RecentMessageDBTable());
		addTable("com.galnovex.sns.im.provider.netmeeting_record",
				new NetMeetingRecordDBTable());
		addTable("com.galnovex.sns.im.provider.calendar",
				new CalendarDBTable());
		addTable("com.galnovex.sns.im.provider.user.tag", new UserTagDBTable());
		addTable("com.galnovex.sns.im.provider.roster.tag", new RosterTagDBTable());
		addTable("com.galnovex.sns.im.provider.chatgroup.tag", new ChatGroupTagDBTable());
		addTable("com.galnovex.sns.im.provider.pubaccount.tag", new PubAccountTagDBTable());
		addTable("com.galnovex.sns.im.provider.pubaccount.menu", new PubAccountMenuDBTable());
	}

	/**
	 * Registering an authority that is already present replaces the earlier table, because the map
	 * keeps one provider per key.
	 */
	public void addTable(String authority, YYIMDBTable tableProvider) {
		providers.put(authority, tableProvider);
	}

	public Uri insert(Uri uri, ContentValues initialValues) {
		// Looks up the table by the URI authority only; an authority that was never registered
		// gives a null provider and a NullPointerException. The same holds for update, query and
		// delete.
		return providers.get(uri.getAuthority()).insert(uri, initialValues);
	}

	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		return providers.get(uri.getAuthority()).update(uri, values, where,
				whereArgs);
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return providers.get(uri.getAuthority()).query(uri, projection,
				selection, selectionArgs, sortOrder);
	}

	public int delete(Uri uri, String where, String[] whereArgs) {
		return providers.get(uri.getAuthority()).delete(uri, where, whereArgs);
	}
	
	
	
	
	/**
	 * Returns at once. The runnable runs later on the single pool thread inside a transaction, so
	 * callers must not expect its writes to be visible when this call returns.
	 */
	public void excuteTransaction(final Runnable runnable){
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					excuteTransactionSync(runnable);
				} catch (RuntimeException e) {
					YYIMLogger.d(TAG, e);
				}
			}
		});
	}

	public void excuteTransactionSync(final Runnable runnable) {
		BaseSqLiteOpenHelper sqLiteOpenHelper = BaseSqLiteOpenHelper.getInstance(YYIMChat.getInstance().getAppContext());
		final SQLiteDatabase db = sqLiteOpenHelper
				.getWritableDatabase();
		// Every write the runnable makes through the shared helper's database between begin and
		// end is committed or rolled back as one unit.
		db.beginTransactionNonExclusive();
		try {
			runnable.run();
			// The transaction is marked successful only after the runnable finishes without
			// throwing. Any exception skips this line, so endTransaction rolls everything back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// The exception is logged and passed on, so the caller is told that the
			// transaction was rolled back.
			YYIMLogger.d(TAG, e);
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		} finally {
			// Always ends the transaction, even after a failure, so the database is not left
			// inside an open transaction.
			db.endTransaction();
		}
	}

}
