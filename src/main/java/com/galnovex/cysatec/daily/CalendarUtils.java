package com.galnovex.cysatec.daily;

import java.util.Calendar;

/**
 * 日历工具：按给定日期取所在周（周一起）的七天。
 */
public class CalendarUtils{  
	  
    Calendar currentCalendar=null;
    
    /**
     * Returns the seven days of the Monday-start week holding the given date, with isToDay set on
     * that date. Month is 0-based; out-of-range days roll over, so day 35 of a 30-day month gives
     * the 5th of the next month.
     */
    public static WeekDate[] getWeekDatesByTime(int dtYear,int dtMouth,int dtDay){
		Calendar beginCalendar=Calendar.getInstance();
		beginCalendar.set(dtYear, dtMouth, dtDay);
		int dtDateYear=beginCalendar.get(Calendar.YEAR);
		int dtDateMouth=beginCalendar.get(Calendar.MONTH);
		int dtDateDay=beginCalendar.get(Calendar.DAY_OF_MONTH);
		int dtDateDayOfWeek=beginCalendar.get(Calendar.DAY_OF_WEEK);
		int dateCount=0;
		// Offset back to Monday: SUNDAY (1) maps to 7, others to value minus 1, then minus 1 more.
		// Wednesday (4) gives 2; Sunday gives 6.
		if(beginCalendar.SUNDAY==dtDateDayOfWeek){
			dateCount=beginCalendar.SATURDAY;
		}else{
			dateCount=dtDateDayOfWeek-1;
		}
		dateCount=dateCount-1;
		beginCalendar.add(beginCalendar.DAY_OF_MONTH, -dateCount);
		
		WeekDate[] weekDates=new WeekDate[7];
		for(int i=0;i<7;i++){
			WeekDate weekDate=new WeekDate();
			weekDate.setDate(beginCalendar.get(beginCalendar.YEAR), beginCalendar.get(beginCalendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH), i);
			weekDate.setToDayDate(dtDateYear, dtDateMouth, dtDateDay);
			weekDates[i]=weekDate;
			// Adding through Calendar carries across month and year ends.
			beginCalendar.add(beginCalendar.DAY_OF_MONTH, 1);
		}
		return weekDates;
		
	}
}
