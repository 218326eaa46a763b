package com.galnovex.cysatec.chat.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.chat.activity.LockScreenShowMessageActivity;
import com.galnovex.cysatec.chat.entity.DisplayTextBean;
import com.galnovex.cysatec.chat.entity.NewPubNoticeBean;
import com.galnovex.cysatec.message.ReportNotificationDialogAtivity;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.entity.YYMessage;

/**
 * 说明：用于在当前设备处于锁屏状态时调用，如果收到新的聊天消息，则显示对应的消息内容
 */
public class DesktopDisplayService extends Service {
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the listener lives exactly as long
	 * as the service.
	 */
	private MessageAddReceiver receiver;

	@Override
	public void onCreate() {
		receiver = new MessageAddReceiver();
		// Only MESSAGE_ADD broadcasts reach this receiver; the action is checked again in
		// onReceive anyway.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, new IntentFilter(
					YYIMDBNotifier.MESSAGE_ADD), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter(
					YYIMDBNotifier.MESSAGE_ADD));
		}
		super.onCreate();
	}
	/**
	 * 类说明 消息接收广播跟踪
	 *
	 */
	 private class MessageAddReceiver extends BroadcastReceiver {

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if (YYIMDBNotifier.MESSAGE_ADD.equals(intent.getAction())) {
	                Logger.e("MessageAddReceiver", "#onReceive():intent.getStringExtra(YYMessage.CHAT_GROUP_ID)===" + intent.getStringExtra("group_chat_id"));
	                // The extra "group_chat_id" is used twice: as the chat group id and as the key
	                // of the serialized message extra. Without it nothing is handled.
	                if (intent.getStringExtra("group_chat_id") != null) {
	                    if (intent.getSerializableExtra(intent.getStringExtra("group_chat_id")) != null) {
	                        YYMessage message = (YYMessage) intent.getSerializableExtra(intent.getStringExtra("group_chat_id"));
	                        receiverMessage(message,intent.getStringExtra("group_chat_id"));
	                    }
	                }
	            }
	        }
	    }
	 
	/**
	 * 
	 * 函数的说明:处理收到的新消息
	 * @param message void
	 */
	private void receiverMessage(YYMessage message,String chatGroupId) {
		// The lock-screen activity opens when the keyguard is showing or when KeyConstant marks
		// that activity as already in the foreground.
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);		
		//是否锁屏
		boolean inKeyguardRestrictedInputMode= km.inKeyguardRestrictedInputMode();
		Logger.e("lockcheck---boolean", inKeyguardRestrictedInputMode+ " ");
		//如果在处于锁屏状态，则弹出锁屏界面
		if (inKeyguardRestrictedInputMode || KeyConstant.VALUE_LOCKACTIVITY_ISFROGROUND) { 
			Intent intentShow = new Intent(DesktopDisplayService.this,LockScreenShowMessageActivity.class);
			// NEW_TASK is required because a Service has no activity task to start into.
			intentShow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentShow.putExtra("message", message);
			intentShow.putExtra("chatGroupId", chatGroupId);
			startActivity(intentShow);
		}else if(!BaseApplication.isBackGround && !KeyConstant.VALUE_LOCKACTIVITY_ISFROGROUND){//前台
			DefaultUser defaultUser =Preferences.getInstance(this).getDefaultUser();
			int qzid=defaultUser.qzId;
			// Only messages from the account "pubaccount_<qzId>_7" are parsed. The body is JSON
			// whose extend field holds more JSON, whose esndata field holds a NoticeModel.
			if(message.getFromId().equals("pubaccount_"+qzid+"_7")){
				String msgBody = message.getMessage();
				Gson gson=new Gson();
				NewPubNoticeBean basePubNoticeModel=gson.fromJson(msgBody, NewPubNoticeBean.class);
				if (basePubNoticeModel == null) {
					return;
				}
				DisplayTextBean	displayTextBean=gson.fromJson(basePubNoticeModel.extend, DisplayTextBean.class);
				if (displayTextBean == null) {
					return;
				}
				//解析得到noticemodel
				displayTextBean.noticeModel=gson.fromJson(displayTextBean.esndata, NoticeModel.class);
				if (displayTextBean.noticeModel == null) {
					return;
				}
				String type=displayTextBean.noticeModel.objType;
				if(!TextUtils.isEmpty(type)){
					// Only notices with objType "102" open the report dialog; other types are
					// ignored.
					if(type.equals("102")){//弹出通知对话框
						Intent intent =new Intent();
						intent.setClass(this, ReportNotificationDialogAtivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						intent.putExtra("key_daily_edit_notifi_str", basePubNoticeModel.content);
						intent.putExtra("from", "key_daily_edit_notification_str");
						startActivity(intent);
					}
				}
				
			}
		}    
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
