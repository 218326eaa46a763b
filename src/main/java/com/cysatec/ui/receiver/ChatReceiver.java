package com.cysatec.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.NotificationCompat;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cysatec.CysatecApi;
import com.cysatec.model.MessageData;
import com.cysatec.ui.ChatRouter;
import com.galnovex.cysatec.R;
import com.cysatec.ui.ui.CKNotifyActivity;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ChatReceiver extends BroadcastReceiver {
	private final String tag = ChatReceiver.class.getSimpleName();
	private Context context;

	@Override
	public void onReceive(final Context context, Intent intent) {
		MLog.i(tag, "ChatReceiver onReceive");
		String pkgName = intent.getStringExtra("package");
		String context_pkg = context.getPackageName();
		if (context == null || intent == null || pkgName == null
				|| !pkgName.equals(context_pkg)) {
			return;
		}
		this.context = context;
		String action = intent.getAction();
		if (action.equals("android.intent.action.PUSH_MSG")
				|| action.equals("android.intent.action.PUSH_NOTICE")
				|| action.equals("android.intent.action.PUSH_ANNOUNCE")) { // 收到系统推送

			if (action.equals("android.intent.action.PUSH_NOTICE")) {
				String data = intent.getStringExtra("data");

				if(ESNUrlConstants.ISYINGXIAO) {
					CysatecApi.getInstance().processMarketingNotice(data);
				}else{
					CysatecApi.getInstance().processNotice(data);
				}
			}

			if(!Util.isKeyGuard(context) && Util.isAppOnForeground(context)){
				return;
			}

			if (action.equals("android.intent.action.PUSH_MSG"))
			{
				String data = intent.getStringExtra("data");
				try {
					JSONObject json = JSONObjectInstrumentation.init(data);
					int conversationId = json.optInt("id");
					showNotification(this.context,"android.intent.action.PUSH_MSG", null, null, intent);
				} catch (JSONException e) {
				}
			}
			if (action.equals("android.intent.action.PUSH_NOTICE") || action.equals("android.intent.action.PUSH_ANNOUNCE")) {

				showNotification(context, "android.intent.action.PUSH_NOTICE",
						null, null, intent);
			}
		}


		if (action.equals("android.intent.action.PROCESS_MSG")) {  // 处理推送消息
			String data = intent.getStringExtra("pushdata");
			CysatecApi.getInstance().processMessage(data,new PushCallback(this,data));
		}

        if (action.equals("android.intent.action.IM_INIT")){

        }

        if (action.equals("android.intent.action.PROCESS_NOTICE")) {  // 处理消息推送

            String data = intent.getStringExtra("noticedata");
            if(!ESNUrlConstants.ISYINGXIAO) {
                CysatecApi.getInstance().processNotice(data);
            }
        }
	}

	private void showNotification(Context context,
								  String packageName, MessageData data, SubjectData subjectData,
								  Intent intent) {
		NotificationManager notificationManager = null;
		PendingIntent pendingIntent = null;
		int id = 0;
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context);

		notificationBuilder.b(3);

		notificationBuilder.b(true);
		ChatRouter.LauncherIconInfo icon_info = ChatRouter.getInstance().getLauncherIconInfo();
		if (icon_info != null) {
			notificationBuilder.setSmallIcon(icon_info.getLaucherIconId(context));
		} else {
			notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
		}

		notificationBuilder.setWhen(System.currentTimeMillis());
		Notification notification = null;

		final int zeroValue = 0;
		final int oneValue = 1;

		if (packageName.equals("android.intent.action.PUSH_MSG")) {
			id = zeroValue;
			try {
				String data1 = intent.getStringExtra("data");
				JSONObject json = JSONObjectInstrumentation.init(data1);
				int ms = json.optInt("ms");
				if (ms == 0) {
					return;
				}
				Intent intent2 = new Intent(context,
						CKNotifyActivity.class);
				TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
				taskStackBuilder.addParentStack(CKNotifyActivity.class);
				taskStackBuilder.addNextIntent(intent2);
				Intent resultIntent = taskStackBuilder
						.editIntentAt(oneValue);
				int mt = json.optInt("mt");
				int qz_id = json.optInt("qzid");
				String tl = json.optString("tl");// 群组；单聊：发信人名字
				String msg = json.optString("c");
				String u = json.optString("u");// 群组 g_id，单聊 uid
				int mode = zeroValue;
				if (u.startsWith("g_")) {
					mode = oneValue;
					id = Integer.valueOf(u.substring(2));
				} else if (u.startsWith("tg_")) {
					mode = 2;
					id = Integer.valueOf(u.substring(3));
				} else {
					mode = zeroValue;
					id = Integer.valueOf(u);
				}
				resultIntent.putExtra("sender_mode", mode);
				resultIntent.putExtra("sender_id", id);
				resultIntent.putExtra("sender_name", tl);
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				/// 点击通知打开群组的时候
				resultIntent.putExtra("qz_id", qz_id);


				pendingIntent = taskStackBuilder
						.getPendingIntent(11111, PendingIntent.FLAG_ONE_SHOT);
				notificationBuilder.a(true);
				notificationBuilder.setContentTitle(tl);
				String msgStr = "";
				switch (mt) {
					case 1:
						msgStr = "[图片]";
						break;
					case 2:
						msgStr = "[语音]";
						break;
					case 0:

						msgStr  = ContentParser.getInstance().parsorContent(msg, ESNBaseApplication.getContext(),
								true, new ContentParser.AtOnTextClcikedListener(), null, new ContentParser.RULClickedListener()).toString();
						break;
					case 3:
						msgStr = "[视频]";
						break;
					case 4:
						msgStr = "[文件]";
						break;
					case 5:
						msgStr = "[位置]";
						break;
					default:
						msgStr = "[其他]";
						break;
				}
				notificationBuilder.setContentText(msgStr);
				notificationBuilder.setContentIntent(pendingIntent);
				notification = notificationBuilder.build();
				//如果是小米系统,每次都要更新未读消息数
				if(!ESNUrlConstants.ISYINGXIAO && Build.MANUFACTURER.equals("Xiaomi")){
					SharedPreferences prf = context.getSharedPreferences("getMsgStat", 0);
					int count=prf.getInt("unreads",0);
					if (count > 0){
						Field field = notification.getClass().getDeclaredField(
								"extraNotification");
						Object extraNotification = field.get(notification);
						Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",
								int.class);
						method.invoke(extraNotification, count);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (packageName.equals("android.intent.action.PUSH_NOTICE")) {
			id = oneValue;
			try {
				String data1 = intent.getStringExtra("data");
				JSONObject o = JSONObjectInstrumentation.init(data1);
				JSONObject notice_jo = o.optJSONObject("data");
				String type_detail = notice_jo.optString("type_detail");
				int nId = notice_jo.optInt("id");
				Intent noticeIntent = new Intent(context,
						CKNotifyActivity.class);
				noticeIntent.putExtra("data", data1);
				noticeIntent.setAction(Intent.ACTION_MAIN);
				noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				/// 标记推送通知类型
				if (ESNUrlConstants.ISYINGXIAO) {
					noticeIntent.putExtra("notice_type", 1);
				}
				TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
				taskStackBuilder.addParentStack(CKNotifyActivity.class);
				taskStackBuilder.addNextIntent(noticeIntent);
				pendingIntent = taskStackBuilder
						.getPendingIntent(10, PendingIntent.FLAG_CANCEL_CURRENT);
				notificationBuilder.setContentTitle(notice_jo.optString("title"));
				notificationBuilder.setContentText(notice_jo.optString("content"));
				//使用通道id，否则新的通知会覆盖上一条通知
				id = notice_jo.optInt("id");
				notificationBuilder.setContentIntent(pendingIntent);
				notification = notificationBuilder.build();


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (packageName.equals("android.intent.action.PROCESS_NOTICE")) {
			id = 2;
			//1,得到Noticed类型，
			//2,得到标题和内容
			//3,启动显示activity

            if (!ESNUrlConstants.ISYINGXIAO){
                return;
            }

			try {
				String data1 = intent.getStringExtra("noticedata");
				JSONObject o = JSONObjectInstrumentation.init(data1);
				String notice_jo = o.optString("data");
				String title = JSONObjectInstrumentation.init(notice_jo).optString("Title");
				String content = JSONObjectInstrumentation.init(notice_jo).optString("Content");
				id = JSONObjectInstrumentation.init(notice_jo).optInt("ObjType");
				Intent noticeIntent = new Intent(context,
						CKNotifyActivity.class);
				noticeIntent.putExtra("data", data1);
				noticeIntent.putExtra("notice_type", 2);
				noticeIntent.setAction(Intent.ACTION_MAIN);
				noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);

				TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
				taskStackBuilder.addParentStack(CKNotifyActivity.class);
				taskStackBuilder.addNextIntent(noticeIntent);
				pendingIntent = taskStackBuilder
						.getPendingIntent(10, PendingIntent.FLAG_CANCEL_CURRENT);
				notificationBuilder.setContentTitle(title);
				notificationBuilder.setContentText(content);
				notificationBuilder.setContentIntent(pendingIntent);
				notification = notificationBuilder.build();
			} catch (JSONException e) {
				e.printStackTrace();
			}

        }

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);

		notificationManager.notify(id, notification);
	}

	final void broadcastPush(String data) {
		final Intent intent = new Intent("android.intent.action.PUSH_MSG");
		intent.putExtra("data", data);
		intent.putExtra("package", context.getPackageName()); //包名
		context.sendOrderedBroadcast(intent, ESNBaseApplication.getInstance().getPermissionPush());
	}
}
