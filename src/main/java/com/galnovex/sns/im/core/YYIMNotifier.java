package com.galnovex.sns.im.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessagePubContent;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.message.YYMessageNotifyListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息通知栏
 */
public class YYIMNotifier {

	private final static String TAG = "YYIMNotifier";
	/**
	 * Request code shared by the single summary notification used when preview is off; per-sender
	 * notifications use the sender id's hash instead.
	 */
	private int DEFAULT_REQUEST_CODE = 6292872;
	/**
	 * Every per-sender request code ever posted, so the summary mode can cancel them all; entries
	 * are never removed, so the set only grows.
	 */
	private Set<Integer> requestCodes = new HashSet<Integer>();
	/**
	 * Indexes are fixed by the switch in sendNotification and the summary branch: 5 holds the %1
	 * and %2 placeholders, and 0 and 6 are not read here.
	 */
	private static final String[] NOTIFY_MESSAGE = {
		"发来一段文字",
		"[图片]",
		"[语音]",
		"[文件]",
		"[位置]",
		"%1个联系人发来%2条消息",
		"[多图文消息]",
		"[单图文消息]",
		"[分享消息]",
		"[视频聊天消息]",
		"[自定义消息]",
		"[红包]",
		"[小视频]",
		"[视频]"
	};

	private MediaPlayer ringtone = null;

	private long lastNotifiyTime;

	private Vibrator vibrator = null;

	/**
	 * Created eagerly at class load, so YYIMChat and YYIMChatManager must already be initialised,
	 * or the constructor fails on a null context or settings.
	 */
	private static YYIMNotifier instance = new YYIMNotifier();

	public static synchronized YYIMNotifier getInstance() {
		return instance;
	}

	private Context appContext;

	private NotificationManager notificationManager;

	private YYMessageNotifyListener messageNotifyListener;

	private String appName;
	private String packageName;

	private YYIMNotifier() {
		this.appContext = YYIMChat.getInstance().getAppContext();
		this.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The listener is read once here; a listener set in the settings after first use is not
		// seen by this instance.
		this.messageNotifyListener = YYIMChatManager.getInstance().getYmSettings().getMessageNotifyListener();
		this.appName = (String) appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());
		this.packageName = appContext.getPackageName();
		vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 消息处理
	 * 
	 * @param message
	 */
	public synchronized void notifyChatMsg(YYMessage message) {

		boolean isSendNewmsg = YYIMChatManager.getInstance().getYmSettings().isNewmsgRemind();// 是否发送消息通知

		boolean isGroupChat = message.isGroupChat();

		boolean isGroupNoDistrub = YYIMChatManager.getInstance().IsChatGroupMsgNoDistub(message.getFromId());

		boolean isChatNoDisturb = YYIMChatManager.getInstance().IsChatMsgNoDistub(message.getFromId());

		boolean back = !JUMPHelper.isAppRunningForeground(appContext);

		// A system notification needs the app in the background, but sound and vibration still run
		// in the foreground whenever reminders are on and the chat is not muted.
		if (isSendNewmsg && (isGroupChat ? !isGroupNoDistrub : !isChatNoDisturb)) {
			if (back) {
				YYIMLogger.d(TAG, "send notification!");
				sendNotification(message);
			}

			notifyOnNewMsg();
		}
	}

