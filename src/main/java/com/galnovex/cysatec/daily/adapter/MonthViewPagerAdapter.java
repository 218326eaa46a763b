package com.galnovex.cysatec.daily.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.view.ReportCalendarView;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.util.Calendar;

public class MonthViewPagerAdapter extends ReportCalendarViewPagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        super.instantiateItem(container, position);
        // Each page inflates a fresh month view and keeps it in customMonthView, so that field
        // always points at the most recently created page.
        customMonthView = (ReportCalendarView) LayoutInflater.from(container.getContext()).inflate(R.layout.report_calendar_month_item, container, false);
        ViewHolder holder = new ViewHolder(position, customMonthView);
        container.addView(customMonthView);
        // The holder is recorded by position so other code can find the page later; the holder,
        // not the view, is returned as the page key.
        lists.put(position, holder);
        // When shrunk a position counts quarters from minCalendar; otherwise it counts years.
        // changeData must use the same unit for mCount.
        if (shrink) {
            Calendar curPositionCalendar = getQuarterCalendar(position);
            customMonthView.setMonthViewParams(shrink, curPositionCalendar, selectCalendar, minCalendar, maxCalendar);
        } else {
            Calendar curPositionCalendar = getYearCalendar(position);
            customMonthView.setMonthViewParams(shrink, curPositionCalendar, selectCalendar, minCalendar, maxCalendar);
        }
        customMonthView.setOnShrinkListener(mOnShrinkListener);
        customMonthView.setOnDayClickListener(mOnDayClickListener);
        return holder;
    }

    @Override
    public void setRange(boolean shrink, Calendar minCalendar, Calendar maxCalendar, Calendar curCalendar) {
        super.setRange(shrink, minCalendar, maxCalendar, curCalendar);
        this.shrink = shrink;
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
        this.curPositionCalendar = curCalendar;

        // The week bounds widen the range to whole weeks: Sunday at or before the minimum and
        // Saturday at or after the maximum.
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
            int maxQuarterDiff = CalendarUtil.diffQuarter(minCalendar, maxCalendar);
            int selectQuarterDiff = CalendarUtil.diffQuarter(minCalendar, curPositionCalendar);
            currentPosition = CalendarUtil.constrain(selectQuarterDiff, 0, maxQuarterDiff);
            mCount = maxQuarterDiff + 1;
        } else {
            int maxYearDiff = CalendarUtil.diffYear(minCalendar, maxCalendar);
            int selectYearDiff = CalendarUtil.diffYear(minCalendar, curPositionCalendar);
            currentPosition = CalendarUtil.constrain(selectYearDiff, 0, maxYearDiff);
            mCount = maxYearDiff + 1;
        }
        notifyDataSetChanged();
        return currentPosition;
    }

    @Override
    public void onShriked(boolean shrink, Calendar calendar) {
        super.onShriked(shrink, calendar);
        curPositionCalendar = calendar;
        curPositionWeekCalendar.setTime(curPositionCalendar.getTime());
        // Unlike setRange, the current week is anchored to Saturday here.
        curPositionWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        // Without a listener the mode change is not applied, so the count and the pages are left
        // as they were.
        if (getOnShrinkListener() != null) {
            int currentItem = changeData(shrink);
            getOnShrinkListener().onShrink(currentItem, shrink);
        }
    }
}
