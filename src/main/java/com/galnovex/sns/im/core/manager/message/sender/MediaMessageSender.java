package com.galnovex.sns.im.core.manager.message.sender;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.manager.message.MessageUploadManage;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.io.File;

/**
 * 媒体消息发送器
 * 
 *
 */
public abstract class MediaMessageSender extends MessageSender {


	@Override
	protected void buildMessage(final String chatGroupId,
			final YYMessageContent content, final String chatType,
			final YYIMCallBack ymCallBack) {
		if (content != null && !TextUtils.isEmpty(chatGroupId) && !TextUtils.isEmpty(chatType) ) {
			setYyimCallBack(ymCallBack);
			File file = new File(content.getLocalFilePath());
			content.setFileName(file.getName());
			content.setFileSize( file.length());
			// With no dot in the name, lastIndexOf gives -1, so the whole name becomes the
			// extension.
			content.setFileExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
			setMessage(YYMessage.buildSendMessage(chatGroupId, content, chatType));
			// Status 3 on a fresh media message; upload success sets 1 and failure sets 2.
			getMessage().setRes_status(3);
			// The uuid is the full account, an underscore, then a generated id.
			getMessage().setUuid(YYIMSessionManager.getInstance().getFullAccount() + "_"+ IDMaker.makeId());
		}
	}

	@Override
	protected void processSendMessage() {
		// 1.插入数据库
		YYIMChatDBUtil.addMessageToDB(getMessage());
		// 2.异步发送消息
		uploadAndSendMessage();
	}

	@Override
	protected void processResendMessage() {
		// 1.更新消息状态(发送中)
		YYIMChatDBUtil.updateMessageState(getMessage().getPid(),
				0);
		// 2.发送消息
		uploadAndSendMessage();

	}
	
	/**
	 * Upload runs first, and the packet is sent only after onSuccess has stored the attachment id,
	 * so it carries the uploaded path.
	 */
	private void uploadAndSendMessage() {
		// 1.上传完毕并拿到文件路径
		MessageUploadManage.getInstance().upload(getMessage(), new YYIMCallBack<String>() {
			@Override
			public void onSuccess(String path) {
				// 2.更新后并入库
				updateMediaMessagePath(path);
				// 3.发送
				sendMessage();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			// A failed upload never reaches sendMessage, so only this path reports the error.
			@Override
			public void onError(int errno, String errmsg) {
				// 上传失败
				updateMediaMessageFailed();
				if(getYyimCallBack()!=null){
					getYyimCallBack().onError(errno, errmsg);
				}
			}
		});
	}
	
	/**
	 * 更新发送的消息下载路径
	 * 
	 * 
	 * @param path
	 */
	private void updateMediaMessagePath(String path) {
		getMessage().getChatContent().setAttachId(path);
		String message = YYMessageContent.parseContent(getMessage().getChatContent());
		getMessage().setMessage(message);
		getMessage().setRes_status(1);
		ContentValues values = new ContentValues();
		values.put("res_status", 1);
		values.put("message", message);
		YYIMChatDBUtil.updateMessage(getMessage().getPid(), values);
		// Only type 4 is also recorded in the file table.
		if (getMessage().getType() == 4) {
			YYIMChatDBUtil.insertFile(new YYFile(getMessage()));
		}
	}

	/**
	 * 更新为发送失败
	 */
	private void updateMediaMessageFailed() {
		// Marks the row as failed in both res_status and status.
		ContentValues values = new ContentValues();
		values.put("res_status", 2);
		values.put("status", 1);
		YYIMChatDBUtil.updateMessage(getMessage().getPid(), values);
	}

}
