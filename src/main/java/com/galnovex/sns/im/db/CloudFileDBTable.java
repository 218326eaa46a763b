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

import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.log.YYIMLogger;

/**
 * 文件表
 */
public class CloudFileDBTable extends YYIMDBTable {

    public static final String AUTHORITY = "com.galnovex.sns.im.provider.CloudFile";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/cloud_file");

    private static final int FILES = 0;

    private static final int FILES_ID = 1;

    private static final UriMatcher URI_MATCHER;

    /**
     * 插入时必需的列
     */
    public static final String REQUIRED_COLUMNS[] = {
            YYCloudFile.ISDIR,
            YYCloudFile.PARENTDIRID,
            YYCloudFile.NAME,
            YYCloudFile.PARENT_OWNER,
            YYCloudFile.ID,
    };

    /**
     * 表格列名
     */
    public static final String ALL_COLUMNS[] = {
            YYCloudFile.UUID, YYCloudFile.ISDIR, YYCloudFile.CREATOR,
            YYCloudFile.NAME, YYCloudFile.ID, YYCloudFile.PARENTDIRID,
            YYCloudFile.DOWNLOADCOUNTS, YYCloudFile.SIZE,
            YYCloudFile.MODIFY_DATE, YYCloudFile.PARENT_OWNER,
            YYCloudFile.CREATORDATE, YYCloudFile.LOCAL_PATH};

    /**
     * Prefixes the table name, for example "cloud_file.NAME". Use it where another table in a join
     * has a column with the same name.
     */
    public static String tableColumn(String column) {
        return "cloud_file." + column;
    }

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // Only "cloud_file" and "cloud_file/#" resolve. UriMatcher's "#" accepts digits only, so
        // path segment 1 of a FILES_ID match is always a number.
        URI_MATCHER.addURI(AUTHORITY, "cloud_file", FILES);
        URI_MATCHER.addURI(AUTHORITY, "cloud_file/#", FILES_ID);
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
                qBuilder.setTables("cloud_file");
                qBuilder.appendWhere("_id="
                        + uri.getPathSegments().get(1));
                break;
            case FILES:
                qBuilder.setTables("cloud_file");
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }

        // Get the database and run the query
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getReadableDatabase();
        Cursor ret = qBuilder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        // A null cursor is only logged, so callers must handle a null return themselves.
        if (ret == null) {
            YYIMLogger.i("FileProvider.query: failed");
        } else {
            // Registering the request URI lets observers of this URI, or of its parent, see later
            // changes through the resolver.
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
            // Copies the caller's values so the caller's object is never changed. A null argument
            // becomes an empty set, which then fails the required-column check.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        for (String colName : REQUIRED_COLUMNS) {
            // containsKey is true even for a key stored with a null value. Such a key passes this
            // check and is left for the table's own constraints to accept or reject.
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }

        // Insert
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();
        // YYCloudFile.ID is the null-column hack. SQLite needs at least one column named in an
        // INSERT, but REQUIRED_COLUMNS already ensures values is never empty here.
        long rowId = db.insert("cloud_file", YYCloudFile.ID, values);

        // SQLiteDatabase.insert reports failure as -1 instead of throwing, so that result is
        // turned into an exception here.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        // The returned URI uses the SQLite rowid, for example ".../cloud_file/12", and can be
        // passed back to the FILES_ID paths.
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
                // With a caller filter, the id check is ANDed with the filter in parentheses, so
                // an OR inside the filter cannot widen the delete past that one row.
                count = db
                        .delete("cloud_file", TextUtils.isEmpty(where) ? "_id"
                                + "=" + segment
                                : "_id"
                                + "="
                                + segment
                                + " AND (" + where + ')', whereArgs);
                break;
            case FILES:
                count = db.delete("cloud_file", where, whereArgs);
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
                count = db.update("cloud_file", values, where, whereArgs);
                break;

            case FILES_ID:
                String segment = url.getPathSegments().get(1);
                // The matcher only admits digits, so parsing fails only if the value is beyond the
                // range of a long.
                long rowId = Long.parseLong(segment);
                count = db.update("cloud_file", values, TextUtils.isEmpty(where) ? "_id"
                        + "=" + rowId : "_id" + "=" + rowId + " AND (" + where + ')', whereArgs);
                break;

            default:
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);
        }

        return count;
    }

}
