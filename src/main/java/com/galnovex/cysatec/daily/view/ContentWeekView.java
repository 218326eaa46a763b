package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.cysatec.daily.adapter.ReportCalendarViewPagerAdapter;
import com.galnovex.cysatec.daily.adapter.WeekViewPagerAdapter;

/**
 * Week-granularity calendar content; view type 2, with the same fixed 1970 to 2030 bounds as the
 * day view.
 */
public class ContentWeekView extends ReportCalendarContentView {
    public ContentWeekView(Context context) {
        super(context);
    }

    public ContentWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBorder() {
        DEFAULT_MIN_DATE = "1970-01-01";
        // Weeks past this date cannot be shown; the day view uses the same limit.
        DEFAULT_MAX_DATE = "2030-12-31";
    }

    @Override
    public int getCanlendarViewType() {
        return 2;
    }

    @Override
    public ReportCalendarViewPagerAdapter initViewPagerAdapter() {
        // Same wiring as the other calendar views; only the adapter class differs.
        ReportCalendarViewPagerAdapter viewPagerAdapter = new WeekViewPagerAdapter();
        viewPagerAdapter.setOnCalendarViewListener(this);
        viewPagerAdapter.setOnDayClickListener(onAdapterDayClickListener);
        viewPagerAdapter.setOnShrinkListener(onAdapterShrinkListener);
        return viewPagerAdapter;
    }

}
