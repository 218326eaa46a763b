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
 * <p>fileName:ChatGroupMemberDBTable.java</p>
 * <p/>
 * <p><strong>Description:</strong>群成员数据库操作</p>
 */
public class ChatGroupMemberDBTable extends YYIMDBTable {

    /**
     * The authority, with its capital "M", must match exactly, because UriMatcher compares
     * authorities as given.
     */
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.Member";

    /**
     * Three match codes. MEMBER_JOIN serves queries only, and delete, update and insert reject it.
     */
    private static final int MEMBERS = 0;
    private static final int MEMBER_ID = 1;
    private static final int MEMBER_JOIN = 2;
    private static final UriMatcher URI_MATCHER;

    // prepare the content URI
    // 格式 content://com.galnovex.sns.im.provider.Member/members
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/" + "members");

    // members joined with the users table on member id = user jid
    public static final String TABLE_NAME_MEMBER_JOIN_EXTRA = "members"
            + " left join "
            + "users" + " on (" + tableColumn("id") + " = "
            + UserDBTable.tableColumn("jid") + " ) ";
    /**
     * This URI is only matched by query, where it selects the joined table instead of members
     * alone.
     */
    public static final Uri CONTENT_JOIN_URI = Uri.parse("content://" + AUTHORITY
            + "/" + "members" + "_joinextra");

    public ChatGroupMemberDBTable() {

    }

    // prepare the UriMatcher
    static {
        // Unregistered URIs reach the throwing default branch of every method.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "members", MEMBERS);
        URI_MATCHER.addURI(AUTHORITY, "members" + "/#",
                MEMBER_ID);
        URI_MATCHER.addURI(AUTHORITY, "members" + "_joinextra",
                MEMBER_JOIN);
    }

    /**
     * Insert needs all three keys present. Presence is checked, not non-null values.
     */
    public static final String[] REQUIRED_COLUMNS = new String[]{
            "id", "user_id", "chat_group_id"};

    /**
     * Plain member column names, usable only with the unjoined table.
     */
    public static final String[] ALL_COLUMNS = new String[]{
            "id", "name", "chat_group_id", "photo",
            "user_id", "affiliation"};

    /**
     * Qualified names for the join, since both tables could share names. The user date column is
     * aliased "userDate" so it can be read under a distinct name in the cursor.
     */
    public static final String[] ALL_JOIN_COLUMNS = new String[]{
            tableColumn("id"), tableColumn("name"),
            tableColumn("chat_group_id"), tableColumn("photo"),
            tableColumn("user_id"), tableColumn("affiliation"),
            UserDBTable.tableColumn("jid"),
            UserDBTable.tableColumn("avatar"), UserDBTable.tableColumn("fn"),
            UserDBTable.tableColumn("date") + " userDate"};

    /**
     * Example: tableColumn("id") returns "members.id".
     */
    public static String tableColumn(String sub_col) {
        return "members" + "." + sub_col;
    }

    /**
     * Returns a Cursor over the group members that match the provided
     * selection.
     *
     * @param url A URL indicating the whole table, a single row or the join
     *            with the users table.
     * @param projectionIn A list of the columns to retrieve. See
     *            {@link ChatGroupMemberDBTable#ALL_COLUMNS} and
     *            {@link ChatGroupMemberDBTable#ALL_JOIN_COLUMNS}. If null, then
     *            all available columns are included.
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
            case MEMBERS:
                qBuilder.setTables("members");
                break;

            case MEMBER_ID:
                qBuilder.setTables("members");
                // Row lookups use the _id column, while the join links members.id to users.jid.
                // The two ids are different columns.
                qBuilder.appendWhere("_id"
                        + "=" + url.getPathSegments().get(1));
                break;
            case MEMBER_JOIN:
                // No row-id restriction exists for the join. Filtering is left entirely to the
                // caller's selection.
                qBuilder.setTables(TABLE_NAME_MEMBER_JOIN_EXTRA);
                break;
            default:
                // If the URI doesn't match any of the known patterns, throw an
                // exception.
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();
        Cursor ret = qBuilder.query(db, projectionIn, selection,
                selectionArgs, null, // groupBy
                null, // having
                sortOrder);

        // A null cursor is only logged and returned as null.
        if (ret == null) {
            YYIMLogger.i(
                    "ChatGroupProvider.query: failed");
        } else {
            // Notification is tied to the requested URI, so the join URI and the table URI are
            // observed separately.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    /**
     * Inserts a row into the members table.
     *
     * @param url A URL indicating the members table; must be
     *            {@link #CONTENT_URI}.
     * @param initialValues The values of the new row.
     * @return A URL for the newly-added row.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        // Only the plain members URI accepts inserts. The join URI and row URIs throw.
        if (URI_MATCHER.match(url) != MEMBERS) {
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

        // "id" is the null-column hack, and it is always present because it is a required column.
        long rowId = db.insert("members",
                "id", values);

        // insert returns -1 on failure, and that is surfaced here as an exception.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }
        return ContentUris.withAppendedId(CONTENT_URI, rowId);

    }

    /**
     * Deletes one or more rows from the members table.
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
            case MEMBERS:
                // do the deletion directly
                count = db
                        .delete("members", where,
                                whereArgs);
                break;

            case MEMBER_ID:

                // Delete the itemInfo with the supplied id. The incoming URL
                // must specify a itemInfo id
                String segment = url.getPathSegments().get(1);

                // Segment 1 is the digits matched by "/#", placed straight into the clause.
                finalWhere = "_id" + "="
                        + segment;
                // An empty or null caller clause leaves just "_id=<id>". Otherwise the clause is
                // parenthesised and ANDed.
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }
                count = db.delete("members", finalWhere,
                        whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        return count;
    }

    /**
     * Updates one or more rows in the members table. The incoming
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
            case MEMBERS:
                // do the update directly
                count = db.update("members",
                        values, where, whereArgs);
                break;

            case MEMBER_ID:
                // If the incoming pattern matches a single record

                // update the row with the id taken from the URI
                String segment = url.getPathSegments().get(1);
                // Digits too long for a long make parseLong throw NumberFormatException.
                long rowID = Long.parseLong(segment);
                // For a row URI the caller's where clause is ignored, and only the id selects the
                // row.
                finalWhere = "_id" + "="
                        + rowID;
                count = db.update("members",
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
