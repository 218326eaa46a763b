/*
 * Gives Uri-addressed query, insert, delete and update access to the pubaccout_tag SQLite table. A
 * static UriMatcher sorts each Uri into the whole table or a single row picked by the numeric _id
 * in its second path segment, and each method branches on that code. Work is done on the database
 * obtained from BaseSqLiteOpenHelper.getInstance(getContext()); inserts must name a tag, an
 * account id and a user id.
 */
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
 * <p><strong>Description:</strong>公众号标签数据库操作</p>
 */
public class PubAccountTagDBTable extends YYIMDBTable {

    /**
     * Must equal a Uri's authority exactly for either match code to apply; all four methods throw
     * otherwise.
     */
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.pubaccount.tag";

    private static final String TABLE_NAME = "pubaccout_tag";

    /**
     * ROWS means .../pubaccout_tag; ROW_ID means .../pubaccout_tag/<digits>.
     */
    private static final int ROWS = 0;
    private static final int ROW_ID = 1;
    private static final UriMatcher URI_MATCHER;

    // 格式 content://com.galnovex.sns.im.provider.pubaccount.tag/pubaccout_tag
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "pubaccout_tag");

    /**
     * Checked in this order and for presence only, so values holding only account_id fail with
     * 'Missing column: pubaccount_tag'.
     */
    public static final String[] REQUIRED_COLUMNS = new String[]{"pubaccount_tag", "account_id", "user_id"};

    public static final String[] ALL_COLUMNS = new String[]{"_id", "pubaccount_tag", "account_id", "user_id"};

    static {
        // NO_MATCH as the root code makes unregistered paths such as .../pubaccout_tag/x return
        // -1, which every method rejects.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "pubaccout_tag", ROWS);
        URI_MATCHER.addURI(AUTHORITY, "pubaccout_tag" + "/#", ROW_ID);
    }

    public PubAccountTagDBTable() {
    }

    /**
     * Example: tableColumn("id") returns "pubaccout_tag.id".
     */
    public static String tableColumn(String sub_col) {
        return TABLE_NAME + "." + sub_col;
    }

    /**
     * ROW_ID adds a WHERE on _id taken verbatim from the Uri; the builder joins it to selection
     * with AND, sortOrder passes through and no grouping is applied.
     */
    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(url)) {
            case ROWS:
                qBuilder.setTables(TABLE_NAME);
                break;
            case ROW_ID:
                qBuilder.setTables(TABLE_NAME);
                qBuilder.appendWhere("_id" + "=" + url.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();
        Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs, null, null, sortOrder);
        if (ret == null) {
            YYIMLogger.i("PubAccountTagDBTable.query: failed");
        } else {
            // Registers the requested Uri on the cursor so change signals for it reach the
            // cursor's observers.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }
        return ret;
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) != ROWS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }
        // A copy keeps the caller's values unchanged; null input becomes an empty set and fails
        // the first required check.
        ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
        for (String colName : REQUIRED_COLUMNS) {
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        long rowId = db.insert(TABLE_NAME, null, values);
        // A negative id is SQLiteDatabase.insert's failure result, turned into an exception here;
        // otherwise the id is appended to CONTENT_URI, e.g. 8 gives .../pubaccout_tag/8.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }
        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    /**
     * Returns how many rows went. For ROW_ID the two conditions are joined as _id=N AND (where),
     * so the caller's clause can only narrow the row chosen by the Uri; whereArgs still bind to
     * the placeholders in where.
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        switch (URI_MATCHER.match(url)) {
            case ROWS:
                return db.delete(TABLE_NAME, where, whereArgs);
            case ROW_ID:
                String finalWhere = "_id" + "=" + url.getPathSegments().get(1);
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }
                return db.delete(TABLE_NAME, finalWhere, whereArgs);
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }
    }

    /**
     * Mirrors delete's scoping but parses the id with Long.parseLong, which throws
     * NumberFormatException for a digit run too long for a long; an unknown Uri raises
     * UnsupportedOperationException.
     */
    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        switch (URI_MATCHER.match(url)) {
            case ROWS:
                return db.update(TABLE_NAME, values, where, whereArgs);
            case ROW_ID:
                String updateWhere = "_id" + "=" + Long.parseLong(url.getPathSegments().get(1));
                if (!TextUtils.isEmpty(where)) {
                    updateWhere = updateWhere + " AND (" + where + ")";
                }
                return db.update(TABLE_NAME, values, updateWhere, whereArgs);
            default:
                throw new UnsupportedOperationException("Cannot update URL: " + url);
        }
    }
}
