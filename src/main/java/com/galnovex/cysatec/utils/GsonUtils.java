package com.galnovex.cysatec.utils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    private static final String TAG = Utility.getTAG(GsonUtils.class);

    public static String ObjectToJson(Object object) {

        return com.galnovex.cysatec.base.esn.util.GsonUtils.toJson(object);

    }

    public static <T> T JsonToObject(String json, Class<T> classOfT) {
        return com.galnovex.cysatec.base.esn.util.GsonUtils.toObject(json, classOfT);
    }

    public static <T> T JsonToObject(String json, Type typeOfT) {
        return com.galnovex.cysatec.base.esn.util.GsonUtils.toObject(json, typeOfT);
    }

    /**
     * Returns the raw value for the key; when the JSON is invalid or the key is absent it returns
     * an empty string, not null.
     */
    public static Object getElement(String json, String element) {
        Object o = null;
        try {
            JSONObject mJsonObject = new JSONObject(json);
            o = mJsonObject.get(element);
        } catch (JSONException e) {
            Logger.d(TAG, "getElement", e);
            o = "";
        }
        return o;
    }
}
