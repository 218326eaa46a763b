/*
 * Each public method picks the input pattern from the period type. convert then parses with one
 * SimpleDateFormat and formats with another, both in the default locale. Week strings are split at
 * the "——" separator: formatDate keeps only the start date, while formatDateForWeek formats both
 * ends as month.day. A null date gives an empty string.
 */
package com.galnovex.cysatec.crmreport.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 报表日期：把选日期对话框显示的日期（"2016年05月01日"、"2016年05月"、"2016年"、
 * 周为"2016年05月02日——2016年05月08日"）换成服务器的格式（day/week "2016-05-01"，month "2016-05"，year "2016"）。
 */
public class FormatDate {

    private static final String WEEK_SEPARATOR = "——";

    public static String formatDate(String timeType, String date) {
        if (date == null) {
            return "";
        }
        // Any type other than week, month or year, including null, falls through to the day
        // pattern.
        if ("week".equals(timeType)) {
            int index = date.indexOf(WEEK_SEPARATOR);
            // A separator at index 0 is treated like no separator, and the whole string is parsed.
            return convert(index > 0 ? date.substring(0, index) : date, "yyyy年MM月dd日", "yyyy-MM-dd");
        } else if ("month".equals(timeType)) {
            return convert(date, "yyyy年MM月", "yyyy-MM");
        } else if ("year".equals(timeType)) {
            return convert(date, "yyyy年", "yyyy");
        }
        return convert(date, "yyyy年MM月dd日", "yyyy-MM-dd");
    }

    /** 周的标题："05.02-05.08" */
    public static String formatDateForWeek(String date) {
        if (date == null) {
            return "";
        }
        int index = date.indexOf(WEEK_SEPARATOR);
        if (index < 0) {
            // A single date without a range gives one "MM.dd" value, e.g. "2016年05月02日" becomes
            // "05.02".
            return convert(date, "yyyy年MM月dd日", "MM.dd");
        }
        // e.g. "2016年05月02日——2016年05月08日" splits at index 11 into "05.02" and "05.08".
        return convert(date.substring(0, index), "yyyy年MM月dd日", "MM.dd") + "-"
                + convert(date.substring(index + WEEK_SEPARATOR.length()), "yyyy年MM月dd日", "MM.dd");
    }

    /** 已是目标格式或解析不了时原样返回 */
    private static String convert(String date, String from, String to) {
        try {
            // parse reads only a leading match, so text after a complete date is ignored. A new
            // formatter is made on every call, so no SimpleDateFormat instance is ever shared
            // between threads.
            Date d = new SimpleDateFormat(from, Locale.getDefault()).parse(date.trim());
            return new SimpleDateFormat(to, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
