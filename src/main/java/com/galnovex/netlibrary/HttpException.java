/*
 * Carries either an HTTP status with its description or a wrapped exception, and picks the message
 * shown to the user.
 */
package com.galnovex.netlibrary;

import android.text.TextUtils;

import java.io.IOException;

/**
 * 网络请求异常:服务器返回的错误码及描述,或请求过程中的异常
 */
public class HttpException extends Exception {

    private final int error_code;
    private final String error_description;

    public HttpException(int error_code, String error_description) {
        super(error_description);
        this.error_code = error_code;
        this.error_description = error_description;
    }

    /**
     * Wrapped exceptions get code -1, and their message becomes the description; a null exception
     * gives a null description.
     */
    public HttpException(Exception e) {
        super(e);
        this.error_code = -1;
        this.error_description = e == null ? null : e.getMessage();
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_description() {
        return error_description;
    }

    /**
     * 给用户看的错误提示
     */
    public String showErrorMessage() {
        // An IO cause wins over any description. A status error has no cause, so a 404 with "Not
        // Found" shows "Not Found", and one with an empty description shows the generic retry
        // text.
        if (getCause() instanceof IOException) {
            return "网络连接失败,请检查网络";
        }
        if (TextUtils.isEmpty(error_description)) {
            return "请求失败,请稍后重试";
        }
        return error_description;
    }
}
