package com.galnovex.cysatec.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers that read and write in the device's default time zone through Calendar and
 * SimpleDateFormat; each call builds its own formatter except the three shared fields below.
 */
public class DateTimeUtil {

    public final static String YEAR = "yyyy年";
    public final static String YEAR_MONTH = "yyyy年MM月";
    public final static String YEAR_MONTH_DAY = "yyyy年MM月dd日";

    public final static String PATTERN_CURRENT_TIME = "yyyy-MM-dd HH:mm:ss";

    public final static String PATTERN_BIRTHDAY = "yyyy-MM-dd";

    /**
     * These shared formatters are static and SimpleDateFormat keeps mutable state, so calls that
     * use them must stay on one thread at a time.
     */
    private static SimpleDateFormat netDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd", Locale.getDefault());

    public static String getCurrentTime(String pattern) {

        SimpleDateFormat _formatter = new SimpleDateFormat(pattern);

        Date data = new Date(System.currentTimeMillis());

        String time = _formatter.format(data);

        return time;
    }

    public static String getCurrentTime() {

        SimpleDateFormat _formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(System.currentTimeMillis());

        String time = _formatter.format(date);

        return time;
    }

    /**
     * Month is 1-based here and shifted to Calendar's 0-based month, so (2020, 1, 31) means 31
     * January; hour, minute and second keep the current time of day.
     */
    public static long getSpecificTimeMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month - 1, day);

        return calendar.getTimeInMillis();
    }

    public static String getSpecificTime(long milliseconds, String pattern) {

        SimpleDateFormat _formatter = new SimpleDateFormat(pattern);
        Date date = new Date(milliseconds);

        String time = _formatter.format(date);

        return time;
    }

    public static int getYear(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        // Calendar months run 0 to 11, so one is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        return calendar.get(Calendar.MINUTE);
    }

    public static int getSecond(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        return calendar.get(Calendar.SECOND);

    }

    /**
     * Buckets a duration by whole seconds after truncation, so 2999 ms counts as 2 seconds and
     * falls in "0-3s"; negative inputs also land there.
     */
    public static String getTimeBlock(long timeInMills) {

        int second = (int) (timeInMills / 1000);
        if (second < 3) {
            return "0-3s";
        } else if (second < 6) {
            return "3-6s";
        } else if (second < 10) {
            return "6-10s";
        } else if (second < 20) {
            return "10-20s";
        } else {
            return ">20s";
        }
    }

    /**
     * 获取当前系统日
     */
    public static int getCalendarDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Accepts either seconds or milliseconds; values below the threshold are taken as seconds and
     * scaled up, so 1600000000 becomes 1600000000000 ms.
     */
    public static String getTimeAgoString(long timeMillion) {
        long currTime = 0, timeSub = 0;
        String stringDate;
        if (timeMillion < 31507200000L)
            timeMillion = timeMillion * 1000;
        currTime = System.currentTimeMillis();
        timeSub = currTime - timeMillion;

        // A time in the future, such as from clock skew, is shown as "just now" instead of a
        // negative count.
        if (timeSub < 0) {
            return "刚刚";
        }

        if (timeSub < 60 * 1000) {
            stringDate = "刚刚";
        } else if (timeSub < 60 * 60 * 1000) {
            // Whole minutes, truncated: 119 seconds ago shows as 1 minute.
            long t = timeSub / (60 * 1000);
            stringDate = t + "分钟前";
        } else {

            // This calendar is built but never read by the branches below.
            Calendar yesterday = Calendar.getInstance();
            yesterday.setTimeInMillis(System.currentTimeMillis());
            yesterday.add(Calendar.DATE, -1);
            yesterday.set(Calendar.HOUR, 0);
            yesterday.set(Calendar.MINUTE, 0);
            yesterday.set(Calendar.SECOND, 0);
            yesterday.set(Calendar.MILLISECOND, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillion);

            int defYear = calendar.get(Calendar.YEAR);

            Calendar currCalendar = Calendar.getInstance();
            currCalendar.setTimeInMillis(System.currentTimeMillis());
            int currYear = currCalendar.get(Calendar.YEAR);
            // Same calendar year shows month, day and time; otherwise the year is included and the
            // time dropped.
            if (defYear == currYear) {
                stringDate = format(timeMillion, "MM-dd HH:mm");
            } else {
                stringDate = format(timeMillion, "yyyy-MM-dd");
            }
        }
        return stringDate;
    }

    /**
     * Uses the same seconds-or-milliseconds rule as getTimeAgoString, so small millisecond values
     * near the epoch are multiplied by 1000.
     */
    public static String format(long timeMillion, String format) {
        if (timeMillion < 31507200000L) {
            timeMillion = timeMillion * 1000;
        }
        return format(new Date(timeMillion), format);
    }

    /**
     * Returns null when the date is null or the pattern is null or empty.
     */
    public static String format(Date date, String format) {
        String s = null;
        if (date != null && !isEmpty(format)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            s = sdf.format(date);
        }
        return s;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Expects "yyyy.MM.dd HH:mm"; on a parse failure an IllegalArgumentException naming the input
     * is thrown.
     */
    public static long formatDateToLong(String dateStr) {
        java.sql.Date dateTime = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            java.util.Date date = sf.parse(dateStr);
            dateTime = new java.sql.Date(date.getTime());
        } catch (Exception e) {
            throw new IllegalArgumentException("Unparseable date: " + dateStr, e);
        }
        return dateTime.getTime();
    }


    /**
     * 星期对应的值
     */
    public static String getDayOfWeek(int y) {
        String dayOfWeek = null;
        switch (y) {
            case 1: // 星期日
                dayOfWeek = "星期日";
                break;
            case 2:
                dayOfWeek = "星期一";
                break;
            case 3:
                dayOfWeek = "星期二";
                break;
            case 4:
                dayOfWeek = "星期三";
                break;
            case 5:
                dayOfWeek = "星期四";
                break;
            case 6:
                dayOfWeek = "星期五";
                break;
            case 7:
                dayOfWeek = "星期六";
                break;
        }
        return dayOfWeek;
    }

    /**
     * 把字符串转换成Date
     */
    public static Date toDate(String strDate, String defaultFormat) {
        Date date = null;
        if (strDate != null && strDate.length() != 0) {
            DateFormat df = new SimpleDateFormat(defaultFormat);
            try {
                date = df.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 时间转换格式：11-18 18:10~11-18 18:35，全天时为 11-18~11-18
     */
    public static String getChildDate(String begin, String end,
                                      String isWholeDay) {
        // 全天的时间为 yyyy-MM-dd
        SimpleDateFormat format = "1".equals(isWholeDay) ? new SimpleDateFormat(PATTERN_BIRTHDAY, Locale.getDefault()) : netDateFormat;
        Calendar beginCalendar = CalendarUtil.createCalendar(begin,
                format);
        Calendar endCalendar = CalendarUtil.createCalendar(end, format);
        return "1".equals(isWholeDay) ? dateFormat2.format(beginCalendar
                .getTime())
                + "~"
                + dateFormat2.format(endCalendar.getTime()) : dateFormat
                .format(beginCalendar.getTime())
                + "~" + dateFormat.format(endCalendar.getTime());
    }
}
