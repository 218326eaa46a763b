package com.selrivo.youpu.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UtlsTools {
    // ==================tag=================
    private static String TAG = "UtlsTools";

    // ===========Density========================

    /**
     * 获取高度
     *
     */
    public static int gethigh(Context context) {
        // Precondition: context must be an Activity, or this cast throws ClassCastException; the
        // window size is read from its default display.
        Activity activity = (Activity) context;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取宽度
     *
     */
    public static int getwidth(Context context) {
        // Same precondition as gethigh: a non-Activity context fails on the cast.
        Activity activity = (Activity) context;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;

    }

    /**
     * 判断EditView是否为空
     */
    public boolean checkEditTextNotNull(Context context, EditText editText,
                                        String value) {
        boolean rs = false;
        // Returns true when the field has text and shows the toast only when it is empty; "" +
        // keeps a null getText() from throwing, as it becomes the text "null".
        if (!TextUtils.isEmpty("" + editText.getText())) {
            rs = true;
        } else {
            UtlsTools.showLongToast(context, value);
        }
        return rs;
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Activity context) {

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.density;

    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.density;

    }

    /**
     * Turn DIP value into pixel
     */
    public static int px2dip(Activity context, float pxValue) {
        final float scale = getDensity(context);
        // Multiplies by density, so it turns dp into px: 10 at density 2.0 gives (int)(20.5) = 20;
        // the +0.5 rounds to nearest for positive input.
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * Turn DIP value into pixel
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = getDensity(context);
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * 移动网络未连接时返回true
     */
    public static boolean Allow2G3GLoad(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Stays null when no mobile network info exists, so the check below then returns true.
        NetworkInfo.State mobile = null;
        // Returns true whenever the mobile network is not CONNECTED.
        if (mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobile = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }

        if (NetworkInfo.State.CONNECTED != mobile) {
            return true;
        }
        return false;
    }

    /**
     * return true if wifi is connected, otherwise return false
     */
    public static boolean isWifiActive(Context icontext) {
        boolean wifi = false;
        Context context = icontext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Matches the type name "WIFI" exactly, case-sensitive; the first connected
                    // match returns at once.
                    if (info[i].getTypeName().equals("WIFI")
                            && info[i].isConnected()) {
                        wifi = true;
                        return wifi;
                    }
                }
            }
        }
        return wifi;
    }

    /**
     * Activity 之间跳转
     */
    public static void IntentToActivity(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * the helper method of Toast.makeText, the long time Toast
     */
    public static void showLongToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * the helper method of Toast.makeText, the short time Toast
     */

    public static void showShortToast(Context context, CharSequence msg) {
        Log.d(TAG, "the msg is :" + msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 除法完后保留几位小数
     */
    public static float intToFloat(float index, float index1, int index2) {

        // The float quotient is rounded by BigDecimal: 1/3 with scale 2 gives 0.33. index1 of 0
        // yields Infinity or NaN, which BigDecimal rejects with NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(index / index1);

        return bigDecimal.setScale(index2, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    /**
     * (去掉前后空格) EditText 返回String
     */
    public static String editTrim(EditText editText) {
        return ("" + editText.getText()).trim();
    }

    /**
     * (去掉前后空格) TextView 返回String
     */
    public static String textTrim(TextView textView) {
        return ("" + textView.getText()).trim();
    }

    /**
     * 转换米和千米
     */
    public static String getKilometers(Integer distance) {
        String dis = "";
        // Exactly 1000 takes the else branch; "###.00" drops a leading zero, so 1500 gives
        // "1.50km" and 500 gives "0.50km". A null distance throws on unboxing.
        if (distance > 1000) {
            DecimalFormat myformat = new DecimalFormat("###.00");// 格式化

            dis = myformat.format((double) distance / (double) 1000) + "km";
        } else {
            DecimalFormat myformat = new DecimalFormat("0.00");// 格式化

            dis = myformat.format((double) distance / (double) 1000) + "km";
        }
        return dis;
    }

}
