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
 * 消息表
 */
public class MessageDBTable extends YYIMDBTable {

    /** 列名 */
    public static final String _ID = "_id";
    public static final String PID = "pid";
    public static final String SELF_ID = "self_id";
    public static final String CHAT_GROUP_ID = "group_chat_id";
    public static final String OPPOSITE_ID = "opposite_id";
    public static final String DIRECTION = "direction";
    public static final String MESSAGE = "message";
    public static final String STATUS = "status";
    public static final String SPECIFIC_STATUS = "specific_status";
    public static final String TYPE = "type";
    public static final String CHAT_TYPE = "chat_type";
    public static final String DATE = "date";
    public static final String ISAT = "ISAT";
    public static final String SESSION_VERSION = "SESSION_VERSION";
    public static final String CUSTOM_CONTENT_TYPE = "custom_content_type";
    public static final String QZID = "qzid";
    public static final String GID = "gid";
    public static final String ACCOUNT_APPID = "account_app_id";
    public static final String ACCOUNT_NOTICE_TYPE = "account_notice_type";
    public static final String JGROUP_FROMID = "jgroup_fromid";
    public static final String JGROUP_FROMTYPE = "jgroup_fromtype";
    public static final String RES_STATUS = "res_status";
    public static final String RES_LOCAL = "res_local";
    public static final String RES_THUMB_LOCAL = "res_thumb_local";
    public static final String RES_ORIGINAL_LOCAL = "res_original_local";
    public static final String RES = "res";
    public static final String UUID = "UUID";
    public static final String ESN_PENDING_STATE = "esn_pending_state";
    public static final String COMMON_VERSION = "COMMON_VERSION";
    public static final String BIG_GROUP_VERSION = "BIG_GROUP_VERSION";
    public static final String APP_TYPE = "app_type";
    public static final String KEYINFO = "KEYINFO";

    public static final String AUTHORITY = "com.galnovex.sns.im.provider.Chats";

    public static final String JOIN_CHAT_EXTRA = "chats_join_chat_extra";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/chats");
    public static final Uri CONTENT_URI_JOIN_EXTRA = Uri.parse("content://" + AUTHORITY
            + "/" + JOIN_CHAT_EXTRA);

    private static final int CHATS = 1;

    private static final int CHAT_ID = 2;

    private static final int CHAT_JOIN = 3;

    /**
     * 每个会话按最新一条消息关联会话扩展信息
     */
    public static final String TABLE_NAME_CHAT_JOIN_EXTRA = "chats" +
            " left join chat_extra on (" + tableColumn("group_chat_id") + " = " + ChatExtraDBTable.tableColumn("chat_id")
            + " and " + tableColumn("self_id") + " = " + ChatExtraDBTable.tableColumn("user_id")
            + " ) left join chat_group_extra on (" + tableColumn("group_chat_id") + " = " + ChatGroupExtraDBTable.tableColumn("chat_id")
            + " and " + tableColumn("self_id") + " = " + ChatGroupExtraDBTable.tableColumn("user_id")
            + " ) join (select max(" + tableColumn("date") + ") as maxdate," + tableColumn("group_chat_id") + "," + tableColumn("self_id")
            + " from chats group by " + tableColumn("group_chat_id") + "," + tableColumn("self_id") + ") tm "
            + " on tm.group_chat_id=" + tableColumn("group_chat_id")
            + " and tm.maxdate = " + tableColumn("date")
            + " and tm.self_id=" + tableColumn("self_id");


    private static final UriMatcher URI_MATCHER;

    public static final String DEFAULT_SORT_ORDER = "_id ASC";

    /**
     * 插入时必需的列
     */
    public static final String[] REQUIRED_COLUMNS = {
            "self_id",
            "group_chat_id", "opposite_id", "date",
            "direction", "message"};

    /**
     * 表格列名
     */
    public static final String ALL_COLUMNS[] = {"UUID", "_id", "pid", "self_id",
            "opposite_id", "group_chat_id", "direction",
            "message", "status",
            "res_status", "specific_status",
            "type", "chat_type",
            "res_local", "res_thumb_local", "date",
            "res", "res_original_local", "ISAT",
            "COMMON_VERSION", "BIG_GROUP_VERSION", "KEYINFO",
            "qzid", "gid", "app_type", "account_notice_type",
            "esn_pending_state", "account_app_id", "jgroup_fromid", "jgroup_fromtype", "SESSION_VERSION"};

