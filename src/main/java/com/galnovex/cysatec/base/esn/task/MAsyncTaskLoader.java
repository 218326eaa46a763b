/*
 * Caches the last loaded result so that restarting the loader redelivers it immediately instead of
 * loading again.
 */
package com.galnovex.cysatec.base.esn.task;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 后台加载数据的 Loader:保留最近一次结果,开始加载时先交付已有结果,
 * 没有结果或内容变化时才重新加载。子类实现 loadInBackground。
 */
public abstract class MAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

    private D mData;

    public MAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        // A result arriving after reset is neither cached nor delivered.
        if (isReset()) {
            return;
        }
        mData = data;
        // The result is cached even while stopped, so the next onStartLoading can hand it over.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // takeContentChanged also clears the flag set by onContentChanged, so a single change
        // causes a single reload.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
