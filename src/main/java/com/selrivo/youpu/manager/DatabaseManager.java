package com.selrivo.youpu.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galnovex.cysatec.base.esn.db.ESNContactsDbHelper;
import com.galnovex.cysatec.base.esn.db.FeedDbHelper;

/**
 * Singleton holding open SQLite handles; contactsDb is set only by init, and chatCacheDb is never
 * assigned here so its getter returns null.
 */
public class DatabaseManager {

    private final String TAG = DatabaseManager.class.getSimpleName();

    private static volatile DatabaseManager mInstance;

    private SQLiteDatabase contactsDb;
    private SQLiteDatabase chatCacheDb;
    public static SQLiteDatabase picDb;
    public static SQLiteDatabase feedDb;
    public static SQLiteDatabase docDb;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (null == mInstance) {
            synchronized (DatabaseManager.class) {
                if (null == mInstance) {
                    mInstance = new DatabaseManager();
                }
            }
        }

        return mInstance;
    }

    public void init(Context context) {
        contactsDb = new ESNContactsDbHelper(context).getWritableDatabase();
    }

    public SQLiteDatabase getChatCacheDb() {
        return chatCacheDb;
    }

    public SQLiteDatabase getContactsDb() {
        return contactsDb;
    }

	public SQLiteDatabase getFeedDb(Context context) {
		// Opened lazily on first request and then shared through the static field; this check has
		// no locking.
		if(feedDb == null)
			feedDb = new FeedDbHelper(context).getWritableDatabase();
		return feedDb;
	}
}
