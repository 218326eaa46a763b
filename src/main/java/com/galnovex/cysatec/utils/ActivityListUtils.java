/*
 * A static name-to-activity map records screens that should be closed later. Closing by name
 * removes the entry and finishes the activity if it is not already finishing.
 */
package com.galnovex.cysatec.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录稍后要关闭的界面,在流程结束时按名字关闭
 */
public class ActivityListUtils {

    /**
     * Keyed by name, so registering a second activity under the same name replaces the first,
     * which then can no longer be closed through here. Entries stay referenced until
     * `destoryActivity` removes them.
     */
    private static final Map<String, Activity> destoryMap = new HashMap<String, Activity>();

    private ActivityListUtils() {
    }

    /** 登记一个稍后关闭的界面 */
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /** 关闭并移除登记的界面 */
    public static void destoryActivity(String activityName) {
        // Removing first clears the entry even if the activity is already finishing. An unknown
        // name does nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
