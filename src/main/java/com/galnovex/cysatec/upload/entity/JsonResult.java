/*
 * Holds an upload reply as a success flag, a message and a typed payload. Only `message` has a
 * setter, so `success` and `data` receive values only from something that writes fields directly,
 * such as Gson.
 */
package com.galnovex.cysatec.upload.entity;

import java.io.Serializable;

/**
 * 上传接口的返回结果：是否成功、提示信息和数据。
 */
public class JsonResult<T> implements Serializable {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
