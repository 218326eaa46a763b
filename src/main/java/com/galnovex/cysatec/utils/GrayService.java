/*
 * Does no work itself. START_STICKY asks the system to recreate it after it is killed, and onBind
 * returns null so it cannot be bound.
 */
package com.galnovex.cysatec.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主界面启动的常驻后台服务,被系统回收后重新启动
 */
public class GrayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
