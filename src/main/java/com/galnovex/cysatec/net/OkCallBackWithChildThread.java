package com.galnovex.cysatec.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackWithChildThread;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * desc 在后台单独的子线程中执行
 */
@Deprecated
public abstract class OkCallBackWithChildThread<R> extends HttpAsynCallbackWithChildThread<R> {


    /**
     * The parent class runs the work on a separate background thread.
     */
    private YYCallback<R> callback;

    public OkCallBackWithChildThread(YYCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onAsynSuccess(R r, Object tag) {
        // On success the callback gets the result, with null for the exception and the message.
        callback.invoke(r, null, null);
    }

    @Override
    public void onAsynError(HttpException exception, Object tag) {
        // The hook runs before the callback, on whatever thread the parent invokes this from.
        onFailureThing(exception.getError_description());
        callback.invoke(null, exception, exception.getError_description());
    }

    @Override
    public R parseData(Gson gson, String data) {
        // Gson goes unused, and the subclass decodes the raw string.
        return onSuccessMsg(data);
    }

    public abstract R onSuccessMsg(String data);

    @Deprecated
    public void onFailureThing(String failureMsg) {

    }
}
