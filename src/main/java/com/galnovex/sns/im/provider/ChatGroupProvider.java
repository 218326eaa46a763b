package com.galnovex.sns.im.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.ChatGroupDBTable;
import com.galnovex.sns.im.db.ChatGroupMemberDBTable;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MUCItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.MUCItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.MUCItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCInfoRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.MUCSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.MUCSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCreatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDismissPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInfoModifyPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCMemberExitPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCRoleConversionPacket;
import com.galnovex.uap.sns.protocol.packet.muc.version.MUCVersionItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.muc.version.MUCVersionItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresenceMUCPacket;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jump.JUMPException;

/**
 * Syncs the user's chat groups with the server and answers local queries against the group and
 * member tables, always filtered to the logged-in user's full id.
 */
public class ChatGroupProvider extends IChatGroupProvider {

	private static final String TAG = ChatGroupProvider.class.getSimpleName();

	@Override
    public List<YYChatGroup> getChatGroups() {
		// The settings flag picks an incremental sync from a stored timestamp or a full reload of
		// every group; both return null when the server call fails.
		return YYIMChatManager.getInstance().getYmSettings().isLoadChatGroupByVersion() ? getChatGroupByVersion() : getChatGroupTotally();
	}
	
	private List<YYChatGroup> getChatGroupByVersion(){
		List<YYChatGroup> list = new ArrayList<YYChatGroup>();
		
		MUCVersionItemsRequestPacket muc = new MUCVersionItemsRequestPacket();
		// Only changes after the last timestamp stored for this user are requested; the new
		// timestamp is stored only after the whole sync succeeds.
		muc.setTs(YYIMChatManager.getInstance().getYmSettings().getGroupMaxTs(YYIMSessionManager.getInstance().getUserId()));
		
		try {
			// The timeout here is 600000 ms, ten minutes, far longer than the default wait used by
			// the other requests.
			MUCVersionItemsResultPacket result = (MUCVersionItemsResultPacket)JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(muc).nextResultOrThrow(600000L);
			boolean groupFailed = false;
			
			if(result.getRoomItems() != null && result.getRoomItems().size() > 0){
				for (MUCItem hostedRoom : result.getRoomItems()) {
					// Each group is handled in its own try, so one bad group is logged and skipped
					// without stopping the rest or the cleanup below.
					try {
						YYChatGroup room = new YYChatGroup(hostedRoom);
						YYIMChatDBUtil.insertorUpdateChatGroup(room, false);
						list.add(room);
						List<MucMemberItem> memberList = hostedRoom.getMembers();
						String chatGroupId = room.getChatGroupId();
						
						YYIMChatDBUtil.batchInsertOrUpdateMember(memberList,chatGroupId);
						
		                // Local members of this group that are not in the server list are left
		                // over and deleted, so the local table ends up matching the server for
		                // this group.
		                List<String> localMemberIds = queryGroupMemberIds(chatGroupId);
						for (MucMemberItem roomMember : memberList) {
							localMemberIds.remove(JUMPHelper.getBareId(roomMember.getJid()));
						}
						
						YYIMChatDBUtil.batchDeleteMember(localMemberIds, chatGroupId);
						YYIMDBNotifier.getInstance().notifyMember();
					} catch (Exception e) {
						YYIMLogger.d(TAG, "update chatroom faild! chatGroupId = "+hostedRoom.getJid(),e);
						groupFailed = true;
					}
				}
			}
			//清理本地存在但服务器列表中已没有的群组
			List<String> localChatGroupIds = queryChatGroupIds();
			// The room name list is treated as the full set of the user's groups, so any local
			// group missing from it is removed. When the list is null, no local group is removed.
			if(result.getRoomNames() != null){
				String gids = "";
				for(String roomId : result.getRoomNames()){
				    // Only ids starting with "group" are collected into a comma-separated list,
				    // for example "a,b", for the update-info request; every id still counts as
				    // present for the cleanup.
				    if(roomId.startsWith("group")){
				        if(TextUtils.isEmpty(gids)){
				            gids += JUMPHelper.getESNGroupId(JUMPHelper.getBareId(roomId));
				        }else{
				            gids += ("," + JUMPHelper.getESNGroupId(JUMPHelper.getBareId(roomId)));
				        }
				    }
				    localChatGroupIds.remove(JUMPHelper.getBareId(roomId));
				}
				//获取群组更新信息
				if(!TextUtils.isEmpty(gids)){
				    // A null callback is passed, so the result of this request is not waited for
				    // here.
				    YYIMProviderHandler.getInstance().getEsnApiProvider().getGroupUpdateInfos(gids, null);
				}
				//批量删除群会话
				YYIMChatDBUtil.batchDeleteChat(localChatGroupIds);
				//清理聊天室表
				YYIMChatDBUtil.batchDeleteChatGroup(localChatGroupIds);
				//清理群成员表
				YYIMChatDBUtil.batchDeleteMemberById(localChatGroupIds);
			}
			
			// The timestamp is stored only when nothing above threw and no group failed, so a
			// failed sync repeats from the old timestamp next time.
			if(!groupFailed){
				YYIMChatManager.getInstance().getYmSettings().setGroupMaxTs(result.getTs(), YYIMSessionManager.getInstance().getUserId());
			}
			YYIMDBNotifier.getInstance().notifyChatGroup();
		} catch (Exception exp) {
		    YYIMLogger.d(TAG, "load chatroom faild!",exp);
		    // Null tells the caller that the load failed, which is distinct from an empty list
		    // meaning no groups.
		    list = null;
		}
		return list;
	}
	
