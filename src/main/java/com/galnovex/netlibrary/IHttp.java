package com.galnovex.netlibrary;

/**
 * 业务请求接口
 */
public interface IHttp {
    /**
     * 网络请求
     * @param config http配置信息
     * @param params get/post参数
     * @param callback 回调接口
     */
    public void request(HttpConfig config, IHttpParams params, HttpCallback callback);
}
