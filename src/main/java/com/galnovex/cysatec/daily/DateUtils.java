package com.galnovex.cysatec.daily;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

	private static final String DAY = "day";     //日视图标记
	private static final String WEEK = "week";   //周视图标记
	private static final String MONTH = "month"; //月视图标记
	private static final String YEAR = "year";   //年视图标记

	/**
	 * @description 点击左箭头，计算相对应的时间周期
	 */
	public static String onClickLeftButton(String dateString,String timeType) {
		// Display strings such as "2024年3月5日" become "2024-3-5-"; the trailing dash is left in,
		// and split("-") drops the empty last piece, so indices 0..2 are year, month and day.
		String date = dateString.replace("年", "-").replace("月", "-").replace("日", "-");

		if (DAY.equals(timeType)) {
			String continuousDate = getContinuousDate(date, -1);
			date = continuousDate.split("-")[0] + "年" + continuousDate.split("-")[1] + "月"
					+ continuousDate.split("-")[2] + "日";

		} else if (WEEK.equals(timeType)) {
			// A week string holds two dates joined by "——"; both ends are shifted by 7 days so the
			// span keeps its length.
			String continuousWeek01 = getContinuousWeek(date.split("——")[0], -7);
			// substring(0, 10) drops the trailing "-" so the end date parses; it assumes
			// zero-padded months and days, or the cut lands in the wrong place.
			String continuousate02 = getContinuousWeek(date.split("——")[1].substring(0, 10), -7);
			date = continuousWeek01.split("-")[0] + "年" + continuousWeek01.split("-")[1] + "月"
					+ continuousWeek01.split("-")[2] + "日" + "——" + continuousate02.split("-")[0]
					+ "年" + continuousate02.split("-")[1] + "月" + continuousate02.split("-")[2]
					+ "日";

		} else if (MONTH.equals(timeType)) {
			int year = Integer.parseInt(date.split("-")[0]);
			int month = Integer.parseInt(date.split("-")[1]);
			// Only the month wraps here: January goes back to December of the previous year.
			if(month > 1){
				month = month - 1;
			}else{
				month = 12;
				year = year - 1;
			}
			// Month is written without zero padding, e.g. 2024年3月.
			date = year + "年" + month + "月";

		} else if (YEAR.equals(timeType)) {
			// Takes the first four characters as the year, so years must have exactly four digits.
			int year = Integer.parseInt(date.substring(0, 4));
			date = (year - 1) + "年";

		}
		return date;
	}

	/**
	 * @description 点击右箭头，计算相对应的时间周期；出错时返回原值
	 */
	public static String onClickRightButton(String dateString,String timeType) {
		String date = dateString.replace("年", "-").replace("月", "-").replace("日", "-");
		try {

			if (DAY.equals(timeType)) {
				date = getContinuousDate(date, 1);
				date = date.split("-")[0] + "年" + date.split("-")[1] + "月"
						+ date.split("-")[2] + "日";

			} else if (WEEK.equals(timeType)) {
				String continuousWeek01 = getContinuousWeek(date.split("——")[0], 7);
				String continuousate02 = getContinuousWeek(date.split("——")[1].substring(0, 10), 7);
				date = continuousWeek01.split("-")[0] + "年" + continuousWeek01.split("-")[1] + "月"
						+ continuousWeek01.split("-")[2] + "日" + "——" + continuousate02.split("-")[0]
						+ "年" + continuousate02.split("-")[1] + "月" + continuousate02.split("-")[2]
						+ "日";

			} else if (MONTH.equals(timeType)) {
				int year = Integer.parseInt(date.split("-")[0]);
				int month = Integer.parseInt(date.split("-")[1]);
				// December (12) rolls over to January of the next year; any month above 12 also
				// becomes January.
				if(month > 11){
					month = 1;
					year = year + 1;
				}else{
					month = month + 1;
				}
				date = year + "年" + month + "月";

			} else if (YEAR.equals(timeType)) {
				int year = Integer.parseInt(date.substring(0, 4));
				date = (year + 1) + "年";

			}
			dateString = date;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return dateString;

	}

	/**
	 * @description 计算连续的多天算法
	 *
	 * @param date原来的日期
	 * @param num(正数往后移
	 *            ，负数往前移
	 *            )
	 */
	private static String getContinuousDate(String date, int num) {
		String str = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //SimpleDateFormat类用于确定格式的日期,它允许进行格式化（日期 -> 文本）、解析（文本-> 日期）
		Date date2 = null;
		try {
			date2 = df.parse(date);  //parse方法解析字符串的文本，生成Date。
		} catch (ParseException e) {
			// On a parse failure date2 stays null and setTime(null) below throws, so the error is
			// not silently absorbed.
			e.printStackTrace();
		}
		Calendar c = new GregorianCalendar();  //Calendar类主要用于完成日期字段之间相互操作的功能
		c.setTime(date2);
		c.add(Calendar.DATE, num);// 正数往后移动，负数往前移动
		date2 = c.getTime();// 从Calendar对象返回日期
		str = df.format(date2);
		return str;
	}

	/**
	 * @description 计算连续的周算法
	 *
	 * @param date原来的日期
	 * @param dateStep(正数往后移
	 *            ，负数往前移
	 *            )
	 */
	private static String getContinuousWeek(String date, int dateStep) {
		String str = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //SimpleDateFormat类用于确定格式的日期,它允许进行格式化（日期 -> 文本）、解析（文本-> 日期）
		Date date2 = null;
		try {
			date2 = df.parse(date);  //parse方法解析字符串的文本，生成Date。
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = new GregorianCalendar();  //Calendar类主要用于完成日期字段之间相互操作的功能
		c.setTime(date2);
		c.add(Calendar.DATE, dateStep);// 正数往后移动，负数往前移动
		date2 = c.getTime();// 从Calendar对象返回日期
		str = df.format(date2);
		return str;
	}

	/**
	 * @description 将显示的时间格式转换成服务端接受的时间格式
	 */
	public static String formatDate(String timeType, String date) {
		String startDate = null;
		if(YEAR.equals(timeType)) {
			date = date.replace("年", "").replace("月", "").replace("日", "");
			startDate = date  + "-01-01";
		} else if(MONTH.equals(timeType)) {
			date = date.replace("年", "-").replace("月", "").replace("日", "");
			startDate = date + "-01";
		} else if(DAY.equals(timeType)) {
			date = date.replace("年", "-").replace("月", "-").replace("日", "");
			startDate = date;
		} else if(WEEK.equals(timeType)) {
			startDate = date.split("——")[0];
			if(!TextUtils.isEmpty(startDate)){
				startDate = startDate.replace("年", "-").replace("月", "-").replace("日", "");
			}
		}
		return startDate;
	}

	/**
	 * @description 将时间格式化
	 */
	public static String changeDateFormat(String timeType, String timePeriod) {
		if(TextUtils.isEmpty(timePeriod) || TextUtils.isEmpty(timeType))
			return null;

		String time = null;

		switch (timeType) {
			case "year":
				// The year case gives the first day of the year, e.g. "2024年01月01日".
				time = timePeriod.substring(0, 4) + "年" + "01月01日";
				break;
			case "month":
				time = timePeriod.substring(0, 4) + "年" + timePeriod.substring(5, 7) + "月" + "01日";
				break;
			case "day":
				time = timePeriod.substring(0, 4) + "年" + timePeriod.substring(5, 7) + "月" + timePeriod.substring(8, 10) + "日";
				break;
			case "week":
				// Splitting on "-" also cuts inside the date, so the first piece is just the year
				// and substring(5, 7) fails on it.
				String startDate = timePeriod.split("-")[0];
				time = startDate.substring(0, 4) + "年" + startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日";
				break;
		}
		return time;
	}

	/**
	 * @description 进行日期格式转换
	 */
	public static String dateFormat(String timeType, String timePeriod) {
		String date = null;
		switch (timeType) {
			case "year":
				date = timePeriod;
				break;
			case "month":
				date = timePeriod.substring(0, 4) + "年" + timePeriod.substring(5, 7) + "月";
				break;
			case "day":
				date = timePeriod.substring(0, 4) + "年" + timePeriod.substring(5, 7) + "月" + timePeriod.substring(8, 10) + "日";
				break;
			case "week":
				String[] temp = timePeriod.split("-");
				date = temp[0].substring(0, 4) + "年" + temp[0].subSequence(5, 7) + "月" + temp[0].subSequence(8, 10) + "日——" +
						temp[1].substring(0,4) + "年" + temp[1].subSequence(5, 7) + "月" + temp[1].subSequence(8, 10) + "日";
				break;
		}

		return date;
	}

	/**
	 * @description 判断选中的日期是否不晚于当前日期
	 */
	public static boolean comparisonDate(String timeType ,String date) {
		Calendar toDay = Calendar.getInstance();
		boolean isEarly = false;

		try {
			if (DAY.equals(timeType)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				String dateString = sdf.format(toDay.getTime());  //format类对日期进行格式化。
				Date dt1 = sdf.parse(dateString);
				Date dt2 = sdf.parse(date);

				// The date argument must already be in yyyy-MM-dd form.
				isEarly = compareDate(dt1, dt2);
			} else if (WEEK.equals(timeType)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				String dateString = sdf.format(toDay.getTime());  //format类对日期进行格式化。
				Date dt1 = sdf.parse(dateString);
				Date dt2 = sdf.parse(date);
				isEarly = compareDate(dt1, dt2);
			} else if (MONTH.equals(timeType)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
				String dateString = sdf.format(toDay.getTime());  //format类对日期进行格式化。
				Date dt1 = sdf.parse(dateString);
				Date dt2 = sdf.parse(date);
				isEarly = compareDate(dt1, dt2);
			} else if (YEAR.equals(timeType)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
				String dateString = sdf.format(toDay.getTime());  //format类对日期进行格式化。
				Date dt1 = sdf.parse(dateString);
				Date dt2 = sdf.parse(date);
				isEarly = compareDate(dt1, dt2);
			}
		}catch(ParseException e) {
			e.printStackTrace();
		}
		return isEarly;
	}

	/**
	 * @description 日期比较工具
	 *
	 * @return dt1不早于dt2时为true
	 */
	private static boolean compareDate(Date dt1, Date dt2) {
		boolean isEarly = true;
		if (dt1.getTime() > dt2.getTime()) {
			System.out.println("dt1 在dt2前"); //dt2早于dt1
		} else if (dt1.getTime() < dt2.getTime()) {
			System.out.println("dt1在dt2后");
			isEarly = false;
		}
		return isEarly;
	}


	/**
	 * @description 判断选中的时间是否可以点击
	 */
	public static boolean isCanClick(String timeType, String dateTime) {
		boolean isCanClick = false;
		String pattern = null;
		int field = 0;

		switch (timeType) {
			case "day":
				pattern = "yyyy年MM月dd日";
				field = Calendar.DAY_OF_YEAR;
				isCanClick = judgeCondition(dateTime, pattern, field);
				break;
			case "week":
				pattern = "yyyy年MM月dd日";
				field = Calendar.DAY_OF_YEAR;
				isCanClick = judgeCondition(dateTime.split("——")[1], pattern, field);
				break;
			case "month":
				pattern = "yyyy年MM月";
				field = Calendar.MONTH;
				isCanClick = judgeCondition(dateTime, pattern, field);
				break;
			case "year":
				pattern = "yyyy年";
				field = Calendar.YEAR;
				isCanClick = judgeCondition(dateTime, pattern, field);
				break;
		}
		return isCanClick;
	}

	private static boolean judgeCondition(String timeString, String pattern, int calendarField) {
		boolean canClick = false;
		Calendar mCurrentCalendar = Calendar.getInstance();
		DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
		try {
			Date date = formatter.parse(timeString);
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTime(date);
			// The year is compared first; the single field only decides within the same year.
			if (mCalendar.get(Calendar.YEAR) < mCurrentCalendar.get(Calendar.YEAR)
					|| (mCalendar.get(Calendar.YEAR) == mCurrentCalendar.get(Calendar.YEAR)
					&& mCalendar.get(calendarField) < mCurrentCalendar
					.get(calendarField))) {
				canClick = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return canClick;
	}

	/**
	 * @description 判断选中的日期是否是本周
	 */
	public static  boolean isThisWeek(String time){
		// Both ends of the week go through the deprecated Date(String) constructor, which must
		// accept each piece as it stands.
		String[] week = time.split("-");

		Calendar currentWeek = Calendar.getInstance();

		Calendar weekStart = Calendar.getInstance();
		Calendar weekEnd = Calendar.getInstance();
		weekStart.setTime(new Date(week[0]));
		weekStart.set(Calendar.MILLISECOND, 0);

		weekEnd.setTime(new Date(week[1]));
		weekEnd.set(Calendar.MILLISECOND, 0);
		weekEnd.add(Calendar.DATE, 1);

		int startResult = currentWeek.compareTo(weekStart);
		int endResult = currentWeek.compareTo(weekEnd);

		// compareTo returns 1 or -1 only for strict order, so a now equal to either bound does not
		// count as this week.
		return startResult == 1 && endResult == -1;
	}

	/**
	 * @description 判断选中的日期是否是今天
	 */
	public static boolean isToday(String time){
		return isThisTime(time, "yyyy.MM.dd");
	}

	/**
	 * @description 判断选中的日期是否是本月
	 */
	public static boolean isThisMonth(String time){
		return isThisTime(time, "yyyy.MM");
	}

	/**
	 * @description 判断选中的日期是否是本年
	 */
	public static boolean isYear(String time){
		return isThisTime(time, "yyyy");
	}

	/**
	 * Round-tripping through format discards finer fields, so only the parts in the pattern are
	 * compared with now.
	 */
	private static boolean isThisTime(String time, String pattern) {
		boolean isThisTime = false;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			Date date = sdf.parse(time);
			String param = sdf.format(date);
			String now = sdf.format(new Date());
			if (param.equals(now)) {
				isThisTime = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isThisTime;
	}
}
