/*
 * Gson serializer that writes a Date as a JSON number of epoch milliseconds.
 */
package com.galnovex.cysatec.base.esn.vo.serialize;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 日期写为毫秒数。
 */
public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Times from about 1973 onward produce values of at least 100000000000, which
        // DateDeserializer reads back as milliseconds; smaller values would be taken as seconds on
        // the way back in.
        return new JsonPrimitive(src.getTime());
    }
}
