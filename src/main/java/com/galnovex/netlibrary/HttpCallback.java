package com.galnovex.netlibrary;

/**
 * 网络请求回调,在请求所在的子线程中调用
 */
public abstract class HttpCallback {

    /**
     * 请求成功,result 为服务器返回的原始内容
     */
    public abstract void onSuccess(String result, Object tag);

    /**
     * 请求失败
     */
    public abstract void onError(HttpException exception, Object tag);
}
