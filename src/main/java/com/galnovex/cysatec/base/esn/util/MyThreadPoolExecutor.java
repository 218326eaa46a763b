/*
 * A lazily created, process-wide singleton pool; getInstance is synchronized so that concurrent
 * first calls build only one instance.
 */
package com.galnovex.cysatec.base.esn.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全应用共用的后台线程池（语音下载等短任务）。
 */
public class MyThreadPoolExecutor extends ThreadPoolExecutor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 3;
    private static final long KEEP_ALIVE_SECONDS = 30;

    private static MyThreadPoolExecutor instance;

    private MyThreadPoolExecutor() {
        // Core and maximum are both 3 and the queue is unbounded, so the pool never exceeds three
        // threads and extra tasks wait in the queue. allowCoreThreadTimeOut lets idle threads end
        // after 30 seconds.
        super(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public static synchronized MyThreadPoolExecutor getInstance() {
        if (instance == null) {
            instance = new MyThreadPoolExecutor();
        }
        return instance;
    }
}
