/*
 * Keeps one process-wide instance wrapping the private `upload_shared_db` preferences file. The
 * instance is created lazily on the first `getInstance` call.
 */
package com.galnovex.cysatec.upload.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上传模块的本地存储（SharedPreferences），全局一份。
 */
public class SharedPreferencesDB {

    private static final String NAME = "upload_shared_db";
    private static SharedPreferencesDB instance;

    private final SharedPreferences preferences;

    private SharedPreferencesDB(Context context) {
        // The application context is used, so the stored singleton does not hold on to the
        // activity passed in.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * `synchronized` stops two threads from each creating an instance. The context given on later
     * calls is ignored.
     */
    public static synchronized SharedPreferencesDB getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesDB(context);
        }
        return instance;
    }
}
