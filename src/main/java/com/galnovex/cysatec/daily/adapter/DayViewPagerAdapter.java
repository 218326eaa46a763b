/*
 * Pages for the daily-report calendar: in the expanded state one month per page counted from
 * minCalendar, in the shrunk state one week per page counted from minWeekCalendar. setRange stores
 * the range and snaps the three week calendars to the first day of their week. changeData sets the
 * page count and returns the page holding the current date. onShriked runs after a page toggles:
 * it moves the current date and, when a listener is set, recomputes the pages and tells the
 * listener which page to show. Call setRange before changeData so the week calendars exist.
 */
package com.galnovex.cysatec.daily.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.view.ReportCalendarView;

import java.util.Calendar;

/**
 * 日报统计日历：展开时一页一个月，收缩时一页一周。
 */
public class DayViewPagerAdapter extends ReportCalendarViewPagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        super.instantiateItem(container, position);
        // A new view is inflated per page; customMonthView ends up pointing at the most recently
        // created page.
        customMonthView = (ReportCalendarView) LayoutInflater.from(container.getContext()).inflate(R.layout.report_calendar_day_item, container, false);
        ViewHolder holder = new ViewHolder(position, customMonthView);
        container.addView(customMonthView);
        // Registered by position so day clicks can invalidate it and getItem can find it;
        // destroyItem removes it.
        lists.put(position, holder);
        // Shrunk: position 2 is the week two weeks after minWeekCalendar. Expanded: position 2 is
        // the first day of the second month after minCalendar's month.
        Calendar curPositionCalendar = shrink ? getWeekCalendar(position) : getMonthCalendar(position);
        customMonthView.setMonthViewParams(shrink, curPositionCalendar, selectCalendar, minCalendar, maxCalendar);
        customMonthView.setOnShrinkListener(mOnShrinkListener);
        customMonthView.setOnDayClickListener(mOnDayClickListener);
        return holder;
    }

    @Override
    public void setRange(boolean shrink, Calendar minCalendar, Calendar maxCalendar, Calendar curCalendar) {
        super.setRange(shrink, minCalendar, maxCalendar, curCalendar);
        this.shrink = shrink;
        // The caller's Calendar objects are stored by reference, while the week calendars below
        // are separate objects updated with setTime.
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
        this.curPositionCalendar = curCalendar;

        minWeekCalendar.setTime(minCalendar.getTime());
        // Setting DAY_OF_WEEK to the locale's first day moves to the start of the same week.
        minWeekCalendar.set(Calendar.DAY_OF_WEEK, minWeekCalendar.getFirstDayOfWeek());

        maxWeekCalendar.setTime(maxCalendar.getTime());
        maxWeekCalendar.set(Calendar.DAY_OF_WEEK, maxWeekCalendar.getFirstDayOfWeek());

        curPositionWeekCalendar.setTime(curCalendar.getTime());
        curPositionWeekCalendar.set(Calendar.DAY_OF_WEEK, curPositionWeekCalendar.getFirstDayOfWeek());
    }

    @Override
    public int changeData(Boolean shrink) {
        super.changeData(shrink);
        int currentPosition;
        if (shrink) {
            // Clamping keeps the returned page inside [0, mCount-1]. For example, if the max week
            // is 4 weeks after the min week, there are 5 pages, and a current date 6 weeks in
            // gives page 4.
            int maxWeek = diffWeek(minWeekCalendar, maxWeekCalendar);
            currentPosition = Math.max(0, Math.min(diffWeek(minWeekCalendar, curPositionWeekCalendar), maxWeek));
            mCount = maxWeek + 1;
        } else {
            // If the max month is 5 months after the min month, there are 6 pages; a current month
            // before minCalendar gives page 0.
            int maxMonth = diffMonth(minCalendar, maxCalendar);
            currentPosition = Math.max(0, Math.min(diffMonth(minCalendar, curPositionCalendar), maxMonth));
            mCount = maxMonth + 1;
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page so each re-reads
        // the shrink state.
        notifyDataSetChanged();
        return currentPosition;
    }

    @Override
    public void onShriked(boolean shrink, Calendar calendar) {
        super.onShriked(shrink, calendar);
        curPositionCalendar = calendar;
        curPositionWeekCalendar.setTime(calendar.getTime());
        curPositionWeekCalendar.set(Calendar.DAY_OF_WEEK, curPositionWeekCalendar.getFirstDayOfWeek());
        // The page count and mode are only recomputed when an OnShrinkListener is set; otherwise
        // only the stored dates change.
        if (getOnShrinkListener() != null) {
            int currentItem = changeData(shrink);
            getOnShrinkListener().onShrink(currentItem, shrink);
        }
    }
}
