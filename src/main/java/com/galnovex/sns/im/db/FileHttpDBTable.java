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
public class FileHttpDBTable extends YYIMDBTable {

    public static final String AUTHORITY = "com.galnovex.sns.im.provider.FileHttp";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/file_http");

    private static final int FILES = 0;

    private static final int FILES_ID = 1;

    private static final UriMatcher URI_MATCHER;

    /**
     * 插入时必需的列
     */
    public static final String REQUIRED_COLUMNS[] = {
            "ID",
            "MD5",

    };

    /**
     * 表格列名
     */
    public static final String ALL_COLUMNS[] = {
            "ID",
            "MD5",
            "STATE",
    };

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "file_http", FILES);
        // Only "file_http" and "file_http/#" are routed. Unknown paths throw in each operation.
        URI_MATCHER.addURI(AUTHORITY, "file_http/#", FILES_ID);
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
                qBuilder.setTables("file_http");
                // The numeric path id is turned into "_id=N" and ANDed with any caller selection.
                qBuilder.appendWhere("_id="
                        + uri.getPathSegments().get(1));
                break;
            case FILES:
                qBuilder.setTables("file_http");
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
            // Observers registered on this URI are notified through the resolver.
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
            // Copying keeps the caller's values untouched. A null argument becomes empty and is
            // rejected below.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        for (String colName : REQUIRED_COLUMNS) {
            // Both "ID" and "MD5" keys must be present, even if their values are null.
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }

        // Insert
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();
        long rowId = db.insert("file_http", "jid", values);

        // insert returns -1 on failure rather than throwing, so failure is raised here.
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
                // The parentheses around the caller's filter keep it from escaping the id
                // restriction.
                count = db
                        .delete("file_http", TextUtils.isEmpty(where) ? "_id"
                                + "=" + segment
                                : "_id"
                                + "="
                                + segment
                                + " AND (" + where + ')', whereArgs);
                break;
            case FILES:
                count = db.delete("file_http", where, whereArgs);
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
                count = db.update("file_http", values, where, whereArgs);
                break;

            case FILES_ID:
                String segment = url.getPathSegments().get(1);
                // The "#" match guarantees digits, so only an overflowing id can make this parse
                // throw.
                long rowId = Long.parseLong(segment);
                count = db.update("file_http", values, "_id" + "="
                        + rowId + (TextUtils.isEmpty(where) ? ""
                        : " AND (" + where + ')'), whereArgs);
                break;

            default:
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);
        }

        return count;
    }

}
