/*
 * Shows a short toast from either text or a string resource id; each call makes and shows a new
 * Toast.
 */
package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短暂提示。
 */
public class ToastUtil {

    public static void showShortToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
