package com.galnovex.cysatec.chat.recevier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.StringBuilderAction;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.entity.YYMessage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 该类为IM中心的已读功能的主方法,调用方法可通过两种方式: 1 {@linkplain #registerReceiver() } 和
 * {@link #unregisterReceiver()} 来完成使用 2 {@link #sendBroadcast(String) }
 * 来发送广播全局通知已读
 */
public class AllReadManager {
	private WeakReference<Context> weakReference;
	private AllReadBroadcastReceiver receiver;

	private AllReadManager(Builder builder) {
		this.weakReference = new WeakReference<Context>(builder.context);
		receiver = new AllReadBroadcastReceiver();
	}

	/**
	 * 注册IM消息形态的广播,判断广播时走触发默认触发
	 */
	public void registerReceiver() {
		if (getContext() != null) {
			getContext().registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.MESSAGE_UPDATE));
			getContext().registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.PUB_ACCOUNT_CHANGE));
			getContext().registerReceiver(receiver, new IntentFilter(AllReadBroadcastReceiver.ALL_READ_ACTION));
			receiver.setIsRegister(true);
		}
	}

	/**
	 * 构造广播的接收器
	 * @param receiveListener
	 */
	public void registerReceiver(VerifyBroadcastReceiver.OnReceiveListener receiveListener) {
		if (getContext() != null) {
			receiver.setOnReceiveListener(receiveListener);
			getContext().registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.MESSAGE_UPDATE));
			getContext().registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.PUB_ACCOUNT_CHANGE));
			getContext().registerReceiver(receiver, new IntentFilter(AllReadBroadcastReceiver.ALL_READ_ACTION));
			receiver.setIsRegister(true);
		}
	}

	/**
	 * 组合消息已读指令
	 * @param chatGroupId
	 */
	public void sendBroadcast(String chatGroupId) {
		if (getContext() != null) {
			Intent intent = new Intent(AllReadBroadcastReceiver.ALL_READ_ACTION);
			intent.putExtra(AllReadBroadcastReceiver.KEY_IM_CHAT_GROUP_ID_STRING, chatGroupId);
			getContext().sendBroadcast(intent);
		}
	}

	/**
	 * 将广播反注册掉
	 */
	public void unregisterReceiver() {
		if (isRegisterReceiver()) {
			getContext().unregisterReceiver(receiver);
		}
	}

	/** 判断是否已经注册 */
	private boolean isRegisterReceiver() {
		return receiver.isRegister() && getContext() != null;
	}

	/** 获取上下文 */
	private Context getContext() {
		if (weakReference != null && weakReference.get() != null) {
			return weakReference.get();
		} else {
			return null;
		}
	}

	/** 根据传递过来的chatGroupId对超客和IM做消息已读 */
	public static void allReadCysatecAndIm(String chatGroupId) {
		allReadInCysaTecServiceAction(chatGroupId);
		allReadInIMServiceAction(chatGroupId);
	}

	/** 对超客做消息已读 */
	public static void allReadInCysaTecServiceAction(String chatGroupId) {
		int msgCategory = 4;
		if (getPubAccountName("1").equals(chatGroupId)) {
			msgCategory = 1;
		} else if (getPubAccountName("2").equals(chatGroupId)) {
			msgCategory = 2;
		} else if (getPubAccountName("3").equals(chatGroupId)) {
			msgCategory = 3;
		} else if (getPubAccountName("4").equals(chatGroupId)) {
			msgCategory = 4;
		} else if (getPubAccountName("5").equals(chatGroupId)) {
			msgCategory = 5;
		} else if (getPubAccountName("6").equals(chatGroupId)) {
			msgCategory = 6;
		}
		TrackService trackService = new TrackService();
		trackService.setNotificationRead(new YYCallback<Boolean>() {
			@Override
			public void invoke(Boolean obj, Throwable t, String errMsg) {

			}
		}, 0, msgCategory);
	}

	private static String getPubAccountName(String pubAccountId) {
		DefaultUser user = Preferences.getInstance().getDefaultUser();
		int qzId = user.qzId;
		return StringBuilderAction.newInstance().append("pubaccount_").append(String.valueOf(qzId)).append("_").append(pubAccountId).toString();
	}

	/** 对IM做消息已读 */
	public static void allReadInIMServiceAction(String chatGroupId) {
		List<YYMessage> msgList = IMChatManagerDecorator.getInstance().getMessage(chatGroupId, "pubaccountchat");
		if (msgList != null && msgList.size() == 0) {
			IMChatManagerDecorator.getInstance().getMessageHistoryMessage(chatGroupId, "pubaccountchat", 0L, -1L, 0, 50, new IMCallBack<List<YYMessage>>() {
				@Override
				public void onSuccess(List<YYMessage> yyMessages) {
					IMChatManagerDecorator.getInstance().getMessage(chatGroupId, "pubaccountchat");
				}

				@Override
				public void onProgress(int i, String s) {

				}

				@Override
				public void onError(int i, String s) {

				}
			});
		}
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public AllReadManager build() {
			return new AllReadManager(this);
		}
	}
}
