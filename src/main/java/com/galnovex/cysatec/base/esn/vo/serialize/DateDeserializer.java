/*
 * Gson deserializer that turns a JSON value into a Date. Blank text becomes null, an all-digit
 * value is read as epoch seconds or milliseconds depending on its size, and other text is parsed
 * against one of two patterns chosen by length.
 */
package com.galnovex.cysatec.base.esn.vo.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期可为秒数、毫秒数或 "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" 文本。
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    /** 小于此值的数字按秒处理 */
    private static final long SECONDS_LIMIT = 100000000000L;

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsString accepts both JSON numbers and strings, so 1500000000 and "1500000000" take
        // the same path.
        String text = json.getAsString().trim();
        // Blank or whitespace-only input gives null, not an exception.
        if (text.length() == 0) {
            return null;
        }
        // Matches optional minus signs and digits only, so "12.5" or "1e9" fall through to date
        // parsing and fail there.
        if (text.matches("-?\\d+")) {
            long value = Long.parseLong(text);
            // For example, 1500000000 is below 100000000000, so it is read as seconds and becomes
            // 1500000000000 ms; 1500000000000 is not below the limit and is used as milliseconds.
            return new Date(Math.abs(value) < SECONDS_LIMIT ? value * 1000 : value);
        }
        // Text of 10 characters or fewer, such as a bare yyyy-MM-dd, uses the date-only pattern;
        // anything longer is expected to carry a time.
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            // A new formatter is created on every call because SimpleDateFormat is not
            // thread-safe. parse(String) may stop before the end of the text without failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            // The original text becomes the exception message, with the ParseException as its
            // cause.
            throw new JsonParseException(text, e);
        }
    }
}
