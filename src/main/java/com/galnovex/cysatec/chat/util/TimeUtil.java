package com.galnovex.cysatec.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * 解析时间，输出格式为类似 yyyy-MM-dd HH:mm、MM-dd HH:mm 或者 HH:mm
	 *
	 * @param timeInMillis
	 *            时间
	 * @return 格式化输出的结果
	 */
	public static String parseTimeExplicit(long timeInMillis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeInMillis);

		String sdfStr;
		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			sdfStr = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != time
				.get(Calendar.DAY_OF_YEAR)) {
			sdfStr = "MM-dd HH:mm";
		} else {
			sdfStr = "HH:mm";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(sdfStr, Locale.getDefault());
		return sdf.format(time.getTime());
	}

	/**
	 * 解析时间，输出格式为类似 HH:mm 或者 昨天
	 *
	 * @param timeInMillis
	 *            时间
	 * @return 格式化输出的结果
	 */
	public static String parseTimeSketchy(long timeInMillis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeInMillis);
		String sdfStr;

		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			// Unlike Time.parseTimeSketchy, this version labels dates in the current year but
			// another week with month and day only, using Chinese unit characters.
			sdfStr = "yyyy年MM月dd日";
		} else if (now.get(Calendar.WEEK_OF_YEAR) != time
				.get(Calendar.WEEK_OF_YEAR)) {
			sdfStr = "MM月dd日";
		} else if (now.get(Calendar.DAY_OF_YEAR) == time
				.get(Calendar.DAY_OF_YEAR)) {
			sdfStr = "HH:mm";
			SimpleDateFormat sdf = new SimpleDateFormat(sdfStr, Locale.CHINA);
			return ((time.get(Calendar.AM_PM) == Calendar.AM) ? "上午 "
					: "下午 ")
					+ sdf.format(time.getTime());
		} else if (now.get(Calendar.DAY_OF_YEAR) == time
				.get(Calendar.DAY_OF_YEAR) + 1) {
			return "昨天";
		} else {
			sdfStr = "E";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(sdfStr, Locale.CHINA);
		return sdf.format(time.getTime());
	}

	/**
	 * 将时间格式化为 mm:ss
	 *
	 * @param time
	 * @return
	 */
	public static String getMinAndSec(long time) {
		// Formats an instant with minutes and seconds only, so durations of an hour or more wrap.
		// The default time zone offset does not affect mm:ss for whole-hour zones.
		SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}

	/**
	 * 判断时间是否在一天之内
	 * 
	 * @param startTime
	 * @return
	 */
	public static boolean isDateInOneDay(long startTime) {
		Date start = new Date(startTime);
		Date end = new Date(System.currentTimeMillis());
		long cha = end.getTime() - start.getTime();
		// True only for times in the past up to exactly 24h ago. Future times give false.
		return cha >= 0 && ((cha * 1.0 / (1000 * 60 * 60)) <= 24);
	}

	/**
	 * 获取时间距离现在的天数
	 * 
	 * @param startTime
	 * @return 
	 */
	public static int getTimeFromNowInDay(long startTime) {
		Date start = new Date(startTime);
		Date end = new Date(System.currentTimeMillis());
		long cha = end.getTime() - start.getTime();
		// Truncates toward zero: 47h ago gives 1, and future times give 0 or a negative value.
		return (int) (cha * 1.0 / (1000 * 60 * 60 * 24));
	}
	
	/**
	 * 将总秒数转换为（时:）分:秒
	 * @param sec
	 * @return
	 */
	public static String getTimeFromSec(long sec){
		// Below 60 minutes gives mm:ss, otherwise hh:mm:ss. For example 3725 gives "01:02:05".
		// Negative input yields odd padding like "0-1".
		long min = sec/60;
		String result = "";
		if(min < 60){
			long second = sec%60;
			result = (min<10 ? ("0"+min) : min) +":" + (second < 10 ? ("0"+second): second);
		}else{
			long hour = min/60;
			min = min%60;
			long second = sec%60;
			result = (hour<10 ? ("0"+hour) : hour) +":" +(min<10 ? ("0"+min) : min) + ":" + (second < 10 ? ("0"+second): second);
		}
		return result;
	}
}
