package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.galnovex.sns.im.db.ChatExtraDBTable;
import com.galnovex.sns.im.db.ChatGroupDBTable;
import com.galnovex.sns.im.db.ChatGroupExtraDBTable;
import com.galnovex.sns.im.db.ChatGroupMemberDBTable;
import com.galnovex.sns.im.db.ChatGroupTagDBTable;
import com.galnovex.sns.im.db.CloudFileDBTable;
import com.galnovex.sns.im.db.FileDBTable;
import com.galnovex.sns.im.db.FileHttpDBTable;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.db.NetMeetingRecordDBTable;
import com.galnovex.sns.im.db.OrgStructDBTable;
import com.galnovex.sns.im.db.PubAccountDBTable;
import com.galnovex.sns.im.db.PubAccountTagDBTable;
import com.galnovex.sns.im.db.RecentMessageDBTable;
import com.galnovex.sns.im.db.UserTagDBTable;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupExtra;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYFileHttpEntity;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupList;
import com.galnovex.sns.im.entity.content.YYVoipPubAccountContent;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jump.util.StringUtils;

/**
 * 会话数据库存储逻辑层
 * <p>
 */
public class YYIMChatDBUtil {

    private static final String TAG = YYIMChatDBUtil.class.getSimpleName();

    /*****************************************************************************************************************************
     * 	会话数据库实现
     *****************************************************************************************************************************/
    /**
     * 插入消息至数据库, 实际是向数据库表message插入数据
     *
     * @param message 消息体
     * @return
     */
    public static Uri addMessageToDB(YYMessage message) {
        // This overload always sends the message-insert event and the recent-chat event.
        return addMessageToDB(message, true);
    }

    /**
     * 插入消息至数据库, 实际是向数据库表message插入数据
     *
     * @param message
     * @param isNotify 是否触发消息更新事件
     * @return
     */
    public static Uri addMessageToDB(YYMessage message, boolean isNotify) {
        // The message row is written first so that queryMessageByPid below can read it back, with
        // its database id, for the insert event.
        Uri uri = YYIMDBHandler.getInstance().insert(MessageDBTable.CONTENT_URI, message.toContentValues());
        if (isNotify) {
            // 触发消息更新事件
            YYIMDBNotifier.getInstance().notifyMessageInsert(queryMessageByPid(message.getPid()));
        }
        // 插入或更新最近会话
        insertOrUpdateRecentChat(message, isNotify);
        return uri;
    }

    /**
     * 插入或更新最近会话列表, 实际是向数据库表recentchat插入数据
     *
     * @param message
     * @param isNotify
     */
    public static synchronized void insertOrUpdateRecentChat(YYMessage message, boolean isNotify) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        ContentValues recentMessageValues;
        String chatGroupId;
        // Direction 1 is treated as sent by this user, so the conversation is keyed by the
        // receiver; otherwise it is keyed by the sender. The same rule picks the conversation id
        // in the revoke, delete and group-delete paths.
        if (message.getDirection().intValue() == 1) {
            chatGroupId = JUMPHelper.getFullId(message.getToId());
        } else {
            chatGroupId = JUMPHelper.getFullId(message.getFromId());
        }
        recentMessageValues = message.toRCContentValues();

