package com.galnovex.cysatec.newcustomer.create.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.galnovex.cysatec.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * App-wide holder that registers receivers on the application context and remembers them in
 * registration order.
 */
public class LocalBroadcastManager {
    private static final Object mLock = new Object();
    private static volatile LocalBroadcastManager localBroadcastManager = null;
    private Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created; the application
     * context is kept rather than the passed one.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        if (localBroadcastManager == null) {
            synchronized (mLock) {
                if (localBroadcastManager == null) {
                    localBroadcastManager = new LocalBroadcastManager(context.getApplicationContext());
                }
            }
        }
        return localBroadcastManager;
    }

    ArrayList<BroadcastReceiver> list = new ArrayList<>();

    // 注册
    public void registerReceiver(BroadcastReceiver localReceiver, IntentFilter intentFilter) {
        context.registerReceiver(localReceiver, intentFilter);
        // The receiver is added to the list without holding the list lock, while
        // unregisterReceiver does take that lock.
        list.add(localReceiver);
    }

    // 注销列表中的第一个广播接收者
    public void unregisterReceiver() {
        synchronized (list) {
            if (list != null && list.size() > 0) {
                Logger.d("有几个received:", list.size());
                Iterator<BroadcastReceiver> iterator = list.iterator();
                if (iterator.hasNext()) {
                    BroadcastReceiver receiver = iterator.next();
                    if (receiver != null) {
                        context.unregisterReceiver(receiver);
                        list.remove(receiver);
                    }
                }
            }
        }

    }

}