	private List<YYChatGroup> getChatGroupTotally(){
        List<YYChatGroup> list;
        try {
            MUCItemsRequestPacket disco = new MUCItemsRequestPacket();
            MUCItemsResultPacket result = (MUCItemsResultPacket) JUMPManager
                    .getInstance()
                    .getConnection()
                    .createPacketCollectorAndSend(disco)
                    .nextResultOrThrow();
            // The full reload stores members one by one and deletes leftovers one by one, unlike
            // the batch calls in the incremental path.
            List<MUCItem> hostedRooms = result.getItems();
            list = new ArrayList<YYChatGroup>();
            if (hostedRooms != null && hostedRooms.size() > 0) {
                for (MUCItem hostedRoom : hostedRooms) {
                    try {
                        YYChatGroup room = new YYChatGroup(hostedRoom);
                        list.add(room);
                        YYIMChatDBUtil.insertorUpdateChatGroup(room, false);
                        List<MucMemberItem> memberList = hostedRoom.getMembers();
                        String chatGroupId = room.getChatGroupId();
                        for (MucMemberItem roomMember : memberList) {
                            YYChatGroupMember member = new YYChatGroupMember(
                                    roomMember, chatGroupId);
                            YYIMChatDBUtil.insertOrUpdateMember(member, false);
                        }
                        List<String> localMemberIds = queryGroupMemberIds(chatGroupId);
                        for (MucMemberItem roomMember : memberList) {
                            localMemberIds.remove(JUMPHelper.getBareId(roomMember.getJid()));
                        }
                        for (String localMemberId : localMemberIds) {
                            YYIMChatDBUtil.deleteMember(localMemberId, chatGroupId, false);
                        }
                        YYIMDBNotifier.getInstance().notifyMember();
                    } catch (Exception e) {
                        YYIMLogger.d(TAG,"update chatroom faild! chatGroupId = "+ hostedRoom.getJid(), e);
                    }
                }
            }
            List<String> localChatGroupIds = queryChatGroupIds();
            // When the item list is null, no local group is deleted, even though the returned list
            // is empty.
            if (hostedRooms != null) {
                for (MUCItem hostedRoom : hostedRooms) {
                    localChatGroupIds.remove(JUMPHelper.getBareId(hostedRoom.getJid()));
                }
                for (String localChatGroupId : localChatGroupIds) {
                    YYIMChatDBUtil.deleteChatGroup(localChatGroupId, false);
                    YYIMChatDBUtil.deleteMembersById(localChatGroupId, false);
                    YYIMChatDBUtil.deleteChat(localChatGroupId);
                }
            }
            YYIMDBNotifier.getInstance().notifyChatGroup();
        } catch (Exception exp) {
            YYIMLogger.d(TAG, "load chatroom faild!", exp);
            list = null;
        }
        return list;
    }

