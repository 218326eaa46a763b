package com.galnovex.cysatec.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import java.util.Calendar;

/**
 * 日历
 */
public class CalendarTitleView extends LinearLayout {
	
	
	
	/**
	 * Seven day cells, Monday first, matching the order of the array from getWeekDatesByTime.
	 */
	private TextView title1,title2,title3,title4,title5,title6,title7;


	private int todayYaer,todayMonth,todayDay;
	
	Calendar calendar=null;
	
	public CalendarTitleView(Context context) {
		this(context, null);
	}

	public CalendarTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarTitleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		// Inflates and attaches calendar_title_layout, then fills one row showing the current
		// week.
		super(context, attrs, defStyleAttr);
		View view = inflate(context, R.layout.calendar_title_layout, this);
		title1 = (TextView) view.findViewById(R.id.title_down_1);
		title2 = (TextView) view.findViewById(R.id.title_down_2);
		title3 = (TextView) view.findViewById(R.id.title_down_3);
		title4 = (TextView) view.findViewById(R.id.title_down_4);
		title5 = (TextView) view.findViewById(R.id.title_down_5);
		title6 = (TextView) view.findViewById(R.id.title_down_6);
		title7 = (TextView) view.findViewById(R.id.title_down_7);
		
		calendar=Calendar.getInstance();
		//设置周一为第一天
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		this.todayYaer=calendar.get(Calendar.YEAR);
		this.todayMonth=calendar.get(Calendar.MONTH);
		this.todayDay=calendar.get(Calendar.DAY_OF_MONTH);
		// The returned value is discarded; this call has no effect on the row.
		calendar.get(Calendar.DAY_OF_WEEK);
		
		// Month is 0-based, as Calendar uses it, so 0 means January.
		WeekDate[] dates=CalendarUtils.getWeekDatesByTime(todayYaer, todayMonth, todayDay);
		Log.e("calendar_dev ", todayYaer+"年"+todayMonth+"1月"+todayDay+"日");
		// The array always has seven entries, so indexes 0 to 6 are within range.
		if(dates!=null&&dates.length>0){
			title1.setText(String.valueOf(dates[0].dateDay));
			if(dates[0].isToDay){
				title1.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
			title2.setText(String.valueOf(dates[1].dateDay));
			if(dates[1].isToDay){
				title2.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
			title3.setText(String.valueOf(dates[2].dateDay));
			if(dates[2].isToDay){
				title3.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
			title4.setText(String.valueOf(dates[3].dateDay));
			if(dates[3].isToDay){
				title4.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
			title5.setText(String.valueOf(dates[4].dateDay));
			if(dates[4].isToDay){
				title5.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
			title6.setText(String.valueOf(dates[5].dateDay));
			if(dates[5].isToDay){
				title6.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
			title7.setText(String.valueOf(dates[6].dateDay));
			if(dates[6].isToDay){
				title7.setBackgroundColor(getContext().getResources().getColor(R.color.green));
			}
		}
		
		
	}



}
