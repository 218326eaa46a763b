/*
 * Holds one JSONObject that subclasses read through their own getters; toString returns its JSON
 * text.
 */
package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装一个 JSON 对象，子类按键读取字段。
 */
public class BasicData {

    protected JSONObject mObject;

    /**
     * Starts from an empty object, so subclass opt reads return their defaults.
     */
    public BasicData() {
        this(new JSONObject());
    }

    /** 文本不是 JSON 对象时抛出 JSONException */
    public BasicData(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public BasicData(JSONObject obj) {
        mObject = obj;
    }

    public String toString() {
        return mObject.toString();
    }
}
