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
 * 文件表
 */
public class FileDBTable extends YYIMDBTable {

    public static final String AUTHORITY = "com.galnovex.sns.im.provider.File";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/files");

    private static final int FILES = 0;

    private static final int FILES_ID = 1;

    private static final UriMatcher URI_MATCHER;

    /**
     * 插入时必需的列
     */
    public static final String REQUIRED_COLUMNS[] = {
            "file_path", "file_url",
            "jid", "opposite_jid",
            "date", "direction"};

    /**
     * 表格列名
     */
    public static final String ALL_COLUMNS[] = {"_id",
            "file_path", "file_url",
            "jid", "opposite_jid",
            "date", "direction",
            "file_name", "file_size"};

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "files", FILES);
        // "files/#" matches numeric ids only. Any other path fails the matcher and throws.
        URI_MATCHER.addURI(AUTHORITY, "files/#", FILES_ID);
    }

    /**
     * 条件查询
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        int mark = URI_MATCHER.match(uri);
        switch (mark) {
            case FILES_ID:
                qBuilder.setTables("files");
                // Path segment 1 is the numeric id, for example ".../files/5" gives "_id=5", ANDed
                // with the caller's selection.
                qBuilder.appendWhere("_id="
                        + uri.getPathSegments().get(1));
                break;
            case FILES:
                qBuilder.setTables("files");
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }

        // Get the database and run the query
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getReadableDatabase();
        Cursor ret = qBuilder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        if (ret == null) {
            YYIMLogger.i("FileProvider.query: failed");
        } else {
            // Observers of this URI get notified through the resolver when it reports a change.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    /**
     * 插入数据
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        // Check to see if the URL is valid
        if (URI_MATCHER.match(url) != FILES) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        ContentValues values;
        if (initialValues != null) {
            // Copies the values so the caller's object is not changed. A null argument becomes
            // empty and then fails the required-column check.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        for (String colName : REQUIRED_COLUMNS) {
            // A key present with a null value still passes. Only keys that are absent are
            // rejected.
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }

        // Insert
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();
        // "jid" is the null-column hack. The required columns mean values is never empty when this
        // line runs.
        long rowId = db.insert("files", "jid", values);

        // A return of -1 marks a failed insert. It becomes an exception so callers never receive a
        // URI for a missing row.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    /**
     * 删除数据
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();

        int count = 0;
        switch (URI_MATCHER.match(url)) {
            case FILES_ID:
                String segment = url.getPathSegments().get(1);
                // The caller's filter is wrapped in parentheses, so its OR terms stay bound to the
                // single id.
                count = db
                        .delete("files", TextUtils.isEmpty(where) ? "_id"
                                + "=" + segment
                                : "_id"
                                + "="
                                + segment
                                + " AND (" + where + ')', whereArgs);
                break;
            case FILES:
                count = db.delete("files", where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        return count;
    }

    /**
     * 更新数据
     */
    @Override
    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        int count;

        int match = URI_MATCHER.match(url);
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();

        switch (match) {
            case FILES:
                count = db.update("files", values, where, whereArgs);
                break;

            case FILES_ID:
                String segment = url.getPathSegments().get(1);
                // A segment matched by "#" is all digits, so this can only overflow, never hit a
                // non-numeric value.
                long rowId = Long.parseLong(segment);
                count = db.update("files", values, TextUtils.isEmpty(where) ? "_id" + "="
                        + rowId : "_id" + "=" + rowId + " AND (" + where + ')', whereArgs);
                break;

            default:
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);
        }

        return count;
    }

}
