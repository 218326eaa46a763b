/*
 * Both methods build a fresh formatter with the device's default locale on every call; the month
 * pattern is the date pattern without the day.
 */
package com.galnovex.cysatec.task.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 任务/日程模块与服务器约定的日期格式。每次调用返回新实例，SimpleDateFormat 不是线程安全的。
 */
public class TaskConfig {

    /** 服务器的日期格式：yyyy-MM-dd */
    public static SimpleDateFormat getNetDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /** 服务器的月份格式：yyyy-MM（日历按月取事件） */
    public static SimpleDateFormat getNetMonthDateFormat() {
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    }
}
