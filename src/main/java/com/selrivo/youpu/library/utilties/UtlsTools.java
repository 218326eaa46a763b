package com.selrivo.youpu.library.utilties;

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

/**
 * 帮助方法
 */
public class UtlsTools {

	private static String TAG = "UtlsTools";

	/**
	 * Casts to Activity, so any other Context such as the application context throws
	 * ClassCastException.
	 */
	public static int gethigh(Context mContext) {
		Activity base = (Activity) mContext;
		DisplayMetrics dm = new DisplayMetrics();
		base.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getwidth(Context mContext) {
		Activity base = (Activity) mContext;
		DisplayMetrics dm = new DisplayMetrics();
		base.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 检测EditText的输入：为空时返回true，不为空时提示etInfo并返回false
	 */
	public boolean checkEditTextNotNull(Context mContext, EditText etValidate,
			String etInfo) {
		boolean bSuccess = false;
		// Prefixing "" turns a null Editable into the string "null", which is not empty, so a null
		// text counts as non-empty here.
		if (TextUtils.isEmpty("" + etValidate.getText())) {
			bSuccess = true;
		} else {
			showLongToast(mContext, etInfo);
		}
		return bSuccess;
	}

	/**
	 * 获取屏幕密度
	 */
	public static float getDensity(Activity mContext) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		return metrics.density;
	}
	/**
	 * 获取屏幕密度
	 */
	public static float getDensity(Context mContext) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		return metrics.density;
	}

	/**
	 * 将数值乘以屏幕密度并四舍五入取整
	 */
	public static int px2dip(Activity context, float pxValue) {
		final float scale = getDensity(context);
		// Adding 0.5 before the int cast rounds half up for positive values, e.g. 10 * 1.5 + 0.5 =
		// 15.5, giving 15; negative values truncate toward zero instead.
		return (int) (pxValue * scale + 0.5f);
	}
	/**
	 * 将数值乘以屏幕密度并四舍五入取整
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = getDensity(context);
		return (int) (pxValue * scale + 0.5f);
	}
	/**
	 * 移动网络未连接时返回true
	 */
	public static boolean Allow2G3GLoad(Context context) {

		boolean bLoad = false;

		// 是否是移动网络
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobile = null;
		if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
			mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
		}
		// A missing mobile network leaves mobile null, which also differs from CONNECTED, so
		// devices without mobile support return true.
		bLoad = NetworkInfo.State.CONNECTED != mobile;

		return bLoad;
	}

	public static boolean isWifiActive(Context icontext) {
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Matches only the exact type name "WIFI"; the first connected Wi-Fi entry
					// ends the scan.
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 跳转页面
	 */
	public static void IntentToActivity(Context context, Class cla) {
		Intent intent = new Intent(context, cla);
		context.startActivity(intent);
	}

	/**
	 * 提示语句的输出（长）
	 */
	public static void showLongToast(Context c, CharSequence info) {
		Toast.makeText(c, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * 提示语句的输出（短）
	 */
	public static void showShortToast(Context c, CharSequence info) {
		Log.d(TAG, "the msg is :" + info);
		Toast.makeText(c, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 计算fx/fy，并四舍五入保留bit位小数
	 */
	public static float intToFloat(float fx, float fy, int bit) {
		
		// A zero fy yields Infinity or NaN, and new BigDecimal then throws NumberFormatException.
		float persent = (fx / fy);

		// The float is widened to its exact binary value before rounding, so 0.125 rounds at bit 2
		// to 0.13, while a value like 0.145f is stored slightly below and becomes 0.14.
		BigDecimal b = new BigDecimal(persent);
		return b.setScale(bit, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 获取文本编辑框的值
	 */
	public static String editTrim(EditText edt) {
		return ("" + edt.getText()).trim();
	}

	/**
	 * 获取文本显示框的值
	 */
	public static String textTrim(TextView tv) {
		return ("" + tv.getText()).trim();
	}

	/**
	 * 换算公里
	 * 
	 * @param mi
	 *            单位：米
	 */
	public static String getKilometers(Integer mi) {
		String distance;
		// Exactly 1000 takes the "0.00" branch: 1000 gives "1.00km" and 500 gives "0.50km"; 1500
		// gives "1.50km". A null mi throws on unboxing.
		if (mi > 1000) {
			DecimalFormat df2 = new DecimalFormat("###.00");
			distance = df2.format((double) mi / 1000) + "km";
		} else {
			DecimalFormat df2 = new DecimalFormat("0.00");
			distance = df2.format((double) mi / 1000) + "km";
		}
		return distance;
	}
}
