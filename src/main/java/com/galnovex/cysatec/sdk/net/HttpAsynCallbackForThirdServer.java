package com.galnovex.cysatec.sdk.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.netlibrary.HttpCallback;
import com.galnovex.netlibrary.HttpException;

/**
 *
 * Description: 对调用第三方服务器接口,请实现该类
 */
public abstract class HttpAsynCallbackForThirdServer<T> extends HttpCallback {

    /**
     * 解析成功无需手动调用,该方法会在主线程执行
     */
    public abstract void onAsynSuccess(T data, Object tag);

    /**
     * 解析失败无需手动调用,该方法会在主线程执行
     */
    public abstract void onAsynError(HttpException httpException, Object tag);

    /**
     * 数据解析方法
     */
    public abstract T parseData(Gson gson, String data);

    /**
     * The raw body goes to parseData with no error_code envelope check.
     */
    @Override public final void onSuccess(final String result, final Object tag) {
        BaseApplication.getMainHandler().post(new Runnable() {
            @Override public void run() {
                try {
                    T newT = parseData(HttpAsynCallback.gson,result);
                    // A null parse result is always an error here; there is no strict-mode switch.
                    if (newT != null) {
                        onAsynSuccess(newT, tag);
                    } else {
                        onAsynError(new HttpException(-1, "数据解析失败,请检查数据格式"), tag);
                    }
                } catch (Exception e) {
                    // Exceptions from onAsynSuccess are caught here too and arrive as a second
                    // onAsynError call.
                    onAsynError(new HttpException(e), tag);
                }
            }
        });
    }

    @Override public final void onError(final HttpException exception, final Object tag) {
        BaseApplication.getMainHandler().post(new Runnable() {@Override public void run() {
            onAsynError(exception, tag);
        }});
    }
}
