/*
 * parser reads the whole text from the Reader with Gson's JsonParser. toJava then walks the
 * resulting tree depth-first and builds a new map or list at each level, so nothing Gson-specific
 * remains except number values.
 */
package com.galnovex.cysatec.commonlib.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把 JSON 文本解析成普通的 Java 对象：对象为 Map&lt;String, Object&gt;，数组为 List，
 * 字符串、数字、布尔值为 String、Number、Boolean，null 为 null。
 */
public class JsonUtils {

    /**
     * Nothing here catches errors, so malformed JSON makes JsonParser throw to the caller.
     */
    public static Object parser(Reader reader) {
        return toJava(new JsonParser().parse(reader));
    }

    private static Object toJava(JsonElement element) {
        // Handles both a missing element (Java null) and an explicit JSON null.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // LinkedHashMap keeps keys in document order, so {"b":1,"a":2} iterates b first, then
            // a.
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            // Sized to the array up front so adding elements never resizes the list.
            List<Object> list = new ArrayList<Object>(array.size());
            for (JsonElement item : array) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // For parsed input, Gson returns its own lazily parsed Number rather than an Integer
            // or Double, so callers should use Number methods such as intValue().
            return primitive.getAsNumber();
        }
        // Every remaining primitive is a string.
        return primitive.getAsString();
    }
}
