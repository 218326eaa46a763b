/*
 * Holds the code string read from the response data; it has no setter.
 */
package com.selrivo.youpu.library.model;

/**
 * 预览授权码接口返回的 data：预览地址后要带上的 code。
 */
public class CodeModel {

    private String code;

    public String getCode() {
        return code;
    }
}
