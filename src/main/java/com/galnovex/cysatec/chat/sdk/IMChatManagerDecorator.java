package com.galnovex.cysatec.chat.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.entity.CKIMChatGroup;
import com.galnovex.cysatec.chat.entity.CKIMChatMessage;
import com.galnovex.cysatec.chat.recevier.AllReadManager;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * IM的装饰类
 */
public class IMChatManagerDecorator {

	private IMChatManagerDecorator() {
	}

	public static IMChatManagerDecorator getInstance() {
		return IMChatManagerDecoratorHolder.instance;
	}

	public void createChatGroupAndInvite(String name, List<String> memebers, IMCallBack yyimCallBack) {
		YYIMChatManager.getInstance().createChatGroupAndInvite(name, memebers, yyimCallBack);
	}

	public void createSingleChat(Context context, String id) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("EXTRA_CHAT_GROUP_ID", id);
		intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		context.startActivity(intent);
	}

	public void kickMember(String chatGroupId, String memberId, IMCallBack imCallBack) {
		YYIMChatManager.getInstance().kickMember(chatGroupId, memberId, imCallBack);
	}

	public List<YYChatGroupMember> getChatGroupMemberByid(String chatGroupId) {
		return YYIMChatManager.getInstance().getChatGroupMemberByid(chatGroupId);
	}

	/** 根据Id获取IM对象 */
	public YYChatGroup getChatGroupById(String chatGroupId) {
		return YYIMChatManager.getInstance().getChatGroupById(chatGroupId);
	}

	/** 邀请好友 */
	public void invitationUser(String chatGroupId, List<String> names, IMCallBack imCallBack) {
		YYIMChatManager.getInstance().invitationUser(chatGroupId, names, imCallBack);
	}

	public void dissolutionChatGroup(String chatGroupId, IMCallBack imCallBack) {
		YYIMChatManager.getInstance().dismissChatGroup(chatGroupId, imCallBack);
	}

	/** 获取所有的聊天组信息 */
	public List<CKIMChatGroup> getAllChatGroup() {
		List<CKIMChatGroup> imChatGroups = new ArrayList<>();
		List<YYChatGroup> list = YYIMChatManager.getInstance().getChatGroups();
		if (CollectionsUtil.isNotEmpty(list)) {
			for (YYChatGroup yyChatGroup : list) {
				imChatGroups.add(new CKIMChatGroup(yyChatGroup));
			}
		}
		return imChatGroups;
	}

	public List<YYMessage> getMessage(String chatGroupId, String chatType, int start, int size) {
		return YYIMChatManager.getInstance().getMessage(chatGroupId, chatType, start, size);
	}

	public List<YYMessage> getMessage(String chatGroupId, String chatType) {
		return YYIMChatManager.getInstance().getMessage(chatGroupId, chatType);
	}

	/**
	 * 
	 * @param chatId
	 * @param chatType
	 *            单聊传递:chat 公共载体传递 :pubaccountchat
	 * @param start
	 * @param end
	 * @param startIndex
	 * @param pageSize
	 */
	public void getMessageHistoryMessage(String chatId, final String chatType, long start, long end, int startIndex, int pageSize, final IMCallBack<List<YYMessage>> imCallBack) {
		YYIMChatManager.getInstance().getMessageHistoryMessage(chatId, chatType, start, end, startIndex, pageSize, imCallBack);
	}

	/** 批量更新消息阅读状态 */
	public int batchUpdateMessageState(String chatGroupId, Integer status) {
		return YYIMChatManager.getInstance().batchUpdateMessageState(chatGroupId, status);
	}

	/** 发送已读回执 */
	public void sendReceiptReaded(YYMessage imMessage) {
		YYIMChatManager.getInstance().sendReceiptReaded(imMessage);
	}

	/**
	 * 获取真实的群名称
	 * 
	 * @param name
	 * @param chatGroupId
	 * @param textView
	 */
	public static void getRealGroupName(final String name, final String chatGroupId, final TextView textView) {
		if (!TextUtils.isEmpty(name)) {
			textView.setText(name);
		}
		YYChatGroup.dynamicLoadName(name, chatGroupId, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {
				String realName = object;
				if (TextUtils.isEmpty(realName) || "群组".equals(realName)) {
					realName = "讨论组";
				}
				textView.setText(realName);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int errno, String errmsg) {
			}
		});
	}

	/** 获取指定的企业下的所有的未读消息数,指定企业id(在IM中表示公共载体的id),包含这个公共载体的id */
	public int getUnreadMsgCountOnlyContainQzid(int qzId) {
		int count = YYIMChatManager.getInstance().getUnreadMsgCountOnlyContainQzid(String.valueOf(qzId)) - getUnreadMsgExceptCounts(qzId);
		if (count < 0) {
			return 0;
		}
		return count;
	}

	/** 获取除指定的企业id之外的所有的未读消息数,指定企业id,不包含这个企业id */
	public int getUnreadMsgTotalCountNotContainQzid(int qzId) {
		int totalCount = 0;
		QzListEntity qzListEntity = Preferences.getInstance().getQzListEntity();
		if (qzListEntity != null && qzListEntity.inList != null) {
			List<InListEntity> list = qzListEntity.inList;
			for (InListEntity inListEntity : list) {
				if (inListEntity.qzId == qzId)
					continue;
				if (inListEntity.inScrm == 0)
					continue;//代表还没有加入到CRM
				totalCount += getUnreadMsgCountOnlyContainQzid(inListEntity.qzId);
			}
		}
		if (totalCount < 0) {
			totalCount = 0;
		}
		return totalCount;
	}

	/** 获取指定企业下的所有未读消息,减去需排除的消息和未读公告消息 */
	public int getUnreadMsgTotalCountContainQzid(int qzId) {
		int count = YYIMChatManager.getInstance().getUnreadMsgTotalCountContainQzid(String.valueOf(qzId)) - getUnreadMsgExceptCounts(qzId) - getAnnouncementUnReadMsgCounts();
		if (count < 0) {
			return 0;
		}
		return count;
	}

	/** 获取某公共载体下的所有未读消息 */
	public int getUnreadMsgByPublicAccountId(String pubAccountId) {
		return YYIMChatManager.getInstance().getUnreadMsgsCount(pubAccountId);
	}

	/** 获取需排除的公共载体(pubaccount_企业id_7)的未读消息数 */
	public int getUnreadMsgExceptCounts(int qzId) {
		int totalCount = 0;
		String accountId7 = "pubaccount_" + qzId + "_7";
		totalCount += getUnreadMsgByPublicAccountId(accountId7);

		return totalCount;
	}

	/** 获取未读的公告消息数 */
	public int getAnnouncementUnReadMsgCounts() {
		String announcementId = "announcement";
		return getUnreadMsgByPublicAccountId(announcementId);
	}

	/**
	 * 消息已读处理
	 */
	public void readChatMessage(CKIMChatMessage message) {
		if (message != null && message.getYyMessage() != null) {
			String fromId = message.getYyMessage().getFromId();
			batchUpdateMessageState(fromId, 2);
			AllReadManager.allReadInCysaTecServiceAction(fromId);//针对notify的置为已读
		}
	}

	public void readChatMessage(Intent intent) {
		if (intent != null) {
			CKIMChatMessage message = (CKIMChatMessage) intent.getSerializableExtra("key_from_notification_intent_yymessage_obj");
			readChatMessage(message);
		}
	}

	public void readChatMessage(Bundle bundle) {
		if (bundle != null) {
			CKIMChatMessage message = (CKIMChatMessage) bundle.getSerializable("key_from_notification_intent_yymessage_obj");
			readChatMessage(message);
		}
	}

	private static class IMChatManagerDecoratorHolder {
		private static IMChatManagerDecorator instance = new IMChatManagerDecorator();
	}

}
