package com.galnovex.cysatec.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackForThirdServer;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * desc 网络请求的回调处理方式
 *
 */
@Deprecated
public abstract class OkCallBackForThirdServer<R> extends HttpAsynCallbackForThirdServer<R> {

    private YYCallback<R> callback;

    public OkCallBackForThirdServer(YYCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onAsynSuccess(R r, Object tag) {
        // On success the callback receives the result, with null for the exception and the
        // message.
        callback.invoke(r, null, null);
    }

    @Override
    public void onAsynError(HttpException exception, Object tag) {
        // The deprecated hook runs first, then the callback gets null data plus the error.
        onFailureThing(exception.getError_description());
        callback.invoke(null, exception, exception.getError_description());
    }

    @Override
    public R parseData(Gson gson, String data) {
        // Gson is not used here, and the subclass parses the raw response text itself.
        return onSuccessMsg(data);
    }

    public abstract R onSuccessMsg(String data);

    @Deprecated
    public void onFailureThing(String failureMsg) {

    }
}
