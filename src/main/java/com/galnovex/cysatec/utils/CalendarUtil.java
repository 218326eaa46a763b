/*
 * Static date helpers. Each one either parses text into a `Calendar`, strips the time of day, or
 * compares two calendars by year, quarter, month, day or week. The week checks and the range check
 * work on clones, so callers' calendars are never changed. `cutCalendarTime` is the one helper
 * that changes the calendar it is given.
 */
package com.galnovex.cysatec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期计算
 */
public class CalendarUtil {

    private CalendarUtil() {
    }

    /** 接口使用的日期格式 yyyy-MM-dd */
    public static SimpleDateFormat getDefaultFormat() {
        // A new formatter is built on every call, so no two callers ever share a
        // `SimpleDateFormat`.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /** 按格式解析日期,解析失败时为当前时间 */
    public static Calendar createCalendar(String date, SimpleDateFormat format) {
        // Starts as the current moment. A null or unparsable date leaves it there, so callers
        // cannot tell a bad string from today.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            try {
                calendar.setTime(format.parse(date));
            } catch (ParseException e) {
                // 保持当前时间
            }
        }
        return calendar;
    }

    /** 报告的日期,如 ("2016.02.18", "yyyy.MM.dd") */
    public static Calendar getReportDate(String date, String pattern) {
        return createCalendar(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    /** 今年最后一天 yyyy-12-31 */
    public static String getCurrYearLast() {
        return Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
    }

    /** 去掉时分秒毫秒 */
    public static Calendar cutCalendarTime(Calendar calendar) {
        // Changes the passed calendar in place and returns that same object.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static int constrain(int value, int min, int max) {
        // For example, `constrain(15, 0, 10)` gives 10, `constrain(-3, 0, 10)` gives 0, and
        // `constrain(5, 0, 10)` gives 5.
        return value < min ? min : (value > max ? max : value);
    }

    /** end 与 start 相差的年数 */
    public static int diffYear(Calendar start, Calendar end) {
        // Only the year fields are compared, so December 31 to January 1 of the next year counts
        // as 1.
        return end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
    }

    /** end 与 start 相差的季度数 */
    public static int diffQuarter(Calendar start, Calendar end) {
        return quarterIndex(end) - quarterIndex(start);
    }

    private static int quarterIndex(Calendar calendar) {
        // Months are 0-based, so `month/3` gives quarters 0 to 3. From November (month 10) of year
        // Y to February (month 1) of Y+1, the result is `((Y+1)*4 + 0) - (Y*4 + 3) = 1`.
        return calendar.get(Calendar.YEAR) * 4 + calendar.get(Calendar.MONTH) / 3;
    }

    public static boolean isSameYear(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static boolean isSameMonth(Calendar c1, Calendar c2) {
        return isSameYear(c1, c2) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        // `DAY_OF_YEAR` only identifies a day together with the year, which is why the year is
        // checked too.
        return isSameYear(c1, c2) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** 是否同一周(按日历本身的每周第一天) */
    public static boolean isSameWeek(Calendar c1, Calendar c2) {
        // Both dates use `c1`'s first day of the week, so the result does not depend on `c2`'s
        // setting.
        return isSameDay(weekStart(c1, c1.getFirstDayOfWeek()), weekStart(c2, c1.getFirstDayOfWeek()));
    }

    /** 是否同一周报周期(周一至周日) */
    public static boolean isWeekReportSameWeek(Calendar c1, Calendar c2) {
        return isSameDay(weekStart(c1, Calendar.MONDAY), weekStart(c2, Calendar.MONDAY));
    }

    private static Calendar weekStart(Calendar calendar, int firstDayOfWeek) {
        Calendar start = (Calendar) calendar.clone();
        // Counts the days back to the week start. A Wednesday (4) with Monday (2) first gives
        // `(4-2+7)%7 = 2`; a Sunday (1) gives `(1-2+7)%7 = 6`. The `+7` keeps the value from going
        // negative.
        int offset = (start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        start.add(Calendar.DAY_OF_MONTH, -offset);
        return start;
    }

    /** 日期(按天)是否在 [min, max] 之外 */
    public static boolean isCalendarOverRange(Calendar calendar, Calendar min, Calendar max) {
        // All three dates are clones cut to midnight, so any time on the boundary day is in range.
        // A null `min` or `max` leaves that side without a limit.
        Calendar day = cutCalendarTime((Calendar) calendar.clone());
        return (min != null && day.before(cutCalendarTime((Calendar) min.clone())))
                || (max != null && day.after(cutCalendarTime((Calendar) max.clone())));
    }
}
