package com.galnovex.sns.im.core.manager.message.sender;

import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;

/**
 * 
 * 一般消息发送器
 * 
 *
 */
public class CommMessageSender extends MessageSender {


	@Override
	protected void buildMessage(final String chatGroupId,
			final YYMessageContent content, final String chatType,
			final YYIMCallBack ymCallBack) {
		// If any argument is missing nothing is built, so the message stays as before, and check()
		// then fails on a null message and send() reports the error.
		if (content != null && !TextUtils.isEmpty(chatGroupId) && !TextUtils.isEmpty(chatType) ) {
			setYyimCallBack(ymCallBack);
			setMessage(YYMessage.buildSendMessage(chatGroupId, content, chatType));
		}
	}

	@Override
	protected void processResendMessage() {
		// 1.更新消息状态(发送中)
		YYIMChatDBUtil.updateMessageState(getMessage().getPid(),
				0);
		// 2.发送消息
		sendMessage();
	}

	/**
	 * Send stores the message first so sendMessage can update its row by pid.
	 */
	@Override
	protected void processSendMessage() {
		// 1.插入数据库
		YYIMChatDBUtil.addMessageToDB(getMessage());
		// 2.发送消息

		sendMessage();
	}

}
