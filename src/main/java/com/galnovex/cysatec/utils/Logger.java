/*
 * Wraps android.util.Log with static methods. json pretty-prints JSON text, and
 * logWithMethodTraceCount appends the caller's stack frames.
 */
package com.galnovex.cysatec.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出
 */
public class Logger {

    private static final int JSON_INDENT = 2;

    private Logger() {
    }

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 以缩进格式输出 JSON,不是 JSON 时原样输出
     */
    public static void json(String tag, String json) {
        if (json == null) {
            Log.d(tag, "null");
            return;
        }
        // Trimmed first so leading whitespace does not hide a { or [; JSON is indented by 2
        // spaces.
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(JSON_INDENT);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // 不是合法 JSON,原样输出
        }
        Log.d(tag, text);
    }

    /**
     * 输出日志及调用处的 count 层方法栈
     */
    public static void logWithMethodTraceCount(String tag, String msg, int count) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        // 跳过 getStackTrace 与本方法
        int start = 3;
        // Stops after count frames or at the end of the stack; a count of 0 or less logs only the
        // message.
        for (int i = start; i < trace.length && i < start + count; i++) {
            StackTraceElement element = trace[i];
            // Each frame is written like a Java stack trace line, class.method(file:line).
            sb.append("\n    at ").append(element.getClassName()).append('.')
                    .append(element.getMethodName()).append('(')
                    .append(element.getFileName()).append(':')
                    .append(element.getLineNumber()).append(')');
        }
        Log.d(tag, sb.toString());
    }
}
