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
 * 最近联系人数据库操作
 */
public class RecentMessageDBTable extends YYIMDBTable {

    /**
     * Authority that every URI in this table must carry; URI_MATCHER only recognises paths
     * registered under it.
     */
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
    public static final String IS_TOP = "is_top";
    public static final String IS_NOPROMPT = "is_nodistub";
    public static final String NEWMSG_COUNT = "newmsg_count";
    public static final String TAG1 = "tag1";
    public static final String TAG2 = "tag2";
    public static final String TAG3 = "tag3";
    public static final String TAG4 = "tag4";
    public static final String TAG5 = "tag5";

    public static final String AUTHORITY = "com.galnovex.sns.im.provider.recentChats";

	public static final String DEFAULT_SORT_ORDER = "_id ASC";

    /**
     * Match codes returned by URI_MATCHER; each must stay distinct because query, delete and
     * update switch on them.
     */
    private static final int CHATS = 1;
    private static final int CHAT_ID = 2;
    private static final int CHAT_JOIN_PUBACCOUNT = 3;
    private static final int CHAT_JOIN_ALL = 4;

    private static final UriMatcher URI_MATCHER;

    public static final Uri CONTENT_URI = Uri
            .parse("content://" + AUTHORITY + "/recentchats");
    
    public static final Uri CONTENT_JOIN_RECENTCHAT_URI = Uri
            .parse("content://" + AUTHORITY + "/recentchats_join_pubaccount");

    public static final Uri CONTENT_JOIN_ALL_URI = Uri
            .parse("content://" + AUTHORITY + "/recentchats_join_all");

    /**
     * Left join keeps every recent chat row even when no public account matches; the public
     * account columns are then null. The match needs both the account id and the owning user, so
     * one account followed by two local users does not pair with the other user's chats.
     */
    public static String RECENT_CHAT_JOIN_PUBACCOUNT_TABLE = 
    
    		"recentchats left join " 
			+ "pub_account on (" 
			+ tableColumn("group_chat_id") + " =" + PubAccountDBTable.tableColumn("account_id") 
			+ " and " + tableColumn("self_id") + " = " + PubAccountDBTable.tableColumn("user_id")
			+ " )";
    
