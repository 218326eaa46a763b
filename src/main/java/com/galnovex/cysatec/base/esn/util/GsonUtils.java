/*
 * Gson wrappers for the older API: plain object-to-JSON conversion and a parser for the response
 * envelope. getJmodel decodes the envelope first, then decodes its "data" field a second time from
 * the raw text into the caller's type.
 */
package com.galnovex.cysatec.base.esn.util;

import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.serialize.DateDeserializer;
import com.galnovex.cysatec.base.esn.vo.serialize.DateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;

/**
 * 旧版接口的 JSON 工具。
 */
public class GsonUtils {

    /** 对象转为 json 字符串 */
    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    /** json 字符串转为对象，解析失败返回 null */
    public static <T> T toObject(String json, Type typeOfT) {
        // Gson reports malformed or mismatched JSON as JsonParseException subclasses, which become
        // null here.
        try {
            return new Gson().fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 解析返回信封，data 按 type 解析；信封无法解析时 error_code 为 "-1"，error_description 为原文。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Jmodel getJmodel(String json, Type type) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .setDateFormat(DateFormat.LONG).create();
        Jmodel jmodel;
        try {
            jmodel = gson.fromJson(json, Jmodel.class);
        } catch (Exception e) {
            jmodel = null;
        }
        // The fallback envelope sets both error fields to "-1" and keeps the raw response text as
        // the description.
        if (jmodel == null) {
            jmodel = new Jmodel();
            jmodel.setError("-1");
            jmodel.setError_code("-1");
            jmodel.setError_description(json);
            return jmodel;
        }
        try {
            // optString gives "" when data is absent. data stays null when the envelope's data was
            // null, no type is given, the field is the empty array "[]", or the second parse
            // throws.
            String dataText = new JSONObject(json).optString("data");
            if (jmodel.getData() != null && type != null && !"[]".equals(dataText)) {
                jmodel.setData(gson.fromJson(dataText, type));
            } else {
                jmodel.setData(null);
            }
        } catch (Exception e) {
            jmodel.setData(null);
        }
        return jmodel;
    }
}
