package com.galnovex.sns.im.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.ChatGroupMemberDBTable;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.MUCMemberItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.MUCMemberItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInviterPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCKickOutMemberPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：群组成员体系-Provider
 **/
public class ChatGroupMemberProvider extends IChatGroupMemberProvider {

    private static final String TAG = "ChatGroupMemberProvider";

    @Override
    public List<YYChatGroupMember> getGroupMembers(String chatGroupId) {
        List<YYChatGroupMember> rs = null;
        if (TextUtils.isEmpty(chatGroupId)) {
            return rs;
        }
        // The id is normalised before use, so the packet and the database rows use the same form
        // of group id.
        chatGroupId = JUMPHelper.processChatGroupId(chatGroupId);
        MUCMemberItemsRequestPacket packet = new MUCMemberItemsRequestPacket(chatGroupId);

        try {
            MUCMemberItemsResultPacket response = JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(packet).nextResultOrThrow();
            List<MucMemberItem> members = response.getItems();
            rs = new ArrayList<YYChatGroupMember>();
            for (MucMemberItem member : members) {
                YYChatGroupMember chatMember = new YYChatGroupMember(member, chatGroupId);
                rs.add(chatMember);
                // The server's list is treated as the source of truth. Members it returns are
                // upserted, and any local members it does not return are deleted afterwards.
                YYIMChatDBUtil.insertOrUpdateMember(chatMember, false);
            }
            // Local ids are bare ids, and server jids are stripped to bare ids before removal, so
            // both sides compare in the same form.
            List<String> nativeChatGroupMemberIds = queryGroupMemberIds(chatGroupId);
            for (MucMemberItem member : members) {
                // List.remove drops only the first match, so if the same id is stored twice
                // locally, the extra copy is deleted as surplus.
                nativeChatGroupMemberIds.remove(JUMPHelper.getBareId(member.getJid()));  //去除所有返回人员(主要更新人员信息)
            }
            for (String memberId : nativeChatGroupMemberIds) {
                YYIMChatDBUtil.deleteMember(memberId, chatGroupId, false); //删除多余
            }
            // A single notification is sent after all upserts and deletes, which appear to be made
            // with notification off, so observers refresh once.
            YYIMDBNotifier.getInstance().notifyMember();
        } catch (Exception e) {
            YYIMLogger.d(TAG, "load GroupMembers faild!" + chatGroupId + " pid:" + packet.getId(), e);
            // On any failure this returns null rather than a partial list. The database may
            // already hold some of the upserts.
            rs = null;
        }
        return rs;
    }

    @Override
    public void addGroupMember(List<String> memberIds, String chatGroupId, YYIMCallBack callBack) {
        chatGroupId = JUMPHelper.processChatGroupId(chatGroupId);
        String inviterId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        MUCInviterPacket inviterPacket = new MUCInviterPacket();
        inviterPacket.setTo(JUMPHelper.processChatGroupId(chatGroupId));
        List<String> members = new ArrayList<String>();
        for (String id : memberIds) {
            members.add(JUMPHelper.getFullId(id));
        }
        inviterPacket.setInvitees(members);
        inviterPacket.setFrom(inviterId);
        try {
            JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(inviterPacket).nextResultOrThrow();
        } catch (Exception e) {
            YYIMLogger.d(e);
            if (callBack != null) {
                // Errors are classified by matching text in the exception message. Both the limit
                // case and the duplicate-member case report code 5005, and anything else reports
                // 5006.
                if (!TextUtils.isEmpty(e.getMessage()) && (e.getMessage().contains("limit") || e.getMessage().contains("最大人数"))) {//容易误判
                    callBack.onError(5005, "邀请成员超过群组成员数量上限");
                } else if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("40009")) {
                    callBack.onError(5005, "成员已存在群组中");
                } else {
                    callBack.onError(5006, "邀请失败");
                }
            }
            return;
        }
        if (callBack != null) callBack.onSuccess(null); //成功回调
    }

    @Override
    public boolean deleteGroupMember(String chatgroupId, String id) {
        boolean rs = false;
        MUCKickOutMemberPacket kickOutMemeberPacket = new MUCKickOutMemberPacket(JUMPHelper.processChatGroupId(chatgroupId), JUMPHelper.getFullId(id));
        try {
            // This only sends the packet and does not wait for a reply, so true means the send did
            // not throw, not that the server removed the member.
            JUMPManager.getInstance().getConnection().sendPacket(kickOutMemeberPacket);
            rs = true;
        } catch (Exception e) {
            YYIMLogger.d(e);
        }
        return rs;
    }

    @Override
    public List<YYChatGroupMember> queryGroupMembers(String chatgroupId) {
        Cursor cursor = null;
        List<YYChatGroupMember> members = null;
        try {
            String cUserJID = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
            // Rows are scoped to the current user as well as the group, and ordered by affiliation
            // and then join date.
            cursor = YYIMDBHandler.getInstance().query(ChatGroupMemberDBTable.CONTENT_JOIN_URI, ChatGroupMemberDBTable.ALL_JOIN_COLUMNS, ChatGroupMemberDBTable.tableColumn("chat_group_id") + "=? and "
                    + ChatGroupMemberDBTable.tableColumn("user_id") + "=?", new String[]{JUMPHelper.getFullId(chatgroupId), cUserJID},
                    ChatGroupMemberDBTable.tableColumn("affiliation") + "," + ChatGroupMemberDBTable.tableColumn("JOIN_DATE"));
            members = new ArrayList<YYChatGroupMember>();
            while (cursor.moveToNext()) {
                YYChatGroupMember member = new YYChatGroupMember(cursor);
                //添加群成员
                members.add(member);
            }
        } catch (Exception e) {
            // On a query failure this returns null or a partial list, with no exception raised to
            // the caller.
            YYIMLogger.d(TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }

        return members;
    }

    private List<String> queryGroupMemberIds(String chatgroupId) {
        String cUserJID = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());

        Cursor cursor = null;
        List<String> memberIds = new ArrayList<String>();

        try {
            cursor = YYIMDBHandler.getInstance().query(ChatGroupMemberDBTable.CONTENT_URI, ChatGroupMemberDBTable.ALL_COLUMNS, "chat_group_id=? and user_id=?",
                    new String[]{JUMPHelper.getFullId(chatgroupId), cUserJID}, "_id");
            while (cursor.moveToNext()) {
                String userId = YMDbUtil.getString(cursor, "id");
                memberIds.add(JUMPHelper.getBareId(userId));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return memberIds;
    }
}
