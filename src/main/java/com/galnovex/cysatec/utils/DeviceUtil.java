/*
 * Reads the device's ANDROID_ID setting and the build's manufacturer and model strings, each
 * through a static method without caching.
 */
package com.galnovex.cysatec.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息(登录时上报)
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /** 设备标识 */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 设备名称(厂商) */
    public static String getDeviceName() {
        // Returns the manufacturer, not a user-set device name.
        return Build.MANUFACTURER;
    }

    /** 设备型号 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
