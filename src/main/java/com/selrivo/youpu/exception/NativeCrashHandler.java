package com.selrivo.youpu.exception;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler for native crashes.
 */
public final class NativeCrashHandler {
    static final String TAG = "NativeCrashHandler";

    private static Context sContext;
    private static boolean sLoaded = false;

    static {
        // The library is optional; when loading fails sLoaded stays false and every native call in
        // this class is skipped.
        try {
            System.loadLibrary("crash_analysis");
            sLoaded = true;
        } catch (Throwable e) {
            Log.w(TAG, "Load library failed.");
        }
    }

    private NativeCrashHandler() {
        super();
    }

    /**
     * Initialize the native crashes handler.
     * @param context	用来取得应用的Context
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }

        // Keeps the application context so a short-lived Activity passed in is not held by the
        // static field.
        sContext = context.getApplicationContext();

        if (sLoaded) {
            final String dir = Environment.getExternalStorageDirectory()
                    + "/upesn/crash/baidu/";
            File file = new File(dir);
            // mkdirs方法是先创建出父目录，再创建本目录
            file.mkdirs();
            // native_init is only called when the crash directory really exists, since mkdirs can
            // fail silently, for example without external storage.
            if (file.exists() && file.isDirectory()) {
                native_init(dir);
            }
        }
    }

    public static void uninit() {
        if (sLoaded) {
            native_unint();
        }
    }

    public static void process(String eventFile) {
        if (eventFile == null || eventFile.length() == 0) {
            return;
        }

        if (sLoaded) {
            File file = new File(eventFile);
            if (file.exists() && file.isFile()) {
                native_process(eventFile);
            }
        }
    }

    private static native void native_init(String logPath);
    private static native void native_unint();
    private static native void native_process(String eventFile);
    public static native void native_exception();

    /**
     * Called from native code after a crash. It appends one record to the cached array and
     * rewrites the file, so earlier entries survive only because getCacheExcep reads them back
     * first.
     */
    static void onCrashCallbackFromNative(String key) {
        Log.w(TAG, "onCrashCallbackFromNative");
        final String LOCAL_CACHE_FILE = "__local_except_cache2.json";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", System.currentTimeMillis());
            jsonObject.put("y", "NativeCrash");
            jsonObject.put("v", "1.0.0");
            jsonObject.put("c", "-----------------" + key);
            // getCacheExcep deletes the cache file after reading it, so the full array must be
            // written back below or earlier entries are lost.
            JSONArray jsonArray = getCacheExcep(sContext);
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            jsonArray.put(jsonObject);
            // MODE_PRIVATE overwrites the file rather than appending to it.
            FileOutputStream fos = sContext.openFileOutput(LOCAL_CACHE_FILE,
                    Context.MODE_PRIVATE);
            String json = !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                    : NBSJSONArrayInstrumentation.toString(jsonArray);
            fos.write(json.getBytes());
            fos.flush();
            fos.close();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void saveCrash() {

    }
    /**
     * Returns null when there is no context, the file is missing, the file is empty or parsing
     * fails. The file is deleted whenever a context is given, even if reading failed.
     */
    private static JSONArray getCacheExcep(final Context pContext) {
        JSONArray cachedExcepArray = null;
        final String LOCAL_CACHE_FILE = "__local_except_cache2.json";
        if (pContext != null) {
            File cacheFile = new File(pContext.getFilesDir(),
                    LOCAL_CACHE_FILE);
            try {
                if (!cacheFile.exists()) {
                    return cachedExcepArray;
                }
                FileInputStream fi = pContext
                        .openFileInput(LOCAL_CACHE_FILE);
                StringBuffer sb = new StringBuffer();
                byte[] buffer = new byte[1024];
                // Each chunk is decoded separately with the default charset, so a multi-byte
                // character split across a 1024-byte boundary may be garbled.
                for (int n; (n = fi.read(buffer)) != -1;) {
                    sb.append(new String(buffer, 0, n));
                }
                fi.close();

                if (sb.length() != 0) {
                    cachedExcepArray = NBSJSONArrayInstrumentation.init(sb
                            .toString());
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            try {
                // 将暂存文件清除
                cacheFile.delete();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

        }
        return cachedExcepArray;
    }
}