    /**
     * Returns bare member ids for one group owned by the current user, ordered by row id; an empty
     * list means no local members.
     */
    private List<String> queryGroupMemberIds(String id){
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        Cursor cursor = null;
        List<String> memberIds = new ArrayList<String>();
        try {
			cursor = YYIMDBHandler.getInstance().query(
					ChatGroupMemberDBTable.CONTENT_URI,
					ChatGroupMemberDBTable.ALL_COLUMNS,
					"chat_group_id=? and user_id=?",
					new String[]{JUMPHelper.getFullId(id),userId},"_id");
            while (cursor.moveToNext()) {
                String memberId = YMDbUtil.getString(cursor, "id");
                memberIds.add(JUMPHelper.getBareId(memberId));
            }
        }  finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return memberIds;
    }
	
	@Override
    public void addChatGroup(String chatgroupId, String name, List<String> invitees,
			YYIMCallBack yyimCallBack) {
	    String groupId = null;
	    try {
            List<String> list = new ArrayList<String>();
            // Invitee ids are converted to full ids before sending; a null invitees list throws
            // and is reported through onError.
            for(String id : invitees){
                list.add(JUMPHelper.getFullId(id));
            }
            MUCCreatePacket createPacket = new MUCCreatePacket();
            createPacket.setFrom(JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()));
            createPacket.setInvitees(list);
            createPacket.setNaturalLanguageName(name);
            // With no custom id, the target is left unset and the server assigns the group id,
            // which is returned in onSuccess as the bare sender id of the reply.
            if(!TextUtils.isEmpty(chatgroupId)){
            	createPacket.setTo(JUMPHelper.produceGroupJidFromCustomer(chatgroupId));
            }
            MUCDetailInfoResultPacket infoResultPacket = (MUCDetailInfoResultPacket) JUMPManager
                    .getInstance().getConnection().createPacketCollectorAndSend(createPacket)
                    .nextResultOrThrow();

            if(yyimCallBack != null){
                groupId = JUMPHelper.getBareId(infoResultPacket.getFrom());
            }
        } catch (Exception e) {
            YYIMLogger.d(e);
            if(yyimCallBack != null){
            	// The error text is matched on "limit" or the Chinese wording for maximum size to
            	// report the member cap; both cases use code 5001.
            	if(!TextUtils.isEmpty(e.getMessage()) && (e.getMessage().contains("limit") || e.getMessage().contains("最大人数"))){
            		yyimCallBack.onError(5001, "邀请成员超过群组成员数量上限");
            	}else{
            		yyimCallBack.onError(5001, "创建房间失败");
            	}
            }
            return;
        }
        if(yyimCallBack != null){
            yyimCallBack.onSuccess(groupId);
        }
    }

	@Override
    public boolean deleteChatGroup(String chatGroupId) {
		boolean result = true;
		String s = JUMPHelper.processChatGroupId(chatGroupId);
		String account = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
		MUCMemberExitPacket packet = new MUCMemberExitPacket();
		packet.setTo(s);
		packet.setFrom(account);
		try {
			// Local rows are deleted only after the server confirms the exit, so a failed request
			// keeps the group locally and returns false.
			JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(packet).nextResultOrThrow();
			YYIMChatDBUtil.deleteChatGroup(s, true);
			YYIMChatDBUtil.deleteMembersById(s, true);
			YYIMChatDBUtil.deleteChat(s);
		} catch (JUMPException.NotConnectedException e) {
			YYIMLogger.d(e);
			result = false;
		} catch (Exception e) {
			YYIMLogger.d(e);
			result = false;
		}
		return result;
    }

	@Override
    public YYChatGroup queryChatGroup(String chatGroupId) {
		String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
		Cursor cursor = null;
		YYChatGroup chatGroup = null;
		try{
			cursor = YYIMDBHandler.getInstance().query(
					ChatGroupDBTable.CONTENT_URI,
					ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
					"chat_group_id=? and jid=?",
					new String[] { JUMPHelper.getFullId(chatGroupId),userId },
					"_id");
			// Only the first matching row is used; null is returned when the group is not stored
			// for this user.
			if (cursor.moveToNext()) {
				chatGroup = new YYChatGroup(cursor);
				YYIMChatDBUtil.addChatGroupTag(chatGroup);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chatGroup;
	}

	@Override
    public List<YYChatGroup> queryChatGroups() {
		Cursor cursor = null;
		List<YYChatGroup> list = new ArrayList<YYChatGroup>();
		try{
			cursor = YYIMDBHandler.getInstance().query(
					ChatGroupDBTable.CONTENT_URI,
					ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
					"jid=?",
					new String[] { JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())},
					"chat_group_name");
			while (cursor.moveToNext()) {
				YYChatGroup chatGroup = new YYChatGroup(cursor);
				YYIMChatDBUtil.addChatGroupTag(chatGroup);
				list.add(chatGroup);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	private List<String> queryChatGroupIds(){
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		try{
			cursor = YYIMDBHandler.getInstance().query(
					ChatGroupDBTable.CONTENT_URI,
					ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
					"jid=?",
					new String[] { JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())},
					"_id");
			while (cursor.moveToNext()) {
				// Ids are stored in bare form so they can be compared with the bare server ids
				// during cleanup.
				list.add(JUMPHelper.getBareId(YMDbUtil.getString(cursor, "chat_group_id")));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
    public void reNameChatGroup(String chatGroupId, String name) throws Exception {
		String chatGroupJid = JUMPHelper.processChatGroupId(chatGroupId);
		String account = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        MUCInfoModifyPacket modifyPacket = new MUCInfoModifyPacket(chatGroupJid);
        modifyPacket.setNaturalLanguageName(name);
        modifyPacket.setFrom(account);
        // There is no local update here; failures reach the caller as exceptions.
        JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(modifyPacket).nextResultOrThrow();
    }

	@Override
	public List<YYChatGroup> searchChatGroupsByKey(String key) throws Exception{
		List<YYChatGroup> list = new ArrayList<YYChatGroup>();
		MUCSearchRequestPacket packet = new MUCSearchRequestPacket(key);
		try {
			MUCSearchResultPacket result = (MUCSearchResultPacket) JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(packet).nextResultOrThrow();
			if (result.getItems() != null) {
				for (MUCItem item : result.getItems()) {
					list.add(new YYChatGroup(item));
				}
			}
		} catch (Exception e) {
			YYIMLogger.d(TAG, "searchChatGroupsByKey error", e);
			// The error is logged and then rethrown, so the caller still has to handle it.
			throw e;
		}
		return list;
	}

	@Override
	public void joinChatGroups(String chatGroupId,YYIMCallBack yyimCallBack) {
	    String userId = YYIMSessionManager.getInstance().getUserId();
		PresenceMUCPacket mucPacket = new PresenceMUCPacket(JUMPHelper.processChatGroupId(chatGroupId), userId,
				PresenceMUCPacket.TYPE_AVAILABLE);
		// A fresh id is set so the reply to this presence can be matched to this request.
		mucPacket.setId(IDMaker.makeId());
		try {
		    JUMPManager.getInstance().getConnection()
			        .createPacketCollectorAndSend(mucPacket).nextResultOrThrow();
		} catch (Exception e) {
		    YYIMLogger.d(TAG, "joinChatGroups", e);
		    if(yyimCallBack != null){
		        // Error codes: 2000 no response, 4001 not connected, 5010 group full, detected by
		        // "limit" in the message, and 0 with the raw message for anything else.
		        if(e instanceof JUMPException.NoResponseException){
		            yyimCallBack.onError(2000, "服务器未响应");
		        }else if(e instanceof JUMPException.NotConnectedException){
		            yyimCallBack.onError(4001, "未连接");
		        }else if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("limit")){
		        	yyimCallBack.onError(5010, "加入群组失败，群组人数已达到上限");
		        }else{
		        	yyimCallBack.onError(0, e.getMessage());
		        }
            }
		    return;
		}
		if(yyimCallBack != null){
		    yyimCallBack.onSuccess(null);
		}
	}

	@Override
	public void changeGroupOwner(String chatGroupId, String newOwner,final YYIMCallBack yyimCallBack) {
		MUCRoleConversionPacket mucRoleConversionPacket=new MUCRoleConversionPacket();
		// Unlike join or exit, the group id goes through getFullId here rather than
		// processChatGroupId.
		mucRoleConversionPacket.setTo(JUMPHelper.getFullId(chatGroupId));
		mucRoleConversionPacket.setNewOwner(newOwner);
		try {
			JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(mucRoleConversionPacket).nextResultOrThrow();
		} catch (Exception e) {
			YYIMLogger.d(TAG, "changeGroupOwner", e);
			if(yyimCallBack != null){
				if(e instanceof JUMPException.NoResponseException){
					yyimCallBack.onError(2000, "服务器未响应");
				}else if(e instanceof JUMPException.NotConnectedException){
					yyimCallBack.onError(4001, "未连接");
				}else{
					yyimCallBack.onError(0, e.getMessage());
				}
            }
			return;
		}
		if(yyimCallBack!=null){
			yyimCallBack.onSuccess(newOwner);
		}
	}

	@Override
	public void dismissChatGroup(String chatGroupId,final YYIMCallBack yyimCallBack) {
		MUCDismissPacket dismissPacket=new MUCDismissPacket();
		dismissPacket.setTo(JUMPHelper.getFullId(chatGroupId));
		try {
			JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(dismissPacket).nextResultOrThrow();
		} catch (Exception e) {
			if(yyimCallBack!=null){
				// The fallback text is used only when the exception has no message.
				yyimCallBack.onError(5011, TextUtils.isEmpty(e.getMessage())?"解散群失败" : e.getMessage());
			}
			return;
		}
		if(yyimCallBack!=null){
			yyimCallBack.onSuccess(null);
		}
	}

	@Override
	public YYChatGroup getChatGroupInfo(String chatGroupId) {
		YYChatGroup yyChatGroup = null;
		// An empty id returns null without any request.
		if(TextUtils.isEmpty(chatGroupId)){
			return yyChatGroup;
		}
		String room = JUMPHelper.processChatGroupId(chatGroupId);
		MUCInfoRequestPacket infoRequestPacket = new MUCInfoRequestPacket(room);
		try {
			
			MUCInfoResultPacket infoResultPacket = (MUCInfoResultPacket) JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(infoRequestPacket).nextResultOrThrow();
			if(infoResultPacket!=null){
			   yyChatGroup = new YYChatGroup(chatGroupId,infoResultPacket.getRoomname());
			   // The single tag is wrapped as a one-element list.
			   yyChatGroup.setTags(Arrays.asList(infoResultPacket.getTag()));
			}
		} catch (Exception e) {
			// Any failure is logged and null is returned, the same as an empty id.
			YYIMLogger.d(TAG,e.getMessage());
		}
		return yyChatGroup;
	}

  
}
