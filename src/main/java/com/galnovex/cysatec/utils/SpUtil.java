package com.galnovex.cysatec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnovex.cysatec.base.BaseApplication;

/**
 *
 * function:保存值到sp工具类
 */
public class SpUtil {
    private static final String SP_NAME = "cysatec";
    private SpUtil() {
    }

    //保存值到sp文件
    public static void putValue(String key, Object obj) {
        // Empty keys and null values are ignored silently, so a null cannot be used to clear a
        // key.
        if (TextUtils.isEmpty(key)||obj==null) return;
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        //区分对象
        if (obj instanceof String) {
            // The type check picks the matching getter later. Storing an Integer and then reading
            // it with the long overload throws ClassCastException.
            edit.putString(key, String.valueOf(obj));
        }else if(obj instanceof Integer){
            edit.putInt(key, (Integer) obj);
        }else if(obj instanceof Long){
            edit.putLong(key, (Long) obj);
        }else if(obj instanceof Boolean){
            edit.putBoolean(key, (Boolean) obj);
        }else if(obj instanceof Float){
            edit.putFloat(key, (Float) obj);
        } else {
            // Any other type is stored as toString text and can only be read back through the
            // String getter.
            edit.putString(key, obj.toString());
        }
        // apply writes asynchronously. The in-memory value is visible at once, but a disk write
        // may not have finished if the process dies right after.
        edit.apply();
    }

    //根据key获取value
    //String 型 key为空时返回空串
    public static String getValue(String key,String defaultValue) {
        // An empty key returns an empty string, not the caller's default.
        if (TextUtils.isEmpty(key)) return "";
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    //int 型 key为空时返回0
    public static int getValue(String key, int defaultValue) {
        // An empty key returns 0 regardless of defaultValue, and likewise for the other overloads.
        if (TextUtils.isEmpty(key)) return 0;
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    //long 型 key为空时返回0
    public static long getValue(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) return 0;
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    //boolean 型 key为空时返回false
    public static boolean getValue(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) return false;
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    //float 型 key为空时返回0
    public static float getValue(String key, float defaultValue) {
        if (TextUtils.isEmpty(key)) return 0f;
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defaultValue);
    }
}
