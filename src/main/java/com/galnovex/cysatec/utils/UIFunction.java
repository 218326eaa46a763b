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
}
