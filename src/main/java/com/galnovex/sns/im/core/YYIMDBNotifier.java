package com.galnovex.sns.im.core;

import android.content.Intent;

import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.content.YYVoipPubAccountContent;
import com.galnovex.sns.im.util.JUMPHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class YYIMDBNotifier {

	private static YYIMDBNotifier instance = new YYIMDBNotifier();
	public static String PRE_TAG = "";

	// 必须map支持，因为会出并发异常
	private static ConcurrentHashMap<String, Boolean> notifyMap = new ConcurrentHashMap<String, Boolean>();

	private static ConcurrentHashMap<String, Serializable> paramNotifyMap = new ConcurrentHashMap<String, Serializable>();

	private static int DEFAULT_NOTIFY_TIME = 500;
	private static int DEFAULT_USER_NOTIFY_TIME = 2000;

	private static int userDefaultTime = DEFAULT_USER_NOTIFY_TIME;

	public static String MESSAGE_ADD;
	public static String MESSAGE_UPDATE;
	public static String MESSAGE_CHANGE;
	public static String MESSAGE_SINGLE_PENDING_STATE_CHANGE;
	public static String MESSAGE_BATCH_PENDING_STATE_CHANGE;

	public static String ROSTER_CHANGE;
	public static String ROSTER_DEL;
	public static String USER_CHANGE;

	public static String CHAT_GROUP_CHANGE;

	public static String MEMBER_CHANGE;
	public static String MEMBER_ADD;
	public static String MEMBER_DEL;

	public static String FILE_CHANGE;

	public static String ROSTER_INVITE_CHANGE;

	public static String CHAT_EXTRA_CHANGE;

	public static String CHAT_GROUP_EXTRA_CHANGE;

	public static String PUB_ACCOUNT_CHANGE;
	
	public static String CLOUD_FILE_CHANGE;
	
	public static String RECENT_CHAT_CHANGE;
	
	public static String NETMEETING_RECORD_INSERT;

	public static String NETMEETING_RECORD_UPDATE;

	public static String HISTORY_MESSAGE_UPDATE;

	static {
		try {
			// If the prefix lookup throws, PRE_TAG stays empty and every action is built from the
			// bare provider names.
			PRE_TAG = JUMPHelper.getPreTag();
		} catch (Exception e) {
		}
		MESSAGE_ADD = PRE_TAG + "com.galnovex.sns.im.provider.Chats"
				+ ".INSERT";
		MESSAGE_UPDATE = PRE_TAG + "com.galnovex.sns.im.provider.Chats"
				+ ".UPDATE";
		MESSAGE_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.Chats";
		MESSAGE_SINGLE_PENDING_STATE_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.Chats" + ".SINGLE_STATE";
		MESSAGE_BATCH_PENDING_STATE_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.Chats" + ".BATCH_STATE";

		ROSTER_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.Roster";
		ROSTER_DEL = PRE_TAG + "com.galnovex.sns.im.provider.Roster" + ".DEL";
		USER_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.user";

		CHAT_GROUP_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.chatgroup";

		MEMBER_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.Member";
		MEMBER_ADD = PRE_TAG + "com.galnovex.sns.im.provider.Member"
				+ ".INSERT";
		MEMBER_DEL = PRE_TAG + "com.galnovex.sns.im.provider.Member"
				+ ".DEL";

		FILE_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.File";

		ROSTER_INVITE_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.RosterInvite";

		CHAT_EXTRA_CHANGE = PRE_TAG + "com.galnovex.sns.im.provider.ChatExtra";

		// This tag equals CHAT_GROUP_CHANGE, so both notify methods set the same map entry and
		// lead to one broadcast action.
		CHAT_GROUP_EXTRA_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.chatgroup";

		PUB_ACCOUNT_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.PubAccount";
		
		CLOUD_FILE_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.CloudFile";
		RECENT_CHAT_CHANGE = PRE_TAG
				+ "com.galnovex.sns.im.provider.recentChats";
		NETMEETING_RECORD_INSERT = PRE_TAG
				+ "com.galnovex.sns.im.provider.netmeeting_record" + ".INSERT";

		NETMEETING_RECORD_UPDATE = PRE_TAG
				+ "com.galnovex.sns.im.provider.netmeeting_record" + ".UPDATE";
		
		HISTORY_MESSAGE_UPDATE = PRE_TAG + "com.galnovex.sns.im.provider.Chats" + ".historyUpdate";
		
		init();
	}

	private YYIMDBNotifier() {
	}

	private static boolean shouldNotify(String tag) {

		boolean canNotify = true;
		if (tag.equals(USER_CHANGE)) {
			// The timer calls this every 500 ms. Starting from 2000, a pending user change is held
			// back three times and sent on the fourth tick, so there is at most one USER_CHANGE
			// broadcast per about 2 s.
			userDefaultTime -= DEFAULT_NOTIFY_TIME;
			if (userDefaultTime > 0) {
				canNotify = false;
			} else {
				// Only USER_CHANGE reaches this line, so the countdown restarts at 2000 after each
				// user broadcast.
				resetNotifyTime(tag);
			}

		}

		return canNotify;
	}

	/**
	 * reset time
	 * 
	 * @param tag
	 */
	private static void resetNotifyTime(String tag) {
		if (tag.equals(USER_CHANGE)) {
			userDefaultTime = DEFAULT_USER_NOTIFY_TIME;
		}

	}

	// 每隔一段时间去发通知，避免发通知太过于频繁。
	private static void init() {
		notifyMap.put(FILE_CHANGE, false);
		notifyMap.put(MEMBER_CHANGE, false);
		notifyMap.put(MESSAGE_CHANGE, false);
		notifyMap.put(CHAT_GROUP_CHANGE, false);
		notifyMap.put(ROSTER_CHANGE, false);
		notifyMap.put(USER_CHANGE, false);
		notifyMap.put(ROSTER_INVITE_CHANGE, false);
		notifyMap.put(CHAT_EXTRA_CHANGE, false);
		notifyMap.put(CHAT_GROUP_EXTRA_CHANGE, false);
		notifyMap.put(PUB_ACCOUNT_CHANGE, false);
		notifyMap.put(CLOUD_FILE_CHANGE, false);
		notifyMap.put(RECENT_CHAT_CHANGE, false);
		notifyMap.put(NETMEETING_RECORD_INSERT, false);
		notifyMap.put(MESSAGE_SINGLE_PENDING_STATE_CHANGE, false);
		notifyMap.put(MESSAGE_BATCH_PENDING_STATE_CHANGE, false);
		notifyMap.put(HISTORY_MESSAGE_UPDATE, false);
		
		// A daemon timer, so it does not keep the process alive. It first runs right away and then
		// every 500 ms, merging repeated notify calls into one broadcast per tick.
		Timer timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				for (String tableName : notifyMap.keySet()) {
					// Only keys put here in advance are scanned. A flag set on a key that was not
					// registered, such as NETMEETING_RECORD_UPDATE, is stored but never broadcast.
					if (notifyMap.get(tableName)) {
						if (shouldNotify(tableName)) {
							// The flag is cleared before sending, so a notify call made during
							// the send stays set for the next tick.
							notifyMap.put(tableName, false);
							sendBroadcast(tableName);
						}
					}
				}
				for (String action : paramNotifyMap.keySet()) {
					if (shouldNotify(action)) {
						Serializable param = paramNotifyMap.get(action);
						sendBroadcast(action, param);
						// Each parameterised action holds only its latest value. Two calls within
						// one tick broadcast only the second parameter.
						paramNotifyMap.remove(action, param);
					}
				}
			}
		}, 0, DEFAULT_NOTIFY_TIME);
	}

	public synchronized static YYIMDBNotifier getInstance() {
		return instance;
	}

	public void notifyMessage() {
		notifyMap.put(MESSAGE_CHANGE, true);
	}
	
	public void notifyHistoryMessage() {
		notifyMap.put(HISTORY_MESSAGE_UPDATE, true);
	}

	/**
	 * Unlike the map-based notifications, this broadcast is sent at once, and the generic
	 * MESSAGE_CHANGE flag is also set for the next tick.
	 */
	public void notifyMessageInsert(YYMessage message) {
		notifyMessage();
		Intent intent = new Intent(MESSAGE_ADD);
		String chatGroupId;
		// direction 1: the message was sent by this side
		if (message.getDirection().intValue() == 1) {
			chatGroupId = JUMPHelper.getBareId(message.getToId());
		}else{
			chatGroupId = JUMPHelper.getBareId(message.getFromId());
		}
		// The message is stored under the conversation id as its extra key, so receivers need that
		// id to read it. The id is also stored under "group_chat_id".
		intent.putExtra(chatGroupId, message);
		intent.putExtra("group_chat_id", chatGroupId);
		broadcastInApp(intent);
	}

	public void notifyMessageSinglePendingStateChange() {
		notifyMap.put(MESSAGE_SINGLE_PENDING_STATE_CHANGE, true);
	}

	public void notifyMessageBatchPendingStateChange() {
		notifyMap.put(MESSAGE_BATCH_PENDING_STATE_CHANGE, true);
	}

	public void notifyMetMeetingRecordInsert(YYVoipPubAccountContent content) {
		Intent intent = new Intent(NETMEETING_RECORD_INSERT);
		// The extra key is the bare chat group id. A null content or inner content throws here.
		intent.putExtra(JUMPHelper.getBareId(content.getContent().getChatGroupId()), content);
		broadcastInApp(intent);
	}
	
	public void notifyMetMeetingRecordUpdate() {
		notifyMap.put(NETMEETING_RECORD_UPDATE, true);
	}
	
	public void notifyRecentChatChange(){
		notifyMap.put(RECENT_CHAT_CHANGE, true);
	}

	public void notifyMessageUpdate() {
		notifyMessage();
		broadcastInApp(new Intent(MESSAGE_UPDATE));
	}

	public void notifyFile() {
		notifyMap.put(FILE_CHANGE, true);
	}

	public void notifyMember() {
		notifyMap.put(MEMBER_CHANGE, true);
	}

	public void notifyMemberInsert(String memberId) {
		// The member id is broadcast on the next tick, and the general MEMBER_CHANGE flag is set
		// too.
		paramNotifyMap.put(MEMBER_ADD, memberId);
		notifyMember();
	}

	public void notifyMemberDel(String memberId) {
		paramNotifyMap.put(MEMBER_DEL, memberId);
		notifyMember();
	}

	public void notifyChatGroup(String chatGroupId) {
		paramNotifyMap.put(CHAT_GROUP_CHANGE, chatGroupId);
	}

	public void notifyChatGroup() {
		notifyMap.put(CHAT_GROUP_CHANGE, true);
	}

	public void notifyRoster() {
		notifyMap.put(ROSTER_CHANGE, true);
	}

	public void notifyRotserDel(List<String> userIds) {
		notifyRoster();
		Intent intent = new Intent(ROSTER_DEL);
		intent.putExtra("userId", (Serializable) userIds);
		broadcastInApp(intent);
	}

	public void notifyUser() {
		notifyMap.put(USER_CHANGE, true);
	}

	public void notifyChatExtra() {
		notifyMap.put(CHAT_EXTRA_CHANGE, true);
	}

	public void notifyChatGroupExtra() {
		notifyMap.put(CHAT_GROUP_EXTRA_CHANGE, true);
	}

	public void notifyPubAccounts() {
		notifyMap.put(PUB_ACCOUNT_CHANGE, true);
	}
	
	public void notifyCloudFile() {
		notifyMap.put(CLOUD_FILE_CHANGE, true);
	}

	public static void sendBroadcast(String tag) {
		Intent intent = new Intent();
		intent.setAction(tag);
		broadcastInApp(intent);
	}

	public static void sendBroadcast(String tag, Serializable param) {
		Intent intent = new Intent(tag);
		// The parameter is stored under the action string itself as its extra key.
		intent.putExtra(tag, param);
		broadcastInApp(intent);
	}

	private static void broadcastInApp(Intent intent) {
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(YYIMChat.getInstance().getAppContext().getPackageName());
		YYIMChat.getInstance().getAppContext().sendBroadcast(intent);
	}

}
