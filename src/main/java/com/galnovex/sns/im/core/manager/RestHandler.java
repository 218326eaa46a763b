package com.galnovex.sns.im.core.manager;

import com.galnovex.sns.im.util.CommonThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

/**
 * 与服务端交互的Rest接口处理handler
 *
 */
public class RestHandler {

    /**
     * 同步的接口线程池
     */
    public ExecutorService getPool() {
        // All callers share one common pool instead of a pool per handler.
        return CommonThreadPoolExecutor.getInstance().getThreadPoolExecutor();
    }
}
