package com.galnovex.sns.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMChat;

/**
 * 数据库操作抽象类
 */
public abstract class YYIMDBTable {

    /**
     * Uses the application context from YYIMChat, so YYIMChat must be set up before any table
     * method opens the database.
     */
    public Context getContext() {
        return YYIMChat.getInstance().getAppContext();
    }

    public abstract Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder);

    public abstract Uri insert(Uri url, ContentValues initialValues);

    public abstract int delete(Uri url, String where, String[] whereArgs);

    public abstract int update(Uri url, ContentValues values, String where, String[] whereArgs);

}
