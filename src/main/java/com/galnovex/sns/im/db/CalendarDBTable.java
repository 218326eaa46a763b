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
 * <p>fileName:CalendarDBTable.java</p>
 * <p/>
 * <p><strong>Description:</strong>临时日程数据库操作</p>
 */
public class CalendarDBTable extends YYIMDBTable {

    /**
     * Column names of the calendar_map table. Both are required on insert, so every row links one
     * channel to one event.
     */
    public final static String CHANNEL_ID = "channel_id";
    public final static String EVENT_ID = "event_id";
    public static final String AUTHORITY = "com.galnovex.sns.im.provider.calendar";
    /**
     * Base URI for the whole table. Single rows are addressed by appending a numeric row id, as
     * insert returns.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY + "/"
                    + "calendar_map");

    /**
     * Match codes returned by URI_MATCHER. They only need to differ from each other and from
     * UriMatcher.NO_MATCH, which is -1.
     */
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final UriMatcher URI_MATCHER;

    public CalendarDBTable() {

    }

    static {
        // NO_MATCH is the root code, so any URI not registered below reaches the default branch of
        // each switch and throws.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "calendar_map", CONTACTS);
        // "#" matches only a run of digits. The id segment used in the CONTACT_ID branches is
        // therefore numeric, and path segment 1 is always that id.
        URI_MATCHER.addURI(AUTHORITY, "calendar_map"
                + "/#", CONTACT_ID);
    }

    /**
     * Insert rejects any ContentValues lacking one of these keys. A key present with a null value
     * still passes, because only containsKey is checked.
     */
    public static final String[] REQUIRED_COLUMNS = new String[]{
            CHANNEL_ID, EVENT_ID};

    public static final String[] ALL_COLUMNS = new String[]{
            CHANNEL_ID, EVENT_ID};

    /**
     * Prefixes a column with the table name, e.g. tableColumn("event_id") gives
     * "calendar_map.event_id". This keeps names unambiguous when the table is joined.
     */
    public static String tableColumn(String sub_col) {
        return "calendar_map" + "." + sub_col;
    }

    /**
     * Deletes rows. For a single-row URI the URI id is ANDed with any caller selection, so both
     * must hold for a row to go. Returns the number of rows removed.
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        int count;
        String finalWhere;
        switch (URI_MATCHER.match(url)) {
            case CONTACTS:
                count = db
                        .delete("calendar_map", where, whereArgs);
                break;

            case CONTACT_ID:
                // Segment 0 is "calendar_map" and segment 1 is the digits matched by "/#".
                String segment = url.getPathSegments().get(1);

                finalWhere = "_id" + "=" + segment;
                // The caller clause is wrapped in parentheses so that an OR inside it cannot
                // escape the id restriction. For example, with id 5 and where "a=1 OR b=2", the
                // clause becomes "_id=5 AND (a=1 OR b=2)".
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND ("
                            + where + ")";
                }
                count = db.delete("calendar_map", finalWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        return count;
    }

    /**
     * Only the table URI accepts inserts, and a row URI throws. Returns the table URI with the new
     * row id appended, e.g. id 12 gives .../calendar_map/12.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) != CONTACTS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        // Works on a copy so the caller's ContentValues is never changed. Null input becomes an
        // empty set, which then fails the required-column check.
        ContentValues values = (initialValues != null) ? new ContentValues(
                initialValues) : new ContentValues();

        for (String colName : REQUIRED_COLUMNS) {
            if (!values.containsKey(colName)) {
                throw new IllegalArgumentException("Missing column: "
                        + colName);
            }
        }

        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();

        long rowId = db.insert("calendar_map",
                "chat_id", values);
        // SQLiteDatabase.insert returns -1 on failure rather than throwing, so that case is turned
        // into an SQLException here.
        if (rowId >= 0) {
            return ContentUris.withAppendedId(CONTENT_URI, rowId);
        }

        throw new SQLException("Failed to insert row into " + url);
    }

    /**
     * Returns a Cursor over the rows of the calendar map that match the
     * provided selection.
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

        // The match code decides the table and whether a row-id restriction is added before the
        // caller selection is applied.
        int id = URI_MATCHER.match(url);

        String groupBy = null;

        switch (id) {
            case CONTACTS:
                qBuilder.setTables("calendar_map");
                break;

            case CONTACT_ID:
                qBuilder.setTables("calendar_map");
                // appendWhere adds to the WHERE clause, and the caller selection is ANDed to it by
                // the query builder. A row URI therefore never returns rows outside that id.
                qBuilder.appendWhere("_id" + "=");
                qBuilder.appendWhere(url.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        // Get the database and run the query
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();
        Cursor ret = qBuilder.query(db, projectionIn, selection,
                selectionArgs, groupBy, null, sortOrder);

        // A null cursor is only logged and is passed back to the caller as null.
        if (ret == null) {
            YYIMLogger.i(
                    "RosterInviteProvider.query: failed");
        } else {
            // Registers the cursor for change notifications on the requested URI, so observers of
            // that URI can requery.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    /**
     * For a single-row URI the URI id is ANDed with any caller selection, so both must hold for a
     * row to change. Returns the number of rows changed.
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
            case CONTACTS:
                // do the update directly
                count = db
                        .update("calendar_map", values, where,
                                whereArgs);
                break;

            case CONTACT_ID:
                // If the incoming pattern matches a single record

                // update the row with the id taken from the URI
                String segment = url.getPathSegments().get(1);
                // The segment is digits only, but a value too large for a long makes parseLong
                // throw NumberFormatException.
                long rowID = Long.parseLong(segment);
                finalWhere = "_id"
                        + "=" + rowID;
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND ("
                            + where + ")";
                }
                count = db
                        .update("calendar_map", values,
                                finalWhere, whereArgs);
                break;

            default:
                // if nothing matched, throw an exception
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);

        }

        return count;
    }

}
