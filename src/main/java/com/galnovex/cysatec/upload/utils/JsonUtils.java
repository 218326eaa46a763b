/*
 * Parses JSON into whatever `Type` the caller passes, using one shared Gson instance; the caller
 * casts the returned `Object`.
 */
package com.galnovex.cysatec.upload.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 上传接口返回的 JSON 转成对象。
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Object getObject(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
