package com.galnovex.cysatec.sdk.net;

import com.galnovex.cysatec.utils.Logger;

/**
 * All network logs share the "new_http" tag so they can be filtered together.
 */
public class NetLogger {
    public static final String TAG = "new_http";
    public static void log(String log){
        Logger.e(TAG,log);
    }
    public static void logWithLongMethodTrace(String log){
        // Prints the message together with ten frames of method trace.
        Logger.logWithMethodTraceCount(TAG,log,10);
    }

    public static void json(String json){
        Logger.json(TAG,json);
    }

    public static void d(Object object){
        Logger.d(TAG,object);
    }
}
