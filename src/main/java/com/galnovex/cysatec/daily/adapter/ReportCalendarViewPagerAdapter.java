/*
 * A PagerAdapter base for the report calendars. Subclasses create a ReportCalendarView page in
 * instantiateItem, register its ViewHolder in lists by position, and return the holder as the page
 * key. A day click copies the date into the shared selectCalendar, redraws every live page, then
 * notifies the outer listener. A shrink toggle on a page is routed to onShriked, which subclasses
 * use to recompute pages. The expected order is setRange, then changeData to set mCount, before
 * the ViewPager asks for pages.
 */
package com.galnovex.cysatec.daily.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.daily.view.ReportCalendarView;

import java.util.Calendar;

/**
 * 简报统计日历的分页适配器。每页是一个 ReportCalendarView（子类决定页的粒度：月、周、季度、年），
 * 页数 mCount 由 changeData 按范围 [minCalendar, maxCalendar] 和展开/收缩状态算出。
 * 页上点选日期、收缩/展开都经这里转给外层（ReportCalendarContentView）。
 */
public abstract class ReportCalendarViewPagerAdapter extends PagerAdapter {

    protected ReportCalendarView customMonthView;
    /**
     * Only pages currently created by the ViewPager; destroyItem drops them.
     */
    protected final SparseArray<ViewHolder> lists = new SparseArray<ViewHolder>();
    protected boolean shrink;
    /**
     * Stays 0 until a subclass's changeData sets it, so the pager shows nothing before then.
     */
    protected int mCount;

    protected Calendar minCalendar = Calendar.getInstance();
    protected Calendar maxCalendar = Calendar.getInstance();
    protected Calendar curPositionCalendar = Calendar.getInstance();
    /**
     * One selected date for all pages, updated in place with setTime rather than replaced.
     */
    protected Calendar selectCalendar = Calendar.getInstance();
    /**
     * Week-start copies kept separate from the range calendars; subclasses set them with setTime,
     * so the caller's objects are not modified.
     */
    protected Calendar minWeekCalendar = Calendar.getInstance();
    protected Calendar maxWeekCalendar = Calendar.getInstance();
    protected Calendar curPositionWeekCalendar = Calendar.getInstance();

    private OnDayClickListener onDayClickListener;
    private OnShrinkListener onShrinkListener;
    private OnCalendarViewListener onCalendarViewListener;

    /** 页上点了一天：记为选中并刷新各页，再交给外层 */
    protected ReportCalendarView.OnDayClickListener mOnDayClickListener = new ReportCalendarView.OnDayClickListener() {
        @Override
        public void onDayClick(Calendar calendar) {
            selectCalendar.setTime(calendar.getTime());
            for (int i = 0; i < lists.size(); i++) {
                // All live pages are redrawn, not just the clicked one, so the previous selection
                // on another page is repainted too.
                lists.valueAt(i).view.invalidate();
            }
            if (onDayClickListener != null) {
                onDayClickListener.onDayClick(calendar);
            }
        }
    };

    /** 页上收缩/展开 */
    protected ReportCalendarView.OnShrinkListener mOnShrinkListener = new ReportCalendarView.OnShrinkListener() {
        @Override
        public void onShrink(boolean isShrink, Calendar calendar) {
            onShriked(isShrink, calendar);
        }
    };

