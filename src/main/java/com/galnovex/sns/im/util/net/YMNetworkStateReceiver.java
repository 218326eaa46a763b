package com.galnovex.sns.im.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.CommonThreadPoolExecutor;

/**
 * Process-wide singleton receiver. The state fields are static, so the last broadcast is readable
 * without a receiver reference.
 */
public class YMNetworkStateReceiver extends BroadcastReceiver {
	private static final String TAG = "NetworkStateReceiver";
	/**
	 * Stays false until the first connectivity broadcast arrives, even if the device is online.
	 */
	private static Boolean NETWORK_AVAILABLE = false;
	private static YMNetworkUtil.NetType NET_TYPE = YMNetworkUtil.NetType.NONE;
	private static BroadcastReceiver instance = new YMNetworkStateReceiver();
	private static INetworkChangeHandler netWorkHandler;

	private YMNetworkStateReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			YYIMLogger.i(TAG, "network state change!");
			if (!YMNetworkUtil.isNetworkAvailable(context)) {
				YYIMLogger.i(TAG, "network unavailable!");
				NETWORK_AVAILABLE = false;
			} else {
				// NET_TYPE is updated only when the network is available, so after a disconnect it
				// still holds the last connected type.
				NET_TYPE = YMNetworkUtil.getAPNType(context);
				YYIMLogger.i(TAG, "network type:" + NET_TYPE.name());
				NETWORK_AVAILABLE = true;
			}
			notifyObserver();
		}
	}

	/**
	 * 注册网络工具广播接收器到上下文对象
	 *
	 * @param context
	 */
	public static void registerNetworkStateReceiver(Context context) {
		// Registration errors are swallowed, so a failed register leaves the state stale without
		// any signal.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// The application context is used so the receiver outlives the Activity that
			// registered it.
			context.getApplicationContext()
					.registerReceiver(instance, filter);
		} catch (Exception e) {
		}

	}

	/**
	 * 取消注册网络工具广播接收器，与registerNetworkStateReceiver对应。
	 *
	 * @param context
	 */
	public static void unRegisterNetworkStateReceiver(Context context) {
		if (instance != null) {
			try {
				// Exceptions from unregistering a receiver that was never registered are ignored.
				context.getApplicationContext()
						.unregisterReceiver(instance);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 网络是否正常
	 *
	 * @return
	 */
	public static Boolean isNetworkAvailable() {
		return NETWORK_AVAILABLE;
	}

	/**
	 * The handler runs on a pool thread and rereads the static flags there, so it sees the newest
	 * state, not necessarily the one that triggered this call.
	 */
	private void notifyObserver() {
		if (netWorkHandler != null) {
			CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					if (YMNetworkStateReceiver.isNetworkAvailable()) {
						netWorkHandler.onConnect(NET_TYPE);
					} else {
						netWorkHandler.onDisConnect();
					}
				}
			});
		}
	}

	/**
	 * Only one handler is kept; registering another replaces the previous one.
	 */
	public static void registerHandler(INetworkChangeHandler handler) {
		netWorkHandler = handler;
	}

	/**
	 * This is a no-op: the handler stays registered after this call.
	 */
	public static void unregisterHandler(INetworkChangeHandler handler) {
	}
}
