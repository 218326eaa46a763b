/*
 * Renders timestamps as absolute or relative text in the default time zone. The relative methods
 * take the gap between now and the given moment and pick seconds, minutes or hours by fixed
 * thresholds, raising each count to at least 1. Each call creates its own SimpleDateFormat.
 */
package com.galnovex.cysatec.base.esn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示：format（秒）与 formatTime（毫秒）写成 "yyyy-MM-dd HH:mm:ss"；formatFeed 把这样的时间
 * 在一天内改写成“N秒前/N分钟前/N小时前”，更早的原样返回；formatVote（毫秒）同样，只是一小时内都按分钟算。
 */
public class RelativeDateFormat {
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";

    /**
     * Takes epoch seconds, not milliseconds.
     */
    public static String format(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date * 1000));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * Beyond 24 hours the input string is returned unchanged. Input in an unparseable format
     * throws ParseException.
     */
    public static String formatFeed(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        long delta = new Date().getTime() - date.getTime();
        // A timestamp in the future gives a negative delta, which lands here and reads "1秒前"
        // because non-positive counts are raised to 1.
        if (delta < ONE_MINUTE) {
            long seconds = delta / 1000L;
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // Between 45 and 60 minutes the hour branch runs with hours = 0, raised to 1, so a
        // 50-minute gap reads "1小时前".
        if (delta < 45L * ONE_MINUTE) {
            long minutes = delta / ONE_MINUTE;
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = delta / ONE_HOUR;
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        return time;
    }

    /**
     * Takes milliseconds and uses a 60-minute minutes cutoff instead of 45. Beyond a day it shows
     * the full timestamp.
     */
    public static String formatVote(long date) throws ParseException {
        long delta = new Date().getTime() - date;
        if (delta < ONE_MINUTE) {
            long seconds = delta / 1000L;
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // Unlike formatFeed, a 50-minute gap here reads "50分钟前".
        if (delta < 60L * ONE_MINUTE) {
            long minutes = delta / ONE_MINUTE;
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = delta / ONE_HOUR;
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        // Beyond a day the timestamp is formatted as text, because the input is a number rather
        // than a string.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));
    }
}
