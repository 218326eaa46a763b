/*
 * Converts between calendar fields, millisecond timestamps and display strings, always in the
 * device's default time zone and locale; each formatter goes through the private format helper.
 */
package com.galnovex.cysatec.base.esn.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。时间均为毫秒；月份为 1-12。
 */
public class DateUtil {

    /** 某天 0 点的毫秒数；day 超出当月天数时顺延到下个月 */
    public static long getDateStamp(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the result is exactly midnight.
        // Starting from day 1 and adding day - 1 lets the day roll over: in a 30-day month, day 31
        // becomes the 1st of the next month, and day 0 becomes the last day of the previous month.
        c.clear();
        c.set(year, month - 1, 1, 0, 0, 0);
        c.add(Calendar.DAY_OF_MONTH, day - 1);
        return c.getTimeInMillis();
    }

    public static long getTimeStamp(Date date) {
        return date.getTime();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** MM-dd HH:mm */
    public static String getTimeFormat(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getTimeFormat4(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** HH:mm */
    public static String getTimeFormat5(long time) {
        return format("HH:mm", time);
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
