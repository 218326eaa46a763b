package com.galnovex.cysatec.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import java.util.Calendar;

/**
 * 日历
 */
public class CalendarView extends LinearLayout {
	
	private LinearLayout calendar_layout;
	
	
	private int todayYaer,todayMonth,todayDay;
	
	Calendar calendar=null;
	
	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Builds five week rows starting at the current week, with year and 1-based month text.
	 */
	public CalendarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = inflate(context, R.layout.calendar_layout, this);
		calendar_layout = (LinearLayout) view.findViewById(R.id.calendar_layout);
		TextView yearTV=(TextView)view.findViewById(R.id.yearTextView);
		TextView monthTV=(TextView)view.findViewById(R.id.monthTextView);
		TextView monthTipTV=(TextView)view.findViewById(R.id.month);
		
		
		calendar=Calendar.getInstance();
		//设置周一为第一天
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		this.todayYaer=calendar.get(Calendar.YEAR);
		this.todayMonth=calendar.get(Calendar.MONTH);
		this.todayDay=calendar.get(Calendar.DAY_OF_MONTH);
		yearTV.setText(String.valueOf(todayYaer));
		monthTV.setText(String.valueOf(todayMonth+1));
		// The returned value is discarded; it affects nothing.
		calendar.get(Calendar.WEEK_OF_MONTH);
		for(int j=0;j<5;j++){
			// Passing null as parent lets addView below apply this layout's default params.
			View calendarTitleView = LayoutInflater.from(context).inflate(R.layout.calendar_title_layout, null);
			TextView title1=(TextView)calendarTitleView.findViewById(R.id.title_down_1);
			TextView title2=(TextView)calendarTitleView.findViewById(R.id.title_down_2);
			TextView title3=(TextView)calendarTitleView.findViewById(R.id.title_down_3);
			TextView title4=(TextView)calendarTitleView.findViewById(R.id.title_down_4);
			TextView title5=(TextView)calendarTitleView.findViewById(R.id.title_down_5);
			TextView title6=(TextView)calendarTitleView.findViewById(R.id.title_down_6);
			TextView title7=(TextView)calendarTitleView.findViewById(R.id.title_down_7);
			// todayDay may exceed the month length; getWeekDatesByTime rolls it into the following
			// month.
			WeekDate[] dates=CalendarUtils.getWeekDatesByTime(todayYaer, todayMonth, todayDay);
			Log.e("calendar_dev ", todayYaer+"年"+todayMonth+"1月"+todayDay+"日");
			if(dates!=null&&dates.length>0){
				title1.setText(String.valueOf(dates[0].dateDay));
				// isToDay compares against the shifted date passed in, not the real today, so
				// only the first row, which holds the real today, is highlighted.
				if(j==0&&dates[0].isToDay){
					title1.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
				title2.setText(String.valueOf(dates[1].dateDay));
				if(j==0&&dates[1].isToDay){
					title2.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
				title3.setText(String.valueOf(dates[2].dateDay));
				if(j==0&&dates[2].isToDay){
					title3.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
				title4.setText(String.valueOf(dates[3].dateDay));
				if(j==0&&dates[3].isToDay){
					title4.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
				title5.setText(String.valueOf(dates[4].dateDay));
				if(j==0&&dates[4].isToDay){
					title5.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
				title6.setText(String.valueOf(dates[5].dateDay));
				if(j==0&&dates[5].isToDay){
					title6.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
				title7.setText(String.valueOf(dates[6].dateDay));
				if(j==0&&dates[6].isToDay){
					title7.setBackgroundColor(getContext().getResources().getColor(R.color.green));
				}
			}
			// Moves to the same weekday one week later for the next row.
			todayDay+=7;
			calendar_layout.addView(calendarTitleView);
		}
		
	}



}
