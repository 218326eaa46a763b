package com.selrivo.youpu.chat.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.galnovex.cysatec.base.esn.util.MLog;

/**
 * Opens the local chat cache database holding the message table and the recent-conversation table;
 * schema changes need a version bump, and any upgrade drops both tables.
 */
public class ChatCacheDbHelper extends SQLiteOpenHelper {

	private final static String TAG = ChatCacheDbHelper.class.getSimpleName();


	public ChatCacheDbHelper(Context context) {
		this(context, ChatCacheInfo.CHAT_CACHE_DB_NAME, null, ChatCacheInfo.CHAT_CACHE_DB_VERSION);
	}

	public ChatCacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 消息表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column defaults mean a row inserted without them is a text message, marked send-failed
		// and unread, in a one-to-one chat; more_id defaults to -1.
		String tableSql = new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS ").append(ChatCacheInfo.MSG_TABLE_NAME).append(" (")
		.append(ChatCacheInfo._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(ChatCacheInfo.COLUMN_MSG_ID).append(" INTEGER, ")//消息服务器ID
		.append(ChatCacheInfo.COLUMN_MSG).append(" TEXT, ")//消息内容
		.append(ChatCacheInfo.COLUMN_MSG_MTYPE).append(" INT(1) DEFAULT ").append(ChatCacheInfo.MsgType.MSG_TYPE_TEXT).append(", ")//消息类型
		.append(ChatCacheInfo.COLUMN_MSG_SENDTIME).append(" INTEGER, ")//消息发送时间
		.append(ChatCacheInfo.COLUMN_MSG_READTIME).append(" INTEGER, ")//消息阅读时间

		//消息发送状态，成功，正在发送，发送失败
		.append(ChatCacheInfo.COLUMN_MSG_STATUS).append(" INT(1) DEFAULT ").append(ChatCacheInfo.MsgStatus.MSG_STATUS_SENDFAIL).append(", ")
		//消息阅读状态，未阅读，已阅读
		.append(ChatCacheInfo.COLUMN_MSG_READ_STATUS).append(" INT(1) DEFAULT ").append(ChatCacheInfo.MsgReadStatus.MSG_STATUS_NOREAD).append(", ")

		.append(ChatCacheInfo.COLUMN_MSG_UID).append(" INTEGER, ")//消息发送者ID
		.append(ChatCacheInfo.COLUMN_MSG_FID).append(" INTEGER, ")//消息所在好有圈（群组）ID，即聊天发生在此群组中
		.append(ChatCacheInfo.COLUMN_MSG_FTYPE).append(" INT(1) DEFAULT ").append(ChatCacheInfo.ChatType.PERSON).append(", ")//聊天的类型，单聊，群组，讨论组
		.append(ChatCacheInfo.COLUMN_MSG_MORE_ID).append(" INTEGER DEFAULT -1, ")//更多消息ID，包括语音时长、图片宽高等
		.append(ChatCacheInfo.COLUMN_MSG_MEMBERID).append(" INTEGER, ")//消息发送者用户ID
		.append(ChatCacheInfo.COLUMN_MSG_QZID).append(" INTEGER,")//消息所在好有圈ID
		.append(ChatCacheInfo.COLUMN_VOICE_DURATION).append(" INTEGER );")//语音时长
		.toString();

		// db is typed SQLiteDatabase, so this test is false for any non-null db and the statement
		// always runs through the NBS instrumentation wrapper.
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(tableSql);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,tableSql);
		}

		//最近聊天表
		tableSql = new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS ").append(ChatCacheInfo.RECENT_TABLE_NAME).append(" (")
		.append(ChatCacheInfo.COLUMN_RECENT_CHATTER_ID).append(" INTEGER, ")//联系人ID，可能是用户，群组，讨论组ID
		.append(ChatCacheInfo.COLUMN_RECENT_CHATTER_TYPE).append(" INT(1) DEFAULT ").append(ChatCacheInfo.ChatType.PERSON).append(", ")//联系人类型，单聊，群组，讨论组
		.append(ChatCacheInfo.COLUMN_RECENT_CHATTER_NAME).append(" TEXT, ")//联系人名称，可能是用户名，群组名，讨论组名
		.append(ChatCacheInfo.COLUMN_RECENT_CHATTER_AVATAR).append(" TEXT, ")//联系人头像，可能是用户头像，群组头像，讨论组头像
		.append(ChatCacheInfo.COLUMN_RECENT_MSG).append(" TEXT, ")//最近会话消息，用于在最近会话页面显示
		.append(ChatCacheInfo.COLUMN_RECENT_MTYPE).append(" INT(1), ")//最近会话消息类型
		.append(ChatCacheInfo.COLUMN_RECENT_UPDATE_TIME).append(" INTEGER, ")//本地更新时间，消息发送时间
		.append(ChatCacheInfo.COLUMN_RECENT_NEW_MSG_COUNT).append(" INTEGER, ")//未读消息数
		.append(ChatCacheInfo.COLUMN_RECENT_ZHIDING).append(" INT(1) DEFAULT 0, ")//是否置顶，默认没有置顶
		.append(ChatCacheInfo.COLUMN_RECENT_NOTICE_NEW_MSG).append(" INT(1) DEFAULT 1,")//收到新消息是否提示
		.append(ChatCacheInfo.COLUMN_RECENT_SAVE_CHAT_HISTORY).append(" INT(1) DEFAULT 1,")//联系人类型为群组时，是否保存聊天历史
		.append(ChatCacheInfo.COLUMN_RECENT_MEMBERID).append(" INTEGER, ")//最近联系人成员ID
		.append(ChatCacheInfo.COLUMN_ATFLAG).append(" INTEGER, ")//是否有人@，（有未读@我的消息）（草稿信息）
		.append(ChatCacheInfo.COLUMN_RECENT_QZID).append(" INTEGER, ")//所在好友圈ID
		.append("primary key (").append(ChatCacheInfo.COLUMN_RECENT_CHATTER_ID)
		.append(",").append(ChatCacheInfo.COLUMN_RECENT_CHATTER_TYPE).append("));").toString();

		if(!(db instanceof SQLiteDatabase)){

			db.execSQL(tableSql);

		}else{

			NBSSQLiteInstrumentation.execSQL(db,tableSql);

		}

	}

	/**
	 * Any version change, up or down in number, runs this same path: both tables are dropped and
	 * rebuilt empty, so all cached messages and conversations are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MLog.w(TAG, "Upgrading chat table from version " + oldVersion + " to " + newVersion + 
				", which will destroy all old data");
		String mDeleteTableSql="DROP TABLE IF EXISTS " + ChatCacheInfo.MSG_TABLE_NAME;

		if(!(db instanceof SQLiteDatabase)){

			db.execSQL(mDeleteTableSql);

		}else{

			NBSSQLiteInstrumentation.execSQL(db,mDeleteTableSql);

		}
		 mDeleteTableSql="DROP TABLE IF EXISTS " +ChatCacheInfo.RECENT_TABLE_NAME;

		if(!(db instanceof SQLiteDatabase)){

			db.execSQL(mDeleteTableSql);

		}else{

			NBSSQLiteInstrumentation.execSQL(db,mDeleteTableSql);

		}
		// Re-creating after the drops is what leaves the schema in place; without it the database
		// would have no tables at the new version.
		onCreate(db);
	}
}