    /**
     * Same public account join plus users by opposite_id and chat groups by group chat id and
     * owner. All joins are left joins, so a row appears once per recent chat unless a joined table
     * holds duplicate keys, which would repeat it.
     */
    public static String RECENT_CHAT_JOIN_All_TABLE = 
    		"recentchats left join " 
			+ "pub_account on (" 
			+ tableColumn("group_chat_id") + " =" + PubAccountDBTable.tableColumn("account_id") 
			+ " and " + tableColumn("self_id") + " = " + PubAccountDBTable.tableColumn("user_id")
			+ " ) left join users on (" 
			+ tableColumn("opposite_id") + " =" + UserDBTable.tableColumn("jid") 
			+ " ) left join chatgroups on (" 
			+ tableColumn("group_chat_id") + " =" + ChatGroupDBTable.tableColumn("chat_group_id") 
			+ " and " + tableColumn("self_id") + " = " + ChatGroupDBTable.tableColumn("jid")
			+ " ) ";	
	
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "recentchats", CHATS);
        // "#" accepts only a numeric segment, so CHAT_ID URIs always carry digits in path segment
        // 1.
        URI_MATCHER.addURI(AUTHORITY, "recentchats/#", CHAT_ID);
        URI_MATCHER.addURI(AUTHORITY, "recentchats_join_pubaccount", CHAT_JOIN_PUBACCOUNT);        
        URI_MATCHER.addURI(AUTHORITY, "recentchats_join_all", CHAT_JOIN_ALL);        
    }

    /**
     * insert rejects any values lacking one of these keys; a key present with a null value still
     * passes.
     */
    public static final String[] REQUIRED_COLUMNS = { 
    		"self_id", 
    		"group_chat_id", 
    		"opposite_id", 
    		"date", 
    		"direction", 
    		"message", 
    		"pid" };

    public static final String[] ALL_COLUMNS = { 
    		"_id", 
    		"self_id", 
    		"opposite_id", 
    		"SESSION_VERSION", 
    		"group_chat_id", 
    		"direction",
    		"message", 
    		"status", 
    		"specific_status", 
    		"type", 
    		"chat_type", 
    		"date", 
    		"ISAT", 
    		"is_top", 
    		"is_nodistub",
    		"newmsg_count", 
    		"pid", 
    		"qzid", 
    		"gid", 
    		"jgroup_fromid", 
    		"jgroup_fromtype",
    		"account_app_id", 
    		"account_notice_type", 
    		"tag1", 
    		"tag2", 
    		"tag3", 
    		"tag4", 
    		"tag5" };


     /** 表连接查询返回的字段     */
     public static final String[] LEFT_JOIN_PUBACCOUNT_COLUMNS = { 
    		/**主表字段**/
    		tableColumn("_id"), 
    		tableColumn("self_id"), 
    		tableColumn("opposite_id"),
    		tableColumn("group_chat_id"), 
    		tableColumn("direction"), 
    		tableColumn("message"), 
    		tableColumn("status"), 
    		tableColumn("specific_status"),
    		tableColumn("type"), 
    		tableColumn("chat_type"), 
    		tableColumn("date"), 
    		tableColumn("ISAT"), 
    		tableColumn("is_top"),
    		tableColumn("is_nodistub"), 
    		tableColumn("newmsg_count"), 
    		tableColumn("pid"), 
    		tableColumn("qzid"), 
    		tableColumn("gid"), 
    		tableColumn("jgroup_fromid"), 
    		tableColumn("jgroup_fromtype"), 
    		tableColumn("account_app_id"),
    		tableColumn("account_notice_type"),
    		/**公众帐号表字段**/
    		PubAccountDBTable.tableColumn("agroup"),
			/**主表字段**/
    		tableColumn("SESSION_VERSION")
    		};	

     /** 表连接查询返回的字段     */
     public static final String[] RECENT_CHAT_JOIN_All_COLUMNS = { 
    		/**主表字段**/
    		tableColumn("_id"), 
    		tableColumn("self_id"), 
    		tableColumn("opposite_id"),
    		tableColumn("group_chat_id"), 
    		tableColumn("direction"), 
    		tableColumn("message"), 
    		tableColumn("status"), 
    		tableColumn("specific_status"),
    		tableColumn("type"), 
    		tableColumn("chat_type"), 
    		tableColumn("date"), 
    		tableColumn("ISAT"), 
    		tableColumn("is_top"),
    		tableColumn("is_nodistub"), 
    		tableColumn("newmsg_count"), 
    		tableColumn("pid"), 
    		tableColumn("qzid"), 
    		tableColumn("gid"), 
    		tableColumn("jgroup_fromid"), 
    		tableColumn("jgroup_fromtype"), 
    		tableColumn("account_app_id"), 
    		tableColumn("account_notice_type"),
			/**主表字段**/
    		tableColumn("SESSION_VERSION"),
    		/**用户表**/
    		UserDBTable.tableColumn("jid"),
    		UserDBTable.tableColumn("fn"),
    		UserDBTable.tableColumn("avatar"),
    		UserDBTable.tableColumn("date") + " userDate",
    		/**讨论组表**/
    		ChatGroupDBTable.tableColumn("chat_group_id"),
    		ChatGroupDBTable.tableColumn("chat_group_name"),
    		ChatGroupDBTable.tableColumn("MEMBER_COUNT"),
    		ChatGroupDBTable.tableColumn("AVATAR"),
    		/**公众帐号表字段**/
    		PubAccountDBTable.tableColumn("account_id"),
    		PubAccountDBTable.tableColumn("name"),
    		PubAccountDBTable.tableColumn("photo"),
    		PubAccountDBTable.tableColumn("agroup") 
    		};

	/**
	 * 获取联系人消息CotentUri
	 */
    public static Uri getContentURI(int ID) {
    	StringBuilder strBuilder = new StringBuilder();
    	strBuilder.append("content://");
    	strBuilder.append(AUTHORITY);
    	strBuilder.append("/");
    	strBuilder.append("recentchats");
    	strBuilder.append("/");
    	strBuilder.append(ID);
        
    	Uri uri = Uri.parse(strBuilder.toString());
        return uri;
    }
    
    /**
     * 拼接表字段
     */
    public static String tableColumn(String columnName) {
		return "recentchats." + columnName;
    }   
    
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(url)) {
        case CHATS:
            count = db.delete("recentchats", where, whereArgs);
            break;

        // The id segment is numeric by the matcher's "#" rule, so it is concatenated directly; a
        // caller condition is wrapped in parentheses so its OR cannot escape the id restriction.
        case CHAT_ID:
            String segment = url.getPathSegments().get(1);
            count = db.delete(
                "recentchats",
                TextUtils.isEmpty(where) ? "_id=" + segment : "_id=" + segment + " AND (" + where
                    + ")", whereArgs);
            break;

        default:
            throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }
        return count;
    }

    /**
     * Only the collection URI accepts inserts; a row URI such as recentchats/5 is rejected.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) != CHATS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        ContentValues values;
        if (initialValues != null) {
            // Copied so the caller's ContentValues are not changed by this method.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        for (String colName : REQUIRED_COLUMNS) {
            if (!values.containsKey(colName)) {
                throw new IllegalArgumentException("Missing column: " + colName);
            }
        }

        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        // "date" is the null column hack: if values were empty, SQLite would need one column to
        // insert null into. REQUIRED_COLUMNS makes values non-empty here anyway.
        long rowId = db.insert("recentchats", "date", values);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the failure is
        // turned into an exception.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    /**
     * Join URIs are read-only: delete, insert and update only handle CHATS and CHAT_ID, so any
     * write through a join URI throws.
     */
    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs,
        String sortOrder) {

    	SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        
        String groupBy = null;
        switch (URI_MATCHER.match(url)) {
        case CHATS:
            qb.setTables("recentchats");
             break;

        case CHAT_ID:
            qb.setTables("recentchats");
            // appendWhere text is ANDed with the caller's selection, so a row URI never returns
            // rows other than that id.
            qb.appendWhere("_id=");
            qb.appendWhere(url.getPathSegments().get(1));
            break;
            
        case CHAT_JOIN_PUBACCOUNT:
            qb.setTables(RECENT_CHAT_JOIN_PUBACCOUNT_TABLE);
             break;  
             
        case CHAT_JOIN_ALL:
            qb.setTables(RECENT_CHAT_JOIN_All_TABLE);
             break;  

        default:
            throw new IllegalArgumentException("Unknown URL " + url);
        }
        
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getReadableDatabase();
        Cursor ret = qb.query(db, projectionIn, selection, selectionArgs, groupBy, null, sortOrder);
        
        if (ret == null) {
            YYIMLogger.i("MessageProvider query failed!");
        } else {
            // Lets observers registered on this URI be notified of changes. Notifications go to
            // the exact URI queried, so a join URI cursor is only refreshed if changes are also
            // announced on it.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = BaseSqLiteOpenHelper.getInstance(getContext()).getWritableDatabase();
        int count = 0;
        switch (URI_MATCHER.match(url)) {
        case CHATS:
            count = db.update("recentchats", values, where, whereArgs);
            break;

        case CHAT_ID:
            String segment = url.getPathSegments().get(1);
            // Parsing the segment through long keeps only a numeric value in the SQL; the matcher
            // guarantees digits, but a value beyond long range throws NumberFormatException.
            long rowId = Long.parseLong(segment);
            String newWhere = "_id=" + rowId;
            if (!TextUtils.isEmpty(where)) {
                newWhere = newWhere + " and (" + where + ")";
            }
            count = db.update("recentchats", values, newWhere, whereArgs);
            break;

        default:
            throw new UnsupportedOperationException("Cannot update URL: " + url);
        }
        return count;
    }

}
