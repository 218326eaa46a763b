package com.galnovex.cysatec.base.esn;

import android.content.Context;
import android.os.Handler;

import com.galnovex.cysatec.Manifest;
import com.galnovex.cysatec.base.BaseApplication;

/**
 * ESN 模块使用的应用对象；与 {@link BaseApplication} 是同一个实例。
 */
public class ESNBaseApplication extends BaseApplication {

    public static ESNBaseApplication getInstance() {
        return (ESNBaseApplication) BaseApplication.getInstance();
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Handler getMainHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * 推送有序广播使用的自定义权限。
     */
    public String getPermissionPush() {
        return Manifest.permission.PUSH_BROADCAST_PERSISSION;
    }
}
