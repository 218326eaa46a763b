package com.galnovex.sns.im.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.manager.MediaType;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.core.manager.chat.ChatHandler;
import com.galnovex.sns.im.core.manager.deliver.DeliverHandler;
import com.galnovex.sns.im.core.manager.message.DeliveryReceiptHandler;
import com.galnovex.sns.im.core.manager.message.MessageHandler;
import com.galnovex.sns.im.core.manager.message.MessageSendManage;
import com.galnovex.sns.im.core.manager.message.MessageUploadManage;
import com.galnovex.sns.im.core.manager.muc.ChatGroupHandler;
import com.galnovex.sns.im.core.manager.pubaccount.PubAccountHandler;
import com.galnovex.sns.im.core.manager.redpacket.RedPacketHandler;
import com.galnovex.sns.im.core.manager.user.UserHandler;
import com.galnovex.sns.im.core.manager.voip.YYIMVoipManage;
import com.galnovex.sns.im.db.ChatGroupDBTable;
import com.galnovex.sns.im.db.ChatGroupMemberDBTable;
import com.galnovex.sns.im.db.ChatGroupTagDBTable;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.db.PubAccountMenuDBTable;
import com.galnovex.sns.im.db.PubAccountTagDBTable;
import com.galnovex.sns.im.db.RecentMessageDBTable;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupExtra;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYChatGroupMemberList;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYSearchEntity;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupMedias;
import com.galnovex.sns.im.entity.chatgroup.YYFaceToFaceChatGroup;
import com.galnovex.sns.im.entity.content.YYVoipPubAccountContent;
import com.galnovex.sns.im.entity.content.YYVoipShareContent;
import com.galnovex.sns.im.entity.message.YYAppBusinessEntity;
import com.galnovex.sns.im.entity.message.YYRedPacketEntity;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccounDetailInfo;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccountMenu;
import com.galnovex.sns.im.entity.voip.YYVoipMember;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.builder.PostStringBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.CommonThreadPoolExecutor;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.MD5Util;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.sns.im.util.common.YMStorageUtil;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.MessageResUploadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;
import com.galnovex.sns.im.util.message.UrlUtils;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.PubaccountItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.MUCSyncItem;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.PubaccountItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.organization.OrgItemEntity;
import com.galnovex.uap.sns.protocol.packet.IQ.organization.OrgItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.organization.OrgItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.PubaccountSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.PubaccountSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.MUCIncrementalSyncPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentRequestPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentSearchPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.AttachmentItem;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.DirectoryItem;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCollectPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInitiatePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPResponsePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPServerInfo;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jump.JUMPException;

/**
 * Facade over the IM session. It sends every kind of message, reads and updates the local message,
 * chat group, pubaccount and cloud disk tables, and wraps server requests on the connection held
 * by JUMPManager. Most network work is posted to CommonThreadPoolExecutor and reports back through
 * a YYIMCallBack, which may be null.
 */
public class YYIMChatManager {

	private static final String TAG = "YYIMChatManager";

	/**
	 * Images larger than this many bytes (120 * 1024 = 122880) are recompressed before sending
	 * unless the original is requested.
	 */
	private long MIN_IMAGE_SIZE = 120 * 1024;

	/**
	 * Handlers that addPacketListeners starts and removePacketListeners stops together. The list
	 * is filled once in the static block.
	 */
	private static List<PacketHandler> managers = new ArrayList<PacketHandler>();

	/**
	 * Eager singleton, created when the class loads.
	 */
	private static YYIMChatManager instance = new YYIMChatManager();

	private YYIMChatManager() {
		YYIMLogger.d(TAG, "YYIMChatManager init");
	}

	public synchronized static YYIMChatManager getInstance() {
		return instance;
	}

	static {
		// The order of this list is the order in which the handlers are monitored and cancelled.
		managers.add(ChatGroupHandler.getInstance());
		managers.add(PubAccountHandler.getInstance());
		managers.add(MessageHandler.getInstance());
		managers.add(UserHandler.getInstance());
		managers.add(new DeliveryReceiptHandler());
		managers.add(DeliverHandler.getInstance());
		managers.add(new RedPacketHandler());
		try {
			// The voip handler is registered only when its class can be loaded. A
			// ClassNotFoundException leaves the list without it and is swallowed.
			Class<?> clazz = Class
					.forName("com.galnovex.sns.im.core.manager.voip.YYIMVoipManage");
			if (clazz != null) {
				managers.add(YYIMVoipManage.getInstance());
			}
		} catch (ClassNotFoundException e) {

		}
	}

	/**
	 * Requires JUMPManager to hold a connection and throws IllegalArgumentException otherwise.
	 * Listeners are added only when the connection is not both connected and authenticated.
	 */
	void init() {

		JUMPManager jumpManager = JUMPManager.getInstance();
		if (jumpManager == null || jumpManager.getConnection() == null) {
			YYIMLogger.d(TAG, "connection is null!");
			throw new IllegalArgumentException("connection is null!");
		}
		// listeners are only added when not yet connected and authenticated
		if (jumpManager.isConnected() && jumpManager.isAuthenticated()) {
		} else {
			addPacketListeners();
		}

	}

	void addPacketListeners() {

		try {
			// If one handler throws, the loop ends and the handlers after it are not monitored.
			// The exception is only logged.
			for (PacketHandler manager : managers) {
				manager.monitor();
			}

		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}

	}

	/**
	 * Send text message to sender
	 *
	 * @param sender
	 *            receiver
	 * @param content
	 *            send text
	 * @param chatType
	 *            chat or groupchat
	 */
	public void sendTextMessage(String sender, String content, String chatType) {
		sendTextMessage(sender, content, chatType, null);
	}

	/**
	 * send text message
	 *
	 * @param to
	 *            receiver
	 * @param content
	 *            text
	 * @param chatType
	 *            chat or groupchat
	 * @param ymCallBack
	 *            callback
	 */
	public void sendTextMessage(String to, String content, String chatType,
			YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendTextMessage");
		if (!TextUtils.isEmpty(content)) {
			// Text content is always built with type 2 in these overloads. Empty or null content
			// sends nothing and calls no callback.
			YYMessageContent msgContent = new YYMessageContent(content, 2);

			sendMessage(to, chatType, msgContent, ymCallBack);

		}
	}

	/**
	 * send text message
	 *
	 * @param to
	 *            receiver
	 * @param content
	 *            text
	 * @param chatType
	 *            chat or groupchat
	 * @param atUser
	 *            at users
	 * @param ymCallBack
	 *            callback
	 */
	public void sendTextMessage(String to, String content, String chatType,
			List<String> atUser, YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendTextMessage");
		if (!TextUtils.isEmpty(content)) {
			YYMessageContent msgContent = new YYMessageContent(content, 2);
			// A null or empty at-list leaves the content without at users.
			if (atUser != null && atUser.size() > 0) {
				msgContent.setAtUser(atUser);
			}
			sendMessage(to, chatType, msgContent, ymCallBack);

		}
	}

	/**
	 * send text message
	 *
	 * @param to
	 *            receiver
	 * @param content
	 *            text
	 * @param chatType
	 *            chat or groupchat
	 * @param user_json
	 *            customize user_json
	 * @param ymCallBack
	 *            callback
	 */
	public void sendTextMessage(String to, String content, String chatType,
			String user_json, YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendTextMessage");
		if (!TextUtils.isEmpty(content)) {
			YYMessageContent msgContent = new YYMessageContent(content, 2);
			// user_json is attached as the extend field only when it is non-empty.
			if (!TextUtils.isEmpty(user_json)) {
				msgContent.setExtend(user_json);
			}
			sendMessage(to, chatType, msgContent, ymCallBack);

		}
	}

	/**
	 * send business message
	 * 
	 * @param to
	 * @param chatType
	 * @param businessMsg
	 * @param ymCallBack
	 */
	public void sendBussinessMessage(String to, String chatType,
			YYAppBusinessEntity businessMsg, YYIMCallBack ymCallBack) {

		// message can't null
		if (businessMsg == null
				|| TextUtils.isEmpty(businessMsg.getExtend_type())) {
			// This path calls ymCallBack without a null check, so a callback must be passed
			// whenever the entity or its extend type can be empty.
			ymCallBack.onError(-1, "业务消息/类型不能为空");
			return;
		}
		YYMessageContent msgContent = new YYMessageContent(
				businessMsg.getContent(), 2);

		msgContent.setMessage(businessMsg.getTitle());

		// Stamps the current session user onto the caller's entity before it is attached to the
		// content.
		businessMsg.setUserid(YYIMSessionManager.getInstance().getUserId());

		msgContent.setYyAppBusinessEntity(businessMsg);

		sendMessage(to, chatType, msgContent, ymCallBack);

	}

	/**
	 * send image message
	 *
	 * @param receiver
	 *            user name
	 * @param imagePaths
	 *            loca image path
	 * @param chatType
	 *            chat or groupchat
	 */
	public void sendImageMessage(String receiver, String[] imagePaths,
			String chatType) {
		sendImageMessage(receiver, imagePaths, chatType, (YYIMCallBack) null);
	}

	/**
	 * send original image message
	 *
	 * @param receiver
	 *            user name
	 * @param imagePaths
	 *            loca image path
	 * @param chatType
	 *            chat or groupchat
	 * @param isOriginal
	 *            original image or not
	 */
	public void sendImageMessage(String receiver, String[] imagePaths,
			String chatType, boolean isOriginal) {

		sendImageMessage(receiver, imagePaths, chatType, isOriginal,
				(YYIMCallBack) null);
	}

	/**
	 * send image message
	 *
	 * @param receiver
	 *            user name
	 * @param imagePaths
	 *            loca image path
	 * @param chatType
	 *            chat or groupchat
	 * @param ymCallBack
	 *            Callback
	 */
	public void sendImageMessage(String receiver, String[] imagePaths,
			String chatType, YYIMCallBack ymCallBack) {
		sendImageMessage(receiver, imagePaths, chatType, false, ymCallBack);
	}