        // 获取当前最近会话是否设置消息免打扰以及群组置顶功能
        int groupTop;
        int disturbed;
        // A group chat takes its top and do-not-disturb flags from the group settings table, and
        // every other chat type takes them from the chat settings table. With no saved row, both
        // flags fall back to SETTING_OFF.
        if (message.getChat_type().equals("groupchat")) {
            YYChatGroupExtra chatGroupExtra = queryChatGroupExtra(chatGroupId);
            groupTop = (chatGroupExtra == null ? YYChatGroupExtra.SETTING_OFF : chatGroupExtra.getChatTop());
            disturbed = (chatGroupExtra == null ? YYChatGroupExtra.SETTING_OFF : chatGroupExtra.getChatDisturb());
        } else {
            YYChatExtra chatExtra = queryChatExtra(chatGroupId);
            groupTop = (chatExtra == null ? YYChatExtra.SETTING_OFF : chatExtra.getChatTop());
            disturbed = (chatExtra == null ? YYChatExtra.SETTING_OFF : chatExtra.getChatDisturb());
        }
        // The flags are copied into the recent-chat row on each message, so the list sort and the
        // unread totals can use them without a join.
        recentMessageValues.put("is_top", groupTop);
        recentMessageValues.put("is_nodistub", disturbed);
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI, RecentMessageDBTable.ALL_COLUMNS,
                    "self_id =? and group_chat_id =?",
                    new String[]{userId, chatGroupId}, null);

            // No row yet for this user and conversation means this message starts the entry. It
            // starts at 1 unread only when the message comes from the other side and has status 0.
            if (!cursor.moveToNext()) {
                //若最近消息不存在则创建
                if (message.getStatus() != null
                        && message.getStatus().intValue() == 0
                        && message.getDirection().intValue() == 0) {

                    if (message.getChat_type().equals("pubaccountchat")) {
                        //订阅分组
                        String agroup = YMDbUtil.getString(cursor, "agroup");
                        if (!TextUtils.isEmpty(agroup)) {
                            YYIMSettings.getInstance().setUserViewedSubsribed(YYIMSessionManager.getInstance().getUserId(), agroup, JUMPHelper.getPubAccountQzid(chatGroupId), false);
                        }
                    }
                    // 新增消息来自对方,未读以及@加1
                    recentMessageValues.put("newmsg_count", 1);
                    // A new row's @ count is 1 only if the first message itself is an @ message.
                    recentMessageValues.put("ISAT", message.isAT() ? 1 : 0);
                } else {
                    recentMessageValues.put("newmsg_count", 0);
                    recentMessageValues.put("ISAT", 0);
                }
                // Insert happens here; the existing-row path goes through updateRecentChat
                // instead, which sends its own notification when isNotify is set.
                YYIMDBHandler.getInstance().insert(RecentMessageDBTable.CONTENT_URI, recentMessageValues);

                if (isNotify) {
                    // 触发最近会话更新事件
                    YYIMDBNotifier.getInstance().notifyRecentChatChange();
                }

            } else {
                int count = YMDbUtil.getInt(cursor, "newmsg_count");
                int atCount = YMDbUtil.getInt(cursor, "ISAT");
                // 版本号读取
                long sessionVersion = YMDbUtil.getLong(cursor, "SESSION_VERSION");
                // 未读数异常将置为0
                if (count < 0) {
                    count = 0;
                }
                // 现有未读数对应版本号
                long readedVersion = sessionVersion - count;
                // 库中最近消息创建时间
                long saveMessageTime = YMDbUtil.getLong(cursor, "date");

                // Type 1001 and messages that are not from the other side with status 0 never
                // change the counters. The row is still updated with the new content below.
                if (message.getChatContent().getType() != 1001
                        && message.getStatus().intValue() == 0
                        && message.getDirection().intValue() == 0) {
                    // 新增消息来自对方, 且版本号大于原版本号,则未读数加1
                    if (message.getSessionVersion() > sessionVersion) {
                        count++;
                    }
                    // 新消息来自公共号时更新对应分组的查看状态
                    if (message.getChat_type().equals("pubaccountchat")) {
                        String group = YMDbUtil.getString(cursor, "agroup");
                        if (!TextUtils.isEmpty(group)) {
                            YYIMSettings.getInstance().setUserViewedSubsribed(YYIMSessionManager.getInstance().getUserId(),
                                    group, JUMPHelper.getPubAccountQzid(chatGroupId), false);
                        }
                    }
                    // 存在@并且版本号大于已有未读消息
                    if (message.isAT() && message.getSessionVersion() > readedVersion) {
                        atCount++;
                    }
                }

                //若库中最近消息更新时间大于消息创建时间,则不更新最近消息内容,只更新未读数
                if (saveMessageTime > message.getDate()) {
                    // Clearing here also removes is_top and is_nodistub. In this case those two
                    // columns keep what the row already held.
                    recentMessageValues.clear();
                }

                recentMessageValues.put("newmsg_count", count);
                recentMessageValues.put("ISAT", atCount);
                updateRecentChat(chatGroupId, recentMessageValues, isNotify);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 插入或更新最近会话列表, 实际是向数据库表recentchat插入数据
     *
     * @param message
     */
    public static void insertOrUpdateRecentChat(YYMessage message) {
        insertOrUpdateRecentChat(message, true);
    }

    /**
     * 更新最近会话对应相关值
     *
     * @param chatGroupId 相关ID
     * @param contentValues 待更新信息
     * @param isNotify true表示更新后触发更新事件，false则不触发
     */
    public static void updateRecentChat(String chatGroupId, ContentValues contentValues, boolean isNotify) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        // Both ids are converted to full form, so callers may pass either a bare or a full
        // conversation id.
        YYIMDBHandler.getInstance().update(RecentMessageDBTable.CONTENT_URI, contentValues,
                "self_id =? and group_chat_id =?",
                new String[]{userId, JUMPHelper.getFullId(chatGroupId)});
        if (isNotify) {
            YYIMDBNotifier.getInstance().notifyRecentChatChange();
        }
    }

    /**
     * 更新最近会话对应相关值
     *
     * @param chatGroupId 相关ID
     * @param contentValues 待更新信息
     */
    public static void updateRecentChat(String chatGroupId, ContentValues contentValues) {
        updateRecentChat(chatGroupId, contentValues, true);
    }

    /**
     * 根据会话ID查询所有消息
     *
     * @param chatGroupId 会话ID
     * @return List<YYMessage>
     */
     static List<YYMessage> queryMessages(String chatGroupId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        // In an anonymous session every lookup uses this fixed user id instead of the session
        // user. Rows written by the anonymous user are found only through this value.
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id=? and group_chat_id=?",
                    new String[]{userId, JUMPHelper.getFullId(chatGroupId)}, MessageDBTable.tableColumn("date"));

            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor, true);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * 查询最近会话信息
     *
     * @param id 会话ID
     * @return
     */
    static YYRecentChat queryRecentChat(String id) {
        YYRecentChat recentChat = null;
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_RECENTCHAT_URI,
                    RecentMessageDBTable.LEFT_JOIN_PUBACCOUNT_COLUMNS,
                    "group_chat_id =?",
                    new String[]{JUMPHelper.getFullId(id)}, null);
            if (cursor.moveToNext()) {
                recentChat = new YYRecentChat(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The lookup is by conversation id alone, with no user check, and returns the first match
        // or null.
        return recentChat;
    }

    /**
     * 获取指定时间之后的所有消息
     *
     * @param chatGroupId 会话ID
     * @param date 指定的时间戳
     * @return List<YYMessage>
     */
     static List<YYMessage> queryMessages(String chatGroupId, long date) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        Cursor cursor = null;
        List<YYMessage> messages = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id=? and group_chat_id=? and date >=?",
                    new String[]{userId, JUMPHelper.getFullId(chatGroupId), String.valueOf(date)}, MessageDBTable.tableColumn("date"));

            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor, true);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * 查询相应chatGroupId的聊天交互中,包括自己所发的图片消息
     *
     * @param chatGroupId 会话ID
     * @return
     */
    static List<YYMessage> queryImageMessage(String chatGroupId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id=? and group_chat_id=? and type=?",
                    new String[]{userId, JUMPHelper.getFullId(chatGroupId), String.valueOf(8)}, MessageDBTable.tableColumn("date"));

            while (cursor.moveToNext()) {
                // The second constructor argument is false here, as in the by-type and by-id
                // lookups, and true in the full history queries.
                YYMessage message = new YYMessage(cursor, false);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 查询相应chatGroupId的聊天交互中,根据消息类型type
     *
     * @param chatGroupId 会话ID
     * @param type 消息类型
     * @return
     */
    static List<YYMessage> queryMessageByType(String chatGroupId, int type) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id=? and group_chat_id=? and type=?",
                    new String[]{userId, JUMPHelper.getFullId(chatGroupId), String.valueOf(type)}, MessageDBTable.tableColumn("date"));

            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor, false);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 获取聊天消息，按照指定的总条数
     *
     * @param chatGroupId 会话ID
     * @return List<YYMessage>消息列表
     */
    static List<YYMessage> queryMessages(String chatGroupId, int nextCursor, int totalSize) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The sort is newest first so that LIMIT offset,count pages backward from the latest
            // message. Example: nextCursor 20, totalSize 20 gives the 21st to 40th newest
            // messages.
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS
                    , "self_id=? and group_chat_id=?"
                    , new String[]{userId, JUMPHelper.getFullId(chatGroupId)}, MessageDBTable.tableColumn("date") + " desc limit " + String.valueOf(nextCursor) + "," + String.valueOf(totalSize));
            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor, true);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The page is sorted back to oldest first for display. This sort assumes every message has
        // a non-null date.
        Collections.sort(messages, new Comparator<YYMessage>() {
            @Override
            public int compare(YYMessage lhs, YYMessage rhs) {
                return lhs.getDate().compareTo(rhs.getDate());
            }
        });

        return messages;
    }

    /**
     * 获取聊天消息，按照指定的总条数并过滤appType
     *
     * @param chatGroupId
     * @param nextCursor 起始条目
     * @param totalSize 查询条目总数
     * @return List<YYMessage>消息列表
     */
    static List<YYMessage> queryMessages(String chatGroupId, String appType, int nextCursor, int totalSize) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS
                    , "self_id=? and group_chat_id=? and app_type =?"
                    , new String[]{userId, JUMPHelper.getFullId(chatGroupId), appType},
                    MessageDBTable.tableColumn("date") + " desc limit " + String.valueOf(nextCursor) + "," + String.valueOf(totalSize));
            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor, true);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Same order reversal as the unfiltered page query: the newest-first page is returned
        // oldest first.
        Collections.sort(messages, new Comparator<YYMessage>() {
            @Override
            public int compare(YYMessage lhs, YYMessage rhs) {
                return lhs.getDate().compareTo(rhs.getDate());
            }
        });

        return messages;
    }

    /**
     * 查询视频会议的会话记录
     *
     * @param chatGroupId 会话ID
     * @param nextCursor 起始条目
     * @param totalSize 查询条目总数
     * @return List<YYVoipPubAccountContent>消息列表
     */
    static List<YYVoipPubAccountContent> queryNetMeetingRecords(String chatGroupId, int nextCursor, int totalSize) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYVoipPubAccountContent> netMeetingRecords = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(NetMeetingRecordDBTable.CONTENT_URI, NetMeetingRecordDBTable.QUERY_NET_MEETING_RECORD_PROJECTION
                    , "userId=? and chatgroup_id=?"
                    , new String[]{userId, JUMPHelper.getFullId(chatGroupId)}, NetMeetingRecordDBTable.tableColumn("message_date") + " desc limit " + String.valueOf(nextCursor) + "," + String.valueOf(totalSize));
            while (cursor.moveToNext()) {
                YYVoipPubAccountContent netMeeting = new YYVoipPubAccountContent();
                YYVoipPubAccountContent.ContentEntity entity = new YYVoipPubAccountContent.ContentEntity(cursor);
                netMeeting.setContent(entity);
                netMeetingRecords.add(netMeeting);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return netMeetingRecords;
    }
    /**
     * 清除当前用户的视频会议记录
     */
    static int delVoipNotifyMessage() {
        String userId = YYIMSessionManager.getInstance().getUserId();
        // Deletes every meeting record of the session user, whatever the conversation.
        return YYIMDBHandler.getInstance().delete(NetMeetingRecordDBTable.CONTENT_URI, "userId =?",
                new String[]{JUMPHelper.getFullId(userId)});
    }

    /**
     * 更新消息
     *
     * @param uri
     * @param values
     * @return
     */
    public static int updateMessage(Uri uri, ContentValues values) {
        return updateMessage(uri, values, null, null, true);
    }

    /**
     * 更新消息
     *
     * @param uri
     * @param values
     * @param selection
     * @param selectionArgs
     * @param isnotify 是否触发更新事件
     * @return
     */
    public static int updateMessage(Uri uri, ContentValues values, String selection, String[] selectionArgs, boolean isnotify) {
        int result = YYIMDBHandler.getInstance().update(uri, values, selection, selectionArgs);
        // The event is sent only when rows changed and the caller asked for it.
        if (isnotify && result > 0) {
            YYIMDBNotifier.getInstance().notifyMessageUpdate();
        }
        return result;
    }

    /**
     * 检测消息是否已接收成功
     *
     * @param pid 消息ID
     * @return
     */
    public static boolean isMessageReceived(String pid) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;

        try {
            // Only the count is read, so the sort order has no effect on the result. Any failure
            // is logged and reported as not received.
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, new String[]{"count(_id)"}, "pid=? and self_id =?",
                    new String[]{pid, userId}, MessageDBTable.tableColumn("_id"));
            if (cursor.moveToFirst()) {
                int result = cursor.getInt(0);
                // A message counts as received when at least one row with this pid exists for the
                // current user.
                return result > 0 ? true : false;
            }
        } catch (Exception e) {
            YYIMLogger.d(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 根据ID号查询指定的消息
     *
     * @param id 消息ID
     * @return
     */
     static YYMessage queryMessageById(Integer id) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        YYMessage message = null;
        Cursor cursor = null;
        try {
            // The row is addressed through the id in the URI, and self_id still limits the match
            // to the current user.
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.getContentURI(id), MessageDBTable.ALL_COLUMNS,
                    "self_id =?",
                    new String[]{userId}, null);

            if (cursor.moveToFirst()) {
                message = new YYMessage(cursor, false);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    /**
     * 根据消息ID获取消息
     *
     * @param pid 消息ID
     * @return YYMessage
     */
     static YYMessage queryMessageByPid(String pid) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        YYMessage message = null;
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "pid =? and self_id =?",
                    new String[]{pid, userId}, null);

            if (cursor.moveToFirst()) {
                message = new YYMessage(cursor, true);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no message with this pid exists for the user.
        return message;
    }

    /*****************************************************************************************************************************
     * 最近消息表数据库操作
     *****************************************************************************************************************************/
    /**
     * 查询最近会话中未读数总和
     *
     * @return 未读数
     */
     static int queryNewMessageCount() {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        // The sum leaves out pub-account rows that belong to a subscription group (agroup not
        // null) and muted conversations. Those are counted inside their group or not counted at
        // all.
        String[] column = {"sum(" + RecentMessageDBTable.tableColumn("newmsg_count") + ") count"};
        Cursor cursor = null;
        int totalNewMessageCount = 0;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_RECENTCHAT_URI, column,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and " + PubAccountDBTable.tableColumn("agroup") + " is null and " + RecentMessageDBTable.tableColumn("is_nodistub") + " !=?",
                    new String[]{userId, String.valueOf(YYChatExtra.SETTING_ON)}, null);
            if (cursor.moveToFirst()) {
                // With no matching rows, SQL sum returns NULL, and getInt turns it into 0.
                totalNewMessageCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalNewMessageCount;
    }

    /**
     * 查询应用模块里面的未读数
     *
     * @return 未读数
     */
     static int queryNewMessageCountInQzids(String qzids) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        String[] column = {"sum(" + RecentMessageDBTable.tableColumn("newmsg_count") + ") count"};
        Cursor cursor = null;
        int totalNewMessageCount = 0;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_RECENTCHAT_URI, column,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and " + RecentMessageDBTable.tableColumn("qzid") + " in (" + qzids + ")" + " and " +
                            PubAccountDBTable.tableColumn("agroup") + " is null and " + RecentMessageDBTable.tableColumn("is_nodistub") + " !=?",
                    new String[]{userId, String.valueOf(YYChatExtra.SETTING_ON)}, null);
            if (cursor.moveToFirst()) {
                totalNewMessageCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalNewMessageCount;
    }

    /**
     * 查询只包含指定应用的未读数
     *
     * @return 未读数
     */
     static int queryNewMessageCountOnlyContainQzid(String qzid) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        String[] column = {"sum(" + RecentMessageDBTable.tableColumn("newmsg_count") + ") count"};
        Cursor cursor = null;
        int totalNewMessageCount = 0;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_RECENTCHAT_URI, column,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and " + RecentMessageDBTable.tableColumn("qzid") + " =?"
                            + " and " + PubAccountDBTable.tableColumn("agroup") + " is null and " +
                            RecentMessageDBTable.tableColumn("is_nodistub") + " !=?",
                    new String[]{userId, qzid, String.valueOf(YYChatExtra.SETTING_ON)}, null);
            if (cursor.moveToFirst()) {
                totalNewMessageCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalNewMessageCount;
    }

    /**
     * 查询当前应用的未读数
     *
     * @param qzid 应用Id
     * @return 未读数
     */
     static int queryNewMessageCountByQzid(String qzid) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        String[] column = {"sum(" + RecentMessageDBTable.tableColumn("newmsg_count") + ") count"};
        Cursor cursor = null;
        int totalNewMessageCount = 0;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_RECENTCHAT_URI, column,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and (" + RecentMessageDBTable.tableColumn("qzid") + " =? or " + RecentMessageDBTable.tableColumn("qzid") + " =?)"
                            + " and " + PubAccountDBTable.tableColumn("agroup") + " is null and " + RecentMessageDBTable.tableColumn("is_nodistub") + " !=?",
                    new String[]{userId, qzid, String.valueOf(-1), String.valueOf(YYChatExtra.SETTING_ON)}, null);
            if (cursor.moveToFirst()) {
                totalNewMessageCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalNewMessageCount;
    }

    /**
     * 查询相应chatGroupId的未读消息数
     *
     * @param chatGroupId 会话ID
     * @return
     */
    static int queryNewMessageCount(String chatGroupId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        String[] column = {"sum(newmsg_count) count"};
        String selection = "self_id =? and group_chat_id=?";
        Cursor cursor = null;
        int newMessageCount = 0;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI, column, selection, new String[]{userId, JUMPHelper.getFullId(chatGroupId)}, null);

            if (cursor.moveToFirst()) {
                newMessageCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return newMessageCount;
    }

    /**
     * 获取系统通知未读用户
     *
     * @return
     */
     static int queryNewNotifyUserCount() {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        String[] column = {"count(group_chat_id) count"};
        String selection = "self_id=?";
        Cursor cursor = null;
        int newMessageCount = 0;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI, column, selection, new String[]{userId}, null);

            if (cursor.moveToFirst()) {
                newMessageCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newMessageCount;
    }

    /**
     * 获取自己未读的所有消息内容
     *
     * @return
     */
    static  int queryOwnNewMsgCount(){
        // In an anonymous session the anonymous id is used both as the conversation and as the
        // owner.
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()){
            userId = "anonymousUserId/ANONYMOUS";
        }

        String [] column = {"count(_id) _count"};
        // The user id is placed into the SQL as a quoted literal instead of a bound argument. The
        // count covers unread incoming messages in the conversation whose id is the user's own id.
        String condition = "direction=0 and status=0" +
                " and " + MessageDBTable.tableColumn("group_chat_id") + " =\"" + userId +"\"" +
                " and " + MessageDBTable.tableColumn("self_id") + "=\"" + userId + "\"" ;
        Cursor cursor = null;
        int newMsgCount = 0 ;
        try{
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI,column,condition,null,null) ;
            if (cursor.moveToFirst()) {
                newMsgCount = cursor.getInt(0);
            }
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }

        return newMsgCount ;
    }


    /**
     * 查询最近会话列表
     *
     * @return List<YYRecentChat>列表
     */
     static List<YYRecentChat> queryRecentChat() {
        // With no logged-in user the list is empty and the database is not queried.
        if (TextUtils.isEmpty(YYIMSessionManager.getInstance().getUserId())) {
            return new ArrayList<>();
        }
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());

        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }

        // Pinned conversations come first; a null is_top sorts as SETTING_OFF. Within each block
        // the newest conversation comes first.
        String sort_order = "ifnull(" + RecentMessageDBTable.tableColumn("is_top") + "," + YYChatExtra.SETTING_OFF + ")" + " DESC,"
                + RecentMessageDBTable.tableColumn("date") + " DESC";
        List<YYRecentChat> recentChatlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_ALL_URI,
                    RecentMessageDBTable.RECENT_CHAT_JOIN_All_COLUMNS,
                    "self_id =? "
                    , new String[]{userId}, sort_order);

            while (cursor.moveToNext()) {
                YYRecentChat recentChat = new YYRecentChat(cursor);
                recentChatlist.add(recentChat);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recentChatlist;
    }

    /**
     * 根据订阅分组查询最新会话消息
     *
     * @param group 分组名
     * @return List <YYRecentChat>列表
     */
     static List<YYRecentChat> queryRecentChatByGroup(String group) {
        if (TextUtils.isEmpty(YYIMSessionManager.getInstance().getUserId())) {
            return new ArrayList<>();
        }
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());

        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }

        String sort_order = "ifnull(" + RecentMessageDBTable.tableColumn("is_top") + "," + YYChatExtra.SETTING_OFF + ")" + " DESC,"
                + RecentMessageDBTable.tableColumn("date") + " DESC";
        List<YYRecentChat> recentChatlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_ALL_URI,
                    RecentMessageDBTable.RECENT_CHAT_JOIN_All_COLUMNS,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and " + PubAccountDBTable.tableColumn("agroup") + " =?"
                    , new String[]{userId, group}, sort_order);

            while (cursor.moveToNext()) {
                YYRecentChat recentChat = new YYRecentChat(cursor);
                recentChatlist.add(recentChat);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recentChatlist;
    }

    /**
     * 从数据库获取当前应用会话内容
     *
     * @param qzid 应用id
     * @return List<YYRecentChat>列表
     */
     static List<YYRecentChat> queryRecentChatByQzid(String qzid) {
        if (TextUtils.isEmpty(YYIMSessionManager.getInstance().getUserId())) {
            return new ArrayList<>();
        }
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());

        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }

        String sort_order = "ifnull(" + RecentMessageDBTable.tableColumn("is_top") + "," + YYChatExtra.SETTING_OFF + ")" + " DESC,"
                + RecentMessageDBTable.tableColumn("date") + " DESC";
        List<YYRecentChat> recentChatlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_ALL_URI,
                    RecentMessageDBTable.RECENT_CHAT_JOIN_All_COLUMNS,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and ( " + RecentMessageDBTable.tableColumn("qzid") + " =? or " + RecentMessageDBTable.tableColumn("qzid") + " =? )",
                    new String[]{userId, qzid, String.valueOf(-1)}, sort_order);

            while (cursor.moveToNext()) {
                YYRecentChat recentChat = new YYRecentChat(cursor);
                recentChatlist.add(recentChat);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recentChatlist;
    }

    /**
     * 从数据库获取当前应用会话列表的用户
     *
     * @param qzid 应用id
     * @return List<YYRecentChat>列表
     */
     static List<YYRecentChat> queryRecentUsersByQzid(String qzid) {
        if (TextUtils.isEmpty(YYIMSessionManager.getInstance().getUserId())) {
            return new ArrayList<>();
        }
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());

        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }

        String sort_order = "ifnull(" + RecentMessageDBTable.tableColumn("is_top") + "," + YYChatExtra.SETTING_OFF + ")" + " DESC,"
                + RecentMessageDBTable.tableColumn("date") + " DESC";
        List<YYRecentChat> recentChatlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_JOIN_ALL_URI,
                    RecentMessageDBTable.RECENT_CHAT_JOIN_All_COLUMNS,
                    RecentMessageDBTable.tableColumn("self_id") + " =? and (" + RecentMessageDBTable.tableColumn("chat_type") + " =? or " + RecentMessageDBTable.tableColumn("chat_type") + " =? ) and( "
                            + RecentMessageDBTable.tableColumn("qzid") + " =? or " + RecentMessageDBTable.tableColumn("qzid") + " =? )",
                    new String[]{userId, "chat", "groupchat", qzid, String.valueOf(-1)}, sort_order);

            while (cursor.moveToNext()) {
                YYRecentChat recentChat = new YYRecentChat(cursor);
                recentChatlist.add(recentChat);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recentChatlist;
    }

    /**
     * 撤回消息时更新本地消息记录和最近会话记录
     *
     * @param pid 消息Pid
     */
     public static void updateMessageToRevoke(String pid) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        Cursor cursorMessage = null;
        try {

            // A revoked message keeps its row: it becomes type 13 with empty text. The keyword
            // searches skip type 13.
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", 13);
            contentValues.put("message", "");
            cursorMessage = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS, "self_id=? and pid=?",
                    new String[]{userId, pid}, "date DESC");
                // Newest first, so if the same pid appears more than once, the newest copy decides
                // the conversation and the counters.
                if (cursorMessage.moveToNext()) {
                    YYMessage currentMessage = new YYMessage(cursorMessage, false);
                    String chatGroupId;
                    if (currentMessage.getDirection().intValue() == 1) {
                        chatGroupId = currentMessage.getToId();
                    } else {
                        chatGroupId = currentMessage.getFromId();
                    }
                    cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI,
                            RecentMessageDBTable.ALL_COLUMNS, "group_chat_id=? and self_id=?",
                            new String[]{JUMPHelper.getFullId(chatGroupId), userId}, null);
                    if (cursor.moveToNext()) {
                        YYRecentChat recentChat = new YYRecentChat(cursor);
                        boolean isNewMessage = false;
                        boolean isAt = currentMessage.isAT();
                        if (currentMessage.getStatus().intValue() == 0 && currentMessage.getDirection().intValue() == 0) {
                            isNewMessage = true;
                        } else {
                            isNewMessage = false;
                        }

                        ContentValues recentContentValues = new ContentValues();
                        // The recent-chat preview is rewritten only when the revoked message is
                        // the one currently shown. Otherwise the preview is left alone.
                        if (currentMessage.getPid().equals(recentChat.getPid())) {
                            recentContentValues.put("type", 13);
                            recentContentValues.put("message", "");
                        }
                        if (isNewMessage) {
                            // Revoking an unread incoming message takes one off the unread count,
                            // never going below 0.
                            recentContentValues.put("newmsg_count", recentChat.getNewmsg_count().intValue() > 0 ? recentChat.getNewmsg_count().intValue() - 1 : 0);
                        }
                        if (isAt) {
                            // The @ count goes down for any revoked @ message, whether or not it
                            // was still unread, and never goes below 0.
                            recentContentValues.put("ISAT", recentChat.getAtCount() > 0 ? recentChat.getAtCount() - 1 : 0);
                        }
                        // The recent-chat row is only written when at least one field changed.
                        if (recentContentValues.size() > 0) {
                            updateRecentChat(chatGroupId, recentContentValues, true);
                        }
                    }
                }
                // The message row is updated even when no recent-chat row exists, and by pid
                // alone, so every copy with this pid is marked revoked.
                updateMessage(pid, contentValues);
        } finally {
            if (cursorMessage != null) {
                cursorMessage.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 从数据库中删除当次的会话内容，如果 无聊天记录的话直接从数据库中删除最近会话
     *
     * @param packetId 消息包ID
     * @return int 执行状态
     */
    static int deleteSingleChat(String packetId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        Cursor cursor_message = null;
        int delete_result = 0;
        try {
            // The recent-chat row is only rebuilt when it currently shows the deleted message.
            // Deleting any other message leaves it as it is.
            cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI, RecentMessageDBTable.ALL_COLUMNS, "pid=? and self_id=?",
                    new String[]{packetId, userId}, null);

            if (cursor.moveToNext()) {
                YYRecentChat recentChat = new YYRecentChat(cursor);
                String chatGroupId;
                if (recentChat.getDirection().intValue() == 1) {
                    chatGroupId = recentChat.getToId();
                } else {
                    chatGroupId = recentChat.getFromId();
                }
                //若当前消息条数大于 1 则使用在最近的消息中查询一条来替代，否则直接删除最近会话，即不保留空的最近会话
                cursor_message = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS, "self_id=? and group_chat_id=?",
                        new String[]{userId, JUMPHelper.getFullId(chatGroupId)}, "date DESC");
                // With two or more messages, the second newest becomes the new preview. This
                // assumes the newest is the one being deleted, which holds because the recent-chat
                // row names this pid. With one message or none, the recent-chat row is removed, so
                // no empty conversation is kept.
                if (cursor_message.getCount() >= 2) {
                    cursor_message.moveToFirst();
                    //获取此消息记录的相应信息
                    YYMessage lastMessage = new YYMessage(cursor_message, false);

                    boolean isNewMessage = false;
                    boolean isAt = lastMessage.isAT();
                    if (lastMessage.getStatus().intValue() == 0 && lastMessage.getDirection().intValue() == 0) {
                        isNewMessage = true;
                    } else {
                        isNewMessage = false;
                    }

                    cursor_message.moveToNext();

                    YYMessage secondLastMessage = new YYMessage(cursor_message, false);
                    ContentValues recentMessageValue = secondLastMessage.toRCContentValues();

                    if (isNewMessage) {
                        // Counters are lowered by one, never below 0, and only when the newest
                        // message qualifies.
                        recentMessageValue.put("newmsg_count", recentChat.getNewmsg_count().intValue() > 0 ? recentChat.getNewmsg_count().intValue() - 1 : 0);
                    }

                    if (isAt) {
                        recentMessageValue.put("ISAT", recentChat.getAtCount() > 0 ? recentChat.getAtCount() - 1 : 0);
                    }
                    updateRecentChat(chatGroupId, recentMessageValue);

                } else {
                    YYIMDBHandler.getInstance().delete(RecentMessageDBTable.CONTENT_URI, "pid=? and self_id=?",
                            new String[]{packetId, userId});
                }
            }
            // The message is deleted last. Deleting it earlier would change which row the query
            // above sees as the second newest.
            delete_result = YYIMDBHandler.getInstance().delete(MessageDBTable.CONTENT_URI, "pid=? and self_id=?", new String[]{packetId, userId});
            YYIMDBNotifier.getInstance().notifyMessageUpdate();
            // Both events are sent even when no row was deleted.
            YYIMDBNotifier.getInstance().notifyRecentChatChange();
        } finally {

            if (cursor_message != null) {
                cursor_message.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return delete_result;
    }

    /**
     * 删除当前用户的所有聊天记录及最近会话
     *
     * @return int 执行删除情况
     */
    static int deleteAllChat() {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        // Messages are removed before recent-chat rows, and each step sends its own event.
        int result = YYIMDBHandler.getInstance().delete(MessageDBTable.CONTENT_URI, "self_id=?", new String[]{userId});
        YYIMDBNotifier.getInstance().notifyMessageUpdate();
        YYIMDBHandler.getInstance().delete(RecentMessageDBTable.CONTENT_URI, "self_id=?", new String[]{userId});
        // The recent-chat event follows the second delete.
        YYIMDBNotifier.getInstance().notifyRecentChatChange();
        return result;
    }

    /**
     * 从数据库中删除此会话
     *
     * @param chatGroupId 会话ID
     * @return int 执行删除情况
     */
    public static int deleteChat(String chatGroupId) {
        return deleteChat(chatGroupId, true);
    }

    /**
     * 从数据库中删除此会话
     *
     * @param chatGroupId 会话ID
     * @return int 执行删除情况
     */
    public static int deleteChat(String chatGroupId, boolean isNotify) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        // The conversation's messages and its recent-chat row are both removed, keyed by the full
        // conversation id. The return value counts only the deleted messages.
        int result = YYIMDBHandler.getInstance().delete(MessageDBTable.CONTENT_URI, "group_chat_id=? and self_id=?", new String[]{JUMPHelper.getFullId(chatGroupId), userId});
        if (isNotify) {
            YYIMDBNotifier.getInstance().notifyMessageUpdate();
        }
        YYIMDBHandler.getInstance().delete(RecentMessageDBTable.CONTENT_URI, "self_id=? and group_chat_id =?"
                , new String[]{userId, JUMPHelper.getFullId(chatGroupId)});
        if (isNotify) {
            YYIMDBNotifier.getInstance().notifyRecentChatChange();
        }
        return result;
    }

    /**
     * 删除订阅某分组所有聊天会话
     *
     * @param group 分组名
     */
     public static void deleteChatByGroup(String group) {
        // Each conversation id comes from the recent-chat row's direction, using the same rule as
        // message insert. Events are sent once after the whole loop.
        List<YYRecentChat> recentChatList = queryRecentChatByGroup(group);
        if (recentChatList != null) {
            for (YYRecentChat recentChat : recentChatList) {
                String chatGroupId;
                if (recentChat.getDirection().equals(1)) {
                    chatGroupId = recentChat.getToId();
                } else {
                    chatGroupId = recentChat.getFromId();
                }

                String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
                YYIMDBHandler.getInstance().delete(MessageDBTable.CONTENT_URI, "group_chat_id=? and self_id=?", new String[]{JUMPHelper.getFullId(chatGroupId), userId});
                YYIMDBHandler.getInstance().delete(RecentMessageDBTable.CONTENT_URI, "self_id=? and group_chat_id =?"
                        , new String[]{userId, JUMPHelper.getFullId(chatGroupId)});
            }
        }

        YYIMDBNotifier.getInstance().notifyMessageUpdate();
        YYIMDBNotifier.getInstance().notifyRecentChatChange();
    }

    /**
     * 批量删除最近会话
     *
     * @param localChatGroupIds 会话ID列表
     */
    public static void batchDeleteChat(final List<String> localChatGroupIds) {
        // excuteTransaction batches the deletes, and each delete is told not to notify, so no
        // event is sent for the batch.
        YYIMDBHandler.getInstance().excuteTransaction(new Runnable() {
            @Override
            public void run() {
                for (String localChatGroupId : localChatGroupIds) {
                    deleteChat(localChatGroupId, false);
                }

            }
        });
    }

    /**
     * 从数据库中删除此会话
     *
     * @param oppId 会话对方ID
     * @return int执行删除情况
     */
    public static int deleteChatByOppId(String oppId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        // Messages are matched by opposite_id, but the recent-chat row is matched by treating
        // oppId as the conversation id.
        int result = YYIMDBHandler.getInstance().delete(MessageDBTable.CONTENT_URI, "opposite_id=? and self_id=?", new String[]{JUMPHelper.getFullId(oppId), userId});
        YYIMDBNotifier.getInstance().notifyMessageUpdate();
        YYIMDBHandler.getInstance().delete(RecentMessageDBTable.CONTENT_URI, "self_id=? and group_chat_id =?"
                , new String[]{userId, JUMPHelper.getFullId(oppId)});
        YYIMDBNotifier.getInstance().notifyRecentChatChange();
        return result;
    }

    /**
     * 更新消息状态,并触发更新事件
     *
     * @param packetId 消息包ID
     * @param values  待更新内容
     * @return
     */
    public static int updateMessage(String packetId, ContentValues values) {
        // Matched by pid only, with no self_id check, so rows of every local user with this pid
        // are updated. The event is sent only when a row changed.
        int result = YYIMDBHandler.getInstance().update(MessageDBTable.CONTENT_URI,
                values, "pid=?", new String[]{packetId});
        if (result > 0) {
            YYIMDBNotifier.getInstance().notifyMessageUpdate();
        }
        return result;
    }

    /**
     * 更新消息状态
     *
     * @param packetId 消息包ID
     * @param values   待更新内容
     * @param isnotify 是否触发更新事件
     * @return
     */
    public static int updateMessage(String packetId, ContentValues values, boolean isnotify) {
        int result = YYIMDBHandler.getInstance().update(MessageDBTable.CONTENT_URI, values, "pid=?", new String[]{packetId});
        if (isnotify && result > 0) {
            YYIMDBNotifier.getInstance().notifyMessageUpdate();
        }
        return result;
    }

    /**
     * 更新消息状态
     *
     * @param packetId 消息包ID
     * @param status 消息状态
     * @return
     */
    public static int updateMessageState(String packetId, Integer status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Goes through the pid update above, so the event is sent only when a row changed.
        return updateMessage(packetId, values);
    }

    /**
     * 根据消息pid获取消息
     *
     * @param pid 消息ID
     * @return YYMessage
     */
    public static YYMessage getMessageId(String pid) {
        //_id只是自增长的id，pid才是我们自己设定的msg的id 参数用的是pid，不是_id，所以提供此方法
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }

        Cursor cursor = null;
        YYMessage message = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id=? and pid=?",
                    new String[]{userId, pid}, null);
            if (cursor.moveToFirst()) {
                message = new YYMessage(cursor, false);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    /**
     * 获取所有关联聊天应用类型，判断相应消息种类
     *
     * @return List<String>应用
     */
     public static List<String> getAppTypeList() {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        List<String> list = new ArrayList<>();
        // 获取所有些此用户聊天的应用模块
        String qzid = YYIMProviderHandler.getInstance().getEsnApiProvider().getQzid();
        try {
            // The self_id column is selected, but only app_type is read from the result.
            String[] column = {"app_type", "qzid", "self_id"};
            // 借助外层括号拼接group by
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, column,
                    "( qzid =? or qzid =? ) and self_id=? ) group by ( app_type"
                    , new String[]{qzid, "-1", userId}, null);
            while (cursor.moveToNext()) {
                // app_type is read as an int and turned into a string, so a non-numeric value
                // would read as 0.
                list.add(String.valueOf(YMDbUtil.getInt(cursor, "app_type")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 从本地数据库中批量删除群信息
     *
     * @param localChatGroupIds 群ID列表
     */
    public static void batchDeleteChatGroup(final List<String> localChatGroupIds) {
        YYIMDBHandler.getInstance().excuteTransaction(new Runnable() {
            @Override
            public void run() {
                for (String localChatGroupId : localChatGroupIds) {
                    deleteChatGroup(localChatGroupId, false);
                }
            }
        });
    }

    /**
     * 根据id从本地数据库中删除某个群的信息及标签,并触发相应事件
     *
     * @param chatGroupId 群ID
     */
    public static void deleteChatGroup(String chatGroupId, boolean isNotify) {
        // Deleting a group removes its tags too. Members and messages are left in place here.
        YYIMDBHandler.getInstance().delete(ChatGroupDBTable.CONTENT_URI, "chat_group_id=? and jid=?", new String[]{JUMPHelper.getFullId(chatGroupId), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
        delChatGroupTag(chatGroupId);

        if (isNotify) {
            YYIMDBNotifier.getInstance().notifyChatGroup(chatGroupId);
        }
    }


    /**
     * 删除当前群的所有tag
     *
     * @param chatGroupId 群ID
     */
    public static void delChatGroupTag(String chatGroupId) {
        // Only this user's tags for the group are removed.
        YYIMDBHandler.getInstance().delete(ChatGroupTagDBTable.CONTENT_URI, "chat_group_id =? and jid =?", new String[]{JUMPHelper.getFullId(chatGroupId), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
    }


    /**
     * 构建聊天组tag值
     *
     * @param chatGroupId 聊天组ID
     * @param tag 标签值
     * @return ContentValues
     */
    private static ContentValues buildChatGroupTagValue(String chatGroupId, String tag) {
        ContentValues values = new ContentValues();
        values.put("chat_group_id", JUMPHelper.getFullId(chatGroupId));
        values.put("jid", JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()));
        values.put("chatgroup_tag", tag);
        // The tag row is owned by the session user.
        return values;
    }

    /**
     * 添加群组标签
     *
     * @param chatGroupId 群ID
     * @param tag 标签
     */
    public static void addChatGroupTag(String chatGroupId, String tag) {
        YYIMDBHandler.getInstance().insert(ChatGroupTagDBTable.CONTENT_URI, buildChatGroupTagValue(chatGroupId, tag));
    }

    /**
     * 根据关键字查询群(不含以group开头的群)
     *
     * @param key 关键字
     * @param limit 查询条目,小于等于0时不限制
     * @return List<YYChatGroup>列表
     */
    static List<YYChatGroup> getChatGroupByKey(String key, int limit) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        List<YYChatGroup> chatGroups = new ArrayList<>();
        // The key is used inside LIKE without escaping, so % and _ typed by the user act as
        // wildcards.
        String likeKey = "%" + key + "%";
        try {
            // A limit of 0 or less means no LIMIT clause at all.
            if (limit > 0) {
                cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                        "(GROUP_NAME_PINYIN like ? or chat_group_name like ? ) and jid =? and chat_group_id not like \"group%\"",
                        new String[]{likeKey, likeKey, userId},
                        "chat_group_name limit " + String.valueOf(0) + " , " + String.valueOf(limit));
            } else {
                cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                        "(GROUP_NAME_PINYIN like ? or chat_group_name like ? ) and jid =? and chat_group_id not like \"group%\"",
                        new String[]{likeKey, likeKey, userId}, "chat_group_name");
            }
            while (cursor.moveToNext()) {
                YYChatGroup chatgroup = new YYChatGroup(cursor);
                // Tags are loaded with one extra query for each group.
                addChatGroupTag(chatgroup);
                chatGroups.add(chatgroup);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatGroups;
    }

    /**
     * 根据关键字查询以group开头的群
     *
     * @param key 关键字
     * @param limit 查询条目,小于等于0时不限制
     * @return List<YYChatGroup>列表
     */
    static List<YYChatGroup> getTeamGroupByKey(String key, int limit) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        List<YYChatGroup> chatGroups = new ArrayList<>();
        String likeKey = "%" + key + "%";
        try {
            if (limit > 0) {
                cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                        "(GROUP_NAME_PINYIN like ? or chat_group_name like ? ) and jid =? and chat_group_id like \"group%\"",
                        new String[]{likeKey, likeKey, userId},
                        "chat_group_name limit " + String.valueOf(0) + " , " + String.valueOf(limit));
            } else {
                cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                        "(GROUP_NAME_PINYIN like ? or chat_group_name like ? ) and jid =? and chat_group_id like \"group%\"",
                        new String[]{likeKey, likeKey, userId}, "chat_group_name");
            }
            while (cursor.moveToNext()) {
                YYChatGroup chatgroup = new YYChatGroup(cursor);
                addChatGroupTag(chatgroup);
                chatGroups.add(chatgroup);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatGroups;
    }

    /**
     * 从数据库读取群的标签并设置到群对象
     *
     * @param chatGroup 群
     */
    public static void addChatGroupTag(YYChatGroup chatGroup) {
        Cursor cursor = null;
        try {
            // Tags are looked up by the group's own user id, not the session user.
            cursor = YYIMDBHandler.getInstance().query(ChatGroupTagDBTable.CONTENT_URI, ChatGroupTagDBTable.REQUIRED_COLUMNS, "chat_group_id =? and jid =? ",
                    new String[]{JUMPHelper.getFullId(chatGroup.getChatGroupId()), JUMPHelper.getFullId(chatGroup.getUserId())}, "chatgroup_tag");
            List<String> tags = new ArrayList<>();
            while (cursor.moveToNext()) {
                tags.add(YMDbUtil.getString(cursor, "chatgroup_tag"));
            }
            chatGroup.setTags(tags);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 删除此用户的所有标签
     *
     * @param userId 用户ID
     */
    public static void delUserTag(String userId) {
        // Tags are keyed by the user alone, with no owner column.
        YYIMDBHandler.getInstance().delete(UserTagDBTable.CONTENT_URI, "jid =?", new String[]{JUMPHelper.getFullId(userId)});
    }

    /**
     * 删除用户的指定标签
     *
     * @param userId 用户ID
     */
    public static void delUserTag(String userId, String tag) {
        YYIMDBHandler.getInstance().delete(UserTagDBTable.CONTENT_URI, "jid =? and user_tag =?", new String[]{JUMPHelper.getFullId(userId), tag});
    }


    /**
     * 构建用户标签值
     *
     * @param userId 用户ID
     * @param tag  标签值
     * @return ContentValues
     */
    private static ContentValues buildUserTagValue(String userId, String tag) {
        ContentValues values = new ContentValues();
        values.put("jid", JUMPHelper.getFullId(userId));
        values.put("user_tag", tag);
        return values;
    }

    /**
     * 添加用户标签
     *
     * @param userId 用户ID
     * @param tag 标签值
     */
    public static void addUserTag(String userId, String tag) {
        YYIMDBHandler.getInstance().insert(UserTagDBTable.CONTENT_URI, buildUserTagValue(userId, tag));
    }

    /**
     * 添加用户tag
     *
     * @param user 某一用户
     */
    public static void addUserTag(YYUser user) {
        Cursor cursor = null;
        try {
            // Sorted by tag text.
            cursor = YYIMDBHandler.getInstance().query(UserTagDBTable.CONTENT_URI, UserTagDBTable.REQUIRED_COLUMNS, "jid =?",
                    new String[]{JUMPHelper.getFullId(user.getUserId())}, "user_tag");
            List<String> tags = new ArrayList<>();
            while (cursor.moveToNext()) {
                tags.add(YMDbUtil.getString(cursor, "user_tag"));
            }
            user.setTags(tags);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据关键词查询此聊天组内聊天记录
     *
     * @param chatGroupId 会话ID
     * @param key 聊天关键字
     * @return List<YYMessage>列表
     */

     static List<YYMessage> queryMessageBykey(String chatGroupId, String key) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        List<YYMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id = ? and group_chat_id = ? and type != ? and KEYINFO like ?",
                    new String[]{userId, JUMPHelper.getFullId(chatGroupId), String.valueOf(13), "%" + key + "%"}, "date DESC ");

            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor);
                // This constructor takes no second argument, unlike the other history queries.
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 查找所有聊天记录中的关键词
     *
     * @param key 关键词
     * @param qzId 应用Id
     * @param limt 查询条数
     * @return List<YYMessage> 列表
     */

     static List<YYMessage> queryMessageBykey(String key, String qzId, int limt) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        String[] columns = {"UUID", "_id", "pid", "self_id", "opposite_id", "group_chat_id", "direction", "message", "status",
                "res_status", "specific_status", "type", "chat_type",
                "res_local", "res_thumb_local", "date", "res", "res_original_local",
                "ISAT", "COMMON_VERSION", "BIG_GROUP_VERSION", "KEYINFO", " count(*) count"};
        Cursor cursor = null;
        List<YYMessage> messages = new ArrayList<>();
        // The app id goes straight into the IN list with -1, so shared rows are included. Example:
        // qzId 7 gives "-1,7".
        String qzids = "-1," + qzId;
        try {
            // 借助外层括号拼接group by,按会话分组
            if (limt > 0) {
                cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, columns,
                        "qzid in (" + qzids + ")" + " and "
                                + "self_id = ? and type != ? and KEYINFO like ? ) group by ( group_chat_id",
                        new String[]{userId, String.valueOf(13), "%" + key + "%"}, "date DESC limit " + String.valueOf(0) + " , " + String.valueOf(limt));
            } else {
                cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, columns,
                        "qzid in (" + qzids + ")" + " and "
                                + "self_id = ? and type != ? and KEYINFO like ? ) group by ( group_chat_id",
                        new String[]{userId, String.valueOf(13), "%" + key + "%"}, "date DESC ");
            }

            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor);
                // The number of matches is stored on the message as an extra value under "count".
                message.setExtendValue("count", YMDbUtil.getInt(cursor, "count"));
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 查找自己所有聊天记录
     *
     * @param key 关键词
     * @return List<YYMessage> 列表
     */

     static List<YYMessage> queryMessageBykey(String key) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        Cursor cursor = null;
        List<YYMessage> messages = new ArrayList<>();
        try {
            // This search covers every conversation and includes revoked messages.
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, MessageDBTable.ALL_COLUMNS,
                    "self_id = ? and KEYINFO like ?",
                    new String[]{userId, "%" + key + "%"}, "date DESC");
            while (cursor.moveToNext()) {
                YYMessage message = new YYMessage(cursor, true);
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /*****************************************************************************************************************************
     * 	文件服务-已上传文件
     *****************************************************************************************************************************/

    /**
     * 根据方向判断上传还是下载,并依次按时间降序排序获取所有文件
     *
     * @param direction 发送方向
     * @return List<YYFile>列表
     */

     static List<YYFile> queryFileByType(int direction) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            userId = "anonymousUserId/ANONYMOUS";
        }
        // direction and user id are placed into the SQL text; the user id is quoted as a string
        // literal.
        String selection = "direction=" + direction + " and jid='" + userId + "'";
        Cursor cursor = null;
        List<YYFile> result = new ArrayList<>();
        try {
            // Newest files come first.
            cursor = YYIMDBHandler.getInstance().query(FileDBTable.CONTENT_URI, FileDBTable.ALL_COLUMNS, selection, null, "date desc");
            while (cursor.moveToNext()) {
                YYFile file = new YYFile(cursor);
                result.add(file);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 插入文件信息，并触发更新数据库更新事件
     *
     * @param file 文件
     * @return uri
     */

    public static Uri insertFile(YYFile file) {
        Uri uri = YYIMDBHandler.getInstance().insert(FileDBTable.CONTENT_URI, file.toContentValues());
        YYIMDBNotifier.getInstance().notifyFile();
        return uri;
    }

    /**
     * 根据ID删除此文件，并触发数据库更新事件
     *
     * @param id 文件ID
     * @return delete_result 执行结果
     */
     static int deleteFileById(int id) {
        // The row is chosen by numeric _id placed into the SQL, and the file event is sent whether
        // or not a row was deleted.
        int delete_result = YYIMDBHandler.getInstance().delete(FileDBTable.CONTENT_URI, "_id=" + id, null);
        YYIMDBNotifier.getInstance().notifyFile();
        return delete_result;
    }

    /*****************************************************************************************************************************
     * 	设置-全局设置
     *****************************************************************************************************************************/
    /**
     * 插入或更新会话设置,并触发更新事件
     *
     * @param chatExtra 会话信息
     * @return
     */
    public static void insertOrUpdateChatExtra(YYChatExtra chatExtra) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        try {
            // The row exists check and the write are separate statements; nothing here makes them
            // atomic.
            cursor = YYIMDBHandler.getInstance().query(ChatExtraDBTable.CONTENT_URI,
                    ChatExtraDBTable.ALL_COLUMNS,
                    "user_id =? and chat_id =? "
                    , new String[]{userId, JUMPHelper.getFullId(chatExtra.getChatId())}, null);
            if (cursor.moveToNext()) {
                YYIMDBHandler.getInstance().update(ChatExtraDBTable.CONTENT_URI,
                        chatExtra.toContentValues(),
                        "user_id =? and chat_id =? "
                        , new String[]{userId, JUMPHelper.getFullId(chatExtra.getChatId())});
                YYIMDBNotifier.getInstance().notifyChatExtra();

            } else {
                YYIMDBHandler.getInstance().insert(ChatExtraDBTable.CONTENT_URI,
                        chatExtra.toContentValues());
                YYIMDBNotifier.getInstance().notifyChatExtra();
            }
            // After saving the settings, the same top and do-not-disturb values are copied to the
            // matching recent-chat row. This keeps the list order and unread totals in line with
            // the settings.
            ContentValues contentValue = new ContentValues();
            contentValue.put("is_top", chatExtra.getChatTop());
            contentValue.put("is_nodistub", chatExtra.getChatDisturb());
            YYIMChatDBUtil.updateRecentChat(chatExtra.getChatId(), contentValue);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 批量更新会话设置
     *
     * @param chatExtra 会话信息
     */
    public static void bulkUpdateChatExtra(YYChatExtra chatExtra) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        //更新消息免打扰和更新会话置顶
        ContentValues chatValues = new ContentValues();
        // One value is applied to every chat and every group of the user, then copied to every
        // recent-chat row.
        chatValues.put("chat_disturb", chatExtra.getChatDisturb());
        chatValues.put("chat_top", chatExtra.getChatTop());
        YYIMDBHandler.getInstance().update(ChatExtraDBTable.CONTENT_URI,
                chatValues,
                "user_id =?"
                , new String[]{userId});
        YYIMDBNotifier.getInstance().notifyChatExtra();
        // 批量设置群组消息免打扰和群组置顶时更改对应数据库
        YYIMDBHandler.getInstance().update(ChatGroupExtraDBTable.CONTENT_URI,
                chatValues,
                "user_id =?"
                , new String[]{userId});
        YYIMDBNotifier.getInstance().notifyChatGroupExtra();

        // The recent-chat table uses different column names for the same two flags, so the values
        // are rebuilt.
        chatValues.clear();
        chatValues.put("is_nodistub", chatExtra.getChatDisturb());
        chatValues.put("is_top", chatExtra.getChatTop());
        YYIMDBHandler.getInstance().update(RecentMessageDBTable.CONTENT_URI,
                chatValues,
                "self_id =?"
                , new String[]{userId});
        YYIMDBNotifier.getInstance().notifyRecentChatChange();
    }

    /**
     * 查询会话信息，主要是设置情况
     * <p>
     * 备注：如果没有就直接返回null，表示用默认值;
     *
     * @param chatId 会话ID
     * @return YYChatExtra
     */
    public static YYChatExtra queryChatExtra(String chatId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        YYChatExtra chatExtra = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(ChatExtraDBTable.CONTENT_URI,
                    ChatExtraDBTable.ALL_COLUMNS,
                    "user_id =? and chat_id =? "
                    , new String[]{userId, JUMPHelper.getFullId(chatId)}, null);
            // No row returns null; callers treat that as SETTING_OFF for both flags.
            if (cursor.moveToNext()) {
                chatExtra = new YYChatExtra(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatExtra;
    }

    /**
     * 插入或更新群聊天信息，主要是设置情况
     *
     * @param chatGroupExtra 会话信息
     */
    public static void insertOrUpdateChatGroupExtra(YYChatGroupExtra chatGroupExtra) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(ChatGroupExtraDBTable.CONTENT_URI,
                    ChatGroupExtraDBTable.ALL_COLUMNS,
                    "user_id =? and chat_id =? "
                    , new String[]{userId, JUMPHelper.getFullId(chatGroupExtra.getChatId())}, null);
            if (cursor.moveToNext()) {
                YYIMDBHandler.getInstance().update(ChatGroupExtraDBTable.CONTENT_URI,
                        chatGroupExtra.toContentValues(),
                        "user_id =? and chat_id =? "
                        , new String[]{userId, JUMPHelper.getFullId(chatGroupExtra.getChatId())});
                YYIMDBNotifier.getInstance().notifyChatGroupExtra();
            } else {
                YYIMDBHandler.getInstance().insert(ChatGroupExtraDBTable.CONTENT_URI,
                        chatGroupExtra.toContentValues());
                YYIMDBNotifier.getInstance().notifyChatGroupExtra();
            }
            // The group flags are copied to the recent-chat row, like the chat settings above.
            ContentValues contentValue = new ContentValues();
            contentValue.put("is_top", chatGroupExtra.getChatTop());
            contentValue.put("is_nodistub", chatGroupExtra.getChatDisturb());
            YYIMChatDBUtil.updateRecentChat(chatGroupExtra.getChatId(), contentValue);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询群聊天信息，主要是设置情况
     * <p>
     * 备注：如果没有就直接返回null，表示用默认值
     *
     * @param chatId 会话ID
     * @return YYChatGroupExtra
     */
    public static YYChatGroupExtra queryChatGroupExtra(String chatId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        YYChatGroupExtra chatGroupExtra = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(ChatGroupExtraDBTable.CONTENT_URI,
                    ChatGroupExtraDBTable.ALL_COLUMNS,
                    "user_id =? and chat_id =? "
                    , new String[]{userId, JUMPHelper.getFullId(chatId)}, null);
            if (cursor.moveToNext()) {
                chatGroupExtra = new YYChatGroupExtra(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatGroupExtra;
    }

    /**
     * ****************************************************************************************************************************
     * 	公共号
     * 	*****************************************************************************************************************************
     */

    /**
     * 批量插入公共号信息
     *
     * @param list 公共号列表
     */
    public static void bulkUpdatePubAccounts(final List<YYPubAccount> list) {
        YYIMDBHandler.getInstance().excuteTransaction(new Runnable() {
            @Override
            public void run() {
                String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
                for (YYPubAccount account : list) {
                    try {
                        // Update first, and insert only when no row matched, giving one row for
                        // each user and account.
                        int result = YYIMDBHandler.getInstance().update(PubAccountDBTable.CONTENT_URI,
                                account.toContentValues(),
                                "user_id =? and account_id =? ", new String[]{userId, JUMPHelper.getFullId(account.getAccountId())});
                        if (result == 0) {
                            YYIMDBHandler.getInstance().insert(PubAccountDBTable.CONTENT_URI, account.toContentValues());
                        }

                        //更新本地tag
                        YYIMChatDBUtil.delPubAccountTag(account.getAccountId());
                        // getTags must not be null for this loop.
                        for (String tag : account.getTags()) {
                            YYIMChatDBUtil.addPubAccountTag(account.getAccountId(), tag);
                        }
                    } catch (Exception e) {
                        YYIMLogger.d(TAG, e);
                    }
                }
                YYIMDBNotifier.getInstance().notifyPubAccounts();
            }
        });
    }

    /**
     * 删除此公共号的标签信息
     *
     * @param pubAccountId 公共号ID
     */
    public static void delPubAccountTag(String pubAccountId) {
        YYIMDBHandler.getInstance().delete(PubAccountTagDBTable.CONTENT_URI, "account_id =? and user_id =?",
                new String[]{JUMPHelper.getFullId(pubAccountId), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
    }

    /**
     * 添加公共号标签值
     *
     * @param accountId  公共号ID
     * @param tag 标签值
     */
    public static void addPubAccountTag(String accountId, String tag) {
        YYIMDBHandler.getInstance().insert(PubAccountTagDBTable.CONTENT_URI, buildPubAccountTagValue(accountId, tag));
    }

    /**
     * 从数据库读取公共号的标签并设置到公共号对象
     *
     * @param pubAccount 公共号对象
     */
    static void addPubAccountTag(YYPubAccount pubAccount) {
        Cursor c = null;
        try {
            List<String> tags = new ArrayList<>();
            c = YYIMDBHandler.getInstance().query(PubAccountTagDBTable.CONTENT_URI, PubAccountTagDBTable.REQUIRED_COLUMNS,
                    "user_id =? and account_id =?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), JUMPHelper.getFullId(pubAccount.getAccountId())}, null);
            while (c.moveToNext()) {
                tags.add(YMDbUtil.getString(c, "pubaccount_tag"));
            }
            pubAccount.setTags(tags);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 构建公共号标签值
     *
     * @param accountId 公共号ID
     * @param tag 标签
     * @return ContentValues
     */
    private static ContentValues buildPubAccountTagValue(String accountId, String tag) {
        ContentValues values = new ContentValues();
        values.put("account_id", JUMPHelper.getFullId(accountId));
        values.put("user_id", JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()));
        values.put("pubaccount_tag", tag);
        // The tag row is owned by the session user.
        return values;
    }

    /**
     * 返回公共号信息
     *
     * @param accountId   公共号ID
     * @return YYPubAccount
     */
    public static YYPubAccount queryPubAccount(String accountId) {
        // An empty id returns null without a query.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        YYPubAccount pubAccount = null;
        Cursor cTag = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(PubAccountDBTable.CONTENT_URI,
                    PubAccountDBTable.ALL_COLUMNS,
                    "user_id =? and account_id =? "
                    , new String[]{userId, JUMPHelper.getFullId(accountId)}, null);
            if (cursor.moveToNext()) {
                pubAccount = new YYPubAccount(cursor);
                // Tags are read with a second query after the account row.
                addPubAccountTag(pubAccount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cTag != null) {
                cTag.close();
            }
        }
        // Null when no account matches.
        return pubAccount;
    }

    /**
     * 根据关键字查询公共号
     *
     * @param key 关键字
     * @param limit 查询条目
     * @return List<YYPubAccount>列表
     */
    public static List<YYPubAccount> queryPubAccountByKey(String key, int limit) {
        // An empty key returns null, not an empty list.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        YYPubAccount pubAccount = null;
        Cursor cTag = null;
        List<YYPubAccount> pubAccounts = new ArrayList<>();
        String likeKey = "%" + key + "%";
        try {
            if (limit > 0) {
                cursor = YYIMDBHandler.getInstance().query(PubAccountDBTable.CONTENT_URI,
                        PubAccountDBTable.ALL_COLUMNS,
                        "user_id =? and (PUBACCOUNT_NAME_PINYIN like ? or name like ? )"
                        , new String[]{userId, likeKey, likeKey}, "name limit " + String.valueOf(0) + " , " + String.valueOf(limit));
            } else {
                cursor = YYIMDBHandler.getInstance().query(PubAccountDBTable.CONTENT_URI,
                        PubAccountDBTable.ALL_COLUMNS,
                        "user_id =? and (PUBACCOUNT_NAME_PINYIN like ? or name like ? )"
                        , new String[]{userId, likeKey, likeKey}, "name");
            }
            while (cursor.moveToNext()) {
                pubAccount = new YYPubAccount(cursor);
                addPubAccountTag(pubAccount);
                pubAccounts.add(pubAccount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cTag != null) {
                cTag.close();
            }
        }
        return pubAccounts;
    }

    /**
     * 查询所有公共号
     *
     * @return List<YYPubAccount> 列表
     */
    public static List<YYPubAccount> queryPubAccounts() {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        YYPubAccount pubAccount = null;
        Cursor cTag = null;
        List<YYPubAccount> pubAccounts = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(PubAccountDBTable.CONTENT_URI,
                    PubAccountDBTable.ALL_COLUMNS,
                    "user_id =? "
                    , new String[]{userId}, null);
            while (cursor.moveToNext()) {
                pubAccount = new YYPubAccount(cursor);
                addPubAccountTag(pubAccount);
                pubAccounts.add(pubAccount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cTag != null) {
                cTag.close();
            }
        }
        return pubAccounts;
    }

    /**
     * 根据公共号ID删除对应公共号
     *
     * @param id 公共号ID
     * @return int值
     */
    public static int deletePubAccount(String id) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        int rlt = YYIMDBHandler.getInstance().delete(PubAccountDBTable.CONTENT_URI,
                "user_id =? and account_id =?",
                new String[]{userId, JUMPHelper.getFullId(id)});
        delPubAccountTag(id);
        // The pub-account event is sent only when an account row was deleted; tags are removed in
        // any case.
        if (rlt > 0) {
            YYIMDBNotifier.getInstance().notifyPubAccounts();
        }
        return rlt;
    }

    /*****************************************************************************************************************************
     * 1  群信息表
     *****************************************************************************************************************************/

    /**
     * 插入或更新群组信息
     *
     * @param chatGroup 群对象
     * @param notify true 执行更新事件，否则不执行
     */
    public static void insertorUpdateChatGroup(YYChatGroup chatGroup, boolean notify) {
        // Only a non-empty group id is saved; otherwise nothing is written and no event is sent.
        if (chatGroup.getChatGroupId() != null && !StringUtils.isEmpty(chatGroup.getChatGroupId())) {
            ContentValues value = chatGroup.toContentValue();
            int result = YYIMDBHandler.getInstance().update(ChatGroupDBTable.CONTENT_URI, value,
                    "chat_group_id=? and jid=?", new String[]{JUMPHelper.getFullId(chatGroup.getChatGroupId()),
                            JUMPHelper.getFullId(chatGroup.getUserId())});
            if (result == 0) {
                YYIMDBHandler.getInstance().insert(ChatGroupDBTable.CONTENT_URI, value);
            }
            //更新本地tag
            YYIMChatDBUtil.delChatGroupTag(chatGroup.getChatGroupId());
            // Tags are replaced as a whole on each save.
            for (String tag : chatGroup.getTags()) {
                // getTags must not be null for this loop.
                YYIMChatDBUtil.addChatGroupTag(chatGroup.getChatGroupId(), tag);
            }
            if (notify) {
                YYIMDBNotifier.getInstance().notifyChatGroup();
            }
        }
    }

    /*****************************************************************************************************************************
     * 1  群成员表
     *****************************************************************************************************************************/

    /**
     * 批量新增或更新群成员信息
     *
     * @param memberList 群成员列表
     * @param chatGroupId 群ID
     */
    public static void batchInsertOrUpdateMember(final List<MucMemberItem> memberList ,final String chatGroupId
                                                 ){
        // Runs synchronously inside a transaction, and members are saved with isNotify false. A
        // member insert still sends its own insert event.
        YYIMDBHandler.getInstance().excuteTransactionSync(new Runnable() {
            @Override
            public void run() {
                for (MucMemberItem roomMember : memberList) {
                    // Members are saved one at a time inside the transaction.
                    YYIMChatDBUtil.insertOrUpdateMember(new YYChatGroupMember(roomMember,chatGroupId),false);
                }
            }
        });

    }
    /**
     * 批量新增或更新群成员信息，并删除本地多余的成员
     *
     * @param memberList 群成员列表
     * @param chatGroupId 群ID
     */
    public static void batchInsertOrUpdateMembers(final List<YYChatGroupList.RoomItemsBean.MembersBean> memberList ,final String chatGroupId){
        YYIMDBHandler.getInstance().excuteTransactionSync(new Runnable() {
            @Override
            public void run() {
                for (YYChatGroupList.RoomItemsBean.MembersBean roomMember : memberList) {
                    YYIMChatDBUtil.insertOrUpdateMember(new YYChatGroupMember(roomMember,chatGroupId),false);
                }

                // Local members are read after the upsert, and every id the server sent is removed
                // from that list. Whatever is left exists only locally and gets deleted.
                List<String> localMemberIds = YYIMChatDBUtil.queryGroupMemberIds(chatGroupId);
                for (YYChatGroupList.RoomItemsBean.MembersBean roomMember : memberList) {
                    // Ids are compared in bare form, matching queryGroupMemberIds, which stores
                    // bare ids.
                    localMemberIds.remove(JUMPHelper.getBareId(roomMember.getJid()));

                }

                YYIMChatDBUtil.batchDeleteMember(localMemberIds, chatGroupId);
            }
        });
    }

    /**
     * 获取本地所有的群ID
     *
     * @return List String
     */
    private static List<String> queryChatGroupIds() {
        Cursor cursor = null;
        List<String> chatGroupIds = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                    "jid=?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())},
                    "_id");

            while (cursor.moveToNext()) {
                // Group ids are kept in bare form to match the ids the sync code removes from this
                // list.
                chatGroupIds.add(JUMPHelper.getBareId(YMDbUtil.getString(cursor, "chat_group_id")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatGroupIds;
    }

    /**
     * 获取群的所有成员ID
     *
     * @param chatGroupId 群ID
     * @return List String
     */
    private static List<String> queryGroupMemberIds(String chatGroupId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        List<String> memberIds = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(ChatGroupMemberDBTable.CONTENT_URI,
                    ChatGroupMemberDBTable.ALL_COLUMNS, "chat_group_id=? and user_id=?",
                    new String[]{JUMPHelper.getFullId(chatGroupId), userId}, "_id");

            while (cursor.moveToNext()) {
                // Member ids are kept in bare form as well.
                memberIds.add(JUMPHelper.getBareId(YMDbUtil.getString(cursor, "id")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return memberIds;
    }

    /**
     * 根据服务端群列表批量同步本地群及群成员，并删除本地多余的群
     *
     * @param list 服务端群列表
     */
    public static void batchInsertOrUpdateChatGroup(final YYChatGroupList list) {
        YYIMDBHandler.getInstance().excuteTransactionSync(new Runnable() {
            @Override
            public void run() {
                // Local group ids, in bare form, that the server has not yet mentioned; each match
                // is removed from this list.
                List<String> localChatGroupIds = YYIMChatDBUtil.queryChatGroupIds();
                if (list.getRoomItems() != null) {
                    // 同步群信息
                    for (YYChatGroupList.RoomItemsBean hostedRoom : list.getRoomItems()) {
                        try {
                            YYChatGroup room = new YYChatGroup(hostedRoom);
                            ContentValues value = room.toContentValue();
                            // Removing the id from the list both checks that the group exists
                            // locally and marks it as kept by the server. A hit means update, a
                            // miss means insert.
                            if (localChatGroupIds.remove(room.getId())) {
                                YYIMDBHandler.getInstance().update(ChatGroupDBTable.CONTENT_URI, value,
                                        "chat_group_id=? and jid=?", new String[]{JUMPHelper.getFullId(room.getChatGroupId()),
                                                JUMPHelper.getFullId(room.getUserId())});
                                continue;
                            }
                            YYIMDBHandler.getInstance().insert(ChatGroupDBTable.CONTENT_URI, value);
                        } catch (Exception e) {
                            YYIMLogger.d(TAG, "update chatroom faild! chatGroupId = " + hostedRoom.getJid(), e);
                        }
                    }
                    // 同步群成员
                    for (YYChatGroupList.RoomItemsBean hostedRoom : list.getRoomItems()) {
                        try {
                            List<YYChatGroupList.RoomItemsBean.MembersBean> memberList = hostedRoom.getMembers();
                            // Bare group id used as the key for member lookups.
                            String chatGroupId = JUMPHelper.getBareId(hostedRoom.getJid());
                            // The members of each group are synced with the same list method, and
                            // local members the server no longer lists are deleted.
                            List<String> localMemberIds = YYIMChatDBUtil.queryGroupMemberIds(chatGroupId);
                            for (YYChatGroupList.RoomItemsBean.MembersBean roomMember : memberList) {
                                YYChatGroupMember member = new YYChatGroupMember(roomMember, chatGroupId);
                                String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
                                ContentValues values = member.toContentValues();
                                String id = JUMPHelper.getFullId(member.getMemberId());
                                if (localMemberIds.remove(member.getMemberId())) {
                                    YYIMDBHandler.getInstance().update(ChatGroupMemberDBTable.CONTENT_URI, values,
                                            "chat_group_id=? and id=? and user_id=?", new String[]{JUMPHelper.getFullId(chatGroupId), id, userId});
                                    continue;
                                }
                                YYIMDBHandler.getInstance().insert(ChatGroupMemberDBTable.CONTENT_URI, values);
                            }
                            for (String localMemberId : localMemberIds) {
                                // Members missing from the server are deleted without events.
                                YYIMChatDBUtil.deleteMember(localMemberId, chatGroupId, false);
                            }
                        } catch (Exception e) {
                            YYIMLogger.d(TAG, "update chatroom faild! chatGroupId = " + hostedRoom.getJid(), e);
                        }
                    }
                }
                // roomNames is the server's full list of group names. Only groups missing from
                // both lists are deleted, and only when this list is present.
                if (list.getRoomNames() != null) {
                    String gids = "";
                    for (String roomId : list.getRoomNames()) {
                        // Ids starting with "group" are gathered into one comma-separated request
                        // for update info. Example: two such rooms give "a,b".
                        if (roomId.startsWith("group")) {
                            if (TextUtils.isEmpty(gids)) {
                                gids = gids + JUMPHelper.getESNGroupId(JUMPHelper.getBareId(roomId));
                            } else {
                                gids = gids + "," + JUMPHelper.getESNGroupId(JUMPHelper.getBareId(roomId));
                            }
                        }
                        localChatGroupIds.remove(JUMPHelper.getBareId(roomId));
                    }
                    if (!TextUtils.isEmpty(gids)) {
                        YYIMProviderHandler.getInstance().getEsnApiProvider().getGroupUpdateInfos(gids, null);
                    }
                    // 删除服务端已不存在的群
                    for (String localChatGroupId : localChatGroupIds) {
                        YYIMChatDBUtil.deleteChat(localChatGroupId, false);
                        // Group rows and tags are removed after the chat data, in the same
                        // transaction.
                        YYIMChatDBUtil.deleteChatGroup(localChatGroupId, false);
                        // Members go last, after the group row is gone.
                        YYIMChatDBUtil.deleteMembersById(localChatGroupId, false);
                    }
                }
            }
        });
    }


    /**
     * 根据群组id从本地数据库中删除群组成员
     *
     * @param localChatGroupIds  群组IDs
     */
    public static void batchDeleteMemberById(final List<String> localChatGroupIds) {
        YYIMDBHandler.getInstance().excuteTransaction(new Runnable() {
            @Override
            public void run() {
                for (String localChatGroupId : localChatGroupIds) {
                    // Deleted without events.
                    deleteMembersById(localChatGroupId, false);

                }
            }
        });
    }

    /**
     * 根据群组id从本地数据库中删除群组成员,并触发事件
     *
     * @param chatGroupId 群组ID
     */
    public static void deleteMembersById(String chatGroupId, boolean isNotify) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        YYIMDBHandler.getInstance().delete(ChatGroupMemberDBTable.CONTENT_URI, "chat_group_id=? and user_id=?", new String[]{JUMPHelper.getFullId(chatGroupId), userId});
        if (isNotify){
            // The member event is sent only when the caller asked for it.
            YYIMDBNotifier.getInstance().notifyMember();
        }
    }

    /**
     * 根据多个群成员id从本地数据库中删除群组成员
     * @param localMemberIds  成员IDs
     * @param chatGroupId 群ID
     */
    public static void batchDeleteMember(final List<String> localMemberIds,final String chatGroupId) {
        YYIMDBHandler.getInstance().excuteTransaction(new Runnable() {
            @Override
            public void run() {
                for (String localMemberId : localMemberIds) {
                    // Deleted without events inside one transaction.
                    deleteMember(localMemberId, chatGroupId, false);

                }
            }
        });

    }

    /**
     * 从本地数据库中删除某个群组成员,并触发事件
     *
     * @param memberId 成员ID
     * @param chatGroupId 群ID
     * @param isNotify true 触发事件， false 不触发
     */
    public static void deleteMember(String memberId, String chatGroupId,boolean isNotify) {
        // The session id is converted to full form inside the selection arguments, like every
        // other full-id column here.
        String userId = YYIMSessionManager.getInstance().getUserId();
        YYIMDBHandler.getInstance().delete(ChatGroupMemberDBTable.CONTENT_URI,
                "chat_group_id=? and id=? and user_id=?",
                new String[]{JUMPHelper.getFullId(chatGroupId), JUMPHelper.getFullId(memberId), JUMPHelper.getFullId(userId)});
        if (isNotify){
            // The delete event carries the group id as passed in, not its full form.
            YYIMDBNotifier.getInstance().notifyMemberDel(chatGroupId);
        }
    }

    /**
     * 更新或插入群成员信息，插入时总是触发事件，更新时根据标识符判断是否触发更新事件
     *
     * @param member 群成员
     * @param isNotify true触发更新事件， false 不触发
     */
    public static void insertOrUpdateMember(YYChatGroupMember member, boolean isNotify){
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        ContentValues values = member.toContentValues();
        String chatGroupId = JUMPHelper.getFullId(member.getChatGroupId());
        String id = JUMPHelper.getFullId(member.getMemberId());
        int success = YYIMDBHandler.getInstance().update(ChatGroupMemberDBTable.CONTENT_URI, values,
                "chat_group_id=? and id=? and user_id=?", new String[]{chatGroupId, id, userId});
        // An update matching no row means the member is new. Inserting always sends the insert
        // event, and an update sends one only when isNotify is set.
        if (success == 0) {
            YYIMDBHandler.getInstance().insert(ChatGroupMemberDBTable.CONTENT_URI, values);
            YYIMDBNotifier.getInstance().notifyMemberInsert(member.getChatGroupId());
        } else if (isNotify){
            YYIMDBNotifier.getInstance().notifyMember();
        }
    }

    /**
     * 更新或插入群成员信息，不触发事件
     *
     * @param member 群成员
     */
    public static void insertOrUpdateMemberNotNotify(YYChatGroupMember member){
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        ContentValues values = member.toContentValues();
        String chatGroupId = JUMPHelper.getFullId(member.getChatGroupId());
        String id = JUMPHelper.getFullId(member.getMemberId());
        int success = YYIMDBHandler.getInstance().update(ChatGroupMemberDBTable.CONTENT_URI, values,
                "chat_group_id=? and id=? and user_id=?", new String[]{chatGroupId, id, userId});
        if (success == 0) {
            // Same upsert as above, but never sends an event.
            YYIMDBHandler.getInstance().insert(ChatGroupMemberDBTable.CONTENT_URI, values);
        }
    }


    /**
     * 检查某人是否在聊天群中
     *
     * @param memberId  聊天群成员ID
     * @param chatGroupId 群ID
     * @return true是群成员，false不是群成员
     */

    public static boolean isMemberExist(String memberId, String chatGroupId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = YYIMDBHandler.getInstance().query(ChatGroupMemberDBTable.CONTENT_URI, ChatGroupMemberDBTable.ALL_COLUMNS,
                    "chat_group_id=? and id=? and user_id=?", new String[]{JUMPHelper.getFullId(chatGroupId), JUMPHelper
                            .getFullId(memberId), userId},
                    "_id");
            // Any matching row counts as membership.
            while (cursor.moveToNext()) {
                exist = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exist;
    }

    /*****************************************************************************************************************************
     *  通讯录，组织结构
     *****************************************************************************************************************************/

    /**
     * 插入或更新组织机构信息
     *
     * @param entity 待插入或更新对象
     */

    static void insertOrUpdateStruct(YYOrgStruct entity) {
        String selection = "id=? and user_id=?";
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(OrgStructDBTable.CONTENT_URI,
                    YYOrgStruct.REQUIRED_COLUMNS, selection, new String[]{entity.getId(), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())}, "id");
            //若记录已存在则直接更新，否则插入
            if (cursor == null || cursor.getCount() <= 0) {
                // Insert path for a new node.
                YYIMDBHandler.getInstance().insert(OrgStructDBTable.CONTENT_URI, entity.toContentValues());
            } else {
                // The update matches by the entity's own user id, while the check above used the
                // session user.
                YYIMDBHandler.getInstance().update(OrgStructDBTable.CONTENT_URI, entity.toContentValues(), selection, new String[]{entity.getId(), JUMPHelper.getFullId(entity.getUserId())});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询某节点下的组织机构，先部门后用户
     *
     * @param pid 父节点标识
     * @return List<YYOrgStruct>列表
     */

    static List<YYOrgStruct> queryStruct(String pid) {
        Cursor cursor = null;
        Cursor structCursor = null;
        List<YYOrgStruct> orgStructs = new ArrayList<>();
        try {
            String selection = "user_id=? and pid=? and is_user=?";
            cursor = YYIMDBHandler.getInstance().query(OrgStructDBTable.CONTENT_URI,
                    YYOrgStruct.ALL_COLUMNS, selection, new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), pid, String.valueOf(false)}, "name");
            while (cursor.moveToNext()) {
                YYOrgStruct orgStruct = new YYOrgStruct(cursor);
                // id为1的节点不返回
                if (!orgStruct.getId().equals("1")) {
                    orgStructs.add(orgStruct);
                }
            }
            structCursor = YYIMDBHandler.getInstance().query(OrgStructDBTable.CONTENT_URI, YYOrgStruct.ALL_COLUMNS, selection, new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), pid, String.valueOf(true)}, "name");
            while (structCursor.moveToNext()) {
                YYOrgStruct orgStruct = new YYOrgStruct(structCursor);
                orgStructs.add(orgStruct);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (structCursor != null) {
                structCursor.close();
            }
        }
        return orgStructs;
    }

    /**
     * 通过关键字查找符合条件的信息
     *
     * @param key 关键字
     * @return List<YYOrgStruct>列表
     */
    static List<YYOrgStruct> queryStructByKey(String key) {
        String selection = "user_id=? and (name like ? or id like ?) and is_user=?";
        String likeKey = "%" + key + "%";
        String sort_order = "name";
        Cursor cursor = null;
        Cursor structCursor = null;
        List<YYOrgStruct> orgStructs = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(OrgStructDBTable.CONTENT_URI,
                    YYOrgStruct.ALL_COLUMNS, selection, new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), likeKey, likeKey, String.valueOf(false)}, sort_order);
            while (cursor.moveToNext()) {
                YYOrgStruct orgStruct = new YYOrgStruct(cursor);
                orgStructs.add(orgStruct);
            }
            structCursor = YYIMDBHandler.getInstance().query(OrgStructDBTable.CONTENT_URI,
                    YYOrgStruct.ALL_COLUMNS, selection, new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), likeKey, likeKey, String.valueOf(true)}, sort_order);
            while (structCursor.moveToNext()) {
                YYOrgStruct orgStruct = new YYOrgStruct(structCursor);
                orgStructs.add(orgStruct);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (structCursor != null) {
                structCursor.close();
            }
        }
        return orgStructs;
    }

    /*****************************************************************************************************************************
     *  CloudDiskFile & NetDisk DB
     *****************************************************************************************************************************/

    /**
     * 插入或更新云盘文件信息
     *
     * @param cloudFile 云盘文件信息
     */
    static void insertOrUpdateCloudFile(YYCloudFile cloudFile) {
        String selection = YYCloudFile.ID + "=? and " + YYCloudFile.PARENTDIRID + "=? and " + YYCloudFile.PARENT_OWNER + "=?";
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(CloudFileDBTable.CONTENT_URI,
                    CloudFileDBTable.ALL_COLUMNS, selection,
                    new String[]{cloudFile.getId(), cloudFile.getParentDirId(), cloudFile.getParentOwner()}, "id");
            if (cursor == null || cursor.getCount() <= 0) {
                // New file: every field is stored, including local path and UUID.
                YYIMDBHandler.getInstance().insert(CloudFileDBTable.CONTENT_URI, cloudFile.toContentValue());
            } else {
                ContentValues values = cloudFile.toContentValue();
                // Local path and UUID are kept out of the update, so a server refresh does not
                // overwrite where the file sits on this device.
                values.remove(YYCloudFile.LOCAL_PATH);
                values.remove(YYCloudFile.UUID);
                YYIMDBHandler.getInstance().update(CloudFileDBTable.CONTENT_URI, values, selection,
                        new String[]{cloudFile.getId(), cloudFile.getParentDirId(), cloudFile.getParentOwner()});
            }
            // The cloud-file event is sent after either an insert or an update.
            YYIMDBNotifier.getInstance().notifyCloudFile();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据父文件id和拥有者获取他所有云盘文件信息
     *
     * @param dir   父文件id
     * @param owner 拥有者
     * @return List<YYCloudFile>列表
     */
    static List<YYCloudFile> queryCloudFiles(String dir, String owner) {
        String selection = YYCloudFile.PARENTDIRID + "=? and " + YYCloudFile.PARENT_OWNER + "=?";
        // Sorting by ISDIR first groups folders and files apart, and each group is sorted by name.
        String sort_order = CloudFileDBTable.tableColumn(YYCloudFile.ISDIR) + "," + CloudFileDBTable.tableColumn(YYCloudFile.NAME);
        Cursor cursor = null;
        List<YYCloudFile> result = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(CloudFileDBTable.CONTENT_URI, CloudFileDBTable.ALL_COLUMNS, selection,
                    new String[]{dir, owner}, sort_order);
            while (cursor.moveToNext()) {
                YYCloudFile cloudFile = new YYCloudFile(cursor);
                result.add(cloudFile);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 根据文件夹Id和拥有者获取他的所有云盘文件夹
     *
     * @param dir   文件夹Id
     * @param owner 拥有者
     * @return List<YYCloudFile> 列表
     */
    static List<YYCloudFile> queryCloudDirFiles(String dir, String owner) {
        String selection = YYCloudFile.PARENTDIRID + "=? and " + YYCloudFile.ISDIR + " =? and " + YYCloudFile.PARENT_OWNER + " =?";
        String sort_order = CloudFileDBTable.tableColumn(YYCloudFile.NAME);
        Cursor cursor = null;
        List<YYCloudFile> result = new ArrayList<>();
        try {
            cursor = YYIMDBHandler.getInstance().query(CloudFileDBTable.CONTENT_URI, CloudFileDBTable.ALL_COLUMNS, selection,
                    new String[]{dir, String.valueOf(0), owner}, sort_order);
            while (cursor.moveToNext()) {
                YYCloudFile cloudFile = new YYCloudFile(cursor);
                result.add(cloudFile);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 根据文件id和拥有者获取云盘文件
     *
     * @param fileId 文件id
     * @param owner  拥有者
     * @return YYCloudFile
     */
    static YYCloudFile queryCloudFile(String fileId, String owner) {
        String selection = YYCloudFile.ID + "=? and " + YYCloudFile.PARENT_OWNER + " =?";
        Cursor cursor = null;
        YYCloudFile cloudFile = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(CloudFileDBTable.CONTENT_URI, CloudFileDBTable.ALL_COLUMNS, selection,
                    new String[]{fileId, owner}, null);
            if (cursor.moveToNext()) {
                cloudFile = new YYCloudFile(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cloudFile;
    }

    /**
     * 根据文件id、文件夹id和拥有者删除云盘文件
     *
     * @param id    文件id
     * @param dirId 文件夹id
     * @param owner 拥有者
     */
    static void deleteCloudFile(String id, String dirId, String owner) {
        int result = YYIMDBHandler.getInstance().delete(CloudFileDBTable.CONTENT_URI,
                YYCloudFile.PARENT_OWNER + " =? and " + YYCloudFile.PARENTDIRID + " =? and " + YYCloudFile.ID + "=? ",
                new String[]{owner, dirId, id});
        // The event is sent only when a row was deleted.
        if (result != 0) {
            YYIMDBNotifier.getInstance().notifyCloudFile();
        }
    }

    /**
     * 根据文件夹主键和拥有者更新文件夹信息
     *
     * @param fileId 文件夹主键
     * @param owner  拥有者
     * @param values 需要更新的值
     * @return int 结果
     */
    static int updateCloudDirFile(String fileId, String owner, ContentValues values) {
        return YYIMDBHandler.getInstance().update(CloudFileDBTable.CONTENT_URI, values,
                YYCloudFile.ID + "=? and " + YYCloudFile.PARENT_OWNER + " =?", new String[]{fileId, owner});

    }

    /**
     * 根据文件主键、文件夹主键和拥有者更新文件信息
     *
     * @param attachId 文件主键
     * @param dirId    文件夹主键
     * @param owner    拥有者
     * @param values   内容
     * @return int 结果
     */
    static int updateCloudFile(String attachId, String dirId, String owner, ContentValues values) {
        return YYIMDBHandler.getInstance().update(CloudFileDBTable.CONTENT_URI, values,
                YYCloudFile.ID + "=? and " + YYCloudFile.PARENT_OWNER + " =? and "
                        + YYCloudFile.PARENTDIRID + " =?", new String[]{attachId, owner, dirId});
    }

    /**
     * 根据文件对象和新的文件夹主键修改对应文件属性
     *
     * @param file     文件对象
     * @param newDirId 文件夹主键
     * @return int结果
     */
    static int updateCloudFile(YYCloudFile file, String newDirId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(YYCloudFile.PARENTDIRID, newDirId);
        return YYIMDBHandler.getInstance().update(CloudFileDBTable.CONTENT_URI, contentValues,
                YYCloudFile.ID + "=? and " + YYCloudFile.PARENT_OWNER + " =? and " + YYCloudFile.PARENTDIRID + " =?",
                new String[]{file.getId(), file.getParentOwner(), file.getParentDirId()});
    }

    /**
     * 更新云盘文件的本地路径
     *
     * @param id       文件主键
     * @param dirId    文件夹主键
     * @param owner    拥有者
     * @param localPath 本地路径
     * @return int结果
     */
    static int updateCloudFile(String id, String dirId, String owner, String localPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(YYCloudFile.LOCAL_PATH, localPath);
        int result = YYIMDBHandler.getInstance().update(CloudFileDBTable.CONTENT_URI, contentValues,
                YYCloudFile.ID + "=? and " + YYCloudFile.PARENT_OWNER + " =? and "
                        + YYCloudFile.PARENTDIRID + " =?", new String[]{id, owner, dirId});
        // The event is sent only when the local path changed on some row.
        if (result > 0) {
            YYIMDBNotifier.getInstance().notifyCloudFile();
        }
        return result;
    }

    /**
     * 删除文件夹下的所有文件/文件夹
     *
     * @param dirId 文件夹主键
     * @param owner 拥有者
     */
    static void deleteBelongToCloudDirFile(String dirId, String owner) {
        YYIMDBHandler.getInstance().delete(CloudFileDBTable.CONTENT_URI,
                "(" + YYCloudFile.ID + " =? or " + YYCloudFile.PARENTDIRID + " =?) and " + YYCloudFile.PARENT_OWNER + " =?",
                new String[]{dirId, dirId, owner});
        YYIMDBNotifier.getInstance().notifyCloudFile();
    }

    /*****************************************************************************************************************************
     *  Http 文件下载
     *****************************************************************************************************************************/
    /**
     * 根据文件唯一标识获取文件下载信息
     *
     * @param uuid 文件唯一标识
     * @return YYFileHttpEntity
     */
    public static YYFileHttpEntity queryFileHttp(String uuid) {
        Cursor cursor = null;
        YYFileHttpEntity fileDownload = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(FileHttpDBTable.CONTENT_URI, FileHttpDBTable.ALL_COLUMNS,
                    "ID=?", new String[]{uuid}, null);
            if (cursor.moveToNext()) {
                fileDownload = new YYFileHttpEntity(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fileDownload;
    }

    /**
     * 更新文件下载信息
     *
     * @param values 更新内容
     * @return int 结果
     */
    public static int updateFileHttp(ContentValues values) {
        return YYIMDBHandler.getInstance().update(FileHttpDBTable.CONTENT_URI, values,
                "ID=?\t", new String[]{(String) values.get("ID")});
    }

    /**
     * 更新或插入文件下载信息
     *
     * @param entity 文件下载对象
     */
    public static void insertOrUpdateFileHttp(YYFileHttpEntity entity) {
        // This is a read and then a write, not a single atomic statement.
        if (queryFileHttp(entity.getUuid()) != null) {
            YYIMDBHandler.getInstance().update(FileHttpDBTable.CONTENT_URI, entity.toContentValues(),
                    "ID=?\t", new String[]{entity.getUuid()});
        } else {
            YYIMDBHandler.getInstance().insert(FileHttpDBTable.CONTENT_URI, entity.toContentValues());
        }
    }
    /**
     *  ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
     *         查询收藏栏
     *  ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
     */
    /**
     * 查找单个收藏栏
     *
     * @param chatGroupId 会话Id
     * @return YYChatGroup
     */
    static YYChatGroup queryCollectChatgroup(String chatGroupId) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        YYChatGroup chatgroup = null;
        Cursor cursor = null;
        try{
            cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                    "chat_group_id=? and jid=? and chat_group_type =?",
                    new String[]{JUMPHelper.getFullId(chatGroupId), userId, String.valueOf(1)}, "_id");
            if (cursor.moveToNext()) {
                chatgroup = new YYChatGroup(cursor);
                addChatGroupTag(chatgroup);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatgroup;
    }

    /**
     * 查询所有收藏栏
     *
     * @return List<YYChatGroup> 列表
     */
    static List<YYChatGroup> queryCollectChatGroups() {
        Cursor cursor = null;
        List<YYChatGroup> chatGroups = new ArrayList<>();
        try{
            cursor = YYIMDBHandler.getInstance().query(ChatGroupDBTable.CONTENT_URI, ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
                    "jid=? and chat_group_type =?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()),
                            String.valueOf(1)}, "chat_group_name");
            while (cursor.moveToNext()) {
                YYChatGroup chatgroup = new YYChatGroup(cursor);
                addChatGroupTag(chatgroup);
                chatGroups.add(chatgroup);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatGroups;
    }
    /**
     * 更新群信息
     *
     * @param chatgroupID 群Id
     * @param values  更新内容值
     * @return int 状态
     */
    public static int updateChatGroup(String chatgroupID, ContentValues values) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        return YYIMDBHandler.getInstance().update(ChatGroupDBTable.CONTENT_URI, values,
                "chat_group_id =? and jid =?", new String[]{JUMPHelper.getFullId(chatgroupID), userId});
    }

    /*****************************************************************************************************************************
     *  NetMetingRecord
     * *****************************************************************************************************************************
     */

    /**
     * 插入或更新数据视频通知
     *
     * @param netMeeting 视频会议内容体
     * @param isUpdated 预约状态是否已更新
     */
    private static void insertOrUpdateRealNetMeeting(YYVoipPubAccountContent netMeeting, boolean isUpdated) {
        Cursor cursor = null;
        Cursor recentCursor = null;
        try {
            // A live meeting counts as already recorded when the channel has a create, invite or
            // end row.
            String selection = "channel_id =? and (type =? or type =? or type =?)";
            cursor = YYIMDBHandler.getInstance().query(NetMeetingRecordDBTable.CONTENT_URI,
                    NetMeetingRecordDBTable.QUERY_NET_MEETING_RECORD_PROJECTION,
                    selection, new String[]{netMeeting.getContent().getChannelId(), "create",
                            "invite", "end"}, null);
            if (cursor.getCount() > 0) {
                //更新数据库对应的最后一条Channel内容
                updateNetMeetingRecrd(netMeeting.getContent().getChannelId(), netMeeting.getContent().toContenValues());
                recentCursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI, RecentMessageDBTable.ALL_COLUMNS, "self_id =? and group_chat_id =?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), JUMPHelper.getFullId(netMeeting.getContent().getChatGroupId())}, null);
                if (recentCursor.moveToFirst()) {
                    // The conversation's unread count goes down by one because the repeat notice
                    // for an existing channel should not count as new. The code sets no lower
                    // bound here.
                    int nModChatMsgCount = YMDbUtil.getInt(recentCursor, "newmsg_count");
                    ContentValues newValues = new ContentValues();
                    newValues.put("newmsg_count", --nModChatMsgCount);
                    updateRecentChat(netMeeting.getContent().getChatGroupId(), newValues);
                }

                YYIMDBNotifier.getInstance().notifyMetMeetingRecordUpdate();
            } else {
                // First record for this channel.
                YYIMDBHandler.getInstance().insert(NetMeetingRecordDBTable.CONTENT_URI, netMeeting.getContent().toContenValues());
                // isUpdated picks the plain update event over the insert event that carries the
                // record.
                if (isUpdated) {
                    YYIMDBNotifier.getInstance().notifyMetMeetingRecordUpdate();
                } else {
                    YYIMDBNotifier.getInstance().notifyMetMeetingRecordInsert(netMeeting);
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (recentCursor != null) {
                recentCursor.close();
            }
        }
    }
    /**
     * 插入或更新数据视频预约通知
     *
     * @param netMeeting 视频会议内容体
     */
    private static void insertOrUpdateResvationNetMeeting(YYVoipPubAccountContent netMeeting) {
        Cursor cursor = null;
        boolean isUpdated = false;
        try {
            // Rows for the same channel that are newer than this message mean a later state is
            // already stored, so this message takes that stored state instead of its own.
            cursor = YYIMDBHandler.getInstance().query(NetMeetingRecordDBTable.CONTENT_URI,
                    NetMeetingRecordDBTable.QUERY_NET_MEETING_RECORD_PROJECTION,
                    "channel_id =? and message_date >?",
                    new String[]{netMeeting.getContent().getChannelId(), String.valueOf(netMeeting.getContent().getMessageDate())}, "message_date DESC");
            // 先获取当前的Reservation状态
            YYVoipPubAccountContent.State state = netMeeting.getContent().buildState(netMeeting.getContent().getType());
            netMeeting.getContent().setReservationState(state);
            if (cursor.getCount() > 0) {
                //如果数据库中已经存在更新的记录 那么就取到已存在的状态
                cursor.moveToFirst();
                // The stored state of the newest row wins over the one from the message type.
                int dbState = YMDbUtil.getInt(cursor, "reservation_state");
                state = YYVoipPubAccountContent.State.getState(dbState);
                netMeeting.getContent().setReservationState(state);
            } else {
                // 尝试将状态更新到DB，更新成功说明是一个新状态
                int index = updateResvationState(netMeeting.getContent().getChannelId(), netMeeting.getContent().getType());
                if (index > 0) {
                    isUpdated = true;
                } else {
                    isUpdated = false;
                }
            }

            // Reservation messages whose type is create, invite or end go through the live-meeting
            // path; every other type is always inserted as a new row.
            if (netMeeting.getContent().getType().equals("create") || netMeeting.getContent().getType().equals("invite")  || netMeeting.getContent().getType().equals("end")) {
                insertOrUpdateRealNetMeeting(netMeeting, isUpdated);
            } else {
                // Reservation rows other than create, invite and end are always added as new rows.
                YYIMDBHandler.getInstance().insert(NetMeetingRecordDBTable.CONTENT_URI, netMeeting.getContent().toContenValues());
                if (isUpdated) {
                    YYIMDBNotifier.getInstance().notifyMetMeetingRecordUpdate();
                } else {
                    YYIMDBNotifier.getInstance().notifyMetMeetingRecordInsert(netMeeting);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 插入及更新视频会议信息
     */
    public static void insertOrUpdateNetMeetingRecord(YYVoipPubAccountContent netMeeting) {
        // Reservations follow the state rules above; other meetings go straight to the
        // live-meeting path with isUpdated false.
        if (netMeeting.getContent().isReservation()) {
            insertOrUpdateResvationNetMeeting(netMeeting);
        } else {
            insertOrUpdateRealNetMeeting(netMeeting, false);
        }
    }

    /**
     * 更新视频会议信息
     *
     * @param channelId 会议ID
     * @param values    更新内容
     * @return int 返回状态码
     */
    public static int updateNetMeetingRecrd(String channelId, ContentValues values) {
        return YYIMDBHandler.getInstance().update(NetMeetingRecordDBTable.CONTENT_URI, values,
                "channel_id=? and message_date <=? and userId =? and (type =? or type =? or type =?)",
                new String[]{channelId, String.valueOf(values.get("message_date")), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())
                ,"create", "invite", "end"});
    }

    /**
     * 根据消息类型更新预约状态
     *
     * @param channelId,type
     * @return 更新条数，未知类型返回-1
     */
    public static int updateResvationState(String channelId, String type) {
        // An unknown type returns -1 without touching the database; callers treat that as not
        // updated.
        return "reservation".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_INIT) :
                "reservationInvite".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_INIT_INVITE) :
                        "reservationReady".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_READY) :
                                "cancelReservation".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_CANCEL) :
                                        "reservationKick".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_KICK) :
                                                "create".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_START) :
                                                        "invite".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_START_INVITE) :
                                                                "end".equals(type) ? updateResvationState(channelId, YYVoipPubAccountContent.State.RESERVATION_START_END) : -1;
    }

    /**
     * 控制预约的状态只向更大的状态更新
     *
     * @param channelId
     * @param state
     * @return
     */
    public static int updateResvationState(String channelId, YYVoipPubAccountContent.State state) {
        ContentValues values = new ContentValues();
        // The enum ordinal is stored, so the State constants must keep their declaration order.
        // Reordering them would change the meaning of stored rows.
        values.put("reservation_state", state.ordinal());
        return YYIMDBHandler.getInstance().update(NetMeetingRecordDBTable.CONTENT_URI,
                values,
                "channel_id =? and userId =? and reservation_state <?",
                new String[]{channelId, JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), String.valueOf(state.ordinal())});
    }

}
