/*
 * Turns a date string into the bounds of the day, the Monday-to-Sunday week, the calendar month or
 * the year that contains it, as yyyy-MM-dd text. Each public pair calls a private helper for the
 * bare date and either returns it as is (flag true) or appends a midnight or end-of-day time (flag
 * false). The week and month helpers catch every exception, print it and return null, so
 * unparsable or null input gives a null helper result instead of an exception.
 */
package com.galnovex.cysatec.crmreport.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 获得日期时间小工具 包括年月日周
 *
 */
public class DateUtil {

	private static final String SPLIT_MARK = "-";

	private static final String ZERO_TIME = " 00:00:00";
	private static final String LAST_DAY_TIME = " 23:59:59";

	private static final String YEAR_FIRST_DAY = SPLIT_MARK + "01" + SPLIT_MARK + "01";
	private static final String YEAR_LAST_DAY = SPLIT_MARK + "12" + SPLIT_MARK + "31";

	/**
	 * 
	 * @param date
	 * @param isAddTimeAndSecond
	 *            为 false 时追加" 00:00:00"
	 */
	public static String getWeekFirstDay(String date, boolean isAddTimeAndSecond) {
		return isAddTimeAndSecond ? getWeekTime(date, true) : getWeekTime(date, true) + ZERO_TIME;
	}

	/**
	 * 
	 * @param date
	 * @param isAddTimeAndSecond
	 *            为 false 时追加" 23:59:59"
	 */
	public static String getWeekLastDay(String date, boolean isAddTimeAndSecond) {
		return isAddTimeAndSecond ? getWeekTime(date, false) : getWeekTime(date, false) + LAST_DAY_TIME;
	}

	/**
	 * Expects yyyy-MM-dd text. A Sunday is first moved back to Saturday, so it stays in the week
	 * that ends on it instead of starting the next one.
	 */
	private static String getWeekTime(String date, boolean isFirstDay) {
		String s = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			Date time = sdf.parse(date);
			cal.setTime(time);
			// get dayofweek
			int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
			if (Calendar.SUNDAY == dayWeek) {
				cal.add(Calendar.DATE, -1);
			}
			// 设置周一为一周的开始
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so adding MONDAY(2) minus it lands on
			// Monday. A Wednesday (4) moves back 2 days; a Sunday, already shifted to Saturday
			// (7), moves back 5.
			int day = cal.get(Calendar.DAY_OF_WEEK);
			cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);

			if (isFirstDay) {
				s = sdf.format(cal.getTime());
			} else {
				cal.add(Calendar.DATE, 6);
				s = sdf.format(cal.getTime());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 
	 * @param date
	 * @param isAddTimeAndSecond
	 *            为 false 时追加" 00:00:00"
	 */
	public static String getMonthFistDay(String date, boolean isAddTimeAndSecond) {
		return isAddTimeAndSecond ? getMonthTime(date, true) : getMonthTime(date, true) + ZERO_TIME;
	}

	/**
	 * 
	 * @param date
	 * @param isAddTimeAndSecond
	 *            为 false 时追加" 23:59:59"
	 */
	public static String getMonthLastDay(String date, boolean isAddTimeAndSecond) {
		return isAddTimeAndSecond ? getMonthTime(date, false) : getMonthTime(date, false) + LAST_DAY_TIME;
	}

	/**
	 * Needs at least a year and a month joined by '-'. Any day part is ignored, and fewer parts
	 * leave the result null.
	 */
	private static String getMonthTime(String date, boolean isFirstDay) {
		String s = null;
		try {
			// yyyy-mm
			String[] dates = date.split(SPLIT_MARK);
			if (dates.length >= 2) {
				// set year and month
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, Integer.parseInt(dates[0]));
				// Calendar months are zero-based, so the 1-based number selects the following
				// month, and stepping back one day from its 1st gives the last day of the
				// requested month. For example, 2 selects March and steps back to the end of
				// February, and 12 rolls over to January of the next year and steps back to
				// December 31.
				cal.set(Calendar.MONTH, Integer.parseInt(dates[1]));
				// get last day of month
				// 注意这个add方法和set有点区别
				cal.set(Calendar.DATE, 1);
				// Setting the day to 1 beforehand keeps today's day-of-month, such as the 31st,
				// from spilling into a later month.
				cal.add(Calendar.DATE, -1);
				Date lastDate = cal.getTime();

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				if (!isFirstDay) {
					s = format.format(lastDate);
				} else {
					// get first day of month
					cal.set(Calendar.DATE, 1);
					// After the step back the calendar is already in the requested month, so day 1
					// is its first day.
					Date firstDate = cal.getTime();
					s = format.format(firstDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 
	 * @desc 日报的开始时间
	 *
	 * @param date
	 * @return
	 */
	public static String getStartDay(String date) {
		return getDay(date, true);
	}

	public static String getEndDay(String date) {
		return getDay(date, false);
	}

	/**
	 * Does plain concatenation with no check of the input.
	 */
	private static String getDay(String date, boolean isStartDay) {
		return isStartDay ? date + ZERO_TIME : date + LAST_DAY_TIME;
	}

	/**
	 * 
	 * @param date
	 * @param isAddTimeAndSecond
	 *            为 false 时追加" 00:00:00"
	 */
	public static String getYearFirstDay(String date, boolean isAddTimeAndSecond) {
		return isAddTimeAndSecond ? getYearTime(date, true) : getYearTime(date, true) + ZERO_TIME;
	}

	/**
	 * 
	 * @param date
	 * @param isAddTimeAndSecond
	 *            为 false 时追加" 23:59:59"
	 */
	public static String getYearLastDay(String date, boolean isAddTimeAndSecond) {
		return isAddTimeAndSecond ? getYearTime(date, false) : getYearTime(date, false) + LAST_DAY_TIME;
	}

	/**
	 * Takes only the text before the first '-' as the year; input with no '-' is used whole.
	 * Unlike the week and month helpers, null input throws here.
	 */
	private static String getYearTime(String date, boolean isYearFirstDay) {
		String year = date.split("-")[0];
		return isYearFirstDay ? year + YEAR_FIRST_DAY : year + YEAR_LAST_DAY;
	}
}
