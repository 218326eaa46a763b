package com.galnovex.cysatec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;

public class NetCurrentState extends BroadcastReceiver {
	/**
	 * Last detected type. It is shared statically and updated by every getNetWorkType call.
	 */
	public static int mNetWorkType;
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_WAP = 1;
	public static final int NETWORKTYPE_2G = 2;
	public static final int NETWORKTYPE_3G = 3;
	public static final int NETWORKTYPE_WIFI = 4;
	public static final int NETWORKTYPE_4G = 5;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Shows a toast naming the current network type on each connectivity change.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			int myNetType = getNetWorkType(context);
			switch (myNetType) {
			case NETWORKTYPE_INVALID:
				Toast.showToast(context, R.string.net_stype_no);
				break;
			case NETWORKTYPE_WAP:
				Toast.showToast(context, R.string.net_stype_wap);
				break;
			case NETWORKTYPE_2G:
				Toast.showToast(context, R.string.net_stype_2g);
				break;
			case NETWORKTYPE_3G:
				Toast.showToast(context, R.string.net_stype_3g);
				break;
			case NETWORKTYPE_WIFI:
				Toast.showToast(context, R.string.net_stype_wifi);
				break;
			case NETWORKTYPE_4G:
				Toast.showToast(context, R.string.net_stype_4g);
				break;

			default:
				break;
			}
		}
	}

	public static int getNetWorkType(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
			// A connected network that is neither WIFI nor MOBILE leaves the previous mNetWorkType
			// unchanged and returns it.
			String myType = mNetworkInfo.getTypeName();
			if (myType.equalsIgnoreCase("WIFI")) {
				mNetWorkType = NETWORKTYPE_WIFI;
			} else if (myType.equalsIgnoreCase("MOBILE")) {
				// A non-empty default proxy host is treated as WAP, whatever the radio generation.
				String proxyHost = Proxy.getDefaultHost();
				boolean ismyType = TextUtils.isEmpty(proxyHost);
				if (ismyType) {
					switch (isFastMobileNetwork(context)) {
					case 1:
						mNetWorkType = NETWORKTYPE_2G;
						break;
					case 2:
						mNetWorkType = NETWORKTYPE_3G;
						break;
					case 3:
						mNetWorkType = NETWORKTYPE_4G;
						break;
					}
				} else {
					mNetWorkType = NETWORKTYPE_WAP;
				}
			}
		} else {
			mNetWorkType = NETWORKTYPE_INVALID;
		}
		return mNetWorkType;
	}

	/**
	 * Maps TelephonyManager network type codes to generation groups. Unknown codes fall back to 1,
	 * which means 2G.
	 */
	private static int isFastMobileNetwork(Context context) {// 判断移动网络代数：1 为 2G，2 为 3G，3 为 4G
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GSM:
			return 1;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return 1;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return 1;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return 1;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return 1;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 1;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return 2;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return 2;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return 2;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return 2;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return 2;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 3;
		default:
			return 1;
		}

	}
}
