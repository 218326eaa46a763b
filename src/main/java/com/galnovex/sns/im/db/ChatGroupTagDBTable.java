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
 * <p>fileName:ChatGroupTagDBTable.java</p>
 * <p/>
 * <p><strong>Description:</strong>群标签表</p>
 */
public class ChatGroupTagDBTable extends YYIMDBTable {

    /**
     * Match codes for the tag table. CAHTGROUP_ID is spelled as it is used throughout this file.
     */
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.chatgroup.tag";
    private static final int CHATGROUPS = 0;
    private static final int CAHTGROUP_ID = 1;
    private static final UriMatcher URI_MATCHER;

    // prepare the content URI
    // 格式 content://com.galnovex.sns.im.provider.chatgroup.tag/chatgroup_tag
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/" + "chatgroup_tag");

    public ChatGroupTagDBTable() {

    }

    // prepare the UriMatcher
    static {
        // URIs outside the two registered patterns map to NO_MATCH and throw in every method.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "chatgroup_tag",
                CHATGROUPS);
        // "/#" matches digits only, so segment 1 is a numeric row id.
        URI_MATCHER.addURI(AUTHORITY,
                "chatgroup_tag" + "/#", CAHTGROUP_ID);
    }

    /**
     * A tag row must carry all three keys on insert. Null values still pass, because only key
     * presence is checked.
     */
    public static final String[] REQUIRED_COLUMNS = new String[]{
            "jid", "chat_group_id", "chatgroup_tag"};

    /**
     * Returns a Cursor over the chat group tags that match the provided
     * selection.
     *
     * @param uri A URL indicating the whole table or a single row.
     * @param projection A list of the columns to retrieve. If null, then all
     *            available columns are included.
     * @param selection An expression that filters out certain rows. Pass null
     *            to include all rows.
     * @param selectionArgs Arguments for the selection expression.
     * @param sortOrder The sort order of the rows.
     * @return A {@link Cursor} object that points to the selected rows and
     * columns.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        // The match code picks between the whole table and a single row addressed by _id.
        int mark = URI_MATCHER.match(uri);
        switch (mark) {
            case CHATGROUPS:
                qBuilder.setTables("chatgroup_tag");
                break;
            case CAHTGROUP_ID:
                qBuilder.setTables("chatgroup_tag");
                // appendWhere restricts to the URI id. The caller selection is ANDed on top and
                // cannot widen it.
                qBuilder.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }

        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();

        Cursor ret = qBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // A null cursor is logged and returned as null.
        if (ret == null) {
            YYIMLogger.i(
                    "UserProvide.query: failed");
        } else {
            // Observers registered on this URI will see changes signalled for it.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    /**
     * Inserts a row into the chat group tag table.
     *
     * @param url A URL indicating the tag table; must be {@link #CONTENT_URI}.
     * @param initialValues The values of the new row.
     * @return A URL for the newly-added row.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        // Row URIs are rejected, so inserts only go through CONTENT_URI.
        if (URI_MATCHER.match(url) != CHATGROUPS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }
        // Copy the incoming values into a new ContentValues object
        ContentValues values = (initialValues != null) ? new ContentValues(
                initialValues) : new ContentValues();

        // Check that all required columns are present. If any is missing,
        // throw an exception
        for (String colName : REQUIRED_COLUMNS) {
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " +
                        colName);
                throw new IllegalArgumentException("Missing column: "
                        + colName);
            }
        }
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();

        // "jid" is the null-column hack and is always set, since it is required.
        long rowId = db.insert(
                "chatgroup_tag", "jid", values);

        // A return of -1 means the insert failed, and it is turned into an SQLException.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }
        return ContentUris.withAppendedId(CONTENT_URI, rowId);

    }

    /**
     * Deletes one or more rows from the chat group tag table.
     *
     * @param url A URL indicating a single row or the whole table.
     * @param where An expression identifying one of more rows in the provider.
     * @param whereArgs Arguments for the where expression.
     * @return The number of rows deleted.
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        // Opens the database object in "write" mode.
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();

        int count;
        String finalWhere;

        switch (URI_MATCHER.match(url)) {
            case CHATGROUPS:
                // do the deletion directly
                count = db.delete("chatgroup_tag",
                        where, whereArgs);
                break;

            case CAHTGROUP_ID:

                // Delete the itemInfo with the supplied id. The incoming URL
                // must specify a itemInfo id
                String segment = url.getPathSegments().get(1);

                finalWhere = "_id" + "="
                        + segment;
                // The wrapping parentheses keep an OR in the caller clause from escaping the _id
                // condition.
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }
                count = db.delete("chatgroup_tag",
                        finalWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        return count;
    }

    /**
     * Updates one or more rows in the chat group tag table. The incoming
     * ContentValues object may contain only the columns to update.
     *
     * @param url A URL identifying a single row or the whole table.
     * @param values The columns and values to update.
     * @param where An expression specifying one or more rows; ignored when the
     *            URL names a single row.
     * @param whereArgs Arguments for the where expression.
     * @return The number of rows updated.
     */
    @Override
    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        // Opens the database object in "write" mode.
        int count;
        String finalWhere;

        int match = URI_MATCHER.match(url);
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        switch (match) {
            case CHATGROUPS:
                // do the update directly
                count = db.update("chatgroup_tag",
                        values, where, whereArgs);
                break;

            case CAHTGROUP_ID:
                // If the incoming pattern matches a single record

                // update the row with the id taken from the URI
                String segment = url.getPathSegments().get(1);
                // Digits beyond the long range make parseLong throw NumberFormatException.
                long rowID = Long.parseLong(segment);
                // The caller's where clause and its arguments are not used for a row URI.
                finalWhere = "_id"
                        + "=" + rowID;
                count = db.update("chatgroup_tag",
                        values, finalWhere, null);
                break;

            default:
                // if nothing matched, throw an exception
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);

        }

        return count;
    }

}
