/*
 * Two static checks: whether a permission has been granted, and whether a SIM card is ready for
 * use.
 */
package com.galnovex.cysatec.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 权限与 SIM 卡检查
 */
public class AppUtil {

    private AppUtil() {
    }

    /** 是否已获得权限 */
    public static boolean CheckPermission(Context context, String permission) {
        // `checkCallingOrSelfPermission` grants the permission when either the calling process or
        // this app holds it.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 是否装有可用的 SIM 卡 */
    public static boolean CheckSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device with no telephony service gives null and returns false. Only `SIM_STATE_READY`
        // counts, so absent or locked SIMs also return false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
