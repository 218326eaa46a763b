package com.galnovex.cysatec.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * desc 网络请求的回调处理方式
 *
 */
@Deprecated
public abstract class OkCallBack<R> extends HttpAsynCallback<R> {

    private YYCallback<R> callback;

    public OkCallBack(YYCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onAsynSuccess(R r, Object tag) {
        // On success the callback gets the parsed result, with null for both the exception and the
        // message.
        callback.invoke(r, null, null);
    }

    @Override
    public void onAsynError(HttpException exception, Object tag) {
        // The hook runs before the callback, so a subclass sees the failure text first.
        onFailureThing(exception.getError_description());
        callback.invoke(null, exception, exception.getError_description());
    }

    @Override
    public R parseData(Gson gson, String data) {
        // The Gson instance is ignored, and decoding is left entirely to the subclass.
        return onSuccessMsg(data);
    }

    public abstract R onSuccessMsg(String data);

    @Deprecated
    public void onFailureThing(String failureMsg) {

    }
}
