/*
 * Reports whether the device has an active network that is connected. It returns false when the
 * connectivity service or the active network info is unavailable.
 */
package com.galnovex.cysatec.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断当前是否连着网络。
 */
public class ConnectionDetector {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Checks only the link state; it does not test whether any server can be reached.
        return info != null && info.isConnected();
    }
}
