/*
 * Holds the HTTP timeouts in seconds: 15 for connect, 30 for read and write, and 120 for uploads.
 * There are no setters, so these values are fixed.
 */
package com.galnovex.netlibrary;

/**
 * http配置信息
 */
public class HttpConfig {

    /** 连接超时(秒) */
    private long connectTimeout = 15;
    /** 读写超时(秒) */
    private long readTimeout = 30;
    /** 上传文件时的读写超时(秒) */
    private long uploadTimeout = 120;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getUploadTimeout() {
        return uploadTimeout;
    }
}
