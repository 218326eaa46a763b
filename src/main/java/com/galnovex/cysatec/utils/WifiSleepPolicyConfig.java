package com.galnovex.cysatec.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.galnovex.cysatec.base.BaseApplication;

/**
 * 对Wifi休眠策略的管理工具类.
 */
@SuppressWarnings("deprecation")
public class WifiSleepPolicyConfig {
    private WifiSleepPolicyConfig() { }

    private static WifiSleepPolicyConfig instance = null;

    /**
     * Double-checked locking on a field that is not volatile.
     */
    public static WifiSleepPolicyConfig getInstance() {
        if (instance == null) {
            synchronized (WifiSleepPolicyConfig.class) {
                if (instance == null) {
                    instance = new WifiSleepPolicyConfig();
                }
            }
        }

        return instance;
    }

    private int defaultSleepPolicy = 0;

    private boolean isConfig = false;

    private Context context = BaseApplication.getContext();

    public void setWifiNeverSleep() {
        // Logs the value saved from the previous call, before this call reads it again.
        Logger.e("---> 修改前的Wifi休眠策略值 WIFI_SLEEP_POLICY=" , defaultSleepPolicy + "");
        // The target policy value is 2. Only when the current value differs is it written and
        // isConfig set, so recovery restores only a change made here.
        int value = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API 17 and above keep this setting in Settings.Global; older versions use
            // Settings.System.
            int current =
                Settings.Global.getInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY,
                    Settings.Global.WIFI_SLEEP_POLICY_DEFAULT);
            if (current != value) {
                defaultSleepPolicy = current;
                isConfig = true;
                Settings.Global.putInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY, value);
            }
        }
        else {
            int current =
                Settings.System.getInt(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            if (current != value) {
                defaultSleepPolicy = current;
                isConfig = true;
                Settings.System.putInt(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, value);
            }

        }

    }

    /**
     * Does nothing unless setWifiNeverSleep changed the policy. Recovery clears isConfig, so a
     * second call does not write again.
     */
    public void recoveryWifiPolicy() {
        if (isConfig) {
            recoveryWifiSleepPolicy();
        }
    }

    private void recoveryWifiSleepPolicy() {
        isConfig = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY,
                defaultSleepPolicy);

            // Reads the value back after restoring it, so the log shows what was actually stored.
            int defaultSleep =
                Settings.Global.getInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY,
                    Settings.Global.WIFI_SLEEP_POLICY_DEFAULT);
            Logger.e("---> 修改前的Wifi休眠策略值 WIFI_SLEEP_POLICY=" , defaultSleep + "");
        }
        else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, defaultSleepPolicy);

            int defaultSleep =
                Settings.System.getInt(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            Logger.e("---> 修改前的Wifi休眠策略值 WIFI_SLEEP_POLICY=" , defaultSleep + "");
        }
    }

}
