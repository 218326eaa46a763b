/*
 * Screen-size helpers that read the context's DisplayMetrics on each call.
 */
package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸工具
 */
public class DensityUtils {

	public static int dipTopx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
