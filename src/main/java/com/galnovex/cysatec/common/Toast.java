package com.galnovex.cysatec.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.utils.DensityUtil;

/**
 * 自定义显示toast
 * 
 */
public final class Toast {

	/**
	 * Static helpers only; no instances.
	 */
	private Toast() {

	}

	/**
	 * Toast弹出相关,
	 */
	private static android.widget.Toast LAST_TOAST;

	/**
	 * 显示内容
	 *  
	 * @param context
	 *            上下文
	 * @param msg
	 *            内容
	 */
	public static void showToast(Context context, CharSequence msg) {
		// A null context is ignored here, but the other overloads pass it straight to makeText.
		if (context != null) {
			showToast(context, msg, false);
		}
	}

	/**
	 * 显示内容
	 *  
	 * @param context
	 *            上下文
	 * @param msg
	 *            内容
	 * @param longShow
	 *            true 显示时间长,toast.LENGTH_LONG false 显示时间短,toast.LENGTH_SHORT
	 */
	public static void showToast(Context context, CharSequence msg,
			boolean longShow) {
		// Cancels the previous toast so fast repeated calls replace one another instead of
		// queueing.
		if (LAST_TOAST != null) {
			LAST_TOAST.cancel();
		}
		LAST_TOAST = android.widget.Toast.makeText(context, msg,
				longShow ? android.widget.Toast.LENGTH_LONG
						: android.widget.Toast.LENGTH_SHORT);
		LAST_TOAST.show();
	}

	/**
	 * 显示内容
	 *   
	 * @param context
	 *            上下文
	 * @param msgId
	 *            内容
	 */
	public static void showToast(Context context, int msgId) {
		showToast(context, msgId, false);
	}

	/**
	 * 显示内容
	 *  
	 * @param context
	 *            上下文
	 * @param msgId
	 *            内容
	 * @param longShow
	 *            true 显示时间长,Toast.LENGTH_LONG false 显示时间短,toast.LENGTH_SHORT
	 */
	public static void showToast(Context context, int msgId, boolean longShow) {
		// Shares LAST_TOAST with the CharSequence overloads, so either kind cancels the other.
		if (LAST_TOAST != null) {
			LAST_TOAST.cancel();
		}
		LAST_TOAST = android.widget.Toast.makeText(context, msgId,
				longShow ? android.widget.Toast.LENGTH_LONG
						: android.widget.Toast.LENGTH_SHORT);
		LAST_TOAST.show();
	}

	/*
	 * 显示时间常 距离顶部50dip
	 */
	public static void showTopHint(Context context, CharSequence msg) {
		// Not stored in LAST_TOAST, so showToast calls cannot cancel this hint and it does not
		// cancel them.
		android.widget.Toast toast = android.widget.Toast.makeText(context, msg,
				android.widget.Toast.LENGTH_LONG);
		// Offset of 50 dip from the top, converted to pixels for the current screen.
		toast.setGravity(Gravity.TOP, 0, DensityUtil.dip2px(context, 50.0f));
		// 获得LayoutInflater对象
		LayoutInflater mInflater = LayoutInflater.from(context);
		// 调用LayoutInflater对象的inflate()方法
		View mView = mInflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) mView.findViewById(R.id.TextViewInfo);
		tv.setText(msg);
		// Replaces the default toast view with a custom layout, so the text from makeText is not
		// shown; tv carries the message instead.
		toast.setView(mView);
		toast.show();
	}
}
