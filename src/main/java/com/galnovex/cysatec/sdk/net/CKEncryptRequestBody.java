package com.galnovex.cysatec.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.galnovex.cysatec.sdk.encrypt.EncryptUtil;
import com.galnovex.netlibrary.IHttpParams;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Collects form parameters in key order and turns them into a salted form body or into one of the
 * two parameter wrappers; each build call starts from a fresh form builder.
 */
public class CKEncryptRequestBody {
    private Map<String,String> paramMap = new TreeMap<>();
    private FormEncodingBuilder builder;
    private String url;

    public CKEncryptRequestBody(){
        builder = new FormEncodingBuilder();
    }

    public CKEncryptRequestBody add(String key,String value){
        // Pairs with a null or empty key or value are dropped silently; a repeated key replaces
        // the earlier value.
        if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
            paramMap.put(key,value);
        return this;
    }

    public CKEncryptRequestBody setUrl(String url){
        this.url = url;
        return this;
    }

    /**
     * Returns the live map, so changes by the caller reach later build and wrapper calls.
     */
    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public RequestBody build(){
        // Salting happens here, not in add, so pairs added after a build are salted by the next
        // one.
        builder = new FormEncodingBuilder();
        Map<String, String> appendMap = EncryptUtil.appendMapWithSalt(paramMap);
        Set<String> keys = appendMap.keySet();
        for (String key : keys){
            if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(appendMap.get(key))) {
                // The builder is renewed on each call, so a second build holds only the current
                // pairs.
                builder.add(key, appendMap.get(key));
                Log.e("yy", "build: key = "+key);
            }
        }
        return builder.build();
    }

    /**
     * The wrapper reads paramMap and url when it is asked, not when it is made, so later add or
     * setUrl calls show up in it.
     */
    public IHttpParams toHttpParamsComble(){
        return new HttpParamsComble(){
            @Override
            public Map<String, String> createParamsMap() {
                // The whole map is sent as JSON under one "param" entry by HttpParamsComble.
                return paramMap;
            }

            @Override
            public String getBaseUrl() {
                return url;
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
    }

    public IHttpParams toHttpParams(){
        return new HttpParams() {
            @Override
            public String getBaseUrl() {
                return url;
            }

            @Override
            public Map<String, String> getRequestParams() {
                // Each pair is sent as its own request parameter.
                return paramMap;
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
    }
}
