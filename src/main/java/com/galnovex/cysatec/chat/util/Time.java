package com.galnovex.cysatec.chat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Time{
	

	/**
	 * Branch order matters: a different year or week falls back to a full date, same day gets a
	 * morning/afternoon prefix, the previous day in the same week gives "昨天", and any other day in
	 * this week prints the weekday name.
	 */
	public static String parseTimeSketchy(long timeInMillis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeInMillis);
		String sdfStr;

		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			sdfStr = "yyyy/MM/dd";
		} else if (now.get(Calendar.WEEK_OF_YEAR) != time.get(Calendar.WEEK_OF_YEAR)) {
			sdfStr = "yyyy/MM/dd";
		} else if (now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
			sdfStr = "HH:mm";
			SimpleDateFormat sdf = new SimpleDateFormat(sdfStr, Locale.CHINA);
			// The prefix comes from AM_PM while the clock is 24-hour HH, so 14:05 prints as "下午
			// 14:05".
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

	public static String parseTimeExplicit(long timeInMillis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeInMillis);
		String sdfStr;

		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			sdfStr = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
			sdfStr = "MM-dd HH:mm";
		} else {
			sdfStr = "HH:mm";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(sdfStr, Locale.getDefault());
		return sdf.format(time.getTime());
	}

	public static String parseTimeChat(long timeInMillis) {
		String chatTime = "";
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeInMillis);
		// Compares only day-of-year, so the same calendar day in another year also takes this
		// branch.
		if (now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
			chatTime = getDynamicTime(time.getTimeInMillis(), now.getTimeInMillis()); 
		} else {
			long ApartDays = getDatetimeIntervalUsingDay(new Date(System.currentTimeMillis()), new Date(time.getTimeInMillis()));
			// ApartDays is 0 for times at or after today's midnight and at least 1 otherwise, so
			// this branch covers up to a week back.
			if(ApartDays <= 7){
				chatTime = getMonthAndDay(new Date(time.getTimeInMillis()));
			} else {
				String pattern = "yyyy.MM.dd";
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
				chatTime = sdf.format(time.getTime());
			}
			
		}
		return chatTime;
	}
	
	public static String getMonthAndDay(Date date) {
		String HourAndMinites  = "";
		if (date == null) {
			return "时间为空";
		} else {
			Date dateNow = new Date(System.currentTimeMillis());//当前时间
			// ApartDays counts from local midnight of today: 0 for any time today or later, 1 for
			// yesterday, and so on.
			long ApartDays = getDatetimeIntervalUsingDay(dateNow,date);
			
			int i = isYeaterday(date, dateNow);
			// With ApartDays 0 the date is at or after midnight, so isYeaterday cannot be 0 and
			// the time string is kept.
			if(ApartDays == 0){
				HourAndMinites = getHourAndMinites(date);
				if(i==0){
					HourAndMinites="昨天";
				}
			} else {
				if(ApartDays==1){
					 HourAndMinites = "昨天";
			    } else if(ApartDays <= 7){
				    HourAndMinites = ApartDays+"天前";
			    }else{
				    SimpleDateFormat df = new SimpleDateFormat(
						 "yyyy.MM.dd", Locale.CHINA);
			         HourAndMinites = df.format(date);
			    }
			}
			
		}
		return HourAndMinites;
	}

	public static String getHourAndMinites(Date date) {
		// Offset 11 skips "yyyy-MM-dd " and leaves "HH:mm", for example "2020-03-04 09:07" gives
		// "09:07".
		return dateToStrNoSS(date).substring(11);
	}

	public static String dateToStrNoSS(Date dateDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(dateDate);
	}
	
	/*
	 *使用相差的天数返回所相差的天数
	 *计算到“天”为单位
	 */
	public static long getDatetimeIntervalUsingDay(Date startTime, Date stopTime) {
		// Truncates startTime to its local midnight and counts whole days back to stopTime,
		// rounded up. A stopTime at or after that midnight gives 0. Example: midnight minus 1 hour
		// gives 0 + 1 = 1, and minus 25 hours gives 1 + 1 = 2.
		long days = 0;
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String bartF = bartDateFormat.format(startTime);
		Date beginDate = null;
		try {
			beginDate = bartDateFormat.parse(bartF);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long diff = beginDate.getTime() - stopTime.getTime();
		if (diff > 0) {
			days = diff / (1 * 24 * 60 * 60 * 1000) + 1;
		}
		return days;
	}
	
	public static String getDynamicTime(long strDate ,long current){
        Date createDate = new Date (strDate);
        Date currentDate = new Date (current);
        String result  = "";
        int isYeaterday = isYeaterday(createDate, currentDate);
		if (isYeaterday == -1) { // isYeaterday = -1:表示createDate为今天（或之后）的时间
			SimpleDateFormat formatTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			String createTimeStr = formatTime.format(createDate);
			String currentTimeStr = formatTime.format(currentDate);
			String createHourAndMinute = createTimeStr.split(" ")[1];
			String[] createHourAndMinuteArray = createHourAndMinute.split(":");
			String createHour = createHourAndMinuteArray [0];
			String createMinute = createHourAndMinuteArray [1];

			String currentHourAndMinute = currentTimeStr.split(" ")[1];
			String[] currentHourAndMinuteArray = currentHourAndMinute.split(":");
			String currentHour = currentHourAndMinuteArray[0];
			String currentMinute = currentHourAndMinuteArray[1];
			
			int currentMin = Integer.valueOf(currentHour) * 60
					+ Integer.valueOf(currentMinute);
			int createMin = Integer.valueOf(createHour) * 60
					+ Integer.valueOf(createMinute);
			// Only clock minutes are compared, so seconds are ignored. Future times give a
			// negative gap and fall through to "刚刚", and 135 minutes gives "2小时前".
			int gapMunite = currentMin - createMin;
			if (gapMunite == 0) {
				result = "刚刚";
			} else if (gapMunite < 60 && gapMunite > 0) {
				result = gapMunite + "分钟前";
			} else if (gapMunite >= 60) {
				result = gapMunite/60 + "小时前";
			}else{
				result = "刚刚";
			}
		 }else{			    
		   SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
	       result = format.format(createDate);
	 }
     return result;
   }
	
	/**
	 * 判断 oldTime 是否是昨天
	 * isYeaterday:
	 * 0：oldTime 是昨天里的时间
	 * 1: oldTime 早于昨天
	 * -1: oldTime 为今天（或之后）的时间
	 * 
	 * @param oldTime  时间
	 * @param newTime  在什么时间比较
	 * @return  
	 */
	public static int isYeaterday(Date oldTime,Date newTime) {	
		Date date;
		// A null newTime means compare against the current time.
		if(newTime == null){
			date = new Date();
		}else{
			date = newTime;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String todayStr = format.format(date);
		Date today = null;
		try {
			today = format.parse(todayStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int isYeaterday;
		// today is local midnight of newTime. The window is midnight-24h, exclusive, up to
		// midnight, inclusive, so exactly 24h before midnight counts as yesterday. A null oldTime
		// throws.
		if (today.getTime() - oldTime.getTime() > 0
				&& today.getTime() - oldTime.getTime() <= 24 * 60 * 60 * 1000) {
			isYeaterday = 0; // oldTime为昨天里的日期
		} else if (today.getTime() - oldTime.getTime() <= 0) { // 今天零点及以后的时间
			isYeaterday = -1;
		} else {
			isYeaterday = 1; // oldTime早于昨天
		}
		return isYeaterday;
	}
}
