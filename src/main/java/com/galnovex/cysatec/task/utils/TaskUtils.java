/*
 * Static string helpers: getValForKey turns a source code into a label, getValForKeyToTitle picks
 * a create-page title, and combineDate joins a start and end time into one line.
 */
package com.galnovex.cysatec.task.utils;

import android.text.TextUtils;

/**
 * 任务的来源文字和时间段显示。
 * 来源：1 新建，2 任务分配，3 简报计划（sourceIndex 3），4 简报评论（sourceIndex 4）。
 */
public class TaskUtils {

    /** 任务来源的显示文字 */
    public static String getValForKey(int key) {
        // Unknown codes, such as 0 or negative values, fall through to the default label "新建".
        switch (key) {
            case 2:
                return "任务分配";
            case 3:
                return "简报计划";
            case 4:
                return "简报评论";
            case 1:
            default:
                return "新建";
        }
    }

    /** 由简报创建任务时新建页的标题 */
    public static String getValForKeyToTitle(int key) {
        // Codes 1 and 2 get the default title, just like unknown codes.
        switch (key) {
            case 3:
                return "由简报计划创建任务";
            case 4:
                return "由简报评论创建任务";
            default:
                return "新建任务";
        }
    }

    /**
     * 把开始、结束时间拼成一段文字；同一天只写一次日期（"2016-05-01 09:00 至 10:00"）。
     */
    public static String combineDate(String startTime, String endTime) {
        // With no start time, the end time is shown alone, or an empty string if it is also empty.
        if (TextUtils.isEmpty(startTime)) {
            return TextUtils.isEmpty(endTime) ? "" : endTime;
        }
        // An empty end time, or one identical to the start, gives the start time alone.
        if (TextUtils.isEmpty(endTime) || startTime.equals(endTime)) {
            return startTime;
        }
        // The date part is the text before the first space; a string with no space, or with a
        // space at index 0, falls through to the full join.
        int s = startTime.indexOf(' ');
        int e = endTime.indexOf(' ');
        if (s > 0 && e > 0 && startTime.substring(0, s).equals(endTime.substring(0, e))) {
            return startTime + " 至 " + endTime.substring(e + 1);
        }
        // Different dates keep both in full: "2016-05-01 09:00" and "2016-05-02 10:00" give
        // "2016-05-01 09:00 至 2016-05-02 10:00".
        return startTime + " 至 " + endTime;
    }
}
