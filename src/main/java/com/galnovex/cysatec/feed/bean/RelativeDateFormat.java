package com.galnovex.cysatec.feed.bean;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns timestamps into Chinese relative labels such as "5分钟前". Every unit count is truncated and
 * then clamped to at least 1.
 */
public class RelativeDateFormat {
    private static final long   ONE_MINUTE       = 60000L;
    private static final long   ONE_HOUR         = 3600000L;
    private static final long   ONE_DAY          = 86400000L;
    private static final long   ONE_WEEK         = 604800000L;

    private static final String ONE_SECOND_AGO   = "秒前";

    private static final String ONE_MINUTE_AGO   = "分钟前";
    private static final String ONE_HOUR_AGO     = "小时前";
    private static final String ONE_DAY_AGO      = "天前";
    private static final String ONE_MONTH_AGO    = "月前";
    private static final String ONE_YEAR_AGO     = "年前";

    public static void main(String[] args) throws ParseException {
        new java.text.SimpleDateFormat("yyyy-MM-dd HH:m:s").parse("2013-11-11 18:35:35");
        System.out.println(1423297477);
    }
    
    
    /**
     * Pattern uses single m and s, so unpadded minutes and seconds parse too. Empty input gives 0.
     */
    public static Long timeToLong(String time){
        if (TextUtils.isEmpty(time)) {
            return 0l;
        }
        java.text.SimpleDateFormat format1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:m:s");
        java.util.Date date1 = null;
        try {
            date1 = format1.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0l;
        }
        return date1.getTime();
    }
    
    /**
     * Takes epoch seconds, not milliseconds, and multiplies by 1000.
     */
    public static String format(long date) {
        
        Date date1 = new Date(date*1000);

        long delta = new Date().getTime() - date1.getTime();

        // A future time gives a negative delta, which falls in this branch and shows "1秒前" after
        // clamping.
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 45L * ONE_MINUTE) {// 45分钟内显示多少分钟前
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        // Between 24 and 48 hours the label is always "昨天" rather than a count.
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // A "month" is 30 days and the cutoff is 48 weeks (336 days). For example, 100 days gives
        // 3月前.
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }

    }
    
    public static String formatTime(long time){
        
        Date date1 = new Date(time);
        SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
        return  formatter.format(date1);
    }

    /**
     * Takes milliseconds. Beyond 2 hours it shows the date as yyyy/MM/dd. Between 45 and 120
     * minutes it always shows 1小时前.
     */
    public static String formatOnday(long date) {

        Date date1 = new Date(date);
       
        long delta = new Date().getTime() - date1.getTime();

        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 45L * ONE_MINUTE) {// 45分钟内显示多少分钟前
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 2L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else {
            java.text.SimpleDateFormat format2 = new java.text.SimpleDateFormat("yyyy/MM/dd");
            return format2.format(date1);
        }

    }

    /**
     * Beyond 24 hours the input string is returned unchanged. Input in an unparseable format
     * throws ParseException.
     */
    public static String formatFeed(String time) throws ParseException {
        java.text.SimpleDateFormat format1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;

        date = format1.parse(time);

        long delta = new Date().getTime() - date.getTime();

        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 45L * ONE_MINUTE) {// 45分钟内显示多少分钟前
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }

        return time;
    }

    /**
     * Takes milliseconds and uses a 60-minute minutes cutoff instead of 45. Beyond a day it shows
     * the full timestamp.
     */
    public static String formatVote(long date) throws ParseException {
        java.text.SimpleDateFormat format1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long delta = new Date().getTime() - date;

        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 60L * ONE_MINUTE) {// 60分钟内显示多少分钟前
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }

        return format1.format(new Date(date));
    }

    /**
     * All conversions use integer division, so 119 seconds gives 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
