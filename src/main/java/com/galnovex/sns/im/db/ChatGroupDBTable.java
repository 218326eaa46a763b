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
 * <p>fileName:ChatGroupDBTable.java</p>
 * <p/>
 * <p><strong>Description:</strong>群组数据库操作</p>
 */
public class ChatGroupDBTable extends YYIMDBTable {

    /**
     * Authority and match codes for the chat group table. The codes only need to differ from each
     * other and from NO_MATCH.
     */
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.chatgroup";
    private static final int CHATGROUPS = 0;
    private static final int CHATGROUP_ID = 1;
    private static final UriMatcher URI_MATCHER;

    // prepare the content URI
    // 格式 content://com.galnovex.sns.im.provider.chatgroup/chatgroups
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/" + "chatgroups");

    public ChatGroupDBTable() {

    }

    // prepare the UriMatcher
    static {
        // Unregistered URIs map to NO_MATCH and reach the throwing default branch in every method.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "chatgroups", CHATGROUPS);
        // "/#" accepts digits only, so path segment 1 is always a numeric row id for CHATGROUP_ID.
        URI_MATCHER.addURI(AUTHORITY, "chatgroups" + "/#", CHATGROUP_ID);
    }

    /**
     * Insert fails unless all three keys are present. A key mapped to null still counts as
     * present.
     */
    public static final String[] REQUIRED_COLUMNS = new String[]{
            "chat_group_id", "chat_group_name", "jid"};

    /**
     * Fully qualified names, e.g. "chatgroups.jid", so this projection stays unambiguous if
     * chatgroups is joined with another table that has the same column names.
     */
    public static final String[] QUERY_CHATGOURP_INFO_PROJECTION = new String[]{
            tableColumn("_id"),
            tableColumn("jid"),
            tableColumn("chat_group_id"),
            tableColumn("chat_group_name"),
            tableColumn("chat_group_type"),
            tableColumn("MEMBER_COUNT"),
            tableColumn("IS_SUPPER_CHATGROUP"),
            tableColumn("AVATAR"),
            tableColumn("DESCRIPTION"),
            tableColumn("GROUP_NAME_PINYIN")};

    /**
     * Example: tableColumn("jid") returns "chatgroups.jid".
     */
    public static String tableColumn(String sub_col) {
        return "chatgroups" + "." + sub_col;
    }

    /**
     * Returns a Cursor over the chat groups that match the provided selection.
     *
     * @param url A URL indicating the whole table or a single row.
     * @param projectionIn A list of the columns to retrieve. If null, then all
     *            available columns are included.
     * @param selection An expression that filters out certain rows. Pass null
     *            to include all rows.
     * @param selectionArgs Arguments for the selection expression.
     * @param sortOrder The sort order of the rows.
     * @return A {@link Cursor} object that points to the selected rows and
     * columns.
     */
    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        int id = URI_MATCHER.match(url);

        switch (id) {
            case CHATGROUPS:
                qBuilder.setTables("chatgroups");
                break;

            case CHATGROUP_ID:
                qBuilder.setTables("chatgroups");
                // The row-id restriction goes in through appendWhere, so the caller's selection
                // can only narrow it, never widen it.
                qBuilder.appendWhere("_id" + "="
                        + url.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        // Get the database and run the query
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();
        Cursor ret = qBuilder.query(db, projectionIn, selection,
                selectionArgs, null, // groupBy
                null, // having
                sortOrder);

        // A null cursor is logged and returned as is. Callers must handle null.
        if (ret == null) {
            YYIMLogger.i(
                    "ChatGroupProvider.query: failed");
        } else {
            // Observers of this exact URI are notified when content behind it changes.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    /**
     * Inserts a row into the chat groups table.
     *
     * @param url A URL indicating the chat groups table; must be
     *            {@link #CONTENT_URI}.
     * @param initialValues The values of the new row.
     * @return A URL for the newly-added row.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        // Only the whole-table URI is accepted. Inserting with a row URI throws before any copy or
        // database work.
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
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: "
                        + colName);
            }
        }
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        // "jid" is the null-column hack, and it is always set because it is a required column.
        long rowId = db.insert("chatgroups",
                "jid", values);

        // insert reports failure as -1 instead of an exception, so it is converted here.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        return ContentUris.withAppendedId(CONTENT_URI, rowId);

    }

    /**
     * Deletes one or more rows from the chat groups table.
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
                count = db
                        .delete("chatgroups",
                                where, whereArgs);
                break;

            case CHATGROUP_ID:

                // Delete the itemInfo with the supplied id. The incoming URL
                // must specify a itemInfo id
                String segment = url.getPathSegments().get(1);

                finalWhere = "_id"
                        + "=" + segment;
                // The parentheses keep operator precedence, so an OR in the caller clause stays
                // inside the id restriction.
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where
                            + ")";
                }
                count = db.delete("chatgroups",
                        finalWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        return count;
    }

    /**
     * Updates one or more rows in the chat groups table. The incoming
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
                count = db
                        .update("chatgroups",
                                values, where, whereArgs);
                break;

            case CHATGROUP_ID:
                // If the incoming pattern matches a single record

                // update the row with the id taken from the URI
                String segment = url.getPathSegments().get(1);
                // An overlong digit string overflows long and throws NumberFormatException.
                long rowID = Long.parseLong(segment);
                // The caller's where clause is dropped here, so the URI id alone picks the row.
                finalWhere = "_id" + "="
                        + rowID;
                count = db
                        .update("chatgroups",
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
