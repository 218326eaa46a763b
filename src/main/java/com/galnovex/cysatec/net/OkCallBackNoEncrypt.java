package com.galnovex.cysatec.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackNoEncypt;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * desc 网络请求的回调处理方式
 *
 */
@Deprecated
public abstract class OkCallBackNoEncrypt<R> extends HttpAsynCallbackNoEncypt<R> {

    private YYCallback<R> callback;

    public OkCallBackNoEncrypt(YYCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onAsynSuccess(R r, Object tag) {
        // On success the callback gets only the result, with null for the exception and the
        // description.
        callback.invoke(r, null, null);
    }

    @Override
    public void onAsynError(HttpException exception, Object tag) {
        // The hook fires before the callback, and both receive the same description text.
        onFailureThing(exception.getError_description());
        callback.invoke(null, exception, exception.getError_description());
    }

    @Override
    public R parseData(Gson gson, String data) {
        // The supplied Gson is ignored, and onSuccessMsg does all of the parsing.
        return onSuccessMsg(data);
    }

    public abstract R onSuccessMsg(String data);

    @Deprecated
    public void onFailureThing(String failureMsg) {

    }
}
