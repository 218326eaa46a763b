package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.cysatec.daily.adapter.ReportCalendarViewPagerAdapter;
import com.galnovex.cysatec.daily.adapter.YearViewPagerAdapter;
import com.galnovex.cysatec.utils.CalendarUtil;

/**
 * Year-granularity calendar content; view type 4, bounded by 1970-01-01 and the last day of the
 * current year.
 */
public class ContentYearView extends ReportCalendarContentView {
    public ContentYearView(Context context) {
        super(context);
    }

    public ContentYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBorder() {
        // Recomputed per call, so the year range grows as the current year changes.
        String lastDay = CalendarUtil.getCurrYearLast();
        DEFAULT_MIN_DATE = "1970-01-01";
        DEFAULT_MAX_DATE = lastDay;
    }

    @Override
    public int getCanlendarViewType() {
        return 4;
    }

    @Override
    public ReportCalendarViewPagerAdapter initViewPagerAdapter() {
        ReportCalendarViewPagerAdapter viewPagerAdapter = new YearViewPagerAdapter();
        viewPagerAdapter.setOnCalendarViewListener(this);
        viewPagerAdapter.setOnDayClickListener(onAdapterDayClickListener);
        viewPagerAdapter.setOnShrinkListener(onAdapterShrinkListener);
        return viewPagerAdapter;
    }


    @Override
    protected int getMode() {
        // The parent value and the attribute at index 2 are both read, but neither changes the
        // result.
        int mode = super.getMode();
        int defaultMode = typedArray.getInt(2, 0);
        // the year view always uses mode 1, whatever the attribute says
        mode = 1;
        return mode;
    }
}