    /** 子类创建页视图前调用 */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns null; subclasses call it first and then build and return their own holder.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder = (ViewHolder) object;
        container.removeView(holder.view);
        // Removed only if the entry is still this holder, so a newer page registered at the same
        // position is kept.
        if (lists.get(position) == holder) {
            lists.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the holder, so the view is matched through it.
        return object instanceof ViewHolder && ((ViewHolder) object).view == view;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged recreates them all; the page
        // at a position can switch between month and week.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (onCalendarViewListener != null && object instanceof ViewHolder) {
            onCalendarViewListener.onPrimaryItem(position, ((ViewHolder) object).view);
        }
    }

    /** 设置可翻的范围和当前页所在日期 */
    public void setRange(boolean shrink, Calendar minCalendar, Calendar maxCalendar, Calendar curCalendar) {
        this.shrink = shrink;
    }

    /** 按展开/收缩状态重算页数，返回当前日期所在的页 */
    public int changeData(Boolean shrink) {
        this.shrink = shrink;
        return 0;
    }

    /** 页视图收缩/展开后，calendar 为它当前显示的日期 */
    public void onShriked(boolean shrink, Calendar calendar) {
        this.shrink = shrink;
    }

    public boolean isShrink() {
        return shrink;
    }

    public Calendar getSelectCalendar() {
        return selectCalendar;
    }

    /** position 页上的视图，不在内存中时为 null */
    public ReportCalendarView getItem(int position) {
        ViewHolder holder = lists.get(position);
        return holder == null ? null : holder.view;
    }

    /** 第 position 年的第一天（从 minCalendar 那年起） */
    protected Calendar getYearCalendar(int position) {
        // The result is January 1 of minCalendar's year plus position years; position 0 is
        // minCalendar's own year.
        Calendar calendar = (Calendar) minCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.add(Calendar.YEAR, position);
        return calendar;
    }

    /** 第 position 个季度的第一天（从 minCalendar 所在季度起） */
    protected Calendar getQuarterCalendar(int position) {
        Calendar calendar = (Calendar) minCalendar.clone();
        // The day is set to 1 before the month changes, so a day such as 31 cannot spill into the
        // following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rounds down to the quarter's first month: MONTH 4 (May) gives 3 (April), and 11 gives 9.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        // Each position moves three months, crossing into later years as needed.
        calendar.add(Calendar.MONTH, position * 3);
        return calendar;
    }

    /** 第 position 个月的第一天（从 minCalendar 所在月起） */
    protected Calendar getMonthCalendar(int position) {
        Calendar calendar = (Calendar) minCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Starting from day 1, position n is always the first day of the nth month after
        // minCalendar's month.
        calendar.add(Calendar.MONTH, position);
        return calendar;
    }

    /** 第 position 周的第一天（从 minWeekCalendar 那周起） */
    protected Calendar getWeekCalendar(int position) {
        Calendar calendar = (Calendar) minWeekCalendar.clone();
        // Each position is 7 days after the previous one, across year boundaries.
        calendar.add(Calendar.WEEK_OF_YEAR, position);
        return calendar;
    }

    protected static int diffMonth(Calendar start, Calendar end) {
        // Days are ignored. With start in November (10) of one year and end in February (1) of the
        // next, the result is 12 + 1 - 10 = 3. It is negative when end is earlier.
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    protected static int diffWeek(Calendar startWeek, Calendar end) {
        Calendar start = (Calendar) startWeek.clone();
        Calendar last = (Calendar) end.clone();
        // The work is done on clones, so the caller's calendars are not changed by
        // cutCalendarTime.
        com.galnovex.cysatec.utils.CalendarUtil.cutCalendarTime(start);
        com.galnovex.cysatec.utils.CalendarUtil.cutCalendarTime(last);
        // The DST offset difference is added back so an interval crossing a daylight-saving change
        // still divides into whole days; for example, a span that is one hour short gets that hour
        // restored.
        long days = (last.getTimeInMillis() - start.getTimeInMillis()
                + (last.get(Calendar.DST_OFFSET) - start.get(Calendar.DST_OFFSET))) / (24L * 60 * 60 * 1000);
        // Integer division truncates toward zero: 13 days give 1 week, and -6 days give 0, which
        // callers then clamp with Math.max(0, ...).
        return (int) (days / 7);
    }

    public OnShrinkListener getOnShrinkListener() {
        return onShrinkListener;
    }

    public void setOnShrinkListener(OnShrinkListener onShrinkListener) {
        this.onShrinkListener = onShrinkListener;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setOnCalendarViewListener(OnCalendarViewListener onCalendarViewListener) {
        this.onCalendarViewListener = onCalendarViewListener;
    }

    /** 一页 */
    public static class ViewHolder {
        public final int position;
        public final ReportCalendarView view;

        public ViewHolder(int position, ReportCalendarView view) {
            this.position = position;
            this.view = view;
        }
    }

    public interface OnDayClickListener {
        void onDayClick(Calendar calendar);
    }

    /** 收缩/展开后，currentItem 为应显示的页 */
    public interface OnShrinkListener {
        void onShrink(int currentItem, boolean shrink);
    }

    /** 当前页变了（或刷新了） */
    public interface OnCalendarViewListener {
        void onPrimaryItem(int position, ReportCalendarView view);
    }
}
