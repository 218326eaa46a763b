package com.galnovex.sns.im.cache;

import java.lang.ref.WeakReference;

public class AsyncEntity {
    /**
     * Weak so an entity never keeps a finished or dropped task alive; get may return null.
     */
    private final WeakReference<FileCacheWork.BufferWorkerTask> taskReference;

    public AsyncEntity(FileCacheWork.BufferWorkerTask bufferWorkerTask) {
        taskReference = new WeakReference<FileCacheWork.BufferWorkerTask>(bufferWorkerTask);
    }

    public FileCacheWork.BufferWorkerTask getBufferWorkerTask() {
        return taskReference.get();
    }
}
