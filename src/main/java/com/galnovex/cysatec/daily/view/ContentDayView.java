package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.cysatec.daily.adapter.DayViewPagerAdapter;
import com.galnovex.cysatec.daily.adapter.ReportCalendarViewPagerAdapter;

/**
 * Day-granularity calendar content; view type 1, dates bounded from 1970-01-01 to 2030-12-31.
 */
public class ContentDayView extends ReportCalendarContentView {
    public ContentDayView(Context context) {
        super(context);
    }

    public ContentDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBorder() {
        // Fixed bounds; dates after the end of 2030 cannot be reached in this view.
        DEFAULT_MIN_DATE = "1970-01-01";
        DEFAULT_MAX_DATE = "2030-12-31";
    }

    @Override
    public int getCanlendarViewType() {
        return 1;
    }

    @Override
    public ReportCalendarViewPagerAdapter initViewPagerAdapter() {
        ReportCalendarViewPagerAdapter viewPagerAdapter = new DayViewPagerAdapter();
        // The adapter reports calendar changes back to this view and reuses the parent's day-click
        // and shrink handlers.
        viewPagerAdapter.setOnCalendarViewListener(this);
        viewPagerAdapter.setOnDayClickListener(onAdapterDayClickListener);
        viewPagerAdapter.setOnShrinkListener(onAdapterShrinkListener);
        return viewPagerAdapter;
    }
}
