package com.galnovex.cysatec.utils;

import android.content.Context;

/**
 * 界面尺寸
 */
public class UIFunction {

    private UIFunction() {
    }

    /** 屏幕宽度(像素) */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp 转为像素 */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
