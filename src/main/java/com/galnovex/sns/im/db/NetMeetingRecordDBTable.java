/*
 * Serves the netmeeting_record table through URI-keyed, content-provider style calls. URI_MATCHER
 * separates the whole-table URI (ROWS) from .../netmeeting_record/<number> (ROW_ID). query,
 * insert, delete and update map that result to SQL on the database from BaseSqLiteOpenHelper.
 * Insert is allowed only on the whole-table URI and needs channel_id and userid. The row-id form
 * ANDs _id with any caller clause. Besides the column-name constants, the class offers two
 * projection arrays for reading records back. A URI that does not match throws.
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
 * <p><strong>Description:</strong>会议记录数据库操作</p>
 */
public class NetMeetingRecordDBTable extends YYIMDBTable {

    public static final String AUTHORITY = "com.galnovex.sns.im.provider.netmeeting_record";

    private static final String TABLE_NAME = "netmeeting_record";

    private static final int ROWS = 0;
    private static final int ROW_ID = 1;
    private static final UriMatcher URI_MATCHER;

    // 格式 content://com.galnovex.sns.im.provider.netmeeting_record/netmeeting_record
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "netmeeting_record");

    public static final String CHANNEL_ID = "channel_id";
    public static final String TOPIC = "topic";
    public static final String CREATOR = "creator";
    public static final String CHATGROUP_ID = "chatgroup_id";
    public static final String TYPE = "type";
    public static final String OPERATOR = "operator";
    public static final String RESERVATION = "reservation";
    public static final String CONFERENCE_TYPE = "conference_type";
    public static final String CREATE_TIME = "create_time";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String PLAN_BEGIN_TIME = "plan_begin_time";
    public static final String USERID = "userid";
    public static final String RESETVATION_STATE = "reservation_state";
    public static final String MESSAGE_DATE = "message_date";

    /**
     * Only the presence of these two keys is checked, so a key mapped to null still passes.
     */
    public static final String[] REQUIRED_COLUMNS = new String[]{"channel_id", "userid"};

    /**
     * The first entry aliases SQLite's built-in rowid as _id, the name that Android's
     * CursorAdapter requires. The rest are the record's named columns.
     */
    public static final String[] ALL_COLUMNS = new String[]{"rowid as _id", "channel_id", "topic", "creator", "chatgroup_id", "type", "operator", "reservation", "conference_type", "create_time", "message_type", "plan_begin_time", "userid", "reservation_state", "message_date"};

    /**
     * Lists the same named columns as ALL_COLUMNS, in the same order, without the rowid alias.
     */
    public static final String[] QUERY_NET_MEETING_RECORD_PROJECTION = new String[]{
            "channel_id", "topic", "creator", "chatgroup_id", "type", "operator", "reservation", "conference_type", "create_time", "message_type", "plan_begin_time", "userid", "reservation_state", "message_date"};

    static {
        // NO_MATCH makes match() return -1 for a URI that was not registered, and that reaches
        // each switch's default branch. /# accepts a numeric segment only.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "netmeeting_record", ROWS);
        URI_MATCHER.addURI(AUTHORITY, "netmeeting_record" + "/#", ROW_ID);
    }

    public NetMeetingRecordDBTable() {
    }

    /**
     * Example: tableColumn("id") returns "netmeeting_record.id".
     */
    public static String tableColumn(String sub_col) {
        return TABLE_NAME + "." + sub_col;
    }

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
            YYIMLogger.i("NetMeetingRecordDBTable.query: failed");
        } else {
            // Links the cursor to the requested URI, so its observers hear of a ContentResolver
            // notifyChange on that URI.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }
        return ret;
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) != ROWS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }
        // A null initialValues becomes an empty set and then fails the check for channel_id with
        // IllegalArgumentException.
        ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
        for (String colName : REQUIRED_COLUMNS) {
            if (!values.containsKey(colName)) {
                YYIMLogger.i("Missing column: " + colName);
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the negative id is
        // turned into an SQLException.
        long rowId = db.insert(TABLE_NAME, null, values);
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }
        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        switch (URI_MATCHER.match(url)) {
            case ROWS:
                // A null where removes every record in the table.
                return db.delete(TABLE_NAME, where, whereArgs);
            case ROW_ID:
                String finalWhere = "_id" + "=" + url.getPathSegments().get(1);
                if (!TextUtils.isEmpty(where)) {
                    // Wrapping the caller's clause keeps an OR from escaping the id limit. Row 9
                    // with type=1 OR reservation=1 gives _id=9 AND (type=1 OR reservation=1).
                    finalWhere = finalWhere + " AND (" + where + ")";
                }
                return db.delete(TABLE_NAME, finalWhere, whereArgs);
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }
    }

    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        switch (URI_MATCHER.match(url)) {
            case ROWS:
                return db.update(TABLE_NAME, values, where, whereArgs);
            case ROW_ID:
                // Long.parseLong rejects a digit string beyond the long range with
                // NumberFormatException. Delete uses the segment unparsed.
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
