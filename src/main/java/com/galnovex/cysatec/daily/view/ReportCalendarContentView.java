/*
 * Builds a vertical LinearLayout holding one ViewPager of calendar pages; subclasses supply the
 * date range (setBorder), the view type and the pager adapter. The constructor runs init, which
 * calls setBorder, parses the range, calls setRange on the adapter and then changeData, and shows
 * the page that changeData returns. Adapter callbacks are wrapped so outer listeners receive this
 * view. The event set is stored so that each page becoming primary gets marked through
 * onPrimaryItem. shrink() drives the current page and the adapter between collapsed and expanded
 * states.
 */
package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.daily.adapter.ReportCalendarViewPagerAdapter;
import com.galnovex.cysatec.task.utils.TaskConfig;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.util.Calendar;
import java.util.HashSet;

/**
 * 简报统计的可翻页日历（日、周、月、年四种由子类给出范围和适配器）。
 * 可翻的范围为 [DEFAULT_MIN_DATE, DEFAULT_MAX_DATE]，初始显示今天；高度随当前页。
 * 外层可监听点选日期、翻页、收缩/展开，并用 setHasEventSet 标出有简报的日期。
 */
public abstract class ReportCalendarContentView extends LinearLayout implements
        ReportCalendarViewPagerAdapter.OnCalendarViewListener {

    /**
     * Parsed with TaskConfig's network date format in init, after setBorder has had the chance to
     * change them.
     */
    protected String DEFAULT_MIN_DATE = "1970-01-01";
    protected String DEFAULT_MAX_DATE = "2030-12-31";
    protected TypedArray typedArray;

    protected ViewPager viewPager;
    protected ReportCalendarViewPagerAdapter adapter;
    /**
     * Kept so pages that become primary later can be marked too, not only the page current when
     * the set arrived.
     */
    private HashSet<ReportCalendarListBean> eventSet;
    /**
     * Read once in the constructor from getMode(); 1 turns shrink() into a no-op.
     */
    private int mode;

    private OnDayClickListener onDayClickListener;
    private onPageSelectedListener onPageSelectedListener;
    private OnShrinkListener onShrinkListener;

    protected ReportCalendarViewPagerAdapter.OnDayClickListener onAdapterDayClickListener =
            new ReportCalendarViewPagerAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(Calendar calendar) {
                    if (onDayClickListener != null) {
                        onDayClickListener.onDayClick(ReportCalendarContentView.this, calendar);
                    }
                }
            };

    /**
     * Jumps to the adapter's chosen page without animation and requests layout, since a collapsed
     * or expanded page has a different height.
     */
    protected ReportCalendarViewPagerAdapter.OnShrinkListener onAdapterShrinkListener =
            new ReportCalendarViewPagerAdapter.OnShrinkListener() {
                @Override
                public void onShrink(int currentItem, boolean shrink) {
                    viewPager.setCurrentItem(currentItem, false);
                    requestLayout();
                    if (onShrinkListener != null) {
                        onShrinkListener.onShrink(ReportCalendarContentView.this, shrink);
                    }
                }
            };

    public ReportCalendarContentView(Context context) {
        this(context, null);
    }

    public ReportCalendarContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportCalendarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The attributes are open only while getMode() runs, so an override that reads typedArray
        // must do it there; the base getMode ignores them and returns 0.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CKCalendarMonthView);
        mode = getMode();
        typedArray.recycle();
        init(context);
    }

    /** 0：可收缩（初始展开）；1：不收缩 */
    protected int getMode() {
        return 0;
    }

    private void init(Context context) {
        setBorder();
        // The pager measures each attached page with unspecified height and forces its own height
        // to the tallest one. If no page is attached, the height stays 0 and the original spec is
        // used.
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                if (height > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // The pager is created in code, so it gets a generated id here.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar min = CalendarUtil.createCalendar(DEFAULT_MIN_DATE, TaskConfig.getNetDateFormat());
        Calendar max = CalendarUtil.createCalendar(DEFAULT_MAX_DATE, TaskConfig.getNetDateFormat());
        Calendar today = Calendar.getInstance();
        adapter = initViewPagerAdapter();
        // The range must be set before changeData, which returns the index of the page holding
        // today; that page is shown without animation.
        adapter.setRange(false, min, max, today);
        int current = adapter.changeData(false);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    /** 设置 DEFAULT_MIN_DATE / DEFAULT_MAX_DATE */
    public abstract void setBorder();

    /** 1 日、2 周、3 月、4 年 */
    public abstract int getCanlendarViewType();

    public abstract ReportCalendarViewPagerAdapter initViewPagerAdapter();

    /**
     * Called for the page becoming primary; it receives the stored event set only if one was
     * already given.
     */
    @Override
    public void onPrimaryItem(int position, ReportCalendarView view) {
        if (eventSet != null) {
            view.setHasEventSet(eventSet);
        }
    }

    /** 收缩（true）或展开（false）当前页 */
    public void shrink(boolean shrink) {
        // Returns early in mode 1, or when the adapter already has the requested state, so
        // repeated calls do nothing.
        if (mode == 1 || adapter.isShrink() == shrink) {
            return;
        }
        ReportCalendarView view = getItem(viewPager.getCurrentItem());
        if (view != null) {
            view.onShrink(shrink);
        }
        // Checked again after the page's own onShrink. onShriked runs only while the adapter still
        // reports the old state, anchored on the page's current date, or on the adapter's selected
        // date when the page has none.
        if (adapter.isShrink() != shrink) {
            Calendar calendar = view != null && view.getCurrentCalendar() != null
                    ? view.getCurrentCalendar() : adapter.getSelectCalendar();
            // Passes a clone so the adapter never holds the same Calendar object as the page or
            // its own selection.
            adapter.onShriked(shrink, (Calendar) calendar.clone());
        }
    }

    public ReportCalendarView getItem(int position) {
        return adapter.getItem(position);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** 标出有简报的日期 */
    public void setHasEventSet(HashSet<ReportCalendarListBean> set) {
        this.eventSet = set;
        ReportCalendarView view = getItem(viewPager.getCurrentItem());
        if (view != null) {
            view.setHasEventSet(set);
            view.invalidate();
        }
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setOnPageSelectedListener(onPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public void setOnShrinkListener(OnShrinkListener onShrinkListener) {
        this.onShrinkListener = onShrinkListener;
    }

    public interface OnDayClickListener {
        void onDayClick(ReportCalendarContentView ckCalendarView, Calendar calendar);
    }

    public interface onPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnShrinkListener {
        void onShrink(ReportCalendarContentView ckCalendarView, boolean shrink);
    }
}
