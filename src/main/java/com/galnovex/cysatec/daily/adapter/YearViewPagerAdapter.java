package com.galnovex.cysatec.daily.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.view.ReportCalendarView;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.util.Calendar;

/**
 * 这是年类型的适配器
 * 
 *
 */
public class YearViewPagerAdapter extends ReportCalendarViewPagerAdapter {

	
	
	
	/**
	 * Each page is a full calendar year view, tracked in lists by position so it can be found
	 * again later.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		super.instantiateItem(container, position);
		customMonthView = (ReportCalendarView) LayoutInflater.from(container.getContext()).inflate(R.layout.report_calendar_year_item, container, false);
		ReportCalendarViewPagerAdapter.ViewHolder holder = new ReportCalendarViewPagerAdapter.ViewHolder(position, customMonthView);
		container.addView(customMonthView);
		lists.put(position, holder);

		// While shrunk, the year parameters are not set here.
		if (!shrink) {
			Calendar curPositionCalendar = getYearCalendar(position);
			customMonthView.setMonthViewParams(shrink, curPositionCalendar, selectCalendar, minCalendar, maxCalendar);
		}

		customMonthView.setOnShrinkListener(mOnShrinkListener);
		customMonthView.setOnDayClickListener(mOnDayClickListener);
		return holder;

	}

	@Override
	public void setRange(boolean shrink, Calendar minCalendar, Calendar maxCalendar, Calendar curCalendar) {
		// The min and max week calendars are moved to Sunday and Saturday, so the week range
		// covers the whole first and last weeks.
		super.setRange(shrink, minCalendar, maxCalendar, curCalendar);
		this.shrink = shrink;
		this.minCalendar = minCalendar;
		this.maxCalendar = maxCalendar;

		this.curPositionCalendar = curCalendar;

		minWeekCalendar.setTime(minCalendar.getTime());
		minWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

		maxWeekCalendar.setTime(maxCalendar.getTime());
		maxWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		curPositionWeekCalendar.setTime(curCalendar.getTime());
		curPositionWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		this.shrink = shrink;
	}

	@Override
	public int changeData(Boolean shrink) {
		super.changeData(shrink);
		int currentPosition;
		if (shrink) {
			int maxYear = CalendarUtil.diffYear(minCalendar, maxCalendar);
			int selectYear = CalendarUtil.diffYear(minCalendar, curPositionCalendar);
			currentPosition = CalendarUtil.constrain(selectYear, 0, maxYear);
			mCount = maxYear + 1;
		} else {
			int maxYear = CalendarUtil.diffYear(minCalendar, maxCalendar);
			int selectYear = CalendarUtil.diffYear(minCalendar, curPositionCalendar);
			currentPosition = CalendarUtil.constrain(selectYear, 0, maxYear);
			mCount = maxYear + 1;
		}
		// The count changes before the notice, so the pager reads the new size.
		notifyDataSetChanged();
		return currentPosition;
	}

	@Override
	public void onShriked(boolean shrink, Calendar calendar) {
		super.onShriked(shrink, calendar);
		this.curPositionCalendar = calendar;

		curPositionWeekCalendar.setTime(curPositionCalendar.getTime());
		// Here the week calendar moves to Saturday, while setRange moves it to Sunday.
		curPositionWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		// The pager is only rebuilt when a shrink listener is set; with none, only the calendars
		// are updated.
		if (getOnShrinkListener() != null) {
			int currentItem = changeData(shrink);
			getOnShrinkListener().onShrink(currentItem, shrink);
		}
	}
}
