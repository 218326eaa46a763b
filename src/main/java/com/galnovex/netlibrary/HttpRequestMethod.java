package com.galnovex.netlibrary;

/**
 * 网络请求方法
 */
public enum HttpRequestMethod {
    /**
     * Request methods the library supports; only these three are defined.
     */
    GET,
    POST,
    DELETE
}
