package com.galnovex.sns.im.core.manager.muc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.manager.MediaType;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupList;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupMedias;
import com.galnovex.sns.im.entity.YYChatGroupMemberList;
import com.galnovex.sns.im.entity.chatgroup.YYFaceToFaceChatGroup;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.muc.AbstactMUCFacePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCFaceNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCFaceOperatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCOperateResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCRoleConversionResultPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jump.JUMPConnection;
import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

public class ChatGroupHandler extends PacketHandler {

	public final static String TAG = ChatGroupHandler.class.getSimpleName();

	private static ChatGroupHandler instance= new ChatGroupHandler();
	private final ChatGroupMemberListener chatGroupMemberListener = new ChatGroupMemberListener();
	private final ChatGroupRemoveListener chatGroupRemoveListener = new ChatGroupRemoveListener();
	private final ChatGroupOwnerChangeListener chatGroupOwnerChangeListener = new ChatGroupOwnerChangeListener();
	private final FaceToFaceGroupListener faceToFaceGroupListener = new FaceToFaceGroupListener();
	/**
	 * This is a copy-on-write list that is safe to change while it is being iterated, and the same
	 * listener can be added more than once.
	 */
	private final List<FaceToFaceCustomListener> faceCustomListeners= new CopyOnWriteArrayList<FaceToFaceCustomListener>();
	private ChatGroupRestHandler restHandler;

	private ChatGroupHandler(){
		restHandler= new ChatGroupRestHandler();
	}

	public static ChatGroupHandler getInstance(){
		return instance;
	}


	@Override
	public void monitor() {
		// 添加群组
		addChatGroupMemberListener(getConnect());
		// 删除群组
		addChatGroupRemoveListener(getConnect());

		addChatGroupChangeOwner(getConnect());

		// Unlike the three listeners above, this one is added without a prior remove, so each
		// further monitor() call registers it again and custom face-to-face listeners are notified
		// once per registration.
		getConnect().addPacketListener(faceToFaceGroupListener,new JumpReplyFilter(MUCFaceNotifyPacket.class));
	}

	public void registerCustomFaceToFaceListener(FaceToFaceCustomListener faceToFaceGroupListener){
		faceCustomListeners.add(faceToFaceGroupListener);
	}

	public void unRegisterCustomFaceToFaceListener(FaceToFaceCustomListener faceToFaceGroupListener){
		faceCustomListeners.remove(faceToFaceGroupListener);
	}

	public void getChatGroupMembersByTs(String chatGroupId, long ts,
			YYIMCallBack<YYChatGroupMemberList> yyimCallBack) {
		restHandler.getChatGroupMembersByTs(chatGroupId, ts, yyimCallBack);
	}

	public void getChatGroupMedias(String chatGroupId,MediaType media, int start, int size,
			YYIMCallBack<YYChatGroupMedias> yyimCallBack){
		restHandler.getChatGroupMedias(chatGroupId,media,start,size,yyimCallBack);
	}

    public void searchChatGroupMedia(String chatGroupId,MediaType mediaType,String key,int start,int size,
                                     YYIMCallBack<YYChatGroupMedias> yyimCallBack){
		restHandler.searchChatGroupMedia(chatGroupId,mediaType,key,start,size,yyimCallBack);
	}

	/**
	 * Sends a participation request and blocks until the reply arrives. Every failure is reported
	 * with code 3034, using the exception message or a fallback text when the message is empty.
	 */
	public void participatFaceToFaceChatGroup(String cipher,double longitude,double latitude,YYIMCallBack<YYFaceToFaceChatGroup> yyimCallBack){
		MUCFaceOperatePacket faceOperatePacket= new MUCFaceOperatePacket();
		faceOperatePacket.setCipher(cipher);
		faceOperatePacket.setLongitude(longitude);
		faceOperatePacket.setLatitude(latitude);
		faceOperatePacket.setOperationType(AbstactMUCFacePacket.OperationType.participation);

		YYFaceToFaceChatGroup group = null;
		try {
			// The reply is cast to MUCFaceNotifyPacket. A ClassCastException from a different
			// reply type is caught by the Exception handler below.
			MUCFaceNotifyPacket notifyPacket=(MUCFaceNotifyPacket) getConnect().createPacketCollectorAndSend(faceOperatePacket).nextResultOrThrow();

			if(yyimCallBack != null){
				group = new YYFaceToFaceChatGroup(notifyPacket);
			}
		} catch (Exception e) {
			YYIMLogger.d(TAG,"participatFaceToFaceChatGroup",e);
			if(yyimCallBack != null){
				yyimCallBack.onError(3034,TextUtils.isEmpty(e.getMessage())?"参加面对面群失败":e.getMessage());
			}
			return;
		}
		if(yyimCallBack != null){
			yyimCallBack.onSuccess(group);
		}
	}

