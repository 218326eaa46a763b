/*
 * Reads and writes string values in one private preferences file named by FILE_NAME; both methods
 * open it through the given Context on each call.
 */
package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 头条、背景等页面记住的简单设置，存于应用私有的 SharedPreferences。
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "youpu_config";

    public static void saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its success flag is not returned.
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
