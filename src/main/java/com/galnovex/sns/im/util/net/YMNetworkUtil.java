package com.galnovex.sns.im.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class YMNetworkUtil {

    /**
     * CMNET and CMWAP distinguish mobile APN names. Any mobile network whose extra info is not
     * "cmnet" is reported as CMWAP.
     */
    public static enum NetType {
        WIFI, CMNET, CMWAP, NONE;
    }

    /**
     * 判断当前的网络是否处于连接状态。
     *
     * @param context
     * @return true：网络处于连接状态，反之false。
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isSuccess = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns true if any network, not only the active one, is in the CONNECTED state.
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        isSuccess = true;
                        break;
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * 判断当前是否存在可用连接。
     *
     * @param context
     * @return true：存在可用的网络连接，反之false。
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isSuccess = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                isSuccess = activeNetworkInfo.isAvailable();
            }
        }
        return isSuccess;
    }

    /**
     * 判断当前的wifi是可用。
     *
     * @param context
     * @return true：wifi可用，反之false。
     */
    public static boolean isWifiAvailable(Context context) {
        boolean isSuccess = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                isSuccess = mWiFiNetworkInfo.isAvailable();
            }
        }
        return isSuccess;
    }

    /**
     * 判断当前的mobile是可用。
     *
     * @param context
     * @return true：mobile可用，反之false。
     */
    public static boolean isMobileAvailable(Context context) {
        boolean isSuccess = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                isSuccess = mMobileNetworkInfo.isAvailable();
            }
        }
        return isSuccess;
    }

    /**
     * 获取当前的连接类型。
     *
     * @param context
     * @return {@link ConnectivityManager}
     */
    public static int getConnectedType(Context context) {
        // Returns -1 when there is no context, no active network, or the active network is
        // unavailable. Otherwise returns a ConnectivityManager.TYPE_* constant.
        int connectedType = -1;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                connectedType = mNetworkInfo.getType();
            }
        }
        return connectedType;
    }

    /**
     * A null context or no active network gives NONE, and so do active types other than mobile or
     * wifi.
     */
    public static NetType getAPNType(Context context) {
        NetType netType = NetType.NONE;
        if (context == null) {
            return netType;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if (networkInfo.getExtraInfo() != null
                    && networkInfo.getExtraInfo().equalsIgnoreCase("cmnet")) {
                netType = NetType.CMNET;
            } else {
                netType = NetType.CMWAP;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NetType.WIFI;
        }
        return netType;
    }
}