	public void joinFaceToFaceChatGroup(String cipher,String mucId,YYIMCallBack<YYFaceToFaceChatGroup> yyimCallBack){
		MUCFaceOperatePacket faceOperatePacket= new MUCFaceOperatePacket();
		faceOperatePacket.setCipher(cipher);
		// Join addresses the group through processChatGroupId, while exit uses
		// produceGroupJidFromCustomer. Both take the same mucId input.
		faceOperatePacket.setTo(JUMPHelper.processChatGroupId(mucId));
		faceOperatePacket.setOperationType(AbstactMUCFacePacket.OperationType.join);

		try {
			// Only JUMPException is caught here, so a reply of an unexpected type throws
			// ClassCastException straight to the caller.
			MUCDetailInfoResultPacket notifyPacket=(MUCDetailInfoResultPacket) getConnect().createPacketCollectorAndSend(faceOperatePacket).nextResultOrThrow();

			if(yyimCallBack != null){
				yyimCallBack.onSuccess(new YYFaceToFaceChatGroup(notifyPacket));
			}
		} catch (JUMPException e) {
			YYIMLogger.d(TAG,"participatFaceToFaceChatGroup",e);
			if(yyimCallBack != null){
				yyimCallBack.onError(3034,TextUtils.isEmpty(e.getMessage())?"参加面对面群失败":e.getMessage());
			}
		}
	}

	/**
	 * Blocks until the reply arrives. Failures are logged under the participation tag and message.
	 */
	public void exitFaceToFaceChatGroup(String cipher,String mucId,YYIMCallBack<YYFaceToFaceChatGroup> yyimCallBack){
		MUCFaceOperatePacket faceOperatePacket= new MUCFaceOperatePacket();
		faceOperatePacket.setCipher(cipher);
		faceOperatePacket.setTo(JUMPHelper.produceGroupJidFromCustomer(mucId));
		faceOperatePacket.setOperationType(AbstactMUCFacePacket.OperationType.exit);

		try {
			MUCFaceNotifyPacket notifyPacket=(MUCFaceNotifyPacket) getConnect().createPacketCollectorAndSend(faceOperatePacket).nextResultOrThrow();

			if(yyimCallBack != null){
				yyimCallBack.onSuccess(new YYFaceToFaceChatGroup(notifyPacket));
			}
		} catch (JUMPException e) {
			YYIMLogger.d(TAG,"participatFaceToFaceChatGroup",e);
			if(yyimCallBack != null){
				yyimCallBack.onError(3034,TextUtils.isEmpty(e.getMessage())?"参加面对面群失败":e.getMessage());
			}
		}
	}

	/**
	 * Detaches this listener before attaching it again, so calling monitor() twice still leaves
	 * one registration per listener and each packet is handled once. The null check cannot fail,
	 * because the field is final and initialised at construction.
	 */
	private void addChatGroupMemberListener(JUMPConnection connection) {
		if(chatGroupMemberListener != null){
			connection.removePacketListener(chatGroupMemberListener);
		}
		JumpReplyFilter filter = new JumpReplyFilter(MUCDetailInfoResultPacket.class);
		connection.addPacketListener(chatGroupMemberListener, filter);
	}

	private void addChatGroupRemoveListener(JUMPConnection connection) {
		if(chatGroupRemoveListener != null){
			connection.removePacketListener(chatGroupRemoveListener);
		}
		JumpReplyFilter filter = new JumpReplyFilter(MUCOperateResultPacket.class);
		connection.addPacketListener(chatGroupRemoveListener, filter);
	}

