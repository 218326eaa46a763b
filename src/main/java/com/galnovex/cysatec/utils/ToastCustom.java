package com.galnovex.cysatec.utils;

import android.content.Context;
import android.widget.Toast;

import com.galnovex.cysatec.BuildConfig;

/**
 * Shows toasts only in debug builds; in release builds both methods do nothing.
 */
public class ToastCustom {
	private static Toast toast;

	private ToastCustom() {
	}

	public static void showToast(Context context, CharSequence text) {
		if (BuildConfig.DEBUG) {
			if (null == toast) {
				// The toast is created once from the first context and reused, so rapid calls
				// replace the text instead of stacking toasts.
				getInstance(context);
			}
			toast.setText(text);
			toast.show();
		}
	}

	public static void showToast(Context context, int resId) {
		if (BuildConfig.DEBUG) {
			if (null == toast) {
				getInstance(context);
			}
			toast.setText(resId);
			toast.show();
		}
	}

	private static void getInstance(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

}
