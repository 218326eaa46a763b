/*
 * Contract through which the app supplies the title, text, tap intent, summary and icon for
 * new-message notifications.
 */
package com.galnovex.sns.im.util.message;

import android.content.Intent;

import com.galnovex.sns.im.entity.YYMessage;

/**
 * 新消息通知栏的内容由应用提供
 */
public interface YYMessageNotifyListener {

	String getNotificationTitle(YYMessage message);

	String getNotificationMessage(YYMessage message);

	Intent getNotificationResponse(YYMessage message);

	String getNotificationTotal(YYMessage message, int userCount, int msgCount);

	int getNotificationIcon();

	int getNotificationIconLevel();
}
