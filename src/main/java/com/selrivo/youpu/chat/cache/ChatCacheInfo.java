package com.selrivo.youpu.chat.cache;

import android.provider.BaseColumns;

/**
 * Schema constants for the chat cache. The int codes below are stored in the database, so changing
 * a value makes existing rows read with a different meaning.
 */
public class ChatCacheInfo implements BaseColumns {
	
	/**
	 * Stored in ftype and chatter_type; it is also the second half of the recent table's primary
	 * key.
	 */
	public static class ChatType{
		/**
		 * 好友聊天
		 */
		public static final int PERSON = 0;
		
		/**
		 * 群组聊天
		 */
		public static final int QUNZU = 1;
		
		/**
		 * 讨论组聊天
		 */
		public static final int DISCUSSION = 2;
		
	}
	
	/**
	 * Unread is 1 and read is 0, the reverse of MsgStatus, where 0 means sent; the read_status
	 * column defaults to 1, unread.
	 */
	public static class MsgReadStatus{
		
		/**
		 * 消息未读
		 */
		public static final int MSG_STATUS_NOREAD = 1;
		
		/**
		 * 消息已读
		 */
		public static final int MSG_STATUS_READED = 0;
	}
	
	/**
	 * The status column defaults to 2, send failed, so a row inserted without a status shows as
	 * failed rather than sent.
	 */
	public static class MsgStatus{
		/**
		 * 消息发送成功
		 */
		public static final int MSG_STATUS_SENDED = 0;
		
		/**
		 * 消息发送中
		 */
		public static final int MSG_STATUS_SENDING = 1;
		/**
		 * 消息发送失败
		 */
		public static final int MSG_STATUS_SENDFAIL = 2;
		
	}
	
	/**
	 * Codes fit in one byte; delete and system sit at the top, 0xFE and 0xFF, away from the
	 * content types 0 to 5.
	 */
	public static class MsgType{
		/**
		 * 聊天纯文本消息
		 */
		public static final int MSG_TYPE_TEXT = 0x00;
		
		/**
		 * 聊天图片消息
		 */
		public static final int MSG_TYPE_IMAGE = 0x01;
		
		/**
		 * 聊天语音消息
		 */
		public static final int MSG_TYPE_VOICE = 0x02;
		
		/**
		 * 聊天视频消息
		 */
		public static final int MSG_TYPE_VODEO = 0x03;
		
		/**
		 * 其他聊天消息
		 */
		public static final int MSG_TYPE_OTHER = 0x04;
		
		/**
		 * 位置消息
		 */
		public static final int MSG_TYPE_GPS = 0x05;
		
		
		/**
		 * 删除消息
		 */
		public static final int MSG_TYPE_DEL = 0xFE;
		
		/**
		 * 系统消息
		 */
		public static final int MSG_TYPE_SYSTEM = 0xFF;
		
	}
	
	/**
	 * Raising this runs onUpgrade, which wipes every cached message and conversation.
	 */
	public static final int CHAT_CACHE_DB_VERSION = 10;
	public static final String CHAT_CACHE_DB_NAME = "chat_cache_db";
	
	/** 聊天消息缓存表名称  */
	public static final String MSG_TABLE_NAME = "msg_table";
	
	/** 消息ID，用于消息去重，由服务器传递 */
	public static final String COLUMN_MSG_ID = "mid";
	/** 消息内容 */
	public static final String COLUMN_MSG = "msg";
	/** 消息类型 */
	public static final String COLUMN_MSG_MTYPE = "mtype";
	/** 消息发送时间 */
	public static final String COLUMN_MSG_SENDTIME = "sendtime";
	/** 消息阅读时间 */
	public static final String COLUMN_MSG_READTIME = "readtime";
	/** 消息发送状态 */
	public static final String COLUMN_MSG_STATUS = "status";
	/** 消息阅读状态 */
	public static final String COLUMN_MSG_READ_STATUS = "readstatus";
	/** 消息发送者ID */
	public static final String COLUMN_MSG_UID = "uid";
	/** 消息所在的好友圈ID */
	public static final String COLUMN_MSG_FID = "fid";
	/** 好友圈类型，包括联系人，群组，讨论组 */
	public static final String COLUMN_MSG_FTYPE = "ftype";
	/** 消息扩展ID，语音时长、图片长宽 */
	public static final String COLUMN_MSG_MORE_ID = "more_id";
	/** 语音时长 */
	public static final String COLUMN_VOICE_DURATION = "duration";
	/** 消息发送者用户ID */
	public static final String COLUMN_MSG_MEMBERID = "memberid";
	/** 所在好有圈ID */
	public static final String COLUMN_MSG_QZID = "qzid";
	
	/** 最近聊天信息表名称 */
	public static final String RECENT_TABLE_NAME = "recent_table";
	
	/** 联系人ID，可能是用户，群组，讨论组ID */
	public static final String COLUMN_RECENT_CHATTER_ID = "chatter_id";
	/** 联系人类型，单聊，群组，讨论组 */
	public static final String COLUMN_RECENT_CHATTER_TYPE = "chatter_type";
	/** 联系人名称，可能是用户名，群组名，讨论组名  */
	public static final String COLUMN_RECENT_CHATTER_NAME = "contacts_name";
	/** 联系人头像，可能是用户头像，群组头像，讨论组头像 */
	public static final String COLUMN_RECENT_CHATTER_AVATAR = "contacts_avatar";
	/** 最近会话消息，用于最近联系人页面显示 */
	public static final String COLUMN_RECENT_MSG = "msg";
	/** 最近会话消息类型  */
	public static final String COLUMN_RECENT_MTYPE = "mtype";
	/** 本地更新时间 */
	public static final String COLUMN_RECENT_UPDATE_TIME = "update_time";
	/** 未读消息数 */
	public static final String COLUMN_RECENT_NEW_MSG_COUNT = "new_msg_count";
	/** 最近联系人列表中会话是否置顶  */
	public static final String COLUMN_RECENT_ZHIDING = "zd";
	/** 收到新消息是否提示 */
	public static final String COLUMN_RECENT_NOTICE_NEW_MSG = "notice_newmsg";
	/** 联系人类型为群组时，是否保存聊天历史 */
	public static final String COLUMN_RECENT_SAVE_CHAT_HISTORY = "save_chat_history";
	/** 最近联系人成员ID */
	public static final String COLUMN_RECENT_MEMBERID = "memberid";
	/** 所在好有圈ID */
	public static final String COLUMN_RECENT_QZID = "qzid";
	/** 是否有人@，（有未读@我的消息）（草稿信息） */
	public static final String COLUMN_ATFLAG = "atFlag";
	
}