	// 发送系统通知栏
	private void sendNotification(YYMessage message) {
		try {
			// 聊天标题
			String notificationTitle = getNotifiTitle(message);
			String notifiContent;
			int requestCode;
			// Preview mode gives one notification per sender and removes the summary; summary mode
			// gives one notification and removes every per-sender one. The two never show
			// together.
			if (YYIMChatManager.getInstance().getYmSettings().isNewmsgPreview()) {
				String oppo_name = "";
				if (message.isGroupChat()) {
					YYUser user = YYIMChatManager.getInstance().queryUser(message.getOppoId());
					oppo_name = user != null ? user.getName() + ":" : "";
				} else if (message.isSystemChat()) {
					oppo_name = "系统消息:";
				} else if(message.isPubAccountChat()) {
					YYPubAccount yyPubAccount = YYIMChatManager.getInstance().queryPubAccount(message.getFromId());
					oppo_name = yyPubAccount != null ? yyPubAccount.getName() + ":" : "";
				}else {
					YYUser user = YYIMChatManager.getInstance().queryUser(message.getFromId());
					oppo_name = user != null ? user.getName() + ":" : "";
				}
				if (TextUtils.isEmpty(notificationTitle)) {
					notificationTitle = appName;
				}

				// 通知栏内容
				notifiContent = getNotifiMessage(message);
				if (TextUtils.isEmpty(notifiContent)) {
					notifiContent = oppo_name;
					switch (message.getType()) {
					// The case values are message type codes; a type not listed leaves only the
					// sender prefix, such as "Name:".
					case 8:
						notifiContent += NOTIFY_MESSAGE[1];
						break;
					case 64:
						notifiContent += NOTIFY_MESSAGE[2];
						break;
					case 4:
						notifiContent += NOTIFY_MESSAGE[3];
						break;
					case 128:
						notifiContent += NOTIFY_MESSAGE[4];
						break;
					case 10:
						if (message.getChatContent().isVideo()) {
							notifiContent += NOTIFY_MESSAGE[13];

						} else {
							notifiContent += NOTIFY_MESSAGE[12];
						}
						break;
					case 32:
						List<YYMessagePubContent> messagePubContents = new ArrayList<YYMessagePubContent>();
						// Uses the title of the first item that shows a cover picture; if none
						// does, only the sender prefix remains.
						messagePubContents.addAll(message.getChatContent().getPubContentMap());
						for (YYMessagePubContent yyMessagePubContent : messagePubContents) {
							if (yyMessagePubContent.isShowCoverPic()) {
								notifiContent += yyMessagePubContent.getTitle();
								break;
							}
						}
						break;
					case 16:
						YYMessagePubContent content = message.getChatContent().getMessagePubContent();
						// If the pub content is null this throws, and the outer catch drops the
						// whole notification.
						notifiContent += content.getTitle();
						break;
					case 256:
						notifiContent += NOTIFY_MESSAGE[8];
						break;
					case 2:
						notifiContent += message.getChatContent().getMessage();
						break;
					case 9:
						notifiContent += NOTIFY_MESSAGE[11];
						if(message.getChatContent() != null && message.getChatContent().getYyRedPacketEntity() != null) {
							notifiContent += message.getChatContent().getYyRedPacketEntity().getMessage();
						}
						break;
					case 512:
						notifiContent += NOTIFY_MESSAGE[10];
						break;
					case 2048:
						notifiContent += NOTIFY_MESSAGE[9];
						break;
					}
				}

				// Hashing the sender id means new messages from the same sender replace that
				// sender's notification. Two ids with the same hash share one notification.
				requestCode = getRequestCode(message.getFromId());
				requestCodes.add(requestCode);
				cancelDefaultNotification();
			} else {
				if (TextUtils.isEmpty(notificationTitle)) {
					notificationTitle = appName;
				}

				int userCount = YYIMChatDBUtil.queryNewNotifyUserCount();
				int msgCount = YYIMChatDBUtil.queryNewMessageCount();

				// 通知栏内容
				notifiContent = getNotifiTotal(message, userCount, msgCount);
				if (TextUtils.isEmpty(notifiContent)) {
					// For example, 3 users and 7 messages give "3个联系人发来7条消息".
					notifiContent = NOTIFY_MESSAGE[5].replaceFirst("%1", String.valueOf(userCount)).replaceFirst("%2", Integer.toString(msgCount));
				}

				requestCode = DEFAULT_REQUEST_CODE;
				cancelNotificaton();
			}

			Intent launchIntent = getNotifiIntent(message);

			if (launchIntent == null) {
				launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
					.setSmallIcon(getIcon(), getIconLevel())
					// small icon
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);

			// Uses the same request code as notify(), so each sender's PendingIntent is updated in
			// place with the newest intent rather than stacking up.
			PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			builder.setContentTitle(notificationTitle);
			builder.setContentText(notifiContent);
			builder.setContentIntent(pendingIntent);

			Notification notification = builder.build();

			// 小米设备上设置未读消息数
			if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
				Field field = notification.getClass().getDeclaredField("extraNotification");
				Object extraNotification = field.get(notification);
				Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
				method.invoke(extraNotification, YYIMChatManager.getInstance().getUnreadMsgsCount(message.getFromId()));
			}

			// 发送通知
			notificationManager.notify(requestCode, notification);

		} catch (Exception e) {
			YYIMLogger.d(e.getMessage());
		}
	}

	private int getIconLevel() {
		int iconLevel = 0;

		if (messageNotifyListener != null) {
			try {
				iconLevel = messageNotifyListener.getNotificationIconLevel();
			} catch (Exception e) {
				YYIMLogger.d(e);
			}
		}
		return iconLevel;
	}

	private int getIcon() {
		int icon;

		if (messageNotifyListener != null) {
			try {
				icon = messageNotifyListener.getNotificationIcon();
				// A listener returning 0 means no icon was given, so the app's own icon is used,
				// since a notification needs a valid small icon.
				if (icon == 0) {
					icon = appContext.getApplicationInfo().icon;
				}
			} catch (Exception e) {
				YYIMLogger.d(e);
				icon = appContext.getApplicationInfo().icon;
			}
		} else {
			icon = appContext.getApplicationInfo().icon;
		}
		return icon;
	}

	private String getNotifiTitle(YYMessage message) {
		String title = null;

		if (messageNotifyListener != null) {
			try {
				title = messageNotifyListener.getNotificationTitle(message);
			} catch (Exception e) {
				YYIMLogger.d(e);
			}
		}
		return title;
	}

	private String getNotifiTotal(YYMessage message, int userCount, int msgCount) {
		String total = null;

		if (messageNotifyListener != null) {
			try {
				total = messageNotifyListener.getNotificationTotal(message, userCount, msgCount);
			} catch (Exception e) {
				YYIMLogger.d(e);
			}
		}
		return total;
	}

	private String getNotifiMessage(YYMessage message) {
		String body = null;

		if (messageNotifyListener != null) {
			try {
				body = messageNotifyListener.getNotificationMessage(message);
			} catch (Exception e) {
				YYIMLogger.d(e);
			}
		}
		return body;
	}

	private Intent getNotifiIntent(YYMessage message) {
		Intent intent = null;

		if (messageNotifyListener != null) {
			try {
				intent = messageNotifyListener.getNotificationResponse(message);
			} catch (Exception e) {
				YYIMLogger.d(e);
			}
		}
		return intent;
	}


	/**
	 * 播放提示音及震动
	 */
	public void notifyOnNewMsg() {

		try {
			// 只有距上次提示超过三秒时才再次提示
			if (System.currentTimeMillis() - lastNotifiyTime < 3000) {
				return; // received too many notifications in a short time, so
				// ignore
			}

			lastNotifiyTime = System.currentTimeMillis();


			// isSilent actually means sound is allowed: only normal ringer mode allows a ringtone,
			// while both normal and vibrate modes allow vibration.
			boolean isSilent = true;
			boolean isVibrate = true;
			AudioManager audioMana = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

			switch (audioMana.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				isSilent = false;
				isVibrate = false;
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				isSilent = false;
				isVibrate = true;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				isSilent = true;
				isVibrate = true;
				break;

			}

			if (isVibrate && YYIMChatManager.getInstance().getYmSettings().isNewmsgVibration()) {
				vibrator.vibrate(500);
			}

			if (isSilent && YYIMChatManager.getInstance().getYmSettings().isNewmsgRingmode()) {
				// One player is reused across alerts; reset() is required before setDataSource()
				// on a player that has already been used.
				if (ringtone == null) {
					ringtone = new MediaPlayer();
				}
				if (ringtone.isPlaying()) {
					ringtone.stop();
				}
				Uri uri = YYIMChatManager.getInstance().getYmSettings().getNewmsgRingUri();
				if (uri ==null){
					uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				}	
				if (uri == null) {
					YYIMLogger.d(TAG,"cant get ringtone");
				} else {
					// prepare() is synchronous and runs on the caller's thread.
					ringtone.reset();
					ringtone.setDataSource(appContext, uri);
					ringtone.prepare();
					ringtone.start();
				}
			}

		} catch (Exception e) {
			YYIMLogger.d(TAG,e);
		}

	}

	/**
	 * Cancels only the per-sender notifications that were recorded; the summary notification is
	 * handled by cancelDefaultNotification.
	 */
	void cancelNotificaton() {
		if (notificationManager != null) {
			for (int requestCode : requestCodes) {
				notificationManager.cancel(requestCode);
			}
		}
	}

	/**
	 * 释放铃声播放器
	 */
	public void release() {
		// After release the next alert creates a new player, so calling release() repeatedly or
		// before any alert is harmless.
		if (ringtone != null) {
			ringtone.release();
			ringtone = null;
		}
	}

	/*
	 * 单一通知
	 */
	void cancelDefaultNotification() {
		notificationManager.cancel(DEFAULT_REQUEST_CODE);

	}

	private int getRequestCode(String chatgroupId) {
		return chatgroupId.hashCode();

	}
}
