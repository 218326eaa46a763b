/*
 * Lazily creates one process-wide thread pool sized from the CPU count and runs submitted tasks on
 * it. getInstance uses double-checked locking on a volatile field. destroy shuts the pool down and
 * clears the field, so the next getInstance builds a fresh pool.
 */
package com.galnovex.sns.im.util;

import java.util.concurrent.ThreadPoolExecutor;

public class CommonThreadPoolExecutor {
    private ThreadPoolExecutor mThreadPool;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs the core size is 5 and the maximum is 13.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 3 + 1;
    /**
     * A zero-length array used only as the lock object.
     */
    private static final byte[] INSTANCE_LOCK = new byte[0];
    private static volatile CommonThreadPoolExecutor sInstance;

    private CommonThreadPoolExecutor() {
        mThreadPool = ThreadPoolManager.newThreadPool(CommonThreadPoolExecutor.class.getSimpleName(), CORE_POOL_SIZE, MAX_POOL_SIZE);
    }

    public static CommonThreadPoolExecutor getInstance() {
        // Reading the volatile field once into a local keeps the fast path to a single volatile
        // read.
        CommonThreadPoolExecutor instance = sInstance;
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                instance = sInstance;
                if (instance == null) {
                    instance = new CommonThreadPoolExecutor();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    public static void destroy() {
        synchronized (INSTANCE_LOCK) {
            if (sInstance != null) {
                // shutdownNow interrupts running tasks and drops queued ones; a pool reference
                // obtained earlier stops accepting new tasks.
                sInstance.getThreadPoolExecutor().shutdownNow();
                sInstance = null;
            }
        }
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return mThreadPool;
    }

    public void execute(Runnable runnable){
        mThreadPool.execute(runnable);

    }
}
