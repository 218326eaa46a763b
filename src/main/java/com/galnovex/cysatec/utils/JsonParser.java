/*
 * Joins the first candidate word of each segment into one string.
 */
package com.galnovex.cysatec.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析语音听写结果:{"ws":[{"cw":[{"w":"词"}...]}...]},取每段的第一个候选词连成文字
 */
public class JsonParser {

    private JsonParser() {
    }

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            // On a JSONException the words already appended are kept, so malformed input gives a
            // partial or empty string, never an exception.
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Segments with an empty cw array are skipped.
                if (items.length() > 0) {
                    ret.append(items.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