	/**
	 * send image message
	 *
	 * @param receiver
	 *            user name
	 * @param imagePaths
	 *            loca image path
	 * @param chatType
	 *            chat or groupchat
	 * @param isOriginal
	 *            original image or not
	 * @param ymCallBack
	 *            Callback
	 */
	public void sendImageMessage(final String receiver,
			final String[] imagePaths, final String chatType,
			final boolean isOriginal, final YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendImageMessage");
		// A null or empty path array returns without calling the callback.
		if (imagePaths == null || imagePaths.length <= 0) {
			return;
		}
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// Every file is prepared on the pool thread before the first send, so the batch
				// goes out in array order once all copies exist.
				YYMessageContent[] msgContents = new YYMessageContent[imagePaths.length];
				for (int i = 0; i < imagePaths.length; i++) {
					String imagePath = imagePaths[i];
					File imageFile = null;
					if (!TextUtils.isEmpty((imagePath))) {
						YYMessageContent msgContent = new YYMessageContent(8);
						// Each image's dateline is offset by its index so the batch keeps its
						// order. For example, three images get base, base+1 and base+2.
						msgContent.setDateline(msgContent.getDateline() + i);
						msgContent.setOriginal(isOriginal ? 1 : 0);
						if (isOriginal) {
							// The suffix is whatever follows the last dot. A path without a dot
							// yields the whole path as the suffix.
							int index = imagePath.lastIndexOf(".") + 1;
							String suffix = imagePath.substring(index);
							// The source is copied to a random UUID name in the app image
							// directory, so the message refers to its own copy rather than the
							// caller's file.
							File file = new File(
									YMStorageUtil.getImagePath(YYIMChat
											.getInstance().getAppContext()),
									UUID.randomUUID().toString() + "." + suffix);
							FileUtils.copyFile(imagePath, file.getPath());
							msgContent.setLocalFilePath(file.getPath());
							msgContent.setOriginal(1);
						} else {
							imageFile = new File(imagePath);
							int index = imagePath.lastIndexOf(".") + 1;
							String suffix = imagePath.substring(index);
							File file = new File(
									YMStorageUtil.getImagePath(YYIMChat
											.getInstance().getAppContext()),
									UUID.randomUUID().toString() + "." + suffix);
							// Only files above MIN_IMAGE_SIZE are scaled to fit 640x640 and
							// re-encoded as JPEG at quality 60. If decoding fails, the file is
							// copied unchanged.
							if (imageFile.length() > MIN_IMAGE_SIZE) {
								Bitmap isBm = FileUtils.getCompressBitmap(
										imagePath, 640, 640);
								if (isBm != null) {
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									isBm.compress(Bitmap.CompressFormat.JPEG,
											60, baos);
									FileUtils.convertToFile(baos, file);
								} else {
									FileUtils.copyFile(imagePath,
											file.getPath());
								}
							} else {

								FileUtils.copyFile(imagePath, file.getPath());
							}

							msgContent.setLocalFilePath(file.getPath());
							msgContent.setOriginal(0);

						}
						// Entries for empty paths stay null and are skipped in the send loop
						// below.
						msgContents[i] = msgContent;
					}

				}

				for (YYMessageContent msgContent : msgContents) {
					if (msgContent != null) {
						sendMessage(receiver, chatType, msgContent, ymCallBack);
					}
				}
			}
		});

	}

	/**
	 * 发送提示消息,比如红包领取完，给红包给某人通知
	 *
	 * @param sendername
	 *            发红包的人
	 * @param takername
	 *            领取红包的人
	 * @param redpacketid
	 *            红包id
	 * @param fid
	 *            小组id
	 * @param ftype
	 *            ftype小组类型
	 * @param qzid
	 *            圈子ID
	 */
	public void sendRedPacketNotify(final String sendername,
			final String takername, final String redpacketid,
			final String fid, final String ftype, final String qzid, final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// A token is fetched first. A token failure is passed straight to the callback and
				// no HTTP request is made.
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
					@Override
					public void onSuccess(String object) {

						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();

						String url = YYIMSettings.getInstance()
								.getRedPacketNotifyUrl();

						// The notify URL is a format string that takes the enterprise key first
						// and then the app key.
						String urlstr = String.format(url, etp, app);

						JSONObject jsonObject = new JSONObject();
						// A JSONException here is swallowed, so a partly filled body is still
						// posted.
						try {
							jsonObject.put("senderId", sendername);
							jsonObject.put("takerId", takername);
							jsonObject.put("luckyMoneyId", redpacketid);
							jsonObject.put("fid", fid);
							jsonObject.put("ftype", ftype);
							jsonObject.put("qzId", qzid);
						} catch (JSONException e) {

						}

						StringBuffer sbUrl = new StringBuffer(urlstr);
						// The token travels as a query parameter appended to the formatted URL.
						sbUrl.append("?token=").append(object);

						PostStringBuilder builder = YYHttpClient.postString()
								.content(jsonObject.toString()).mediaType(PostStringBuilder.JSON_MEDIA_TYPE);
						builder.url(sbUrl.toString())
								.build()
								.execute(new StringCallback() {
									@Override
									public void onError(Request request, Throwable e) {
											if (yyimCallBack != null)
												yyimCallBack.onError(-1,"拆红包失败");
									}

									@Override
									public void onSuccess(String response) {
										if (yyimCallBack != null)
											yyimCallBack.onSuccess(response);
									}
								});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int errno, String errmsg) {
						if (yyimCallBack != null)
							yyimCallBack.onError(errno, errmsg);
					}
				});
			}
		});
	}

	/**
	 * send redpacket message
	 *
	 * @param toId
	 *            receiver
	 * @param chatType
	 *            chat or groupchat
	 * @param entity
	 *            redpacket message
	 */
	public void sendRedPacketMessage(String toId, String chatType,
			YYRedPacketEntity entity) {
		sendRedPacketMessage(toId, chatType, entity, null);
	}

	/**
	 * send redpacket message
	 *
	 * @param toId
	 *            receiver
	 * @param chatType
	 *            chat or groupchat
	 * @param entity
	 *            redpacket message
	 * @param ymCallBack
	 *            callback
	 */
	public void sendRedPacketMessage(String toId, String chatType,
			YYRedPacketEntity entity, YYIMCallBack ymCallBack) {
		if (entity == null) {
			// A null entity reports -1 when a callback is given and sends nothing.
			if (ymCallBack != null)
				ymCallBack.onError(-1, "红包实体不能为空");
			return;
		}
		YYMessageContent msgContent = new YYMessageContent(9);
		msgContent.setMessage(entity.getMessage());
		msgContent.setYyRedPacketEntity(entity);
		sendMessage(toId, chatType, msgContent, ymCallBack);
	}

	/**
	 * send audio message
	 *
	 * @param receiver
	 *            user name
	 * @param audioPath
	 *            local file path
	 * @param chatType
	 *            chat or groupchat
	 */
	public void sendAudioMessage(String receiver, String audioPath,
			String chatType) {

		sendAudioMessage(receiver, audioPath, chatType, (YYIMCallBack) null);

	}

	/**
	 * send audio message
	 *
	 * @param receiver
	 *            user name
	 * @param audioPath
	 *            local file path
	 * @param chatType
	 *            chat or groupchat
	 * @param ymCallBack
	 *            Callback
	 */
	public void sendAudioMessage(String receiver, String audioPath,
			String chatType, YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendAudioMessage");
		if (!TextUtils.isEmpty(audioPath)) {
			YYMessageContent msgContent = new YYMessageContent(64);
			msgContent.setLocalFilePath(audioPath);
			MediaPlayer mp = null;
			try {
				// MediaPlayer is used only to read the recording's duration.
				mp = new MediaPlayer();
				mp.setDataSource(audioPath);
				mp.prepare();

				// getDuration is in milliseconds and is divided as an integer before ceil. For
				// example, 1999 ms gives 1 second and anything under 1000 ms gives 0.
				long duration = (long) Math.ceil(mp.getDuration() / 1000);
				if (duration <= 0) {
					// Recordings shorter than one second are refused with code 1002 and not sent.
					ymCallBack.onError(1002, "too short!");
					return;
				}
				msgContent.setDuration(duration);
			} catch (Exception e) {
				YYIMLogger.d(TAG, e);
				return;
			} finally {
				if (mp != null) {
					mp.release();
				}
			}
			sendMessage(receiver, chatType, msgContent, ymCallBack);
		}
	}

	/**
	 * send location message
	 *
	 * @param to
	 *            receiver
	 * @param locationPath
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @param zoom
	 * @param chatType
	 */
	public void sendLocationMessage(String to, String locationPath,
			String address, Double latitude, Double longitude, int zoom,
			String chatType) {
		sendLocationMessage(to, locationPath, address, latitude, longitude,
				zoom, chatType, (YYIMCallBack) null);
	}

	/**
	 * send location message
	 *
	 * @param to
	 *            receiver
	 * @param locationPath
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @param zoom
	 * @param chatType
	 * @param ymCallBack
	 */
	public void sendLocationMessage(String to, String locationPath,
			String address, Double latitude, Double longitude, int zoom,
			String chatType, YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendLocationMessage");

		// Location content has no null or empty checks. The address doubles as the message text.
		YYMessageContent msgContent = new YYMessageContent(128);
		msgContent.setLocalFilePath(locationPath);
		msgContent.setAddress(address);
		msgContent.setLatitude(latitude);
		msgContent.setLongitude(longitude);
		msgContent.setZoom(zoom);
		msgContent.setMessage(address);
		sendMessage(to, chatType, msgContent, ymCallBack);

	}

	/**
	 * Send file message
	 *
	 * @param to
	 *            receiver
	 * @param filePath
	 *            local file path
	 * @param chatType
	 *            chat or groupchat
	 */
	public void sendFileMessage(String to, String filePath, String chatType) {

		sendFileMessage(to, filePath, chatType, (YYIMCallBack) null);
	}

	/**
	 * Send file message
	 *
	 * @param to
	 *            receiver
	 * @param filePath
	 *            local file path
	 * @param chatType
	 *            chat or groupchat
	 * @param ymCallBack
	 *            Callback
	 */
	public void sendFileMessage(String to, String filePath, String chatType,
			YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendFileMessage");
		if (!TextUtils.isEmpty(filePath)) {
			YYMessageContent msgContent = new YYMessageContent(4);
			msgContent.setLocalFilePath(filePath);
			sendMessage(to, chatType, msgContent, ymCallBack);

		}
	}

	/**
	 * 发送小视频消息
	 *
	 * @param to
	 * @param filePath
	 * @param chatType
	 */
	public void sendMicVideoMessage(String to, String filePath, String chatType) {

		sendMicVideoMessage(to, filePath, chatType, (YYIMCallBack) null);
	}

	/**
	 * 发送小视频消息
	 *
	 * @param to
	 * @param filePath
	 * @param chatType
	 * @param ymCallBack
	 */
	public void sendMicVideoMessage(String to, String filePath,
			String chatType, YYIMCallBack ymCallBack) {
		sendMicVideoMessage(to, filePath, chatType, false, 0, ymCallBack);
	}

	/**
	 * 发送小视频消息
	 *
	 * @param to
	 * @param filePath
	 * @param chatType
	 * @param isVideo
	 * @param duration
	 *            毫秒
	 * @param ymCallBack
	 */
	public void sendMicVideoMessage(String to, String filePath,
			String chatType, boolean isVideo, long duration,
			YYIMCallBack ymCallBack) {
		YYIMLogger.v(TAG, "sendFileMessage");
		if (!TextUtils.isEmpty(filePath)) {
			YYMessageContent msgContent = new YYMessageContent(10);
			msgContent.setLocalFilePath(filePath);
			msgContent.setVideo(isVideo ? 1 : 0);
			// Duration arrives in milliseconds and is stored in whole seconds. For example, 15300
			// becomes 15.
			msgContent.setDuration(duration / 1000);
			sendMessage(to, chatType, msgContent, ymCallBack);

		}
	}

	/**
	 * 分享消息
	 * 
	 * @param to
	 *            会话id
	 * @param chatType
	 *            chat/groupchat/pubaccountchat
	 */
	public void sendShareMessage(String to, String chatType,
			String shareTitle, String shareDesc, String shareImageUrl,
			String shareUrl, final String extend) {

		sendShareMessage(to, chatType, shareTitle, shareDesc, shareImageUrl,
				shareUrl, extend, null);
	}

	/**
	 * 分享消息
	 * 
	 * @param to
	 *            会话id
	 * @param chatType
	 *            chat/groupchat/pubaccountchat
	 */
	public void sendShareMessage(String to, String chatType,
			String shareTitle, String shareDesc, String shareImageUrl,
			String shareUrl, final String extend, YYIMCallBack ymCallBack) {

		// shareUrl is the only field that is required. The other share fields may be null.
		if (TextUtils.isEmpty(shareUrl)) {
			if (ymCallBack != null) {
				ymCallBack.onError(-1, "分享的链接不能为空");
			}
			return;
		}

		YYMessageContent msgContent = new YYMessageContent(256);

		msgContent.setShareDesc(shareDesc);
		msgContent.setExtend(extend);
		msgContent.setShareImageUrl(shareImageUrl);
		msgContent.setShareTitle(shareTitle);
		msgContent.setShareUrl(shareUrl);

		sendMessage(to, chatType, msgContent, ymCallBack);

	}

	/**
	 * 
	 * @param to
	 *            会话id
	 * @param chatType
	 *            chat / groupchat / pubaccountchat 公众号
	 * @param channelId
	 *            会议id
	 * @param conferenceType
	 */
	public void sendVoipMessage(String to, String chatType, String channelId,
			String topic, String operator, YYVoipMember.Type conferenceType,
			final long createTime) {
		sendVoipMessage(to, chatType, channelId, topic, operator,
				conferenceType, createTime, null);
	}

	/**
	 * 
	 * @param to
	 *            会话id
	 * @param chatType
	 *            chat / groupchat / pubaccountchat 公众号
	 * @param channelId
	 *            会议id
	 * @param conferenceType
	 */
	public void sendVoipMessage(String to, String chatType, String channelId,
			String topic, String operator, YYVoipMember.Type conferenceType,
			final long createTime, YYIMCallBack yyimCallBack) {

		// An empty channel id is refused before any content is built.
		if (TextUtils.isEmpty(channelId)) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(-1, "会议id不能为空");
			}
			return;
		}

		YYMessageContent msgContent = new YYMessageContent(2048);

		YYVoipShareContent voipShareContent = new YYVoipShareContent();
		YYVoipShareContent.ContentEntity contentEntity = new YYVoipShareContent.ContentEntity();

		contentEntity.setTopic(topic);
		contentEntity.setChannelId(channelId);
		// conferenceType must be non-null because its toString is stored.
		contentEntity.setConferenceType(conferenceType.toString());
		contentEntity.setOperator(operator);
		contentEntity.setCreateTime(createTime);
		contentEntity.setMessageType(3);

		voipShareContent.setContent(contentEntity);

		msgContent.setYyVoipShareContent(voipShareContent);

		sendMessage(to, chatType, msgContent, yyimCallBack);

	}

	/**
	 * 发送用户自定义内容
	 *
	 * @param to
	 *            收信人
	 * @param chatType
	 *            圈组/聊天类型
	 * @param content
	 *            消息
	 * @param cusType
	 *            消息类型
	 */
	public void sendCustomMessage(String to, String chatType,
			Map<?, ?> content, int cusType) {

		// content must be non-null. An empty map sends nothing and calls no callback.
		if (content.size() > 0) {
			YYMessageContent msgContent = new YYMessageContent(512);

			msgContent.setCustomMap(content);
			msgContent.setCustomType(cusType);
			sendMessage(to, chatType, msgContent);
		}
	}

	/**
	 * 发送用户自定义内容
	 *
	 * @param to
	 *            收信人
	 * @param chatType
	 *            圈组/聊天类型
	 * @param content
	 *            消息
	 * @param cusType
	 *            消息类型
	 */
	public void sendCustomMessage(String to, String chatType,
			Map<?, ?> content, int cusType, YYIMCallBack yyimCallBack) {

		if (content.size() > 0) {
			YYMessageContent msgContent = new YYMessageContent(512);

			msgContent.setCustomMap(content);
			msgContent.setCustomType(cusType);
			sendMessage(to, chatType, msgContent, yyimCallBack);
		}
	}

	/**
	 * send a message
	 *
	 * @param to
	 *            receiver
	 * @param chatType
	 *            chat or groupchat
	 * @param msgContent
	 *            chat message body
	 */
	public void sendMessage(final String to, final String chatType,
			final YYMessageContent msgContent) {

		sendMessage(to, chatType, msgContent, null);

	}

	/**
	 * Send a message
	 *
	 * @param to
	 *            receiver
	 * @param chatType
	 *            chat or groupchat
	 * @param msgContent
	 *            chat message body
	 * @param ymCallBack
	 *            Callback
	 */
	public void sendMessage(final String to, final String chatType,
			final YYMessageContent msgContent, final YYIMCallBack ymCallBack) {

		// Every send overload ends here. Queuing, upload and status updates belong to
		// MessageSendManage.
		MessageSendManage.getInstance().send(to, msgContent, chatType,
				ymCallBack);

	}

	/**
	 * 重发消息
	 *
	 * @param id
	 *            消息ID
	 */
	public void resendMessage(Integer id) {
		YYIMLogger.v(TAG, "resendMessage");
		// A null id, or an id with no stored row, returns silently.
		if (id == null) {
			return;
		}
		YYMessage msg = YYIMChatDBUtil.queryMessageById(id);
		if (msg == null) {
			return;
		}

		MessageSendManage.getInstance().resend(msg);
	}

	/**
	 * 发送已读回执
	 * 
	 * @param msg
	 */
	public void sendReceiptReaded(YYMessage msg) {
		// Only incoming messages (direction 0) that are still at status 0 trigger a read receipt.
		if (msg.getDirection() == 0
				&& msg.getStatus() == 0) {
			YYIMChatManager.getInstance().sendReceiptReaded(msg.getPid(),
					msg.getFromId(), msg.getChat_type(),
					msg.getSessionVersion());

		}
	}

	private void sendReceiptReaded(final String lastMessageId) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				YYRecentChat recentMsg = YYIMChatDBUtil
						.queryRecentChat(lastMessageId);
				if (recentMsg == null) {
					return;
				}
				if (recentMsg.getNewmsg_count() <= 0) {
					return;
				}
				String to = null;
				// The chat type decides how the id is turned into a full address. Anything that is
				// not groupchat or pubaccountchat is treated as a user id.
				if (recentMsg.getChat_type().equals("groupchat")) {
					to = JUMPHelper.processChatGroupId(lastMessageId);
				} else if (recentMsg.getChat_type().equals("pubaccountchat")) {
					to = JUMPHelper.processPubAccountId(lastMessageId);
				} else {
					to = JUMPHelper.processUserId(lastMessageId);
				}

				MessageReceiptsPacket receipt = new MessageReceiptsPacket(
						recentMsg.getPid(), null, to,
						MessageReceiptsPacket.STATE_READED,
						recentMsg.getSessionVersion());

				// Send failures are only logged. The receipt is not retried.
				try {
					JUMPManager.getInstance().getConnection()
							.sendPacket(receipt);
				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}

			}
		});

	}

	/**
	 * 发送已读回执
	 * 
	 * @param pid
	 * @param toJid
	 * @param type
	 * @param sessionVersion
	 */
	private void sendReceiptReaded(final String pid, final String toJid,
			final String type, final long sessionVersion) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				String to = null;
				if (type.equals("groupchat")) {
					to = JUMPHelper.processChatGroupId(toJid);
				} else if (type.equals("pubaccountchat")) {
					to = JUMPHelper.processPubAccountId(toJid);
				} else {
					to = JUMPHelper.processUserId(toJid);
				}

				MessageReceiptsPacket receipt = new MessageReceiptsPacket(pid,
						null, to, MessageReceiptsPacket.STATE_READED,
						sessionVersion);

				try {
					JUMPManager.getInstance().getConnection()
							.sendPacket(receipt);
				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}

			}
		});

	}

	/**
	 * 创建群
	 *
	 * @param chatGroupName
	 * @return 群ID
	 */
	public String createChatGroup(String chatGroupName) {
		YYIMLogger.v(TAG, "createChatGroup");
		// A one-element array lets the callback hand back the id. The returned value is whatever
		// onSuccess stored before addChatGroup returned. Otherwise it stays the empty string.
		final String[] id = { "" };
		YYIMProviderHandler.getInstance().getChatGroupProvider()
				.addChatGroup(null, chatGroupName, new ArrayList<String>(),
						new YYIMCallBack() {

							@Override
							public void onSuccess(Object object) {
								id[0] = (String) object;
							};

							@Override
							public void onError(int errno, String errmsg) {

							}

							@Override
							public void onProgress(int progress, String status) {

							}
						});
		return id[0];
	}

	/**
	 * 创建群并邀请成员
	 *
	 * @param chatGroupName
	 *            群名称
	 * @param invites
	 *            成员列表
	 * @param yyimCallBack
	 *            回调
	 */
	public void createChatGroupAndInvite(final String chatGroupName,
			final List<String> invites, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {

				// invites must be non-null. An empty list reports 5001 without contacting the
				// server.
				if (invites.size() <= 0) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(5001, "邀请列表不能为空");
					}
					return;
				}

				YYIMProviderHandler.getInstance().getChatGroupProvider()
						.addChatGroup(null, chatGroupName, invites,
								yyimCallBack);

			}
		});

	}

	/**
	 * 创建群并邀请成员
	 *
	 * @param pid
	 *            群id
	 * @param chatGroupName
	 *            群名称
	 * @param invites
	 *            成员列表
	 * @param yyimCallBack
	 *            回调
	 */
	public void createChatGroupAndInvite(final String pid,
			final String chatGroupName, final List<String> invites,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (invites.size() <= 0) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(5001, "邀请列表不能为空");
					}
					return;
				}
				YYIMProviderHandler.getInstance().getChatGroupProvider()
						.addChatGroup(pid, chatGroupName, invites, yyimCallBack);

			}
		});

	}

	/**
	 * 修改群名称
	 *
	 * @param chatGroupId
	 *            群id
	 * @param name
	 *            群名称
	 * @param yyimCallBack
	 *            回调
	 */
	public void renameChatGroup(final String chatGroupId, final String name,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				YYIMLogger.v(TAG, "renameChatGroup");
				// Failures are mapped to 2000 for no response, 4001 for not connected, and 0 with
				// the exception message otherwise.
				try {
					YYIMProviderHandler.getInstance().getChatGroupProvider()
							.reNameChatGroup(chatGroupId, name);
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(null);
					}
				} catch (JUMPException.NoResponseException e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(2000, "服务器未响应");
					}
				} catch (JUMPException.NotConnectedException e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(4001, "未连接");
					}
				} catch (Exception e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(0, e.getMessage());
					}
				}
			}
		});

	}

	/**
	 * 邀请成员
	 *
	 * @param chatGroupId
	 *            群
	 * @param userIds
	 *            待邀请的id列表
	 * @param inviteMsgStr
	 * @return true 成功！
	 */
	public boolean invitationUser(final String chatGroupId,
			final List<String> userIds, final String inviteMsgStr) {
		YYIMLogger.v(TAG, "invitationUser");

		// Returns true only if onSuccess ran before addGroupMember returned. inviteMsgStr is not
		// passed on.
		final boolean[] isSuccess = { false };
		YYIMProviderHandler.getInstance().getChatGroupMemberProvider()
				.addGroupMember(userIds, chatGroupId, new YYIMCallBack() {

					@Override
					public void onSuccess(Object object) {
						isSuccess[0] = true;
					}

					@Override
					public void onError(int errno, String errmsg) {
						isSuccess[0] = false;
					}

					@Override
					public void onProgress(int progress, String status) {

					}
				});

		return isSuccess[0];
	}

	/**
	 * 邀请成员
	 *
	 * @param chatGroupId
	 *            群
	 * @param userIds
	 *            待邀请的id列表
	 * @param yyimCallBack
	 *            邀请成员回调
	 */
	public void invitationUser(final String chatGroupId,
			final List<String> userIds, final YYIMCallBack yyimCallBack) {

		YYIMProviderHandler.getInstance().getChatGroupMemberProvider()
				.addGroupMember(userIds, chatGroupId, yyimCallBack);
	}

	/**
	 * 异步邀请成员
	 *
	 * @param chatGroupId
	 *            群
	 * @param userIds
	 *            待邀请的id列表
	 * @param inviteMsgStr
	 * @param yyimCallBack
	 *            回调
	 */
	public void asyInvitatUser(final String chatGroupId,
			final List<String> userIds, final String inviteMsgStr,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				invitationUser(chatGroupId, userIds, yyimCallBack);
			}
		});
	}

	public void leaveChatGroup(final String chatGroupId,
			final YYIMCallBack yyimCallBack) {
		YYIMLogger.v(TAG, "leaveChatGroup");
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// deleteChatGroup returning false is reported as 5002.
				if (YYIMProviderHandler.getInstance().getChatGroupProvider()
						.deleteChatGroup(chatGroupId)) {
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(null);
					}

				} else {
					if (yyimCallBack != null) {
						yyimCallBack.onError(5002, "离开房间失败");
					}
				}

			}
		});
	}

	/**
	 * 移除成员
	 *
	 * @param chatgourpId
	 *            房间
	 * @param memberId
	 *            成员id
	 * @param yyimCallBack
	 *            回调
	 */
	public void kickMember(final String chatgourpId, final String memberId,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (YYIMProviderHandler.getInstance()
						.getChatGroupMemberProvider()
						.deleteGroupMember(chatgourpId, memberId)) {
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(null);
					}

				} else {
					if (yyimCallBack != null) {
						yyimCallBack.onError(5007, "移除成员失败");
					}
				}

			}
		});
	}

	/**
	 * 转让群主
	 *
	 * @param chatGroupId
	 *            房间id
	 * @param newOwner
	 *            成员id
	 * @param yyimCallBack
	 *            回调
	 */
	public void changeGroupOwner(final String chatGroupId,
			final String newOwner, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getChatGroupProvider()
						.changeGroupOwner(chatGroupId, newOwner, yyimCallBack);

			}
		});
	}

	public YYUser queryUser(String to) {
		return YYIMProviderHandler.getInstance().getUserProvider()
				.queryUser(to);
	}

	/**
	 * 设置用户的标签
	 * 
	 * @param userId
	 * @param tags
	 * @param yyimCallBack
	 */
	public void setUserTag(String userId, List<String> tags,
			YYIMCallBack yyimCallBack) {
		UserHandler.getInstance().setUserTag(userId, tags, yyimCallBack);
	}

	/**
	 * 删除用户的标签
	 * 
	 * @param userId
	 * @param tags
	 * @param yyimCallBack
	 */
	public void delUserTag(String userId, List<String> tags,
			YYIMCallBack yyimCallBack) {
		UserHandler.getInstance().deleteUserTag(userId, tags, yyimCallBack);
	}

	/**
	 * 根据用户的标签获取公众号列表
	 * 
	 * @param tag
	 * @return
	 */
	public List<YYPubAccount> getPubAccountsByTag(String tag) {

		Cursor cursor = null;
		// The set drops duplicate accounts when several tag rows point to the same one. The
		// resulting list order does not follow the tag order.
		Set<YYPubAccount> pubaccounts = new HashSet<YYPubAccount>();
		try {
			cursor = YYIMDBHandler.getInstance().query(
					PubAccountTagDBTable.CONTENT_URI,
					PubAccountTagDBTable.REQUIRED_COLUMNS,
					"pubaccount_tag =?",
					new String[] { tag }, "pubaccount_tag");
			while (cursor.moveToNext()) {
				pubaccounts.add(queryPubAccount(JUMPHelper
						.getBareId(YMDbUtil.getString(cursor,
								"account_id"))));
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return new ArrayList<YYPubAccount>(pubaccounts);
	}

	/**
	 * 根据用户的标签排序获取群组列表
	 * 
	 * @param tag
	 * @return
	 */
	public List<YYChatGroup> getChatGroupByTag(String tag) {
		Cursor cursor = null;
		// Same as above: duplicates are dropped and the order is not kept.
		Set<YYChatGroup> chatgroup = new HashSet<YYChatGroup>();
		try {
			cursor = YYIMDBHandler.getInstance().query(
					ChatGroupTagDBTable.CONTENT_URI,
					ChatGroupTagDBTable.REQUIRED_COLUMNS,
					"chatgroup_tag =?",
					new String[] { tag }, "chatgroup_tag");
			while (cursor.moveToNext()) {
				chatgroup.add(getChatGroupById(JUMPHelper.getBareId(YMDbUtil
						.getString(cursor, "chat_group_id"))));
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return new ArrayList<YYChatGroup>(chatgroup);
	}

	/**
	 * 加载用户信息
	 *
	 * @param to
	 */
	public void loadUser(final String to, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				int errno = YYIMProviderHandler.getInstance()
						.getUserProvider().loadUser(to);
				// In this call an error number of 0 or more means failure, and a negative value
				// means success.
				if (yyimCallBack != null && errno >= 0) {
					yyimCallBack.onError(errno, "");
				} else if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}
			}
		});

	}

	public void loadUser(String to) {
		// Only queues the id in LoadUserBuffer. The load happens later, outside this call.
		LoadUserBuffer.getInstance().add(to);
	}

	/**
	 * 根据关键字搜索用户
	 *
	 * @param key
	 * @param yyimCallBack
	 */
	public void searchUserByKey(final String key,
			final YYIMCallBack yyimCallBack) {
		YYIMLogger.v(TAG, "searchUserByKey");
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					List<YYSearchEntity> list = YYIMProviderHandler
							.getInstance().getUserProvider()
							.searchUserByKey(key);

					// A null or empty result is reported as error 1010 rather than as an empty
					// success.
					if ((list == null || list.size() <= 0)
							&& yyimCallBack != null) {
						yyimCallBack.onError(1010, "未查到数据");
					} else {
						if (yyimCallBack != null) {
							yyimCallBack.onSuccess(list);
						}
					}

				} catch (JUMPException.NoResponseException e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(2000, "服务器未响应");
					}
				} catch (JUMPException.NotConnectedException e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(4001, "未连接");
					}
				} catch (Exception e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(0, e.getMessage());
					}
				}

			}
		});

	}

	public void updateUser(final YYUser user, final YYIMCallBack yyimCallBack) {
		YYIMLogger.v(TAG, "updateUser");
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					YYIMProviderHandler.getInstance().getUserProvider()
							.updateUser(user);
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(null);
					}
				} catch (JUMPException.NoResponseException e) {
					YYIMLogger.d(TAG, "update User faild!", e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(2000, "服务器未响应");
					}
				} catch (JUMPException.NotConnectedException e) {
					YYIMLogger.d(TAG, "update User faild!", e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(4001, "未连接");
					}

				} catch (Exception e) {
					YYIMLogger.d(TAG, "update User faild!", e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(0, e.getMessage());
					}

				}

			}
		});

	}

	/**
	 * 获取聊天室信息列表
	 */
	public void loadChatGroups() {
		YYIMLogger.v(TAG, "loadChatGroups");
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getChatGroupProvider()
						.getChatGroups();
			}
		});
	}

	public void sendSipResoponse(String to, SIPServerInfo serverInfo) {

		String from = JUMPHelper.processUserId(YYIMSessionManager.getInstance()
				.getUserId());
		String To = JUMPHelper.processUserId(to);

		SIPResponsePacket response = new SIPResponsePacket(from, To);

		response.setServer(serverInfo);

		try {
			JUMPManager.getInstance().getConnection().sendPacket(response);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	public void sendSipRequest(List<String> invites, String chatType) {
		String from = JUMPHelper.processUserId(YYIMSessionManager.getInstance()
				.getUserId());

		SIPInitiatePacket request = new SIPInitiatePacket();
		for (String invite : invites) {
			request.addInvitee(JUMPHelper.processUserId(invite));
		}
		// Any chat type other than chat or groupchat leaves the packet type unset.
		if (chatType.equals("chat")) {
			request.setType(1);
		} else if (chatType.equals("groupchat")) {
			request.setType(2);
		}

		request.setFrom(from);
		try {
			JUMPManager.getInstance().getConnection().sendPacket(request);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * 获取apptype 列表，目前是synergy表中的
	 * apptype列表，还没有定并且不在synergy表中的点对点消息apptype都是默认“chat”
	 * 
	 * @return apptype列表
	 */
	public List<String> getAppTypeList() {
		return YYIMChatDBUtil.getAppTypeList();
	}

	/**
	 * 获取指定channel 离线历史消息
	 * 
	 * @param identify
	 * @param appType
	 * @param nextCursor
	 * @param totalSize
	 * @return
	 */
	public List<YYMessage> getMessage(String identify, String chatType,
			String appType, int nextCursor, int totalSize) {
		// chatType is not used by this query.
		return YYIMChatDBUtil.queryMessages(identify, appType, nextCursor,
				totalSize);
	}

	/**
	 * 获取会话消息
	 *
	 * @param identify
	 *            会话id
	 * @return 会话消息会话
	 */
	public List<YYMessage> getMessage(String identify, String chatType) {
		List<YYMessage> messages = YYIMChatDBUtil.queryMessages(identify);

		if (messages != null && messages.size() > 0) {
			// Walks from the end of the list and sends one read receipt, for the last incoming
			// message only.
			for (int i = messages.size() - 1; i >= 0; i--) {
				YYMessage msg = messages.get(i);
				if (msg.getDirection() == 0) {
					sendReceiptReaded(msg.getPid(),
							msg.getFromId(),
							msg.getChat_type(), msg.getSessionVersion());
					break;
				}
			}
		}

		return messages;
	}

	/**
	 * 获取指定时间之前的消息
	 *
	 * @param identify
	 *            会话id
	 * @param date
	 *            时间戳 毫秒,小于该时间往前依次返回消息
	 * @return 立即返回会话消息会话
	 */
	public List<YYMessage> getMessage(String identify, String chatType,
			long date) {
		List<YYMessage> messages = YYIMChatDBUtil.queryMessages(identify, date);

		if (messages != null && messages.size() > 0) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				YYMessage msg = messages.get(i);
				if (msg.getDirection() == 0) {
					sendReceiptReaded(msg.getPid(),
							msg.getFromId(), msg.getChat_type(),
							msg.getSessionVersion());
					break;
				}
			}
		}

		return messages;
	}

	/**
	 * 获取会话中的图片消息
	 * 
	 * @param identify
	 *            会话ID
	 * @return
	 */
	public List<YYMessage> getImageMessage(String identify) {
		return YYIMChatDBUtil.queryImageMessage(identify);
	}

	/**
	 * 获取聊天中指定消息类型的消息流
	 * 
	 * @param identify
	 *            会话ID
	 * @param type
	 *            消息类型
	 * @return
	 */
	public List<YYMessage> getMessageByType(String identify, int type) {
		return YYIMChatDBUtil.queryMessageByType(identify, type);
	}

	public List<YYVoipPubAccountContent> getVoipNotifyMessage(String identify,
			int nextCursor, int totalSize) {
		return YYIMChatDBUtil.queryNetMeetingRecords(identify, nextCursor,
				totalSize);

	}

	/**
	 * 删除所有的会议记录
	 * 
	 * @return
	 */
	public int delVoipNotifyMessage() {
		return YYIMChatDBUtil.delVoipNotifyMessage();

	}

	/**
	 * 分页获取会话消息
	 *
	 * @param identify
	 * @param nextCursor
	 * @param totalSize
	 * @return
	 */
	public List<YYMessage> getMessage(String identify, String chatType,
			int nextCursor, int totalSize) {
		List<YYMessage> messages = YYIMChatDBUtil.queryMessages(identify,
				nextCursor, totalSize);

		if (messages != null && messages.size() > 0) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				YYMessage msg = messages.get(i);
				if (msg.getDirection() == 0) {
					sendReceiptReaded(msg.getPid(),
							msg.getFromId(), msg.getChat_type(),
							msg.getSessionVersion());
					break;
				}
			}
		}

		return messages;
	}

	/**
	 * get received files
	 *
	 * @return receive files
	 */
	public List<YYFile> getMineReceiveFile() {
		return YYIMChatDBUtil.queryFileByType(0);
	}

	/**
	 * get sended files
	 * 
	 * @return send files
	 */
	public List<YYFile> getMineSendFile() {
		return YYIMChatDBUtil.queryFileByType(1);
	}

	/**
	 * delete file in db
	 *
	 * @param fileId
	 *            file id
	 * @return result
	 */
	public int deleteFileById(int fileId) {
		return YYIMChatDBUtil.deleteFileById(fileId);
	}

	/**
	 * get new message cont
	 *
	 * @return message count
	 */
	public int getUnreadMsgsCount() {
		List<String> data = YYIMProviderHandler.getInstance().getEsnApiProvider().getQzidList();
		// The id list always starts with "-1" and each id is appended after a comma. For example,
		// ids a and b give "-1,a,b", and no ids give "-1".
		String ids = "-1";
		if (data != null) {
			for (String id : data) {
				if (TextUtils.isEmpty(ids)) {
					ids = ids + id;
				} else {
					ids = ids + "," + id;
				}
			}
		}
		return YYIMChatDBUtil.queryNewMessageCountInQzids(ids);
	}

	/**
	 * 获取单个圈子消息数
	 *
	 * @param qzid
	 * @return
	 */
	public int getUnreadMsgCountOnlyContainQzid(String qzid) {
		return YYIMChatDBUtil.queryNewMessageCountOnlyContainQzid(qzid);
	}

	/**
	 * 获取多个圈子消息总数
	 *
	 * @param qzid
	 * @return
	 */
	public int getUnreadMsgTotalCountContainQzid(String qzid) {
		return YYIMChatDBUtil.queryNewMessageCountByQzid(qzid);
	}

	/**
	 * 获取不在圈子消息总数
	 *
	 * @param qzid
	 * @return
	 */
	public int getUnreadMsgTotalCountNotContainQzid(String qzid) {
		List<String> data = YYIMProviderHandler.getInstance().getEsnApiProvider().getQzidList();
		// Builds a comma list of every circle id except qzid. For example, [a,b,c] with qzid b
		// gives "a,c", and no ids give "".
		String ids = "";
		if (data != null) {
			for (String id : data) {
				if (!id.equals(qzid)) {
					if (TextUtils.isEmpty(ids)) {
						ids = ids + id;
					} else {
						ids = ids + "," + id;
					}
				}
			}
		}
		return YYIMChatDBUtil.queryNewMessageCountInQzids(ids);
	}

	/**
	 * get new message cont
	 *
	 * @param identify
	 *            chat:user id, groupchat:chatgroup id
	 * @return message count
	 */
	public int getUnreadMsgsCount(String identify) {
		return YYIMChatDBUtil.queryNewMessageCount(identify);
	}

	/**
	 * get own new message count
	 *
	 * @return own new message count
	 */
	public int getOwnUnreadMsgsCount() {

		return YYIMChatDBUtil.queryOwnNewMsgCount();
	}

	/**
	 * get new fans count
	 *
	 * @return new fans count
	 */
	public int getNewFriendsCount() {
		return YYIMChatDBUtil.queryOwnNewMsgCount();
	}

	private void removePacketListeners() {
		try {
			// cancelMonitor runs only while a connection exists. The roster listener is removed
			// either way.
			if (JUMPManager.getInstance().getConnection() != null) {
				for (PacketHandler manager : managers) {
					manager.cancelMonitor();
				}
			}
			YYIMRosterManager.getInstance().removeRosterListener();
		} catch (Exception ignore) {
			YYIMLogger.d(TAG, ignore);
		}

	}

	/**
	 * logout
	 */
	public void logout() {
		YYIMLogger.v(TAG, "logout");
		// Each stage has its own try, so a failure while shutting down the queues still lets the
		// session logout and the service stop run.
		try {
			removePacketListeners();
			MessageSendManage.getInstance().shunDown();
			MessageUploadManage.getInstance().shunDown();
			LoadUserBuffer.getInstance().shunDown();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
		try {
			YYIMSessionManager.getInstance().logout();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}

		// stop service;
		doStopService();

	}

	protected void simpleLogout() {
		YYIMLogger.v(TAG, "simpleLogout");
		try {
			removePacketListeners();
			MessageSendManage.getInstance().shunDown();
			MessageUploadManage.getInstance().shunDown();
			LoadUserBuffer.getInstance().shunDown();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
		try {
			// Unlike logout, this releases JUMPManager directly and clears the ever-logged-in flag
			// instead of calling the session logout.
			JUMPManager.getInstance().release();
			YYIMPreferenceConfig.getInstance().remove("IS_EVER_LOGIN_SUCCESS");
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
		// stop service;

		doStopService();

	}
	
	/**
	 * get sessions
	 * 获取会话信息
	 *
	 * @return session collection
	 */
	public List<YYRecentChat> getRecentChat() {
		return YYIMChatDBUtil.queryRecentChat();
	}
	
	/**
	 * get sessions by qzid
	 *
	 * @return session collection
	 */
	public List<YYRecentChat> getRecentChatByQzid(String id) {
		return YYIMChatDBUtil.queryRecentChatByQzid(id);
	}
	
	/**
	 * queryRecentUsersByQzid 根据圈子id来查询 所有相关的聊天
	 * @param qzid
	 * @return
	 */
	public List<IUser> queryRecentUsersByQzid(String qzid) {
		List<YYRecentChat> list = YYIMChatDBUtil.queryRecentUsersByQzid(qzid);
		
		List<IUser> userList = new ArrayList<IUser>();
		
		for (YYRecentChat yyRecentChat : list) {
			if (yyRecentChat.getChat_type().equals("groupchat")) {
				YYChatGroup chatGroup = yyRecentChat.getYyChatGroup();
				if (chatGroup != null) {
					userList.add(yyRecentChat.getYyChatGroup());
				}
			} else if (yyRecentChat.getChat_type().equals("chat")) {
				YYUser user = yyRecentChat.getUser();
				if (user != null) {
					userList.add(user);
				}
			}
		}
		
		return userList;
	}


	/**
	 * 获取会话中的历史消息
	 * 
	 * @param identify
	 *            会话id
	 * @param chatType
	 *            会话类型
	 * @param startversion
	 *            开始版本号
	 * @param endversion
	 *            终止版本号
	 * @param start
	 *            起始位置
	 * @param size
	 *            数量
	 * @param callback
	 *            回调
	 */
	public void getMessageHistoryMessage(String identify, String chatType,
			long startversion, long endversion, int start, int size,
			YYIMCallBack<List<YYMessage>> callback) {
		MessageHandler.HistroyMessageType histroyMessageType = null;
		// Anything that is not groupchat or pubaccountchat is fetched as user history.
		if (chatType.equals("groupchat")) {
			histroyMessageType = MessageHandler.HistroyMessageType.chatGroup;
		} else if (chatType.equals("pubaccountchat")) {
			histroyMessageType = MessageHandler.HistroyMessageType.pubaccount;
		} else {
			histroyMessageType = MessageHandler.HistroyMessageType.user;
		}

		MessageHandler.getInstance().getMessageHistoryMessage(identify,
				histroyMessageType, startversion, endversion, start, size,
				callback);

	}

	public int updateAudioReaded(int _id) {
		ContentValues value = new ContentValues();
		// Status 10 is the value this class writes to mark audio as played.
		value.put("specific_status", 10);
		Uri msgUri = MessageDBTable.getContentURI(_id);
		return YYIMChatDBUtil.updateMessage(msgUri, value);
	}

	public int updateSpecificState(int _id, int state) {
		ContentValues value = new ContentValues();
		value.put("specific_status", state);
		Uri msgUri = MessageDBTable.getContentURI(_id);
		return YYIMChatDBUtil.updateMessage(msgUri, value);
	}

	/**
	 * update message status
	 *
	 * @param _id
	 *            message id
	 * @param msgStatus
	 *            status
	 * @return result
	 */
	public int updateMessageState(Integer _id, Integer msgStatus) {

		Uri msgUri = MessageDBTable.getContentURI(_id);
		return updateMessageState(msgUri, msgStatus);
	}

	/**
	 * 更新消息状态
	 * 
	 * @param pId
	 * @param msgStatus
	 * @param isNotify
	 * @return
	 */
	public int updateMessgaeState(String pId, Integer msgStatus,
			boolean isNotify) {
		ContentValues value = new ContentValues();
		value.put("status", msgStatus);
		String selfId = YYIMSessionManager.getInstance().getUserId();
		int result = YYIMDBHandler.getInstance().update(
				MessageDBTable.CONTENT_URI,
				value,
				"pid =? and self_id =?",
				new String[] { pId, JUMPHelper.getFullId(selfId) });

		if (isNotify)
			YYIMDBNotifier.getInstance().notifyMessageUpdate();

		// 已读时减少最近会话的未读数
		if (msgStatus == 2) {
			Cursor cursor = null;
			try {
				cursor = YYIMDBHandler.getInstance().query(
						RecentMessageDBTable.CONTENT_URI,
						RecentMessageDBTable.ALL_COLUMNS,
						"self_id =? and pid =?",
						new String[] { JUMPHelper.getFullId(selfId), pId }, null);

				if (cursor.moveToFirst()) {
					YYRecentChat recentMsg = new YYRecentChat(cursor);
					ContentValues contentValues = new ContentValues();
					contentValues.put(
							"newmsg_count",
							recentMsg.getNewmsg_count() > 0 ? (recentMsg
									.getNewmsg_count() - 1) : 0);
					YYIMDBHandler.getInstance().update(
							RecentMessageDBTable.CONTENT_URI,
							contentValues,
							"self_id =? and pid =?",
							new String[] { JUMPHelper.getFullId(selfId), pId });

					if (isNotify) {
						YYIMDBNotifier.getInstance().notifyRecentChatChange();
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}

		return result;

	}

	/**
	 * 批量更新消息状态
	 * 
	 * @param identify
	 *            聊天
	 * @param msgStatus
	 *            消息状态
	 * @return 更新条数
	 */
	public int batchUpdateMessageState(String identify, Integer msgStatus) {
		String selfId = JUMPHelper.getFullId(YYIMSessionManager.getInstance()
				.getUserId());
		ContentValues value = new ContentValues();
		value.put("status", msgStatus);

		// Only incoming (direction 0) messages in this chat that are still at status 0 are
		// changed.
		int result = YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI,
				value, "group_chat_id =? and status=? and self_id = ? and direction =?",
				new String[] {
						JUMPHelper.getFullId(identify),
						String.valueOf(0),
						selfId,
						String.valueOf(0) }, true);

		if (msgStatus == 2) {
			ContentValues contentValues = new ContentValues();
			// Clears both the unread count and the at flag. A notification goes out only if some
			// row actually had either one set.
			contentValues.put("newmsg_count", 0);
			contentValues.put("ISAT", 0);
			String id = JUMPHelper.getFullId(YYIMSessionManager.getInstance()
					.getUserId());
			int cout = YYIMDBHandler.getInstance().update(
					RecentMessageDBTable.CONTENT_URI,
					contentValues,
					"self_id =? and group_chat_id =? and (ISAT >0 or newmsg_count >0)",
					new String[] { id, JUMPHelper.getFullId(identify) });

			if (cout > 0) {
				YYIMDBNotifier.getInstance().notifyRecentChatChange();
			}
		}

		return result;
	}

	private int updateMessageState(Uri uri, Integer msgStatus) {
		ContentValues value = new ContentValues();
		value.put("status", msgStatus);
		return YYIMChatDBUtil.updateMessage(uri, value);
	}

	/**
	 * delete session with chater
	 *
	 * @param chaterId
	 *            chater id
	 * @return
	 */
	public int deleteChatById(String chaterId) {
		return YYIMChatDBUtil.deleteChat(chaterId);
	}

	/**
	 * delete chatgroup single chat
	 *
	 * @param groupId
	 *            chatgroup id
	 */
	public void deleteChatByGroup(String groupId) {
		YYIMChatDBUtil.deleteChatByGroup(groupId);
	}

	/**
	 * delete session with contact
	 *
	 * @param chaterId
	 *            contact id
	 * @return result
	 */
	private int deleteChatByOppId(String chaterId) {
		return YYIMChatDBUtil.deleteChatByOppId(chaterId);
	}

	/**
	 * delete session message
	 *
	 * @param chaterId
	 *            contact id
	 * @return result
	 */
	public int deleteSingleChatById(String chaterId) {
		return YYIMChatDBUtil.deleteSingleChat(chaterId);
	}

	/**
	 * delete all session chat
	 *
	 * @return all chat conter
	 */
	public int deleteAllChat() {
		return YYIMChatDBUtil.deleteAllChat();
	}

	/**
	 * get chatgroup list
	 *
	 * @return chatgroup list
	 */
	public List<YYChatGroup> getChatGroups() {
		return YYIMProviderHandler.getInstance().getChatGroupProvider()
				.queryChatGroups();
	}

	/**
	 * 获取不包含group开头的群
	 *
	 * @return List<YYChatGroup>
	 */
	public List<YYChatGroup> getChatGroupsNotContainDgroupByName(String name) {
		Cursor c = null;
		List<YYChatGroup> chatGroups = new ArrayList<YYChatGroup>();
		try {
			// Excludes groups whose id starts with "group". The optional name filter is a
			// substring LIKE match.
			String selection = "jid=? and chat_group_id not like \"group%\"";
			String[] selectionArgs = new String[] { JUMPHelper.getFullId(YYIMSessionManager
					.getInstance().getUserId()) };
			if (!TextUtils.isEmpty(name)) {
				selection += " and chat_group_name like ?";
				selectionArgs = new String[] { selectionArgs[0], "%" + name + "%" };
			}

			c = YYIMDBHandler.getInstance().query(
					ChatGroupDBTable.CONTENT_URI,
					ChatGroupDBTable.QUERY_CHATGOURP_INFO_PROJECTION,
					selection,
					selectionArgs,
					"_id");

			while (c.moveToNext()) {
				YYChatGroup yyChatGroup = new YYChatGroup(c);
				YYIMChatDBUtil.addChatGroupTag(yyChatGroup);
				chatGroups.add(yyChatGroup);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return chatGroups;
	}

	/**
	 * 获取不包含group开头的群
	 *
	 * @return
	 */
	public List<YYChatGroup> getChatGroupsNotContainDgroup() {
		return getChatGroupsNotContainDgroupByName(null);
	}

	public void setGroupPubaccountReaded(String chatGroupId, String pubaccount) {

		boolean result = getGroupPubaccountReaded(chatGroupId, pubaccount);

		if (result) {
			return;
		}

		YYIMSettings.getInstance().setUserViewedSubsribed(
				YYIMSessionManager.getInstance().getUserId(), chatGroupId,
				pubaccount, true);
		YYIMDBNotifier.getInstance().notifyRecentChatChange();

	}

	public boolean getGroupPubaccountReaded(String chatGroupId,
			String pubaccount) {
		return YYIMSettings.getInstance().getUserViewedSubsribed(
				YYIMSessionManager.getInstance().getUserId(), chatGroupId,
				pubaccount);
	}

	/**
	 * 通过聊天id来获取聊天室
	 * 
	 * @param chatId
	 *            聊天室id
	 * @return 返回聊天室
	 */
	public YYChatGroup getChatGroupById(String chatId) {
		return YYIMProviderHandler.getInstance().getChatGroupProvider()
				.queryChatGroup(chatId);
	}

	/**
	 * 通过群聊天室ID来聊天室成员
	 * 
	 * @param chatGropId
	 * @return
	 */
	public List<YYChatGroupMember> getChatGroupMemberByid(String chatGropId) {
		return YYIMProviderHandler.getInstance()
				.getChatGroupMemberProvider().queryGroupMembers(chatGropId);
	}

	/**
	 * 通过群聊天室ID来聊天室成员
	 * 
	 * @param chatGropId
	 */
	public void getChatGroupMembesById(final String chatGropId, long ts,
			YYIMCallBack<YYChatGroupMemberList> callback) {

		ChatGroupHandler
				.getInstance()
				.getChatGroupMembersByTs(
						chatGropId,
						ts,
						callback);

	}

	/**
	 * 获取单聊和群聊中的媒体文件
	 * 
	 * @param sbujectId
	 *            群id 或者 聊天的id
	 * @param chatType
	 *            聊天的类型
	 * @param mediaType
	 *            媒体类型
	 * @param start
	 *            游标
	 * @param size
	 *            每一次取的数量
	 * @param callback
	 *            回调
	 */
	public void getChatMediasById(String sbujectId, String chatType,
			MediaType mediaType, int start, int size,
			YYIMCallBack<YYChatGroupMedias> callback) {

		if (chatType.equals("groupchat")) {
			ChatGroupHandler.getInstance().getChatGroupMedias(sbujectId,
					mediaType, start, size, callback);
		} else {
			ChatHandler.getInstance().getChatMedias(sbujectId,
					mediaType, start, size, callback);
		}

	}

	/**
	 * 搜索群聊或者单聊中的媒体文件
	 * 
	 * @param sbujectId
	 *            群id 或者 聊天的id
	 * @param chatType
	 *            聊天的类型
	 * @param mediaType
	 *            媒体类型
	 * @param key
	 *            文件关键字
	 * @param start
	 *            游标
	 * @param size
	 *            每次返回数量
	 * @param callback
	 *            回调
	 */
	public void searchChatMedias(String sbujectId, String chatType,
			MediaType mediaType, String key, int start, int size,
			YYIMCallBack<YYChatGroupMedias> callback) {
		if (chatType.equals("groupchat")) {
			ChatGroupHandler.getInstance().searchChatGroupMedia(sbujectId,
					mediaType, key, start, size, callback);
		} else {
			ChatHandler.getInstance().searchChatMedia(sbujectId,
					mediaType, key, start, size, callback);
		}
	}

	public YYChatGroupMemberList getChatGroupMemberByid(String chatGropId,
			int count) {

		Cursor c = null;
		YYChatGroupMemberList yyChatGroupMembers = null;
		try {
			String myId = JUMPHelper.getFullId(YYIMSessionManager.getInstance()
					.getUserId());
			// 只查询本账号保存的该群成员记录（user_id 是保存该行的登录用户，不是成员）
			c = YYIMDBHandler.getInstance().query(
					ChatGroupMemberDBTable.CONTENT_JOIN_URI,
					ChatGroupMemberDBTable.ALL_JOIN_COLUMNS,
					ChatGroupMemberDBTable.tableColumn("chat_group_id")
							+ "=? and "
							+ ChatGroupMemberDBTable.tableColumn("user_id")
							+ "=?",
					new String[] { JUMPHelper.getFullId(chatGropId), myId },
					ChatGroupMemberDBTable.tableColumn("affiliation")
							+ ","
							+ ChatGroupMemberDBTable.tableColumn("JOIN_DATE"));

			List<YYChatGroupMember> members = new ArrayList<YYChatGroupMember>();
			yyChatGroupMembers = new YYChatGroupMemberList();
			// Size is the full row count, while the list holds at most count rows. A count of 0 or
			// less gives an empty list. After an exception, null is returned.
			yyChatGroupMembers.setSize(c.getCount());
			while (c.moveToNext() && count > 0) {
				YYChatGroupMember m = new YYChatGroupMember(c);
				members.add(m);
				--count;
			}
			yyChatGroupMembers.setList(members);
			yyChatGroupMembers.setMucid(chatGropId);
			return yyChatGroupMembers;

		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return yyChatGroupMembers;

	}

	/**
	 * 根据关键字搜索群组
	 * 
	 * @param key
	 *            关键字段
	 * @return
	 */
	public List<YYChatGroup> getChatGroupsByKey(String key) {
		return YYIMChatDBUtil.getChatGroupByKey(key, -1);
	}

	/**
	 * 根据关键字搜索群组
	 * 
	 * @param key
	 *            关键字段
	 * @return
	 */
	public List<YYChatGroup> getChatGroupsByKey(String key, int limits) {
		return YYIMChatDBUtil.getChatGroupByKey(key, limits);
	}

	/**
	 * 获取群组*
	 * 
	 * @param key
	 *            关键字
	 * @return
	 */
	public List<YYChatGroup> getTeamGroupsByKey(String key, int limits) {
		return YYIMChatDBUtil.getTeamGroupByKey(key, limits);
	}

	/**
	 * 根据关键字搜索消息
	 * 
	 * @param key
	 *            关键字段
	 * @return
	 */
	public List<YYMessage> getMessagesByKey(String key) {
		return YYIMChatDBUtil.queryMessageBykey(key);
	}

	/**
	 * 根据关键字搜索消息
	 * 
	 * @param key
	 *            关键字段
	 * @param qzid
	 *            圈子id
	 * @return
	 */
	public List<YYMessage> getMessageByKey(String key, String qzid, int limits) {
		return YYIMChatDBUtil.queryMessageBykey(key, qzid, limits);
	}

	/**
	 * 根据关键字搜索消息
	 * 
	 * @param key
	 *            关键字段
	 * @return
	 */
	public List<YYMessage> getMessagesByKey(String chatId, String key) {
		return YYIMChatDBUtil.queryMessageBykey(chatId, key);
	}

	/**
	 * 转发消息
	 * 
	 * @param pid
	 *            转发的消息id
	 * @param chatId
	 *            会话id
	 * @param chatType
	 *            会话类型
	 */
	public void forwardMessage(final String pid, final String chatId,
			final String chatType) {

		// 耗时操作，异步队列执行
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// Copies a stored message into a new outgoing one with a fresh pid. The pid must
				// exist locally.
				YYMessage msg = YYIMChatDBUtil.queryMessageByPid(pid);
				msg.setToId(chatId);
				msg.setFromId(YYIMSessionManager.getInstance().getUserId());
				// Status 2 is written before sending and switched to 1 if sendPacket throws.
				msg.setStatus(2);
				msg.setPid(IDMaker.makeId());
				msg.setChat_type(chatType);
				if (msg.isGroupChat()) {
					msg.setOppoId(YYIMSessionManager.getInstance().getUserId());
				} else {
					msg.setOppoId(chatId);
				}
				msg.setDirection(1);
				msg.setDate(System.currentTimeMillis());
				msg.setRes("android-v2.6");
				msg.setRes_status(1);
				Uri contentUri = YYIMChatDBUtil.addMessageToDB(msg);
				// Type 4 file messages also get a row in the file table.
				if (msg.getChatContent().getType() == 4) {
					YYIMChatDBUtil.insertFile(new YYFile(msg));
				}
				try {
					JUMPManager
							.getInstance()
							.getConnection()
							.sendPacket(JUMPHelper.combineToMessagePacket(msg));
				} catch (Exception e) {
					ContentValues contentvValue = new ContentValues();
					contentvValue.put("status", 1);
					YYIMChatDBUtil.updateMessage(contentUri, contentvValue);

				}

			}
		});

	}

	/**
	 * 转发文件
	 * 
	 * @param chatId
	 *            会话id
	 * @param chatType
	 *            会话类型
	 * @param attachId
	 *            文件id
	 * @param fileName
	 *            文件名
	 * @param fileLength
	 *            文件大小
	 */
	public void forwardFile(final String chatId, final String chatType,
			final String attachId, final String fileName,
			final long fileLength) {

		// 耗时操作，异步队列执行
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				YYMessageContent content = new YYMessageContent(4);
				content.setFileExtension(FileUtils.getExt(fileName));
				content.setFileName(fileName);
				content.setFileSize(fileLength);
				content.setAttachId(attachId);

				YYMessage message = new YYMessage();
				message.setToId(chatId);
				message.setFromId(YYIMSessionManager.getInstance().getUserId());
				message.setMessage(YYMessageContent.parseContent(content));
				message.setStatus(2);
				// No local copy exists for a forwarded attachment, so res_status is 0 here. The
				// cloud file path below sets 1.
				message.setRes_status(0);
				message.setPid(IDMaker.makeId());
				message.setChat_type(chatType);
				if (message.isGroupChat()) {
					message.setOppoId(YYIMSessionManager.getInstance()
							.getUserId());
				} else {
					message.setOppoId(chatId);
				}
				message.setDirection(1);
				message.setType(4);
				message.setDate(System.currentTimeMillis());
				message.setRes("android-v2.6");
				Uri contentUri = YYIMChatDBUtil.addMessageToDB(message);
				if (message.getChatContent().getType() == 4) {
					YYIMChatDBUtil.insertFile(new YYFile(message));
				}

				try {
					JUMPManager.getInstance().getConnection()
							.sendPacket(JUMPHelper.combineToMessagePacket(message));
				} catch (Exception e) {
					ContentValues contentvValue = new ContentValues();
					contentvValue.put("status", 1);
					YYIMChatDBUtil.updateMessage(contentUri, contentvValue);
				}
			}
		});

	}

	/**
	 * 转发云端文件
	 * 
	 * @param chatId
	 *            会话id
	 * @param chatType
	 *            会话类型
	 * @param attachId
	 *            文件id
	 */
	public void forwardCloudFile(final String chatId, final String chatType,
			final String attachId, final File cloudFile) {

		// 耗时操作，异步队列执行
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				YYMessageContent content = new YYMessageContent(4);
				content.setFileExtension(FileUtils.getExt(cloudFile.getName()));
				content.setFileName(cloudFile.getName());
				content.setFileSize(cloudFile.length());
				content.setAttachId(attachId);
				content.setLocalFilePath(cloudFile.getPath());

				YYMessage message = new YYMessage();
				message.setToId(chatId);
				message.setFromId(YYIMSessionManager.getInstance().getUserId());
				message.setMessage(YYMessageContent.parseContent(content));
				message.setStatus(2);
				message.setRes_status(1);
				message.setPid(IDMaker.makeId());
				message.setChat_type(chatType);
				if (message.isGroupChat()) {
					message.setOppoId(YYIMSessionManager.getInstance()
							.getUserId());
				} else {
					message.setOppoId(chatId);
				}
				message.setDirection(1);
				message.setType(4);
				message.setRes_local(cloudFile.getPath());
				message.setDate(System.currentTimeMillis());
				message.setRes("android-v2.6");

				Uri contentUri = YYIMChatDBUtil.addMessageToDB(message);
				if (message.getChatContent().getType() == 4) {
					YYIMChatDBUtil.insertFile(new YYFile(message));
				}
				try {
					JUMPManager.getInstance().getConnection()
							.sendPacket(JUMPHelper.combineToMessagePacket(message));
				} catch (Exception e) {
					ContentValues contentvValue = new ContentValues();
					contentvValue.put("status", 1);
					YYIMChatDBUtil.updateMessage(contentUri, contentvValue);
				}
			}
		});

	}

	/**
	 * log in to server
	 *
	 * @param userId
	 *            userId
	 * @param ymCallBack
	 *            callback
	 */
	public void login(String userId, YYIMCallBack ymCallBack) {

		YYIMSessionManager.getInstance().login(userId, true, ymCallBack);

	}

	/**
	 * log in anonymously
	 *
	 * @param ymCallBack
	 *            callback
	 */
	public void loginAnonymously(YYIMCallBack ymCallBack) {

		YYIMLogger.v(TAG, "loginAnonymously");

		YYIMLogger.d(TAG, "chat manager login in process:"
				+ android.os.Process.myPid() + "!"
				+ Thread.currentThread().getId());

		YYIMSessionManager.getInstance().loginAnonymously(true, ymCallBack);

	}

	public void sendSyncChatGroupPacket(List<YYChatGroup> addChatGroups,
			List<YYChatGroup> delChatGroups) {
		YYIMLogger.v(TAG, "sendSyncChatGroupPacket");
		// Nothing is sent when both lists are null or empty.
		if ((addChatGroups == null || addChatGroups.size() <= 0)
				&& (delChatGroups == null || delChatGroups.size() <= 0)) {
			return;
		}

		MUCIncrementalSyncPacket packet = new MUCIncrementalSyncPacket();
		if (addChatGroups != null && addChatGroups.size() > 0) {
			for (YYChatGroup chatGroup : addChatGroups) {
				MUCSyncItem item = new MUCSyncItem();
				item.setId(chatGroup.getChatGroupId());
				item.setName(chatGroup.getChatGroupName());
				packet.addItem(item);
			}
		}

		if (delChatGroups != null && delChatGroups.size() > 0) {
			for (YYChatGroup chatGroup : delChatGroups) {
				packet.addRemove(chatGroup.getChatGroupId());
			}
		}

		try {
			JUMPManager.getInstance().getConnection().sendPacket(packet);
		} catch (Exception e) {
			YYIMLogger.d(e);
		}

	}

	void afterLogin() {

		// Order after login: outgoing messages left unsent are marked failed first, then the
		// server time offset, the group list, the own user and the recent chats are loaded.
		updateFaildMessages();

		ChatHandler.getInstance().getServerDiffLoacalTime();

		ChatGroupHandler.getInstance().getChatGroupListByTs();

		loadUser(YYIMSessionManager.getInstance().getUserId());

		MessageHandler.getInstance().loadRecentChat();

	}

	private void updateFaildMessages() {
		String userId = YYIMSessionManager.getInstance().getUserId();
		ContentValues value = new ContentValues();
		// Outgoing messages (direction 1) still at status 0 are set to status 1.
		value.put("status", 1);
		YYIMChatDBUtil.updateMessage(
				MessageDBTable.CONTENT_URI,
				value,
				"self_id=? and direction=? and status=?",
				new String[] { JUMPHelper.getFullId(userId),
						String.valueOf(1),
						String.valueOf(0) }, true);
	}

	public YYIMSettings getYmSettings() {
		return YYIMSettings.getInstance();
	}

	void doStartService() {
		try {
			Intent intent = new Intent(YYIMChat.getInstance().getAppContext(),
					YYIMService.class);

			YYIMChat.getInstance().getAppContext().startService(intent);

		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	void doStopService() {
		try {
			Intent intent = new Intent(YYIMChat.getInstance().getAppContext(),
					YYIMService.class);
			YYIMChat.getInstance().getAppContext().stopService(intent);

		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	@SuppressWarnings("unused")
	private class sendCloudFileThread implements Runnable {
		private String localPath;
		private String owner;
		private String parentDirId;

		private YYIMCallBack yyimCallBack;

		/**
		 *
		 * @param localPath
		 *            本地路径
		 * @param owner
		 *            所有者
		 * @param parentDirId
		 *            目标文件夹唯一标识
		 * @param yyimCallBack
		 *            YYIMCallBack的回调支持，返回的onSuccess中会返回字符串，对应的为上传返回的id
		 */
		public sendCloudFileThread(String localPath, String owner,
				String parentDirId, YYIMCallBack yyimCallBack) {
			this.localPath = localPath;
			this.owner = owner;
			this.parentDirId = parentDirId;
			this.yyimCallBack = yyimCallBack;
		}

		@Override
		public void run() {

			File file = new File(localPath);

			MessageResUploadTask messageResUploadTask = new MessageResUploadTask();
			messageResUploadTask.upload(file, "", "", false, false, false,
					new ResHttpCallBack.ResUploadCallBack() {

						@Override
						public void onProgress(int progress, int total) {

						}

						@Override
						public void onSuccess(final String resId) {
							syncCloudFile(resId, owner, parentDirId,
									localPath, new YYIMCallBack() {

										@Override
										public void onSuccess(Object object) {
											if (yyimCallBack != null)
												yyimCallBack.onSuccess(resId);
										}

										@Override
										public void onError(int errno, String errmsg) {
											if (yyimCallBack != null)
												yyimCallBack.onError(errno, errmsg);
										}

										@Override
										public void onProgress(int progress, String status) {

										}
									});
						}

						@Override
						public void onFailure(Request request, Throwable throwable) {
							if (yyimCallBack != null) {
								yyimCallBack.onError(8008, "上传资源失败");
							}
						}
					});
		}
	}

	/**
	 * 单聊是否置顶*
	 */
	public boolean IsChatMsgTop(String chatId) {
		YYChatExtra chatEx = YYIMChatDBUtil.queryChatExtra(chatId);
		// With no extra row, the chat counts as not pinned.
		return chatEx == null ? false : (chatEx.getChatTop() == YYChatExtra.SETTING_ON);
	}

	/**
	 * 是否消息免打扰*
	 */
	public boolean IsChatMsgNoDistub(String chatId) {
		YYChatExtra chatEx = YYIMChatDBUtil.queryChatExtra(chatId);
		return chatEx == null ? false
				: (chatEx.getChatDisturb() == YYChatExtra.SETTING_ON);
	}

	/**
	 * 群聊是否置顶*
	 */
	public boolean IsChatGroupMsgTop(String chatId) {
		YYChatGroupExtra chatEx = YYIMChatDBUtil.queryChatGroupExtra(chatId);
		return chatEx == null ? false
				: (chatEx.getChatTop() == YYChatGroupExtra.SETTING_ON);
	}

	/**
	 * 是否消息免打扰*
	 */
	public boolean IsChatGroupMsgNoDistub(String chatId) {
		YYChatGroupExtra chatEx = YYIMChatDBUtil.queryChatGroupExtra(chatId);
		return chatEx == null ? false : (chatEx.getChatDisturb() == YYChatGroupExtra.SETTING_ON);
	}
	/**
	 * 群聊显示人名*
	 */
	public boolean IsChatGroupMsgshowName(String chatId) {
		YYChatGroupExtra chatEx = YYIMChatDBUtil.queryChatGroupExtra(chatId);
		// With no extra row, member names are shown.
		return chatEx == null ? true : (chatEx.getShowMemberName() == YYChatGroupExtra.SETTING_ON);
	}

	/**
	 * 设置聊天消息置頂
	 *
	 * @param chatId
	 *            单聊会话id
	 * @param isChatTop
	 *            true置顶 false不置顶
	 */
	public void setChatMsgTop(String chatId, boolean isChatTop) {
		setChatMsgTop(chatId, isChatTop, null);
	}

	/**
	 * 设置聊天消息置頂
	 *
	 * @param chatId
	 *            单聊会话id
	 * @param isChatTop
	 *            true置顶 false不置顶
	 * @param callBack
	 *            回调
	 */
	public void setChatMsgTop(String chatId, boolean isChatTop,
			YYIMCallBack callBack) {
		if (isChatTop) {
			// Pinning is stored on the server as the push setting in DeliverHandler.
			DeliverHandler.getInstance().setUserMessagePush(chatId,
					"chat", callBack);
		} else {
			DeliverHandler.getInstance().cancelUserMessagePush(chatId,
					"chat", callBack);
		}
	}
	/**
	 * 设置公众号
	 *
	 * @param chatId
	 *            公众号会话id
	 * @param isChatTop
	 *            true接收 false不接收
	 * @param callBack
	 *            回调
	 */
	public void setPubAccountTop(String chatId, boolean isChatTop,
			YYIMCallBack callBack) {
		if (isChatTop) {
			DeliverHandler.getInstance().setUserMessagePush(chatId,
					"pubaccountchat", callBack);
		} else {
			DeliverHandler.getInstance().cancelUserMessagePush(chatId,
					"pubaccountchat", callBack);
		}
	}
	
	/**
	 * 设置聊天消息免打扰
	 *
	 * @param chatId
	 *            单聊会话id
	 * @param isChatDistub
	 *            true免打扰 false不做处理
	 */
	public void setChatMsgDistub(String chatId, boolean isChatDistub) {
		setChatMsgDistub(chatId, isChatDistub, null);
	}

	/**
	 * 设置聊天消息免打扰
	 *
	 * @param chatId
	 *            单聊会话id
	 * @param isChatDistub
	 *            true免打扰 false不做处理
	 * @param callBack
	 *            回调
	 */
	public void setChatMsgDistub(String chatId, boolean isChatDistub,
			YYIMCallBack callBack) {
		if (isChatDistub) {

			// Do-not-disturb is stored on the server as the mute setting.
			DeliverHandler.getInstance().setUserMessageMute(chatId,
					"chat", callBack);
		} else {

			DeliverHandler.getInstance().cancelUserMessageMute(chatId,
					"chat", callBack);
		}
	}
	/**
	 * 设置公众号接受
	 *
	 * @param chatId
	 *            公众号会话id
	 * @param isChatDistub
	 *            true接收  false 不接受
	 * @param callBack
	 *            回调
	 */
	public void setPubAccountDistub(String chatId, boolean isChatDistub,
			YYIMCallBack callBack) {
		if (isChatDistub) {

			DeliverHandler.getInstance().setUserMessageMute(chatId,
					"pubaccountchat", callBack);
		} else {

			DeliverHandler.getInstance().cancelUserMessageMute(chatId,
					"pubaccountchat", callBack);
		}
	}

	/**
	 * 设置群聊消息置顶
	 *
	 * @param chatId
	 *            群消息id
	 * @param isChatTop
	 *            true置顶 false不置顶
	 */
	public void setChatGroupMsgTop(String chatId, boolean isChatTop) {
		setChatGroupMsgTop(chatId, isChatTop, null);
	}

	/**
	 * 设置群聊消息置顶
	 *
	 * @param chatId
	 *            群消息id
	 * @param isChatTop
	 *            true置顶 false不置顶
	 * @param callBack
	 *            回调
	 */
	public void setChatGroupMsgTop(String chatId, boolean isChatTop,
			YYIMCallBack callBack) {
		if (isChatTop) {
			DeliverHandler.getInstance().setUserMessagePush(chatId,
					"groupchat", callBack);
		} else {
			DeliverHandler.getInstance().cancelUserMessagePush(chatId,
					"groupchat", callBack);
		}
	}
	/**
	 * 设置群聊消息免打扰
	 *
	 * @param chatId
	 *            群聊会话id
	 * @param isChatDistub
	 *            true免打扰 false不做处理
	 */
	public void setChatGroupMsgDistub(String chatId, boolean isChatDistub) {
		setChatGroupMsgDistub(chatId, isChatDistub, null);
	}
	/**
	 * 设置群聊消息免打扰
	 *
	 * @param chatId
	 *            群聊的Id
	 * @param isChatDistub
	 *            true免打扰 false不做处理
	 * @param callBack
	 *            回调
	 */
	public void setChatGroupMsgDistub(String chatId, boolean isChatDistub,
			YYIMCallBack callBack) {
		if (isChatDistub) {
			DeliverHandler.getInstance().setUserMessageMute(chatId,
					"groupchat", callBack);
		} else {
			DeliverHandler.getInstance().cancelUserMessageMute(chatId,
					"groupchat", callBack);
		}
	}
	/**
	 * 是否显示群成员名
	 *
	 * @param chatId
	 *            聊天室id
	 * @param isShowMemberName
	 *            true 显示 false不显示
	 */
	public void setChatGroupMsgShowName(String chatId, boolean isShowMemberName) {
		YYChatGroupExtra chatEx = YYIMChatDBUtil.queryChatGroupExtra(chatId);
		if (chatEx == null) {
			// Creates the extra row on first use, then inserts or updates it.
			chatEx = new YYChatGroupExtra(chatId);
		}
		chatEx.setShowMemberName(isShowMemberName ?YYChatExtra.SETTING_ON
						 :YYChatExtra.SETTING_OFF);
		YYIMChatDBUtil.insertOrUpdateChatGroupExtra(chatEx);
	}
	
	/**
	 * 撤回消息
	 * 
	 * @param chatGroupId
	 *            群id
	 * @param chatType
	 *            聊天类型
	 * @param pid
	 *            消息id
	 * @param yyimCallBack
	 *            回调结果
	 */
	public void revokeMessage(String chatGroupId, String chatType, String pid,
			YYIMCallBack yyimCallBack) {
		MessageHandler.getInstance().revokeMessage(chatGroupId, chatType, pid,
				yyimCallBack);
	}

	public void searchChatGroupByKey(String key, YYIMCallBack yyimCallBack) {

		final String key2 = key;
		final YYIMCallBack yyimCallBack2 = yyimCallBack;

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				try {
					List<YYChatGroup> list = YYIMProviderHandler.getInstance()
							.getChatGroupProvider().searchChatGroupsByKey(key2);

					if ((list == null || list.size() <= 0)
							&& yyimCallBack2 != null) {
						yyimCallBack2.onError(1010, "未搜索到数据");
					} else {
						if (yyimCallBack2 != null) {
							yyimCallBack2.onSuccess(list);
						}
					}

				} catch (JUMPException.NoResponseException e) {
					if (yyimCallBack2 != null) {
						yyimCallBack2.onError(2000, "服务器未响应");
					}
				} catch (JUMPException.NotConnectedException e) {
					if (yyimCallBack2 != null) {
						yyimCallBack2.onError(4001, "未连接");
					}
				} catch (Exception e) {
					if (yyimCallBack2 != null) {
						yyimCallBack2.onError(0, e.getMessage());
					}
				}

			}
		});

	}

	/**
	 * 申请加入群
	 * 
	 * @param chatGroupId
	 *            群id
	 * @param yyimCallBack
	 *            回调
	 */
	public void joinChatGroup(final String chatGroupId,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getChatGroupProvider()
						.joinChatGroups(chatGroupId, yyimCallBack);
			}
		});
	}

	/**
	 * 根据关键字搜索公众号
	 * 
	 * @param key
	 *            关键字
	 * 
	 * @return
	 */
	public List<YYPubAccount> searchPubAccountByKey(String key, int limit) {
		return YYIMChatDBUtil.queryPubAccountByKey(key, limit);
	}
	
	/**
	 * 根据关键字搜索公众号
	 * 
	 * @param key
	 *            关键字
	 */
	public void searchPubAccountByKey(final String key,
			final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				List<YYPubAccount> list = new ArrayList<YYPubAccount>();

				PubaccountSearchRequestPacket packet = new PubaccountSearchRequestPacket(
						key);

				try {
					PubaccountSearchResultPacket responsePacket = (PubaccountSearchResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									packet).nextResultOrThrow();

					if (responsePacket != null) {
						for (PubaccountItem item : responsePacket.getItems()) {
							YYPubAccount pubAccount = new YYPubAccount(item);

							list.add(pubAccount);
						}
					}

					// list is never null here. Only emptiness triggers 1010.
					if ((list == null || list.size() <= 0)
							&& yyimCallBack != null) {
						yyimCallBack.onError(1010, "未查到数据");
					} else {
						if (yyimCallBack != null) {
							yyimCallBack.onSuccess(list);
						}
					}

				} catch (JUMPException.NoResponseException e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(2000, "服务器未响应");
					}
				} catch (JUMPException.NotConnectedException e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(4001, "未连接");
					}
				} catch (Exception e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(0, e.getMessage());
					}
				}
			}
		});

	}

	/**
	 * 关注公众号
	 * 
	 * @param accountId
	 *            公众号id
	 */
	public void followPubAccount(final String accountId,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// <presence type="subscribe"/>
				PresencePacket presence = new PresencePacket();
				presence.setType(PresencePacket.Type.subscribe);
				presence.setTo(JUMPHelper.processPubAccountId(accountId));

				boolean followed = false;
				try {
					PresencePacket responsePresence = (PresencePacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									presence).nextResultOrThrow();
					// A reply of any type other than subscribed calls no callback.
					if (responsePresence.getType().equals(
							PresencePacket.Type.subscribed)) {
						// 关注成功
						followed = true;
					}

				} catch (JUMPException.NotConnectedException e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(4001, "未连接");
					}
				} catch (Exception e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(0, e.getMessage());
					}
				}
				if (followed && yyimCallBack != null) {
					yyimCallBack.onSuccess("关注成功");
				}

			}
		});

	}

	/**
	 * 获取本地的公众号
	 * 
	 * @return
	 */
	public List<YYPubAccount> queryPubAccounts() {
		return YYIMChatDBUtil.queryPubAccounts();
	}

	/**
	 * 获取公众号信息
	 * 
	 * @return
	 */
	public YYPubAccount queryPubAccount(String pubAccountId) {
		return YYIMChatDBUtil.queryPubAccount(pubAccountId);
	}

	/**
	 * 获取服务端的公众号列表
	 */
	public void loadPubAccouts() {
		try {
			PubaccountItemsRequestPacket packetItemsRequestPacket = new PubaccountItemsRequestPacket();
			// The packet id is recorded so PubAccountHandler can match the asynchronous reply.
			PubAccountHandler.getInstance().setPubaccountListPacketId(
					packetItemsRequestPacket.getId());
			JUMPManager.getInstance().getConnection()
					.sendPacket(packetItemsRequestPacket);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * 取消关注
	 * 
	 * @param pubAccountId
	 *            公众号id
	 * @param yyimCallBack
	 *            回调
	 */
	public void removePubAccount(String pubAccountId,
			YYIMCallBack yyimCallBack) {
		String pubAccountJid = JUMPHelper.processPubAccountId(pubAccountId);

		boolean removed = false;
		try {
			PresencePacket packet = new PresencePacket(pubAccountJid,
					PresencePacket.Type.unsubscribe);

			// This runs on the caller's thread and blocks until the server replies.
			PresencePacket responsePresence = (PresencePacket) JUMPManager
					.getInstance()
					.getConnection()
					.createPacketCollectorAndSend(packet).nextResultOrThrow();
			if (responsePresence.getType().equals(
					PresencePacket.Type.unsubscribed)) {
				removed = true;
			} else {
				if (yyimCallBack != null) {
					yyimCallBack.onError(7001, "取消关注失败");
				}
			}

		} catch (JUMPException.NoResponseException e) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(2000, "服务器未响应");
			}
		} catch (JUMPException.NotConnectedException e) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(4001, "未连接");
			}
		} catch (Exception e) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(0, e.getMessage());
			}
		}
		if (removed && yyimCallBack != null) {
			yyimCallBack.onSuccess(null);
		}
	}

	/**
	 * 发起视频电话会议
	 * 
	 * @param caller
	 *            发起方用户id
	 * @param phones
	 *            多个参会方手机号以, 隔开，至少包含一个
	 * @param yyimCallBack
	 */
	public void startConference(String caller, String phones,
			YYIMCallBack yyimCallBack) {

		YYUser user = queryUser(JUMPHelper.getBareId(caller));

		// The caller must be a known user with a mobile number, and phones must be non-empty.
		// Otherwise 6002 is reported before any request.
		if (user == null || TextUtils.isEmpty(user.getMobile()) || TextUtils.isEmpty(caller) || TextUtils.isEmpty(phones)) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(6002, "电话为空，会议失败");
			}
			return;
		}

		String urls = getYmSettings().getConferenceUrl();

		String timestamp = String.valueOf(System.currentTimeMillis());

		String account_identify = getYmSettings().getAccountIdentify();
		String appkeyTemp = getYmSettings().getAppkeyTemp();

		StringBuffer sbUrl = new StringBuffer(urls);
		sbUrl.append("?caller=").append(user.getMobile());
		sbUrl.append("&phones=").append(phones);
		sbUrl.append("&account_identify=").append(account_identify);
		sbUrl.append("&userId=").append(caller);
		sbUrl.append("&timestamp=").append(timestamp);
		// The sign is a SHA1 digest of account_identify + appkeyTemp + timestamp, with the
		// timestamp in milliseconds.
		sbUrl.append("&sign=").append(
				MD5Util.encode("SHA1", account_identify + appkeyTemp
						+ timestamp));

		BaseBuilder builder = YYHttpClient.get().url(sbUrl.toString());

		builder.build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Throwable e) {
				if (yyimCallBack != null) {
					yyimCallBack.onError(6001, TextUtils.isEmpty(e.getMessage()) ? "发起会议失败" : e.getMessage());
				}
			}

			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int result = jsonObject.optInt("result");
					String sessionId = jsonObject.optString("sessionId");
					// result 0 in the response means success. Any other value, or a body that is
					// not JSON, returns the raw response with 6001.
					if (result == 0) {
						if (yyimCallBack != null) {
							yyimCallBack.onSuccess(sessionId);
						}
					} else {
						if (yyimCallBack != null) {
							yyimCallBack.onError(6001, responseString);
						}
					}
				} catch (JSONException e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(6001, responseString);
					}
				}
			}
		});
	}

	/**
	 * 发起视频电话会议
	 * 
	 * @param caller
	 *            发起方用户id
	 * @param phones
	 *            多个参会方手机号以, 隔开，至少包含一个
	 * @param yyimCallBack
	 */
	public void makeConference(final String caller, final String phones,
			final YYIMCallBack yyimCallBack) {

		YYUser user = queryUser(JUMPHelper.getBareId(caller));

		if (user == null || TextUtils.isEmpty(user.getMobile()) || TextUtils.isEmpty(caller) || TextUtils.isEmpty(phones)) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(6002, "发起人手机号未设置");
			}
			return;
		}
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {
				String url = getYmSettings().getIMConferenceUrl();

				StringBuffer sbUrl = new StringBuffer(url);
				sbUrl.append("?token=").append(object);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", caller);
					// Each phone of the comma list (spaces around the commas dropped) becomes one JSON
					// string entry. For example, "a,b" becomes ["a","b"].
					jsonObject.put("phones", new JSONArray(Arrays.asList(phones.split("\\s*,\\s*"))));
					jsonObject.put("caller", user.getMobile());
					jsonObject.put("etpId", getYmSettings().getEtpKey());
					jsonObject.put("appId", getYmSettings().getAppKey());
				} catch (JSONException e) {

				}

				PostStringBuilder builder = YYHttpClient.postString().content(jsonObject.toString()).mediaType(PostStringBuilder.JSON_MEDIA_TYPE);
				builder.url(sbUrl.toString())
						.build()
						.execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								if (yyimCallBack != null) {
									yyimCallBack.onError(6001, TextUtils.isEmpty(e.getMessage()) ? "发起会议失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								try {
									JSONObject respJsonObject = new JSONObject(response);

									String sessionId = respJsonObject.optString("sessionId");

									if (yyimCallBack != null) {
										yyimCallBack.onSuccess(sessionId);
									}
								} catch (JSONException e) {
									if (yyimCallBack != null) {
										yyimCallBack.onError(6001, response);
									}
								}

							}
						});
			}

			@Override
			public void onError(int errno, String errmsg) {
				if (yyimCallBack != null) {
					yyimCallBack.onError(4003, errmsg);
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

	public void getRoot(YYIMCallBack yyimCallBack) {
		// "1" is the id used to ask for the top of the organisation tree.
		getOrgStruct("1", yyimCallBack);
	}

	public void getOrgStruct(final String pid, final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				OrgItemsRequestPacket requestPacket = new OrgItemsRequestPacket(
						pid);

				try {
					OrgItemsResultPacket resultPacket = (OrgItemsResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									requestPacket).nextResultOrThrow();

					YYOrgStruct root = null;

					// The parent is stored and listed first only when the server gives it a name.
					// The stored children of pid follow it.
					if (!TextUtils.isEmpty(resultPacket.getParentName())) {
						root = new YYOrgStruct();

						root.setId(resultPacket.getParentId());
						root.setName(resultPacket.getParentName());

						// 插入/更新 这个parent

						YYIMChatDBUtil.insertOrUpdateStruct(root);
					}

					if (resultPacket.getOrgItems() != null) {
						for (OrgItemEntity items : resultPacket.getOrgItems()) {

							YYOrgStruct yyOrganizStruct = new YYOrgStruct(
									items, resultPacket.getParentId());

							YYIMChatDBUtil.insertOrUpdateStruct(yyOrganizStruct);
						}
					}

					if (resultPacket.getUserItems() != null) {
						for (UserItem items : resultPacket.getUserItems()) {

							YYOrgStruct yyOrganizStruct = new YYOrgStruct(
									items, resultPacket.getParentId());

							YYIMChatDBUtil.insertOrUpdateStruct(yyOrganizStruct);
						}
					}

					if (yyimCallBack != null) {
						List<YYOrgStruct> invrot = new ArrayList<YYOrgStruct>();
						if (root != null)
							invrot.add(root);
						invrot.addAll(YYIMChatDBUtil.queryStruct(pid));

						yyimCallBack.onSuccess(invrot);
					}

				} catch (Exception e) {
					YYIMLogger.d(e);

					if (yyimCallBack != null) {
						yyimCallBack.onError(0, e.getMessage());
					}
				}
			}
		});

	}

	public List<YYOrgStruct> queryStructByKey(String key) {
		return YYIMChatDBUtil.queryStructByKey(key);
	}

	public List<YYOrgStruct> queryStruct(String pid) {
		return YYIMChatDBUtil.queryStruct(pid);
	}

	/**
	 * 加载公共云盘
	 * 
	 * @param dirId
	 *            从 那个文件夹开始刷
	 */
	public void loadPubCloudFile(String dirId) {

		String owner = "cloud_disk_pub_owner";

		long ts = 0;

		// Ensures a root row with modify date 0 exists for this owner before loading.
		YYCloudFile yyCloudFile = YYIMChatDBUtil.queryCloudFile("root", owner);
		if (yyCloudFile == null) {

			yyCloudFile = new YYCloudFile();
			yyCloudFile.setId("root");
			yyCloudFile.setParentOwner(owner);
			yyCloudFile.setDir(true);
			yyCloudFile.setParentDirId("");
			yyCloudFile.setName("root");
			yyCloudFile.setModifyDate(ts);
			YYIMChatDBUtil.insertOrUpdateCloudFile(yyCloudFile);
		} else {
			ts = yyCloudFile.getModifyDate();
		}
		loadCloudFile(dirId, owner);
	}

	/**
	 * 加载群云盘
	 * 
	 * @param groupid
	 *            群Id
	 * @param dirId
	 *            从 那个文件夹开始刷
	 */
	public void loadGroupCloudFile(String groupid, String dirId) {
		long ts = 0;
		YYCloudFile yyCloudFile = YYIMChatDBUtil.queryCloudFile("root", groupid);
		if (yyCloudFile == null) {
			yyCloudFile = new YYCloudFile();
			yyCloudFile.setId("root");
			yyCloudFile.setParentOwner(groupid);
			yyCloudFile.setDir(true);
			yyCloudFile.setParentDirId("");
			yyCloudFile.setName("root");
			yyCloudFile.setModifyDate(ts);
			YYIMChatDBUtil.insertOrUpdateCloudFile(yyCloudFile);
		} else {
			ts = yyCloudFile.getModifyDate();
		}
		loadCloudFile(dirId, groupid);
	}

	/**
	 * 加载个人云盘
	 * 
	 * @param dirId
	 *            从 那个文件夹开始刷
	 */
	public void loadPersonCloudFile(String dirId) {

		long ts = 0;
		YYCloudFile yyCloudFile = YYIMChatDBUtil.queryCloudFile("root", "cloud_disk_person_owner");
		if (yyCloudFile == null) {
			yyCloudFile = new YYCloudFile();
			yyCloudFile.setId("root");
			yyCloudFile.setParentOwner("cloud_disk_person_owner");
			yyCloudFile.setDir(true);
			yyCloudFile.setParentDirId("");
			yyCloudFile.setName("root");
			yyCloudFile.setModifyDate(ts);
			YYIMChatDBUtil.insertOrUpdateCloudFile(yyCloudFile);
		} else {
			ts = yyCloudFile.getModifyDate();
		}
		loadCloudFile(dirId, "cloud_disk_person_owner");
	}

	/**
	 * 根据时间戳从某个文件夹开始刷
	 * 
	 * @param dirId
	 * @param owner
	 */
	public void loadCloudFile(final String dirId, final String owner) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				String startDirId = dirId;
				String ownerId = owner;

				try {

					// 先从数据库中查【ID,Owner，DirId,ts,localpath,isDir】

					YYCloudFile yyCloudFile = YYIMChatDBUtil.queryCloudFile(startDirId,
							ownerId);
					long ts = 0;

					if (yyCloudFile == null) {
						ts = 0;
					} else {
						ts = yyCloudFile.getModifyDate();
					}

					// Asks for up to 1000 entries from offset 0 that changed after ts. A missing
					// local row means ts 0, which asks for everything.
					AttachmentRequestPacket requestPacket = new AttachmentRequestPacket(
							0,
							1000,
							JUMPHelper.getCloudDiskOwner(ownerId));

					requestPacket.setTs(ts);
					requestPacket.setDirId(startDirId);

					AttachmentResultPacket resultPacket = (AttachmentResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									requestPacket).nextResultOrThrow();

					// Starts as every local entry in the directory. Each server entry removes its
					// match, so what remains is local entries the server no longer lists.
					List<YYCloudFile> cloudFiles = YYIMChatDBUtil.queryCloudFiles(
							resultPacket.getDirId() == null ? "" : resultPacket
									.getDirId(), ownerId);

					// 存储公共云盘标识
					if (ownerId.equals("cloud_disk_pub_owner")) {
						getYmSettings().setCloudDiskPublicManagerMark(
								resultPacket.getAdmin() == null ? 0
										: resultPacket.getAdmin().intValue(),
								YYIMSessionManager.getInstance().getUserId());
					}

					int received = 0;
					if (resultPacket.getAttachs() != null) {
						for (AttachmentItem item : resultPacket.getAttachs()) {
							received++;

							YYCloudFile cloudFile = new YYCloudFile(
									resultPacket.getDirId(), resultPacket.getOwner(),
									item);

							YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);

							for (int i = 0; i < cloudFiles.size(); i++) {
								YYCloudFile old = cloudFiles.get(i);
								if (old.getId().equals(cloudFile.getId())
										&& old.getParentDirId().equals(
												cloudFile.getParentDirId())
										&& old.getParentOwner().equals(
												cloudFile.getParentOwner())) {
									cloudFiles.remove(i);
									break;
								}
							}

						}
					}

					// 处理文件夹
					if (resultPacket.getDirs() != null) {
						for (DirectoryItem item : resultPacket.getDirs()) {
							received++;

							YYCloudFile cloudFile = new YYCloudFile(resultPacket
									.getTs() == null ? 0 : resultPacket.getTs()
									.longValue(), resultPacket.getDirId(),
									resultPacket.getOwner(), item);

							YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);

							for (int i = 0; i < cloudFiles.size(); i++) {
								YYCloudFile old = cloudFiles.get(i);
								if (old.getId().equals(cloudFile.getId())
										&& old.getParentDirId().equals(
												cloudFile.getParentDirId())
										&& old.getParentOwner().equals(
												cloudFile.getParentOwner())) {
									cloudFiles.remove(i);
									break;
								}
							}

						}
					}

					// 更新修改日期
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE,
							resultPacket.getTs());
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);

					// 删除服务端已不存在的本地文件
					if (resultPacket.getCode() == 200 && ts == 0 && received < 1000) {
						for (YYCloudFile old : cloudFiles) {
							YYIMChatDBUtil.deleteCloudFile(old.getId(),
									old.getParentDirId(), old.getParentOwner());
						}
					}

				} catch (Exception e) {
					YYIMLogger.d(TAG, "getCloudFile", e);
				}

			}
		});
	}

	/**
	 * 根据文件夹获取所有的文件,文件夹在上
	 * 
	 * @param dir
	 * @param owner
	 * @return
	 */
	public List<YYCloudFile> queryCloudFile(String dir, String owner) {
		return queryCloudFile(dir, owner, false);
	}

	/**
	 * 根据文件夹获取所有的文件夹
	 * 
	 * @param dir
	 * @param owner
	 * @return
	 */
	public List<YYCloudFile> queryCloudDirFile(String dir, String owner) {
		return queryCloudFile(dir, owner, true);
	}

	public List<YYCloudFile> queryCloudFile(String dir, String owner,
			boolean isDir) {
		return isDir ? YYIMChatDBUtil.queryCloudDirFiles(dir, owner) : YYIMChatDBUtil
				.queryCloudFiles(dir, owner);
	}

	/**
	 * 创建文件夹
	 * 
	 * @param name
	 *            文件夹名称
	 * @param owner
	 *            所有者 tags
	 * @param newDirId
	 *            目标文件夹唯一标识
	 * @param yyimCallBack
	 */
	public void createCloudFile(final String name, final String owner,
			final String newDirId, final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				// The public disk owner requires the manager mark set by loadCloudFile. Otherwise
				// 8006 is reported and nothing is sent.
				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				DirectoryOperationPacket sendPacket = new DirectoryOperationPacket();
				sendPacket.setOperation(OperationPacket.Operation.create);
				sendPacket.setName(name);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setNewDirId(newDirId);

				try {
					OperationResultPacket resultPacket = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();

					YYCloudFile yyCloudFile = new YYCloudFile();

					yyCloudFile.setName(resultPacket.getDirectory().getName());
					yyCloudFile.setParentOwner(owner);
					yyCloudFile.setParentDirId(newDirId);
					yyCloudFile.setId(resultPacket.getDirectory().getDirId());
					yyCloudFile.setDir(true);
					yyCloudFile.setModifyDate(resultPacket.getTs());
					yyCloudFile
							.setCreatorDate(resultPacket.getDirectory().getCreateDate());

					YYIMChatDBUtil.insertOrUpdateCloudFile(yyCloudFile);

					// 更新修改日期
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, resultPacket.getTs());
					YYIMChatDBUtil.updateCloudDirFile(newDirId, owner, contentValues);

					// 回调成功
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(null);
					}

				} catch (Exception e) {

					if (yyimCallBack != null) {
						yyimCallBack.onError(8007,
								"创建文件夹失败");
					}
					YYIMLogger.d(TAG, "createCloudFile :"
							+ (TextUtils.isEmpty(e.getMessage()) ? "创建文件夹失败"
									: e.getMessage()));

				}
			}
		});

	}

	/**
	 * 上传云端文件
	 * 
	 * @param owner
	 *            所有者 tags
	 * @param parentDirId
	 *            目标文件夹唯一标识
	 * @param localPath
	 *            本地路径
	 * @param yyimCallBack
	 */
	public void uploadCloudFileWithRes(final String owner, final String parentDirId,
			final String localPath, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				// addRunnable returning false is reported as 8008.
				boolean isReseult = MessageSendManage.getInstance().addRunnable(
						new sendCloudFileThread(localPath, owner, parentDirId,
								yyimCallBack));

				if (!isReseult && yyimCallBack != null) {
					yyimCallBack.onError(8008, "上传达到最大限制");
				}
			}
		});

	}

	/**
	 * 上传云端文件<url>
	 * 
	 * @param attachId
	 *            资源id
	 * @param owner
	 *            所有者 tags
	 * @param parentDirId
	 *            目标文件夹唯一标识
	 * @param localPath
	 *            本地路径
	 * @param yyimCallBack
	 */
	public void uploadCloudFileWithoutRes(final String attachId, final String owner,
			final String parentDirId, final String localPath, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				syncCloudFile(attachId, owner, parentDirId, localPath, yyimCallBack);
			}
		});
	}

	private void syncCloudFile(String attachId, String owner, String parentDirId,
			String localPath, YYIMCallBack yyimCallBack) {
		if (owner.equals("cloud_disk_pub_owner")
				&& !getYmSettings().isCloudDiskPublicManager(
						YYIMSessionManager.getInstance().getUserId())) {
			if (yyimCallBack != null) {
				yyimCallBack.onError(8006, "您没有权限操作");
			}
			return;
		}

		AttachmentOperationPacket sendPacket = new AttachmentOperationPacket();
		sendPacket.setOperation(OperationPacket.Operation.create);
		sendPacket.setAttachId(attachId);
		sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
		sendPacket.setNewDirId(parentDirId);

		OperationResultPacket resultPacket = null;
		try {

			resultPacket = (OperationResultPacket) JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(sendPacket).nextResultOrThrow();

			YYCloudFile yyCloudFile = new YYCloudFile();

			yyCloudFile.setDir(false);
			yyCloudFile.setParentDirId(parentDirId);
			yyCloudFile.setDownloadCounts(0L);
			yyCloudFile
					.setCreator(YYIMSessionManager.getInstance().getUserId());
			yyCloudFile.setCreatorDate(System.currentTimeMillis());

			yyCloudFile.setName(resultPacket.getAttach().getName());
			yyCloudFile.setId(attachId);
			yyCloudFile.setParentOwner(owner);
			yyCloudFile.setModifyDate(resultPacket.getTs());
			yyCloudFile.setSize(resultPacket.getAttach().getSize());
			yyCloudFile.setLocalPath(localPath);

			YYIMChatDBUtil.insertOrUpdateCloudFile(yyCloudFile);

			// 更新修改日期
			ContentValues contentValues = new ContentValues();
			contentValues.put(YYCloudFile.MODIFY_DATE, resultPacket.getTs());
			YYIMChatDBUtil.updateCloudDirFile(parentDirId, owner, contentValues);

			// 回调成功
			if (yyimCallBack != null) {
				yyimCallBack.onSuccess(null);
			}

		} catch (Exception e) {
			YYIMLogger.d(TAG, "uploadCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage()));
			// An exception message containing "4001" is reported as 8002. On this path
			// yyimCallBack must be non-null.
			if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("4001")) {
				yyimCallBack.onError(8002, "文件已存在");
			} else {
				yyimCallBack.onError(0, TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage());
			}
		}
	}

	/**
	 * 删除云盘文件
	 * 
	 * @param attachId
	 *            文件id
	 * @param dirId
	 *            文件夹id
	 * @param owner
	 *            所有者 tags
	 * @param yyimCallBack
	 *            回调
	 */
	public void deleteCloudFile(final String attachId, final String dirId,
			final String owner, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				AttachmentOperationPacket sendPacket = new AttachmentOperationPacket();

				sendPacket.setAttachId(attachId);
				sendPacket.setDirId(dirId);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setOperation(OperationPacket.Operation.delete);

				try {
					OperationResultPacket resultPacket = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();

					// The local row is deleted only after the server confirms.
					YYIMChatDBUtil.deleteCloudFile(attachId, dirId, owner);
					// 更新修改日期
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE,
							resultPacket.getTs());
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);

				} catch (Exception e) {

					YYIMLogger.d(TAG, "deleteCloudFile :"
							+ (TextUtils.isEmpty(e.getMessage()) ? "删除失败" : e
									.getMessage()));

					if (yyimCallBack != null) {
						yyimCallBack.onError(8004,
								TextUtils.isEmpty(e.getMessage()) ? "删除失败"
										: e.getMessage());
					}
					return;
				}
				// 回调成功
				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}

			}
		});

	}

	/**
	 * 移动
	 * 
	 * @param attachId
	 *            文件id
	 * @param dirId
	 *            文件夹id
	 * @param owner
	 *            所有者 tags
	 * @param newDirId
	 *            移动到的文件夹id
	 * @param yyimCallBack
	 */
	public void moveCloudFile(final String attachId, final String dirId,
			final String owner, final String newDirId, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				AttachmentOperationPacket sendPacket = new AttachmentOperationPacket();

				sendPacket.setAttachId(attachId);
				sendPacket.setDirId(dirId);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setOperation(OperationPacket.Operation.move);
				sendPacket.setNewDirId(newDirId);

				try {
					OperationResultPacket resultPacket = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();

					// 更新保存
					YYIMChatDBUtil.updateCloudFile(new YYCloudFile(dirId,
							JUMPHelper.getCloudDiskOwner(owner), resultPacket
									.getAttach()), newDirId);

					// 更新修改日期
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE,
							resultPacket.getTs());
					// Both the target and the source directory get the server timestamp.
					YYIMChatDBUtil.updateCloudDirFile(newDirId, owner, contentValues);
					// 更新移动
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);
					// 通知
					YYIMDBNotifier.getInstance().notifyCloudFile();

					// 回调成功
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(null);
					}

				} catch (Exception e) {
					YYIMLogger.d(TAG, "moveCloudFile : "
							+ (TextUtils.isEmpty(e.getMessage()) ? "移动失败" : e
									.getMessage()));
					if (yyimCallBack != null) {
						yyimCallBack.onError(8004,
								TextUtils.isEmpty(e.getMessage()) ? "移动失败"
										: e.getMessage());
					}
				}
			}
		});

	}

	/**
	 * 搜索云盘文件
	 * 
	 * @param owner
	 *            所有者 tags
	 * @param keyWord
	 *            关键字
	 * @param yyimCallBack
	 */
	public void searchCloudFile(String owner, String keyWord, final YYIMCallBack yyimCallBack) {
		final String title = keyWord;
		final String selOwner = owner;
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				AttachmentSearchPacket sendPacket = new AttachmentSearchPacket();
				sendPacket.setKeyword(title);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(selOwner));
				List<YYCloudFile> found = null;
				try {
					AttachmentSearchResultPacket responsePacket = (AttachmentSearchResultPacket) JUMPManager
							.getInstance().getConnection()
									.createPacketCollectorAndSend(sendPacket).nextResultOrThrow();

					if (yyimCallBack != null) {
						List<YYCloudFile> cloudFiles = new ArrayList<YYCloudFile>();
						if (responsePacket.getAttachs() != null) {
							for (AttachmentItem item : responsePacket.getAttachs()) {
								cloudFiles.add(new YYCloudFile("", JUMPHelper.getCloudDiskOwner(selOwner), item));
							}
							found = cloudFiles;
						} else if (yyimCallBack != null) {
							yyimCallBack.onError(8003, "搜索文件为空");
						}
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG,"searchCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "搜索文件失败" : e.getMessage()));
					if (yyimCallBack != null) {
						yyimCallBack.onError(8003, TextUtils.isEmpty(e.getMessage()) ? "搜索文件失败" : e.getMessage());
					}
				}
				if (found != null) {
					yyimCallBack.onSuccess(found);
				}
			}
		});

	}

	/**
	 * 重命名
	 * 
	 * @param attachId
	 *            文件id
	 * @param dirId
	 *            文件夹id
	 * @param owner
	 *            所有者
	 * @param newName
	 *            修改为文件名字
	 * @param yyimCallBack
	 */
	public void reNameCloudFile(final String attachId, final String dirId, final String owner,
			final String newName, final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				AttachmentOperationPacket sendPacket = new AttachmentOperationPacket();

				sendPacket.setAttachId(attachId);
				sendPacket.setDirId(dirId);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setName(newName);
				sendPacket.setOperation(OperationPacket.Operation.rename);

				try {
					OperationResultPacket resultPacket = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();

					// 更新修改日期
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE,
							resultPacket.getTs());
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);
					// 更新名字和修改日期
					contentValues.put(YYCloudFile.NAME, resultPacket.getAttach()
							.getName());

					YYIMChatDBUtil
							.updateCloudFile(attachId, dirId, owner, contentValues);

					// 通知
					YYIMDBNotifier.getInstance().notifyCloudFile();

					// 回调成功
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(newName);
					}

				} catch (Exception e) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8005,
								TextUtils.isEmpty(e.getMessage()) ? "重命名失败"
										: e.getMessage());
					}
				}

			}
		});

	}

	/**
	 * 重命名文件夹
	 * 
	 * @param dirId
	 *            文件夹id
	 * @param owner
	 *            所有者
	 * @param newName
	 *            修改为文件夹名字
	 * @param yyimCallBack
	 */
	public void reNameCloudDirFile(final String dirId, final String owner,
			final String newName, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				DirectoryOperationPacket sendPacket = new DirectoryOperationPacket();
				sendPacket.setDirId(dirId);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setName(newName);
				sendPacket.setOperation(OperationPacket.Operation.rename);
				try {
					OperationResultPacket resultPacket = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();

					// 更新修改日期和名字
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE,
							resultPacket.getTs());
					contentValues.put(YYCloudFile.NAME, resultPacket
							.getDirectory().getName());

					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);

					// 通知
					YYIMDBNotifier.getInstance().notifyCloudFile();

					// 回调成功
					if (yyimCallBack != null) {
						yyimCallBack.onSuccess(newName);
					}

				} catch (Exception e) {

					if (yyimCallBack != null) {
						yyimCallBack.onError(8005,
								TextUtils.isEmpty(e.getMessage()) ? "重命名失败"
										: e.getMessage());
					}
				}

			}
		});

	}

	/**
	 * 删除文件夹
	 * 
	 * @param dirId
	 *            文件夹id
	 * @param owner
	 *            所有者
	 * @param yyimCallBack
	 */

	public void deleteCloudDirFile(final String dirId, final String owner,
			final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				DirectoryOperationPacket sendPacket = new DirectoryOperationPacket();
				sendPacket.setDirId(dirId);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setOperation(OperationPacket.Operation.delete);
				try {
					JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();
					// Removes the local entries that belong to this directory after the server
					// confirms.
					YYIMChatDBUtil.deleteBelongToCloudDirFile(dirId, owner);

				} catch (Exception e) {

					if (yyimCallBack != null) {
						yyimCallBack.onError(8005,
								TextUtils.isEmpty(e.getMessage()) ? "删除文件夹失败"
										: e.getMessage());
					}
					return;
				}
				// 回调成功
				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}
			}
		});

	}

	public void moveCloudDirFile(final String dirId, final String owner,
			final String newDirId, final YYIMCallBack yyimCallBack) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (owner.equals("cloud_disk_pub_owner")
						&& !getYmSettings().isCloudDiskPublicManager(
								YYIMSessionManager.getInstance().getUserId())) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				DirectoryOperationPacket sendPacket = new DirectoryOperationPacket();

				sendPacket.setDirId(dirId);
				sendPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				sendPacket.setNewDirId(newDirId);
				sendPacket.setOperation(OperationPacket.Operation.move);

				try {
					JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(
									sendPacket).nextResultOrThrow();

					// 更新parentDirId
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.PARENTDIRID, newDirId);
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);

					// 通知
					YYIMDBNotifier.getInstance().notifyCloudFile();

				} catch (Exception e) {

					if (yyimCallBack != null) {
						yyimCallBack.onError(8005,
								TextUtils.isEmpty(e.getMessage()) ? "移动文件夹失败"
										: e.getMessage());
					}

					return;
				}
				// 回调成功
				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}
			}
		});

	}

	public int updateCloudFileLocalPath(final String id, final String dirId,
			final String owner, final String localPath) {
		return YYIMChatDBUtil.updateCloudFile(id, dirId, owner, localPath);
	}

	/**
	 * 下载云盘资源
	 * 
	 * @param id
	 *            文件唯一标识
	 * @param dirId
	 *            parentFile文件夹唯一标识
	 * @param owner
	 *            所有者
	 * @param fileAttachId
	 *            资源id
	 * @param ext
	 *            文件后缀
	 * @param yyimCallBack
	 */
	public void downLoadCloudFile(final String id, final String dirId,
			final String owner, String fileAttachId, String ext,
			final YYIMCallBack yyimCallBack) {

		MessageResDownloadTask downloadTask = new MessageResDownloadTask();

		ResHttpCallBack.ResDownloadCallBack resDownloadCallBack = new ResHttpCallBack.ResDownloadCallBack() {

			@Override
			public void onSuccess(String fileLocalPath) {

				YYIMChatDBUtil.updateCloudFile(id, dirId, owner, fileLocalPath);

				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (yyimCallBack != null) {
					// Progress is sent as a percentage. For example, 512 of 2048 bytes gives 25.
					yyimCallBack.onProgress(Integer.valueOf(""
							+ (bytesWritten * 100 / totalSize)), "");
				}
			}

			@Override
			public void onFailure(Request request, Throwable e) {
				if (yyimCallBack != null) {
					yyimCallBack.onError(2002, e.getMessage());
				}
			}
		};

		downloadTask.downLoad(YYIMChat.getInstance().getAppContext(),
				fileAttachId,
				ext,
				4,
				0,
				resDownloadCallBack);

	}

	/**
	 * 新消息设置默认，取消通知
	 */
	public void cancelNotifier() {
		// The preview setting selects which notification is cancelled.
		if (YYIMChatManager.getInstance().getYmSettings().isNewmsgPreview()) {
			YYIMNotifier.getInstance().cancelNotificaton();
		} else {
			YYIMNotifier.getInstance().cancelDefaultNotification();
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param newPassword
	 *            待修改的新密码
	 * @param yyimCallBack
	 *            回调，onSuccess 成功后返回新密码：String
	 */
	public void modifyPassword(final String newPassword,
			final YYIMCallBack yyimCallBack) {
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {

				String etpId = YYIMChatManager.getInstance().getYmSettings()
						.getEtpKey();

				String appId = YYIMChatManager.getInstance().getYmSettings()
						.getAppKey();

				String userName = YYIMSessionManager.getInstance().getUserId();

				// The URL has the form servlet/etp/app/user/password. The token and password are
				// sent as parameters.
				String urls = getYmSettings().getModifyPasswordServlet() + "/"
						+ etpId + "/" + appId + "/" + userName + "/password";

				BaseBuilder builder = YYHttpClient.put().url(urls);

				builder.addParams("token", object).addParams("password",
						newPassword);

				builder.build().execute(new StringCallback() {
					@Override
					public void onError(Request request, Throwable e) {
						if (yyimCallBack != null) {
							yyimCallBack.onError(9001, TextUtils.isEmpty(e.getMessage()) ? "修改密码失败" : e.getMessage());
						}
					}

					@Override
					public void onSuccess(String response) {
						if (yyimCallBack != null) {
							yyimCallBack.onSuccess(newPassword);
						}
					}
				});
			}

			@Override
			public void onError(int errno, String errmsg) {
				if (yyimCallBack != null)
					yyimCallBack.onError(errno, errmsg);
			}

			@Override
			public void onProgress(int progress, String status) {
				if (yyimCallBack != null)
					yyimCallBack.onProgress(progress, status);

			}
		});

	}

	/**
	 * 直接解散群组
	 *
	 * @param chatGroupId
	 *            解散chatGroupId对应的群组
	 * @param yyimCallBack
	 *            回调
	 */
	public void dismissChatGroup(final String chatGroupId,
			final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getChatGroupProvider()
						.dismissChatGroup(chatGroupId, yyimCallBack);
			}
		});

	}

	/**
	 * 是否已连接并认证
	 * 
	 * @return result
	 */
	public boolean isConnected() {
		return JUMPManager.getInstance().isConnected()
				&& JUMPManager.getInstance().isAuthenticated();
	}

	/**
	 * get network state is available
	 *
	 * @param context
	 *            上下文
	 * @return result
	 */
	public boolean isNetworkAvailable(Activity context) {

		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (conManager != null) {
			NetworkInfo[] networkinfo = conManager.getAllNetworkInfo();
			if (networkinfo != null && networkinfo.length > 0) {
				for (int i = 0; i < networkinfo.length; i++) {
					// Returns true for the first network found in the CONNECTED state.
					if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return bisConnFlag;
	}

	/**
	 * 收藏群聊
	 * 
	 * @param chatgroupId
	 *            群聊id
	 * @param yyimCallBack
	 *            回调
	 */
	public void addCollectChatGroup(final String chatgroupId,
			final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				MUCCollectPacket packet = new MUCCollectPacket();

				packet.setType(MUCCollectPacket.Type.add);
				packet.setTo(JUMPHelper.processChatGroupId(chatgroupId));

				try {
					JUMPManager.getInstance().getConnection()
							.createPacketCollectorAndSend(packet).nextResultOrThrow();

					ContentValues contentValues = new ContentValues();
					contentValues.put("chat_group_type", 1);
					YYIMChatDBUtil.updateChatGroup(chatgroupId, contentValues);
				} catch (Exception e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(5008, "收藏房间失败");
					}
					return;
				}
				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 取消收藏群
	 * 
	 * @param chatgroupId
	 *            群聊id
	 * @param yyimCallBack
	 *            回调
	 */
	public void removeCollectChatGroup(final String chatgroupId,
			final YYIMCallBack yyimCallBack) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				MUCCollectPacket packet = new MUCCollectPacket();

				packet.setType(MUCCollectPacket.Type.remove);
				packet.setTo(JUMPHelper.processChatGroupId(chatgroupId));

				try {
					JUMPManager.getInstance().getConnection()
							.createPacketCollectorAndSend(packet).nextResultOrThrow();
					ContentValues contentValues = new ContentValues();
					contentValues.put("chat_group_type", 0);
					YYIMChatDBUtil.updateChatGroup(chatgroupId, contentValues);
				} catch (Exception e) {
					YYIMLogger.d(e);
					if (yyimCallBack != null) {
						yyimCallBack.onError(5008, "移除房间失败");
					}
					return;
				}
				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 参与面对面建群
	 *
	 * @param cipher 面对面建群的口令
	 * @param lng 用户当前的经度
	 * @param lat 用户当前的纬度
	 * @param callback 成功返回的是YYFaceToFaceChatGroup
	 */
	public void participatFaceToFaceChatGroup(final String cipher,final double lng, final double lat,
			final YYIMCallBack<YYFaceToFaceChatGroup> callback) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				ChatGroupHandler.getInstance().participatFaceToFaceChatGroup(cipher, lng, lat, callback);
			}
		});
	}

	/**
	 * 加入面对面建群
	 *
	 * @param cipher 面对面建群的口令
	 * @param mucRoomId mucRoom的ID
	 * @param callback 成功返回的是YYFaceToFaceChatGroup
	 */
	public void joinFaceToFaceChatGroup(final String cipher,final String mucRoomId,
			final YYIMCallBack<YYFaceToFaceChatGroup> callback) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				//回调yyfacetofacechatgroup
				ChatGroupHandler.getInstance().joinFaceToFaceChatGroup(cipher, mucRoomId, callback);
			}
		});
	}

	/**
	 * 退出面对面建群
	 *
	 * @param cipher 面对面建群的口令
	 * @param mucRoomId mucRoom的ID
	 * @param callback 成功返回的是YYFaceToFaceChatGroup
	 */
	public void exitFaceToFaceChatGroup(final String cipher,final String mucRoomId,
			final YYIMCallBack<YYFaceToFaceChatGroup> callback) {
		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				ChatGroupHandler.getInstance().exitFaceToFaceChatGroup(cipher, mucRoomId, callback);
			}
		});
	}

	/**
	 * 是否是收藏的群聊*
	 */
	public boolean isCollectedChatGroup(String groupId) {
		return YYIMChatDBUtil
				.queryCollectChatgroup(JUMPHelper.getBareId(groupId)) != null;
	}

	/**
	 * 获取收藏的群聊*
	 */
	public List<YYChatGroup> getCollectChatGroups() {
		return YYIMChatDBUtil.queryCollectChatGroups();
	}

	/**
	 * 删除已不存在的联系人的会话
	 */
	public void delAllUnExistUserMessage() {
		for (YYRoster roster : YYIMRosterManager.getInstance()
				.getRecentRosters()) {
			delUnExistUserMessage(roster.getId());
		}
	}

	public void delUnExistUserMessage(final String to) {

		CommonThreadPoolExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				VCardPacket packet = new VCardPacket();

				try {
					packet.setTo(JUMPHelper.processUserId(to));
					packet = (VCardPacket) JUMPManager.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(packet)
							.nextResultOrThrow();
					// A 404 from the vcard request marks the user as gone, and the conversation
					// with them is deleted.
					if (packet.getCode() == 404) {
						YYIMChatManager.getInstance().deleteChatByOppId(to);
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}

			}
		});

	}

	public void getPubAccountMenu(final String accountId, final long ts,final YYIMCallBack<YYPubAccountMenu> callback) {
		PubAccountHandler.getInstance().getPubAccountMenu(accountId, ts,callback);
	}

	public void triggerPubAccountMenuEvent(String accountId,
			String eventType, String eventKey, String eventValue,
			YYIMCallBack callBack) {
		PubAccountHandler.getInstance().triggerPubAccountMenuEvent(accountId,eventType,
				eventKey, eventValue, callBack);
	}

	public void getPubAccountDetailInfo(String orgId, String accountId,
			YYIMCallBack<YYPubAccounDetailInfo> callBack) {
		PubAccountHandler.getInstance().getPubAccountDetailInfo(orgId, accountId,callBack);
	}

	public void unSubscribePubAccount(String accountId,YYIMCallBack callBack) {
		PubAccountHandler.getInstance().unSubscribePubAccount(accountId,callBack);
	}

	public void subscribePubAccount(String accountId,YYIMCallBack callBack) {
		PubAccountHandler.getInstance().subscribePubAccount(accountId,callBack);
	}

	public YYPubAccountMenu queryPubAccountMenu(String accountId) {


		Cursor cursor = null;

		try {
			cursor = YYIMDBHandler.getInstance().query(
					PubAccountMenuDBTable.CONTENT_URI,
					PubAccountMenuDBTable.REQUIRED_COLUMNS,
					"account_id =?",


					new String[] { JUMPHelper.getFullId(accountId) }, null);
			// No stored menu gives an empty menu object rather than null.
			if (cursor.moveToNext()) {
				String menuinfo = YMDbUtil.getString(cursor, "menu_info");
				YYPubAccountMenu menu = JSON.parseObject(menuinfo, YYPubAccountMenu.class);
				menu.setMenuInfo(menuinfo);

				return menu;
			}else {
				return new YYPubAccountMenu();
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
	}

	/**
	 * 该方法是联网查询结果
	 * @param callback
	 */
	public void getViewFileMessageOnLine(String attachid, YYIMCallBack<String> callback) {
		MessageHandler.getInstance().viewFileMessageOnLine(attachid, callback);
	}

	public void setDeviceToken(final String token, final YYIMCallBack yyimCallBack) {
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {
				String app = YYIMSettings.getInstance().getAppKey();
				String etp = YYIMSettings.getInstance().getEtpKey();
				String userId = YYIMSessionManager.getInstance().getUserId();
				String url = YYIMSettings.getInstance().getSetHMSDeviceTokenUrl();
				// The URL format takes the enterprise key, the app key and the user id, in that
				// order.
				String urlStr = String.format(url, etp, app, userId);
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", object);
				map.put("deviceToken", token);
				urlStr = UrlUtils.plusExtendUrlParam(urlStr, map);
				BaseBuilder builder = YYHttpClient.post().url(urlStr);
				builder.build().execute(new StringCallback() {
					@Override
					public void onError(Request request, Throwable e) {
						YYIMLogger.d(TAG, "setDeviceToken", e);
						if (yyimCallBack != null)
							yyimCallBack.onError(-1, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
					}

					@Override
					public void onSuccess(String response) {
						if (yyimCallBack != null)
							yyimCallBack.onSuccess(null);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int errno, String errmsg) {
				if (yyimCallBack != null)
					yyimCallBack.onError(errno, errmsg);
			}
		});

	}


	public void delDeviceToken(final YYIMCallBack yyimCallBack) {
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {
				String app = YYIMSettings.getInstance().getAppKey();
				String etp = YYIMSettings.getInstance().getEtpKey();
				String userId = YYIMSessionManager.getInstance().getUserId();
				String url = YYIMSettings.getInstance().getSetHMSDeviceTokenUrl();
				String urlStr = String.format(url, etp, app, userId);
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", object);
				urlStr = UrlUtils.plusExtendUrlParam(urlStr, map);
				BaseBuilder builder = YYHttpClient.delete().url(urlStr);
				builder.build().execute(new StringCallback() {
					@Override
					public void onError(Request request, Throwable e) {
						YYIMLogger.d(TAG, "delDeviceToken", e);
						if (yyimCallBack != null)
							yyimCallBack.onError(-1, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
					}

					@Override
					public void onSuccess(String response) {
						if (yyimCallBack != null)
							yyimCallBack.onSuccess(null);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int errno, String errmsg) {
				if (yyimCallBack != null)
					yyimCallBack.onError(errno, errmsg);
			}
		});
	}
}
