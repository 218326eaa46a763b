package com.galnovex.sns.im.cache;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileCacheWork {
    protected static final int        MESSAGE_CLEAR          = 0;
    protected static final int        MESSAGE_INIT_DISK_CACHE= 1;
    protected static final int        MESSAGE_FLUSH          = 2;
    protected static final int        MESSAGE_CLOSE          = 3;
    protected static final int        MESSAGE_DELETE_BY_KEY  = 4;
    private BaseFileCache             fileCache;
    private ICacheDataProcessHandler  dataProcessHandler;
    private ICacheCallBackHandler     callBackHandler;
    protected boolean pauseWork = false;
    private final Object pauseWorkLock = new Object();
    /**
     * Entities are keyed by the string form of responseObj, so two objects with equal toString
     * share one entity and one running task.
     */
    private CacheEntity getCacheEntity(Object responseObj) {
        CacheEntity cacheEntity;
        String key = String.valueOf(responseObj);
        if (!htCacheEntity.containsKey(key)) {
            cacheEntity = new CacheEntity(responseObj);
            htCacheEntity.put(key, cacheEntity);
        } else {
            cacheEntity = htCacheEntity.get(key);
        }
        return cacheEntity;
    }

    private Hashtable<String, CacheEntity> htCacheEntity = new Hashtable<String, CacheEntity>();

    private static ExecutorService bufferExecutor;

    private static synchronized ExecutorService getBufferExecutor(int poolSize) {
        if (bufferExecutor == null) {
            bufferExecutor = Executors.newFixedThreadPool(poolSize);
        }
        return bufferExecutor;
    }

    public void loadFormCache(Object datakey, Object responseObj, Object errorObj) {
        byte[] dataBuffer = null;
        if (fileCache != null) {
            // Only the memory cache is checked on the calling thread; disk and data loading run in
            // the task.
            dataBuffer = fileCache.getBufferFromMemCache(getCacheKey(datakey, errorObj));
        }
        if (dataBuffer != null) {
            if (callBackHandler != null) {
                callBackHandler.onSuccess(responseObj, datakey, dataBuffer);
            }

        } else {
            CacheEntity cacheEntity = getCacheEntity(responseObj);
            // Returns false when a task for the same key is already bound to this entity, so no
            // duplicate load starts.
            if (cancelPotentialWork(datakey, cacheEntity)) {
                BufferWorkerTask task = new BufferWorkerTask(cacheEntity);
                AsyncEntity asyncEntity = new AsyncEntity(task);
                if (callBackHandler != null) {
                    callBackHandler.onStart(responseObj, datakey);
                }
                // Binding the task to the entity lets a stale task see it was replaced and drop
                // its result.
                cacheEntity.setAsyncEntity(asyncEntity);
                int CPU_COUNT = Runtime.getRuntime().availableProcessors();
                int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
                // The first call builds one shared pool, sized CPU count times two plus one; with
                // 4 cores that is 9 threads.
                task.executeOnExecutor(getBufferExecutor(MAXIMUM_POOL_SIZE), datakey,
                        errorObj);
            }
        }
    }

    public void loadFormCache(Object datakey, Object responseObj) {
        loadFormCache(datakey, responseObj, null);
    }

    /**
     * Blocking lookup in order: memory, disk, data handler, then error handler; each hit is stored
     * for next time.
     */
    public byte[] syncLoadFormCache(Object datakey, Object errorObj) {
        byte[] dataBuffer = null;
        if (fileCache != null) {
            dataBuffer = fileCache.getBufferFromMemCache(getCacheKey(datakey, errorObj));
        }
        if (dataBuffer == null) {
            if (fileCache != null) {
                dataBuffer = fileCache.getBufferFromDiskCache(getCacheKey(datakey, errorObj));
                if (dataBuffer != null) {
                    // A disk hit is copied into memory only, as it is already on disk.
                    fileCache.addBufferToMemCache(getCacheKey(datakey, errorObj), dataBuffer);
                }
            }
        }
        if (dataBuffer == null) {
            dataBuffer = dataProcessHandler.processData(datakey);
            if (dataBuffer != null) {
                if (fileCache != null) {
                    fileCache.addBufferToCache(getCacheKey(datakey, errorObj), dataBuffer);
                }
            }
        }
        if (dataBuffer == null) {
            // The error buffer goes to the memory cache only, so it is not kept across restarts.
            dataBuffer = dataProcessHandler.processError(errorObj);
            if (dataBuffer != null) {
                if (fileCache != null) {
                    fileCache.addBufferToMemCache(getCacheKey(datakey, errorObj), dataBuffer);
                }
            }
        }
        return dataBuffer;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("unchecked")
    public class BufferWorkerTask extends AsyncTask<Object, Void, byte[]> {
        private Object datakey;
        private final WeakReference<CacheEntity> cacheEntityReference;

        public BufferWorkerTask(CacheEntity cacheEntity) {
            cacheEntityReference = new WeakReference<CacheEntity>(cacheEntity);
        }

        @Override
        protected byte[] doInBackground(Object... objects) {
            datakey = objects[0];
            Object errorObj = objects[1];
            byte[] buffer = null;
            synchronized (pauseWorkLock) {
                // Waits while work is paused; cancel wakes it through onCancelled so a cancelled
                // task does not hang.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            // Skips the disk read if the task was cancelled or its entity now points to another
            // task.
            if (fileCache != null && !isCancelled() && getAttachedCacheEntity() != null) {
                buffer = fileCache.getBufferFromDiskCache(getCacheKey(datakey, errorObj));
            }
            if (buffer != null) {
                fileCache.addBufferToMemCache(getCacheKey(datakey, errorObj), buffer);
            } else if (buffer == null && !isCancelled() && getAttachedCacheEntity() != null) {
                if (dataProcessHandler != null) {
                    buffer = dataProcessHandler.processData(datakey);
                }
                if (buffer != null) {
                    if (fileCache != null) {
                        fileCache.addBufferToCache(getCacheKey(datakey, errorObj), buffer);
                    }
                }
                if (buffer == null) {
                    if (dataProcessHandler != null) {
                        buffer = dataProcessHandler.processError(errorObj);
                    }
                    if (buffer != null) {
                        if (fileCache != null) {
                            fileCache.addBufferToMemCache(getCacheKey(datakey, errorObj), buffer);
                        }
                    }
                }
            }
            return buffer;
        }

        @Override
        protected void onPostExecute(byte[] buffer) {
            // A cancelled task reports a null buffer rather than a loaded one.
            if (isCancelled()) {
                buffer = null;
            }
            CacheEntity cacheEntity = getAttachedCacheEntity();
            if (callBackHandler != null && cacheEntity != null) {
                callBackHandler.onSuccess(cacheEntity.getResponseObject(), datakey, buffer);
            }
        }

        /**
         * Returns the entity only while it still points to this task; otherwise null, and no
         * callback fires.
         */
        private CacheEntity getAttachedCacheEntity() {
            CacheEntity cacheEntity = cacheEntityReference.get();
            BufferWorkerTask bufferWorkerTask = getBufferWorkerTask(cacheEntity);
            if (this == bufferWorkerTask) { return cacheEntity; }
            return null;
        }

        @Override
        protected void onCancelled(byte[] buffer) {
            super.onCancelled(buffer);
            synchronized (pauseWorkLock) {
                // Wakes tasks blocked on the pause lock so they can see the cancel and stop.
                pauseWorkLock.notifyAll();
            }
        }
    }

    public void setFileCache(BaseFileCache fileCache) {
        this.fileCache = fileCache;
        // Disk setup runs on an AsyncTask, so the disk cache may not be ready right after this
        // returns.
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    public ICacheCallBackHandler getCallBackHandler() {
        return callBackHandler;
    }

    public void setCallBackHandler(ICacheCallBackHandler callBackHandler) {
        this.callBackHandler = callBackHandler;
    }

    public void setProcessDataHandler(ICacheDataProcessHandler processDataHandler) {
        this.dataProcessHandler = processDataHandler;
    }

    public ICacheDataProcessHandler getProcessDataHandler() {
        return dataProcessHandler;
    }

    public void cancelWork(Object responseObj) {
        CacheEntity cacheEntity = getCacheEntity(responseObj);
        BufferWorkerTask bufferWorkerTask = getBufferWorkerTask(cacheEntity);
        if (bufferWorkerTask != null) {
            bufferWorkerTask.cancel(true);
        }

    }

    public boolean cancelPotentialWork(Object datakey, CacheEntity cacheEntity) {
        boolean result = true;
        BufferWorkerTask bufferWorkerTask = getBufferWorkerTask(cacheEntity);

        if (bufferWorkerTask != null) {
            final Object bufferDatakey = bufferWorkerTask.datakey;
            // A different or not yet known key cancels the old task; the same key keeps it.
            if ((bufferDatakey == null) || (bufferDatakey != null && !bufferDatakey.equals(datakey))) {
                bufferWorkerTask.cancel(true);
            } else {
                result = false;
            }
        }
        return result;
    }

    private BufferWorkerTask getBufferWorkerTask(CacheEntity cacheEntity) {
        if (cacheEntity != null) {
            AsyncEntity asyncEntity = cacheEntity.getAsyncEntity();
            if (asyncEntity != null) { return asyncEntity.getBufferWorkerTask(); }
        }
        return null;
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            // Waiters are woken only on resume; pausing just sets the flag.
            if (!this.pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    protected void initDiskCacheInternal() {
        if (fileCache != null) {
            fileCache.initDiskCache();
        }
    }

    protected void clearCacheInternal() {
        if (fileCache != null) {
            fileCache.clearCache();
        }
    }

    protected void removeCacheInternal(String datakey) {
        if (fileCache != null && !TextUtils.isEmpty(datakey)) {
            fileCache.remove(datakey);
        }
    }

    protected void flushCacheInternal() {
        if (fileCache != null) {
            fileCache.flush();
        }
    }

    protected void closeCacheInternal() {
        if (fileCache != null) {
            fileCache.close();
            // Cleared after closing so later calls see no cache and do nothing.
            fileCache = null;
        }
    }

    public void clearCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    public void removeCache(String datakey, String errorObj) {
        // The key goes through getCacheKey so the prefix matches how entries were stored.
        new CacheAsyncTask().execute(MESSAGE_DELETE_BY_KEY, getCacheKey(datakey, errorObj));
    }

    public void initCache() {
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    private String prefix;

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private String getCacheKey(Object datakey,Object errorObj){
        // errorObj plays no part in the key; with no prefix the key is just the string form of
        // datakey.
        return TextUtils.isEmpty(prefix)?String.valueOf(datakey):prefix + datakey;
    }

    protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {
        public CacheAsyncTask() {
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Void doInBackground(Object... params) {
            // The first parameter must be one of the MESSAGE constants; other values do nothing.
            switch ((Integer) params[0]) {
                case MESSAGE_INIT_DISK_CACHE:
                    initDiskCacheInternal();
                    break;
                case MESSAGE_FLUSH:
                    flushCacheInternal();
                    break;
                case MESSAGE_CLOSE:
                    closeCacheInternal();
                    break;
                case MESSAGE_CLEAR:
                    clearCacheInternal();
                    break;
                case MESSAGE_DELETE_BY_KEY:
                    removeCacheInternal((String) params[1]);
                    break;
            }
            return null;
        }
    }
}
