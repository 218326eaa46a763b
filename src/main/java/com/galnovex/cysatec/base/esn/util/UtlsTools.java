/*
 * Logs the message at debug level under TAG, then shows it as a short toast.
 */
package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 选图页用的小工具：短暂提示。
 */
public class UtlsTools {

    private static final String TAG = "UtlsTools";

    public static void showShortToast(Context context, CharSequence msg) {
        Log.d(TAG, "the msg is :" + msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
