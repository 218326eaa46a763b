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
 * 好友标签数据库表
 */
public class RosterTagDBTable extends YYIMDBTable {

    /**
     * Authority for friend tag URIs; only roster_tag and roster_tag/# under it are matched.
     */
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.roster.tag";

    private static final int ROSTERS = 0;
    private static final int ROSTER_ID = 1;
    private static final UriMatcher URI_MATCHER;

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
            + "roster_tag");

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "roster_tag", ROSTERS);
        URI_MATCHER.addURI(AUTHORITY, "roster_tag/#", ROSTER_ID);
    }

    /**
     * insert requires all three keys; missing ones are logged and rejected.
     */
    public static final String[] REQUIRED_COLUMNS = { "user_jid", "jid", "roster_tag" };

    /**
     * For a row URI, the id condition is ANDed with any caller selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        int mark = URI_MATCHER.match(uri);
        switch (mark) {
        case ROSTERS: {
            qBuilder.setTables("roster_tag");
        }
            break;
        case ROSTER_ID: {
            qBuilder.setTables("roster_tag");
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
        if (URI_MATCHER.match(url) != ROSTERS) {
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
        // "user_jid" is the null column hack; it is never used here because the required columns
        // make values non-empty.
        long rowId = db.insert("roster_tag", "user_jid", values);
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
        case ROSTERS:
            count = db.delete("roster_tag", where, whereArgs);
            break;

        // The caller's condition is wrapped in parentheses so an OR inside it stays limited to
        // this id.
        case ROSTER_ID:
            String segment = url.getPathSegments().get(1);
            count = db.delete("roster_tag", TextUtils.isEmpty(where) ? "_id"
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
        case ROSTERS:
            count = db.update("roster_tag", values, where, whereArgs);
            break;

        // As in delete, the caller's condition is wrapped in parentheses and ANDed with the id.
        case ROSTER_ID:
            String segment = url.getPathSegments().get(1);
            long rowId = Long.parseLong(segment);
            count = db.update("roster_tag", values, TextUtils.isEmpty(where) ? "_id"
                + "=" + rowId : "_id" + "=" + rowId + " AND (" + where + ")", whereArgs);
            break;

        default:
            throw new UnsupportedOperationException("Cannot update URL: " + url);
        }

        return count;
    }

}
