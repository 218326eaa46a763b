package com.galnovex.sns.im.core.manager.message.sender;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.exception.YYIMMessageException;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

/**
 * 
 * 消息发送器
 * 
 *
 */
  public abstract  class MessageSender {
	public static final String TAG = MessageSender.class.getSimpleName();
	/**
	 * Holds only one message at a time, so a send or resend replaces the last one and a single
	 * instance should not run two sends at once.
	 */
	private YYMessage message;
	private YYIMCallBack yyimCallBack;

	public YYMessage getMessage() {
		return message;
	}

	public void setMessage(YYMessage message) {
		this.message = message;
	}

	public YYIMCallBack getYyimCallBack() {
		return yyimCallBack;
	}
	

	public void setYyimCallBack(YYIMCallBack yyimCallBack) {
		this.yyimCallBack = yyimCallBack;
	}

	/**
	 * 消息字段检查
	 * 
	 */
	 protected boolean check() {
		// Any exception, including a null message, makes the result false and is not rethrown.
		boolean result = false;
		try {
			switch (message.getType()) {
			case 2:
			case 9:
			case 256:
			case 512:
			case 2048:
				if (TextUtils.isEmpty(message.getMessage())) {
					throw new YYIMMessageException("消息为空");
				}
				break;
			case 4:
			case 8:
			case 10:
			case 64:
				if (TextUtils.isEmpty(message.getRes_local())) {
					throw new YYIMMessageException("文件路径为空");
				}
				break;
			// Type 128 passes with no field check.
			case 128:
				break;
			// Types not listed are refused.
			default:
				throw new YYIMMessageException("暂不支持发送这种类型消息");
			}
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 1.建立message实体 2.check合法性 3.处理发送消息(入库、发送)
	 * @param toID
	 * @param chatContent
	 * @param sessionID
	 * @param ymCallBack
	 */
	public void send(final String toID, final YYMessageContent chatContent,
			final String sessionID, final YYIMCallBack ymCallBack) {
		// buildMessage may leave the message unset, and check() then fails on it.
		buildMessage(toID,chatContent,sessionID,ymCallBack);
		if (check()) {
			processSendMessage();
		} else if (ymCallBack != null) {
			ymCallBack.onError(-1, "消息内容错误");
		}
	}
	
	/**
	 * 1.检查合法性 2.进入重发流程
	 * @param ymMessage
	 */
	public void resend(final YYMessage ymMessage) {
		this.message =  ymMessage;
		// A resend that fails the check does nothing and calls no callback.
		if (check()) {
			processResendMessage();
		}
	}
	
	/**
	 * 模板方法 构建YYMessage实体
	 * @param toID
	 * @param chatContent
	 * @param sessionID
	 * @param ymCallBack
	 */
	protected abstract void buildMessage(final String toID,final YYMessageContent chatContent,final String sessionID,final YYIMCallBack ymCallBack);
	
	/**
	 * 发送消息(入库、发送)
	 */
	protected abstract void processSendMessage();
	
	/**
	 * 重发(更新消息状态(发送中) 发送) 
	 */
	protected abstract void processResendMessage();
	
	/**
	 * 发送消息
	 * 
	 */
	protected void sendMessage() {
		 AbstractMessagePacket packet = JUMPHelper
				.combineToMessagePacket(message);
		try {
			 // Blocks until the server receipt arrives or nextResultOrThrow throws, so this must
			 // not run on the UI thread.
			 MessageReceiptsPacket messageReceiptsPacket = (MessageReceiptsPacket) JUMPManager.getInstance().getConnection()
					.createPacketCollectorAndSend(packet).nextResultOrThrow();
			ContentValues values = new ContentValues();
			values.put("status", 2);
			values.put("SESSION_VERSION", messageReceiptsPacket.getSessionVersion());
			// Status 2 and the session version from the receipt are written to the database before
			// the in-memory message and the recent chat are updated.
			YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI,
					values, "pid=?", new String[] { message.getPid() }, true);
			
			//设置状态 最近联系人消息更新
			message.setStatus(2);
			message.setSessionVersion(messageReceiptsPacket.getSessionVersion());
			YYIMChatDBUtil.insertOrUpdateRecentChat(message);
			if (yyimCallBack != null) {
				yyimCallBack.onSuccess(null);
			}
		} catch (Exception e) {
			// Any failure, including timeout or a missing connection, sets the state to 1 and
			// reports error code 1001.
			YYIMLogger.d(TAG, e);
			YYIMChatDBUtil.updateMessageState(message.getPid(),1);
			if (yyimCallBack != null) {
				yyimCallBack.onError(1001, e.getMessage());
			}
		}
	}
}
