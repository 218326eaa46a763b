/*
 * Carries one request parameter in the NameValuePair form the request helpers accept, adding a
 * file name and an original-size flag used when the value is a file path.
 */
package com.galnovex.cysatec.base.esn.task;

import org.apache.http.NameValuePair;

/**
 * 请求参数;上传文件时 value 为文件路径,extra 为上传的文件名,original 表示图片按原图上传
 */
public class ExtraNameValuePair implements NameValuePair {

    private String name;
    private String value;
    private String extra;
    private boolean original;

    /**
     * A plain parameter: extra stays null and original stays false.
     */
    public ExtraNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public ExtraNameValuePair(String name, String value, String extra) {
        // original defaults to false, so the image is not marked for original-size upload.
        this(name, value, extra, false);
    }

    public ExtraNameValuePair(String name, String value, String extra, boolean original) {
        this.name = name;
        this.value = value;
        this.extra = extra;
        this.original = original;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isOriginal() {
        return original;
    }
}
