// Stand-in for Tencent MTA analytics (com.tencent.stat): events are only written to the log, nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public final class StatService {

    private static final String TAG = "StatService";

    private StatService() {
    }

    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        Log.d(TAG, "start " + appKey + " " + sdkVersion);
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, eventId + " " + properties);
    }
}