    /**
     * 表格列名
     */
    public static final String SINGLE_COLUMNS[] = {"_id", "pid", "self_id",
            "opposite_id", "group_chat_id", "direction",
            "message", "status",
            "res_status", "specific_status",
            "type", "chat_type",
            "res_local", "res_thumb_local", "date",
            "res", "res_original_local",
            "qzid", "account_notice_type", "esn_pending_state", "SESSION_VERSION"};

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "chats", CHATS);
        URI_MATCHER.addURI(AUTHORITY, "chats/#", CHAT_ID);
        // JOIN_CHAT_EXTRA has no "#" form, so the joined view accepts no id path and insert,
        // update and delete all reject it.
        URI_MATCHER.addURI(AUTHORITY, JOIN_CHAT_EXTRA, CHAT_JOIN);
    }

    public static Uri getContentURI(int id) {
        return Uri.parse("content://" + AUTHORITY + "/chats/" + id);
    }

    /**
     * Qualifies a column with "chats." so it does not clash with the chat_id and user_id columns
     * of the joined extra tables.
     */
    public static String tableColumn(String column) {
        return "chats." + column;
    }

    /**
     * 条件删除
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();

        int count = 0;
        switch (URI_MATCHER.match(url)) {
            case CHAT_ID:
                String segment = url.getPathSegments().get(1);
                // The caller's filter is wrapped in parentheses so that an OR cannot widen the
                // delete past this one message id.
                count = db.delete(
                        "chats",
                        TextUtils.isEmpty(where) ? "_id" + "=" + segment : "_id"
                                + "=" + segment + " AND (" + where + ')',
                        whereArgs);
                break;
            case CHATS:
                count = db.delete("chats", where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        return count;
    }

    /**
     * 条件插入
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        // Check to see if the URL is valid
        if (URI_MATCHER.match(url) != CHATS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        ContentValues values;
        if (initialValues != null) {
            // Copying the values protects the caller's object. A null argument becomes empty and
            // fails the required-column check below.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        for (String colName : REQUIRED_COLUMNS) {
            // Only an absent key fails. A key with a null value passes and is left to the table
            // constraints.
            if (!values.containsKey(colName)) {
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }

        // Insert
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();
        // "date" is the null-column hack. The required columns guarantee values is never empty
        // here.
        long rowId = db.insert("chats", "date", values);

        // A return of -1 means the insert failed. It is raised as an exception so no URI is
        // returned for a row that does not exist.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    /**
     * 条件查询
     */
    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int match = URI_MATCHER.match(url);
        // groupBy stays null on every route. Grouping for the join view happens inside
        // TABLE_NAME_CHAT_JOIN_EXTRA.
        String groupBy = null;
        switch (match) {
            case CHATS:
                queryBuilder.setTables("chats");
                break;
            case CHAT_ID:
                queryBuilder.setTables("chats");
                // The two calls build one condition, for example "_id=" and "4" give "_id=4",
                // because appendWhere concatenates without adding a separator.
                queryBuilder.appendWhere("_id=");
                queryBuilder.appendWhere(url.getPathSegments().get(1));
                break;
            case CHAT_JOIN:
                queryBuilder.setTables(TABLE_NAME_CHAT_JOIN_EXTRA);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        // If no sort order is specified use the default
        String orderBy;
        // An empty or null order falls back to "_id ASC", which is insertion order. On the join
        // route, bare "_id" may be ambiguous if a joined table also has that column.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getReadableDatabase();
        Cursor ret = queryBuilder.query(db, projectionIn, selection,
                selectionArgs, groupBy, null, orderBy);
        if (ret == null) {
            YYIMLogger.i("MessageProvider query failed!");
        } else {
            // The join route registers on its own URI, so notifications sent only to CONTENT_URI
            // reach it only when the resolver's descendant matching applies.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }
        return ret;
    }

    /**
     * 条件更新
     */
    @Override
    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext())
                .getWritableDatabase();

        int match = URI_MATCHER.match(url);

        int count;

        switch (match) {
            case CHATS:
                count = db.update("chats", values, where, whereArgs);
                break;

            case CHAT_ID:
                String segment = url.getPathSegments().get(1);
                long rowId = Long.parseLong(segment);
                // Here, unlike the other tables, the caller's filter is kept. It is wrapped in
                // parentheses so the row stays pinned to this id, for example "_id=9 and
                // (status=1)".
                String whereStr = "_id" + "=" + rowId;
                if (!TextUtils.isEmpty(where)) {
                    whereStr += " and (" + where + ")";
                }
                count = db.update("chats", values, whereStr, whereArgs);
                break;

            default:
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);
        }

        return count;
    }

}
