/*
 * Generic response envelope from the older API. The status fields sit beside a data payload of the
 * caller's type T, and every field has a getter and a setter.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 旧版接口的返回信封：{"error_code":"0","error_description":"","tip_level":0,"data":...}。
 */
public class Jmodel<T> implements Serializable {
    /**
     * A separate field from error_code; callers may need to check both.
     */
    private String error;
    private String error_code;
    private String error_description;
    private int tip_level;
    /**
     * Because of type erasure, Gson can only build T correctly when the full parameterized type,
     * such as a TypeToken of Jmodel of a given class, is passed in. A bare Jmodel.class is not
     * enough.
     */
    private T data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public int getTip_level() {
        return tip_level;
    }

    public void setTip_level(int tip_level) {
        this.tip_level = tip_level;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
