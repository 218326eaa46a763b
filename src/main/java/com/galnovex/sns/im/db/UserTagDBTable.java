package com.galnovex.sns.im.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.galnovex.sns.im.log.YYIMLogger;

/**
 * 用户标签数据库表
 */
public class UserTagDBTable extends YYIMDBTable {

    /**
     * Authority for user tag URIs; only user_tag and user_tag/# under it are matched.
     */
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.user.tag";

    private static final int USERS = 0;
    private static final int USER_ID = 1;
    private static final UriMatcher URI_MATCHER;

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
            + "user_tag");

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "user_tag", USERS);
        URI_MATCHER.addURI(AUTHORITY, "user_tag/#", USER_ID);
    }

    /**
     * insert requires both keys; a missing key is logged and rejected.
     */
    public static final String[] REQUIRED_COLUMNS = { "jid", "user_tag" };

    /**
     * For a row URI, the id condition is ANDed with any caller selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        int mark = URI_MATCHER.match(uri);
        switch (mark) {
        case USERS: {
            qBuilder.setTables("user_tag");
        }
            break;
        case USER_ID: {
            qBuilder.setTables("user_tag");
            qBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        }
            break;

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();
        Cursor ret = qBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        if (ret == null) {
            YYIMLogger.i("UserProvide.query: failed");
        } else {
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    /**
     * Only the collection URI accepts inserts. The caller's values are copied before the checks.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) != USERS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        for (String colName : REQUIRED_COLUMNS) {
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }

        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        long rowId = db.insert("user_tag", "jid", values);
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(url)) {
        case USERS:
            count = db.delete("user_tag", where, whereArgs);
            break;

        // The id segment is numeric by the "#" rule; the caller's condition is parenthesised so an
        // OR inside it stays limited to this id.
        case USER_ID:
            String segment = url.getPathSegments().get(1);
            count = db.delete("user_tag", TextUtils.isEmpty(where) ? "_id"
                + "=" + segment : "_id" + "=" + segment + " AND (" + where + ")", whereArgs);
            break;

        default:
            throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }
        return count;
    }

    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        int mark = URI_MATCHER.match(url);
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        int count;
        switch (mark) {
        case USERS:
            count = db.update("user_tag", values, where, whereArgs);
            break;

        // The caller's condition is parenthesised and ANDed with the id, and whereArgs are
        // passed on.
        case USER_ID:
            String segment = url.getPathSegments().get(1);
            long rowId = Long.parseLong(segment);
            count = db.update("user_tag", values, TextUtils.isEmpty(where) ? "_id" + "=" + rowId
                : "_id" + "=" + rowId + " AND (" + where + ")", whereArgs);
            break;

        default:
            throw new UnsupportedOperationException("Cannot update URL: " + url);
        }

        return count;
    }

}
