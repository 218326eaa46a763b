/*
 * Application class that runs the base setup and then loads the ESN connection settings. It
 * exposes the shared instance, context and main handler through static methods that delegate to
 * BaseApplication.
 */
package com.galnovex.cysatec.base.esn;

import android.content.Context;
import android.os.Handler;

import com.galnovex.cysatec.Manifest;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.task.UrlManager;

/**
 * ESN 模块使用的应用对象；与 {@link BaseApplication} 是同一个实例。
 */
public class ESNBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // ESN 接口的连接设置；UrlManager 在主线程载入，它的提示 Handler 才绑在主线程上
        UrlManager.init();
    }

    public static ESNBaseApplication getInstance() {
        // The cast fails with ClassCastException if the running application is not this class.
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
