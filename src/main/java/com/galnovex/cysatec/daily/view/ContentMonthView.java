package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.cysatec.daily.adapter.MonthViewPagerAdapter;
import com.galnovex.cysatec.daily.adapter.ReportCalendarViewPagerAdapter;
import com.galnovex.cysatec.utils.CalendarUtil;

/**
 * Month-granularity calendar content; view type 3, with its upper bound moving to the last day of
 * the current year.
 */
public class ContentMonthView extends ReportCalendarContentView {
    public ContentMonthView(Context context) {
        super(context);
    }

    public ContentMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ContentMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBorder() {
        // Computed on each call, so the maximum follows the current year rather than a fixed date.
        String lastDay = CalendarUtil.getCurrYearLast();
        DEFAULT_MIN_DATE = "1970-01-01";
        DEFAULT_MAX_DATE = lastDay;
    }

    @Override
    public int getCanlendarViewType() {
        return 3;
    }

    @Override
    public ReportCalendarViewPagerAdapter initViewPagerAdapter() {
        // Wired the same way as the other calendar views, so listeners set on the parent reach
        // month pages too.
        ReportCalendarViewPagerAdapter viewPagerAdapter = new MonthViewPagerAdapter();
        viewPagerAdapter.setOnCalendarViewListener(this);
        viewPagerAdapter.setOnDayClickListener(onAdapterDayClickListener);
        viewPagerAdapter.setOnShrinkListener(onAdapterShrinkListener);
        return viewPagerAdapter;
    }

}
