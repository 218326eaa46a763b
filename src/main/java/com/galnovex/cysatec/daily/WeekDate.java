package com.galnovex.cysatec.daily;

/**
 * 日历的时间实体。
 */
public class WeekDate {
	/**
	 * Default field values hold only until setDate is called.
	 */
	boolean isToDay=false;
	boolean isSelect=false;
	int dateYear=2015;
	int dateMonth=10;
	int dateDay=22;
	int dateWeek=0;
	public void setDate(int year,int month,int day,int week){
		this.dateYear=year;
		this.dateMonth=month;
		this.dateDay=day;
		this.dateWeek=week;
	}
	/**
	 * Sets isToDay true only on an exact year, month and day match, otherwise false.
	 */
	public void setToDayDate(int year,int month,int day){
		if(this.dateYear==year&&this.dateMonth==month&&this.dateDay==day){
			this.isToDay=true;
		}else{
			this.isToDay=false;
		}
		
	}
}