	private void addChatGroupChangeOwner(JUMPConnection connection) {
		if(chatGroupOwnerChangeListener != null){
			connection.removePacketListener(chatGroupOwnerChangeListener);
		}
		JumpReplyFilter filter = new JumpReplyFilter(MUCRoleConversionResultPacket.class);
		connection.addPacketListener(chatGroupOwnerChangeListener, filter);
	}

	private void processCreateResultPacket(MUCDetailInfoResultPacket infoResultPacket){
		YYIMChatDBUtil.insertorUpdateChatGroup(new YYChatGroup(infoResultPacket), true);
		if(infoResultPacket.getMembers() != null && infoResultPacket.getMembers().size() > 0){
			String oppid = JUMPHelper.getBareId(infoResultPacket.getOperator());
			String operHand = "";
			// Every listed member is written to the database, but the creator (the operator) is
			// left out of operHand. Example: operator a, members a, b, c gives operHand "b,c".
			for(MucMemberItem roomMember: infoResultPacket.getMembers()){
				YYIMChatDBUtil.insertOrUpdateMember(
						new YYChatGroupMember(roomMember,JUMPHelper.getBareId(infoResultPacket.getFrom())), false);
				String oppHand = JUMPHelper.getBareId(roomMember.getJid());
				// oppid comes from getOperator(); if the operator is null or malformed, getBareId
				// decides whether this line throws.
				if(!oppid.equals(oppHand)){
					if(TextUtils.isEmpty(operHand)){
						operHand += oppHand;
					}else{
						operHand += "," + oppHand;
					}
				}
			}

			if(!JUMPHelper.isSenceGroup(JUMPHelper.getBareId(infoResultPacket.getFrom()))){
				YYMessage message = new YYMessage();
				YYMessageContent content = new YYMessageContent("",
						1001);
				content.setOppId(oppid);
				content.setOperHand(operHand);
				content.setCipher(infoResultPacket.getCipher());
				// An empty operHand means nobody but the operator was listed, and the notice gets
				// code 105. Otherwise the notice gets code 102 and names the added members.
				if(TextUtils.isEmpty(operHand)){
					message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
							JUMPHelper.getBareId(infoResultPacket.getFrom()),
							oppid,
							105,
							infoResultPacket.getCreationdate().getTime());
				}else {
					message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
							JUMPHelper.getBareId(infoResultPacket.getFrom()),
							oppid,
							102,
							infoResultPacket.getCreationdate().getTime());
				}
				YYIMChatDBUtil.addMessageToDB(message);
			}
			YYIMDBNotifier.getInstance().notifyMember();
		}
	}

	private void processInviteResultPacket(MUCDetailInfoResultPacket infoResultPacket){

		YYIMChatDBUtil.insertorUpdateChatGroup(new YYChatGroup(infoResultPacket), true);
		if(infoResultPacket.getMembers() != null && infoResultPacket.getMembers().size() > 0){
			// The member rows and the member notification are updated for every group type. Only
			// the chat notice further down is conditional.
			YYIMChatDBUtil.batchInsertOrUpdateMember(infoResultPacket.getMembers(), JUMPHelper.getBareId(infoResultPacket.getFrom()));
			YYIMDBNotifier.getInstance().notifyMember();
		}
		// System notices are skipped for groups whose "from" starts with "group" and for scene
		// groups. Those groups instead get the update request in processGroupUpdateInfo.
		if(!infoResultPacket.getFrom().startsWith("group") && !JUMPHelper.isSenceGroup(JUMPHelper.getBareId(infoResultPacket.getFrom()))){
			if(infoResultPacket.getOperhand() != null && infoResultPacket.getOperhand().size() > 0){
				String operhand = "";
				for(String memberId : infoResultPacket.getOperhand()){
					if(TextUtils.isEmpty(operhand)){
						operhand += JUMPHelper.getBareId(memberId);
					}else{
						operhand += "," + JUMPHelper.getBareId(memberId);
					}
				}
				YYMessage message = new YYMessage();
				YYMessageContent content = new YYMessageContent("",
						1001);
				String oppId = JUMPHelper.getBareId(infoResultPacket.getOperator());
				content.setOppId(oppId);
				content.setOperHand(operhand);
				content.setCipher(infoResultPacket.getCipher());
				message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
						JUMPHelper.getBareId(infoResultPacket.getFrom()),
						oppId,
						102,
						infoResultPacket.getCreationdate().getTime());
				YYIMChatDBUtil.addMessageToDB(message);
			}
		}
	}

	private void processModifyResultPacket(MUCDetailInfoResultPacket infoResultPacket){
		YYIMChatDBUtil.insertorUpdateChatGroup(new YYChatGroup(infoResultPacket), true);
		String chatGroupId = JUMPHelper.getBareId(infoResultPacket.getFrom());
		String memberId = JUMPHelper.getBareId(infoResultPacket.getOperator());
		if(!infoResultPacket.getFrom().startsWith("group") && !JUMPHelper.isSenceGroup(JUMPHelper.getBareId(infoResultPacket.getFrom()))){
			YYMessage message = new YYMessage();
			YYMessageContent content = new YYMessageContent("",
					1001);
			content.setOppId(JUMPHelper.getBareId(infoResultPacket.getOperator()));
			content.setOppContent(infoResultPacket.getNaturalLanguageName());
			content.setCipher(infoResultPacket.getCipher());
			message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
					chatGroupId,
					memberId,
					104,
					infoResultPacket.getCreationdate().getTime());
			YYIMChatDBUtil.addMessageToDB(message);
		}
	}

	private void processExitResultPacket(MUCDetailInfoResultPacket infoResultPacket){
		YYChatGroup room = new YYChatGroup(infoResultPacket);
		YYIMChatDBUtil.insertorUpdateChatGroup(room, true);
		if(infoResultPacket.getMembers() != null && infoResultPacket.getMembers().size() > 0){
			YYIMChatDBUtil.batchInsertOrUpdateMember(infoResultPacket.getMembers(),
					JUMPHelper.getBareId(infoResultPacket.getFrom()));
			YYIMDBNotifier.getInstance().notifyMember();
		}
		String chatGroupId = JUMPHelper.getBareId(infoResultPacket.getFrom());
		String memberId = JUMPHelper.getBareId(infoResultPacket.getOperator());
		// The operator is deleted after the batch upsert, so the leaver is removed even if the
		// packet's member list still contains them.
		YYIMChatDBUtil.deleteMember(memberId, chatGroupId, true);
		if(!infoResultPacket.getFrom().startsWith("group") && !JUMPHelper.isSenceGroup(JUMPHelper.getBareId(infoResultPacket.getFrom()))){
			YYMessage message = new YYMessage();
			YYMessageContent content = new YYMessageContent("",
					1001);
			content.setOppId(JUMPHelper.getBareId(infoResultPacket.getOperator()));
			content.setCipher(infoResultPacket.getCipher());
			message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
					chatGroupId,
					memberId,
					101,
					infoResultPacket.getCreationdate().getTime());
			YYIMChatDBUtil.addMessageToDB(message);
		}
	}

	private void processJoinResultPacket(MUCDetailInfoResultPacket infoResultPacket){
		YYIMChatDBUtil.insertorUpdateChatGroup(new YYChatGroup(infoResultPacket), true);
		// For joins, both the member update and the notice require a non-empty member list. A join
		// packet without members only upserts the group row.
		if(infoResultPacket.getMembers() != null && infoResultPacket.getMembers().size() > 0){
			YYIMChatDBUtil.batchInsertOrUpdateMember(infoResultPacket.getMembers(), JUMPHelper.getBareId(infoResultPacket.getFrom()));
			YYIMDBNotifier.getInstance().notifyMember();
			if(!infoResultPacket.getFrom().startsWith("group") && !JUMPHelper.isSenceGroup(JUMPHelper.getBareId(infoResultPacket.getFrom()))){
				YYMessage message = new YYMessage();
				YYMessageContent content = new YYMessageContent("",
						1001);
				content.setOppId(JUMPHelper.getBareId(infoResultPacket.getOperator()));
				content.setCipher(infoResultPacket.getCipher());
				message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
						JUMPHelper.getBareId(infoResultPacket.getFrom()),
						JUMPHelper.getBareId(infoResultPacket.getOperator()),
						100,
						infoResultPacket.getCreationdate().getTime());
				YYIMChatDBUtil.addMessageToDB(message);
			}
		}
	}

	private void processKickMemberResultPacket(MUCDetailInfoResultPacket infoResultPacket){
		YYChatGroup room = new YYChatGroup(infoResultPacket);
		YYIMChatDBUtil.insertorUpdateChatGroup(room, true);
		// This path only checks the "group" prefix. The scene-group check is applied later, and
		// only to the notice, so kicked members are deleted from scene groups too.
		if(!infoResultPacket.getFrom().startsWith("group")){
			String chatGroupId = JUMPHelper.getBareId(infoResultPacket.getFrom());
			if(infoResultPacket.getOperhand() != null && infoResultPacket.getOperhand().size() > 0){
				String operHand = "";
				for(String memberId : infoResultPacket.getOperhand()){
					// memberId is passed to deleteMember as it arrived, while the notice text uses
					// the bare id. Any difference between the two forms is handled inside
					// YYIMChatDBUtil.
					YYIMChatDBUtil.deleteMember(memberId, chatGroupId, true);
					if(TextUtils.isEmpty(operHand)){
						operHand += JUMPHelper.getBareId(memberId);
					}else{
						operHand += "," + JUMPHelper.getBareId(memberId);
					}
				}
				// operHand cannot be empty when the loop has run over a non-empty list, unless
				// getBareId returns empty strings.
				if(!TextUtils.isEmpty(operHand) && !JUMPHelper.isSenceGroup(JUMPHelper.getBareId(infoResultPacket.getFrom()))){
					YYMessage message = new YYMessage();
					YYMessageContent content = new YYMessageContent("",
							1001);
					String oppId = JUMPHelper.getBareId(infoResultPacket.getOperator());
					content.setOppId(oppId);
					content.setOperHand(operHand);
					content.setCipher(infoResultPacket.getCipher());
					message.initChatGroupMemberAddedMessage(YYMessageContent.parseContent(content),
							chatGroupId,
							oppId,
							103,
							infoResultPacket.getCreationdate().getTime());
					YYIMChatDBUtil.addMessageToDB(message);
				}
			}
		}
	}

	private void processMucRoleConversionPacket(MUCRoleConversionResultPacket resultPacket){
		List<MucMemberItem> list = resultPacket.getMemberItems();
		if(list != null && list.size() > 0){
			YYIMChatDBUtil.batchInsertOrUpdateMember(list,
					JUMPHelper.getBareId(resultPacket.getFrom()));
			YYIMDBNotifier.getInstance().notifyMember();
		}
	}

	private void processGroupUpdateInfo(MUCDetailInfoResultPacket infoResultPacket){
		// Only groups whose "from" starts with "group" ask the provider to refresh group info. The
		// numeric id comes from JUMPHelper.getESNGroupId on the bare id, and a null callback is
		// passed.
		if(infoResultPacket.getFrom().startsWith("group")){
			YYIMProviderHandler.getInstance().getEsnApiProvider().getGroupUpdateInfos(
					String.valueOf(JUMPHelper.getESNGroupId(JUMPHelper.getBareId(
							infoResultPacket.getFrom()))), null);
		}
	}

	/**
	 * This removes the group row, its members and its chat, in that order. No notifier is fired
	 * here.
	 */
	private void processChatGroupRemove(MUCOperateResultPacket packet) {
		String chatGroupId = JUMPHelper.getBareId(packet.getFrom());
		YYIMChatDBUtil.deleteChatGroup(chatGroupId, true);
		YYIMChatDBUtil.deleteMembersById(chatGroupId, true);
		YYIMChatDBUtil.deleteChat(chatGroupId);
	};

	@Override
	public void cancelMonitor() {
		getConnect().removePacketListener(chatGroupMemberListener);
		getConnect().removePacketListener(chatGroupRemoveListener);
		getConnect().removePacketListener(chatGroupOwnerChangeListener);

		getConnect().removePacketListener(faceToFaceGroupListener);

		// Custom listeners are dropped when monitoring stops, so callers must register again after
		// the next monitor().
		faceCustomListeners.clear();
	}

	/**
	 * This is an incremental sync keyed per user by the stored max timestamp. The response is
	 * parsed on the rest handler's pool, not on the callback thread.
	 */
	public void getChatGroupListByTs() {

		restHandler.getChatGroupListByTs(
				YYIMChatManager.getInstance().getYmSettings().getGroupMaxTs(
						YYIMSessionManager.getInstance().getUserId()),
				new YYIMCallBack<String>(){

					@Override
					public void onSuccess(final String object) {

						restHandler.getPool().execute(new Runnable() {
							@Override
							public void run() {
								YYChatGroupList result = JSON.parseObject(object, YYChatGroupList.class);
								// The new ts is saved even when no room items came back, so an
								// empty reply still moves the sync point forward.
								if(result.getRoomItems() != null && result.getRoomItems().size() > 0){
									try {
										YYIMChatDBUtil.batchInsertOrUpdateChatGroup(result);
									} catch (RuntimeException e) {
										// Rolled back: the ts is not saved, so the next call asks again.
										YYIMLogger.d(TAG, e);
										return;
									}
									YYIMDBNotifier.getInstance().notifyMember();
									YYIMDBNotifier.getInstance().notifyChatGroup();
								}
								YYIMChatManager.getInstance().getYmSettings().setGroupMaxTs(result.getTs(), YYIMSessionManager.getInstance().getUserId());
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					// Errors are ignored. The stored ts stays unchanged, so the next call retries
					// from the same point.
					@Override
					public void onError(int errno, String errmsg) {
					}
				});
	}

	/**
	 * This listener dispatches detail-result packets by operation type. Create, invite and join
	 * also trigger the provider refresh for "group" ids; other types do not.
	 */
	private class ChatGroupMemberListener implements PacketListener {

		@Override
		public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {

			if(packet instanceof MUCDetailInfoResultPacket){
				MUCDetailInfoResultPacket infoResultPacket = (MUCDetailInfoResultPacket)packet;
				switch (infoResultPacket.getType()) {
					case create:
						processCreateResultPacket(infoResultPacket);
						processGroupUpdateInfo(infoResultPacket);
						break;
					case invite:
						processInviteResultPacket(infoResultPacket);
						processGroupUpdateInfo(infoResultPacket);
						break;
					case exit:
						processExitResultPacket(infoResultPacket);
						break;
					case modify:
						processModifyResultPacket(infoResultPacket);
						break;
					case join:
						processJoinResultPacket(infoResultPacket);
						processGroupUpdateInfo(infoResultPacket);
						break;
					case kickmember:
						processKickMemberResultPacket(infoResultPacket);
						break;
					default:
						break;
				}
			}
		}
	}

	private class ChatGroupRemoveListener implements PacketListener{

		@Override
		public void processPacket(JumpPacket packet)
				throws JUMPException.NotConnectedException {

			if(packet instanceof MUCOperateResultPacket){
				MUCOperateResultPacket mucOperateResultPacket = (MUCOperateResultPacket)packet;
				processChatGroupRemove(mucOperateResultPacket);
			}
		}

	}

	/**
	 * Role changes only upsert the listed members and send a member notification. No chat notice
	 * is written.
	 */
	private class ChatGroupOwnerChangeListener implements PacketListener{

		@Override
		public void processPacket(JumpPacket packet)
				throws JUMPException.NotConnectedException {

			if(packet instanceof MUCRoleConversionResultPacket){
				MUCRoleConversionResultPacket mucOperateResultPacket = (MUCRoleConversionResultPacket)packet;
				processMucRoleConversionPacket(mucOperateResultPacket);
			}
		}
	}

	/**
	 * Only participation and exit notifications reach custom listeners, and each listener receives
	 * its own new YYFaceToFaceChatGroup. The list is iterated over a snapshot, so registering or
	 * unregistering during a callback takes effect from the next packet.
	 */
	private class FaceToFaceGroupListener implements PacketListener {

		@Override
		public void processPacket(JumpPacket packet)
				throws JUMPException.NotConnectedException {
			if(packet instanceof MUCFaceNotifyPacket){
				MUCFaceNotifyPacket notifyPacket= (MUCFaceNotifyPacket)packet;
				if(notifyPacket.getOperationType().equals(AbstactMUCFacePacket.OperationType.participation)){
					for(FaceToFaceCustomListener listener:faceCustomListeners){
						listener.onUserParticipat(new YYFaceToFaceChatGroup(notifyPacket));
					}
				}else if(notifyPacket.getOperationType().equals(AbstactMUCFacePacket.OperationType.exit)){
					for(FaceToFaceCustomListener listener:faceCustomListeners){
						listener.onUserExit(new YYFaceToFaceChatGroup(notifyPacket));
					}
				}
			}
		}

	}

}
