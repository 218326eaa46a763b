package com.galnovex.cysatec.service;

import com.galnovex.cysatec.base.BaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseService {

    /**
     * All AsyncExecutor tasks share these 5 worker threads.
     */
    private final static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * The same Runnable runs twice: first on the pool to call execute(), then reposted to the main
     * thread to deliver the result.
     */
    protected abstract class AsyncExecutor<R> implements Runnable {

        private YYCallback<R> callback;

        public AsyncExecutor(YYCallback<R> callback) {
            this.callback = callback;
        }

        protected abstract R execute() throws Throwable;

        private R result;
        private Throwable e;
        private boolean runInExecutor = true;

        @Override
        public void run() {
            // The flag switches between the two phases and is reset after delivery, so the task
            // can be triggered again.
            if (runInExecutor) {
                runInExecutor = false;
                result = null;
                e = null;
                try {
                    result = execute();
                } catch (Throwable e) {
                    this.e = e;
                }
                // With no callback the main-thread phase is skipped and runInExecutor is reset here,
                // so a later run on the pool executes again.
                if (callback != null) {
                    BaseApplication.getMainHandler().post(this);
                } else {
                    runInExecutor = true;
                }
            } else {
                runInExecutor = true;
                callback.invoke(result, e,null);
            }
        }

        private int[] commands;
        private int commandIndex;

        public void trigger() {
            trigger(0);
        }

        /**
         * commands and commandIndex are stored but run() does not read them.
         */
        public void trigger(int... commands) {
            this.commands = commands;
            commandIndex = 0;
            executor.execute(this);
        }
    }
}
