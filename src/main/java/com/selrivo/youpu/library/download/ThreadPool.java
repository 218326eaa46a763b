/*
 * Lazily creates one shared executor with three fixed worker threads. Tasks beyond three wait in
 * its queue and start in submission order.
 */
package com.selrivo.youpu.library.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件中心共用的后台线程池。
 */
public class ThreadPool {

    private static ThreadPool instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ThreadPool() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void runTask(Runnable task) {
        executor.execute(task);
    }
}
