package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Day-grid calendar: in month mode it lays out the days of mCalendar's month; in shrunk mode it
 * shows a single Monday-to-Sunday week.
 */
public class ReportCalendarDayView extends ReportCalendarView {

    /**
     * Static, so every instance of this view shares the last set passed to setHasEventSet.
     */
    private static HashSet<ReportCalendarListBean> hasEventSet;
    /**
     * Only ever grows: convertStringSet adds dates and nothing clears it, so dates from earlier
     * sets stay in it.
     */
    private static HashSet<String> timeSet = new HashSet<>();

    public ReportCalendarDayView(Context context) {
        super(context);
    }

    public ReportCalendarDayView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportCalendarDayView(Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getTitle() {
        return titleFormatter.format(mCalendar.getTime());
    }

    @Override
    public void showDateState(Canvas canvas, Calendar calendar, int y, int col, float x, float tempY) {
        super.showDateState(canvas, calendar, y, col, x, tempY);
        //可点范围
        if (CalendarUtil.isCalendarOverRange(calendar, minCalendar, maxCalendar)) {
            mDayPaint.setColor(invalidDayTextColor);
        } else if (isSelectDay(calendar)) {
            canvas.drawRect(col * mCellWidth, y - mDayHeight / 2, (col + 1) * mCellWidth, y - mDayHeight / 2 + mDayHeight, mDaySelectorPaint);
            mDayPaint.setColor(selectDayTextColor);
        } else if (CalendarUtil.isSameDay(calendar, todayCalendar)) {
            canvas.drawRect(col * mCellWidth, y - mDayHeight / 2, (col + 1) * mCellWidth, y - mDayHeight / 2 + mDayHeight, mTodayPaint);
            mDayPaint.setColor(todayTextColor);
        } else {
            //初始化数据
            if (hasEventSet != null && hasEventSet.size() > 0) {
                adapterData(hasEventSet, calendar, canvas, x, tempY);
            } else {
                mDayPaint.setColor(defaultDayTextColor);
            }
        }
    }

    @Override
    public void adapterWeekType(Canvas canvas, Calendar calendar, int y, float dayTextHeight) {
        super.adapterWeekType(canvas, calendar, y, dayTextHeight);
        float weekY = y - dayTextHeight;
        //周从周一开始，周日归入上一周
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // This changes the caller's Calendar.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int col = 0; col < 7; col++) {
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            float startX = mCellWidth / 2f + mCellWidth * col;
            float startY = weekY;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The state has to be set before drawText, because showDateState chooses the paint
            // colour that drawText uses.
            showDateState(canvas, calendar, y, col, startX, startY);
            if (showCurrentMonthAtFirstDay && (day == 1)) {
                canvas.drawText(mFirstDayFormatter.format(calendar.getTime()), startX, startY, mDayPaint);
            } else {
                canvas.drawText(mDayFormatter.format(calendar.getTime()), startX, startY, mDayPaint);
            }
        }
    }

    @Override
    public void adapterMonthType(Canvas canvas, Calendar calendar, float dayTextHeight, int y) {
        super.adapterMonthType(canvas, calendar, dayTextHeight, y);
        // Column of day 1 in the first row. When a row has 7 columns, y moves down by one row
        // height.
        int col = findDayOffset();
        for (int day = 1; day <= mDaysInMonth; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);

            float startX = mCellWidth / 2f + mCellWidth * col;
            float startY = y - dayTextHeight;
            showDateState(canvas, calendar, y, col, startX, startY);
            canvas.drawText(mDayFormatter.format(calendar.getTime()), startX, startY, mDayPaint);
            col++;
            if (col == 7) {
                col = 0;
                y += mDayHeight;
            }
        }
    }

    @Override
    public void onClickSelected(float horizontalDistance, float verticalDistance, float e1Y, int x, int y) {
        super.onClickSelected(horizontalDistance, verticalDistance, e1Y, x, y);
        // A gesture that triggers shrink toggles the mode instead of selecting. If e1Y is
        // negative, the view collapses to week mode.
        if (canShrink && triggerShrink(horizontalDistance, verticalDistance, e1Y))
            onShrink(e1Y < 0);
        else {
            Calendar calendar = getCalendarFromLocation(x, y);
            if (calendar != null) {
                // Only selectCalendar changes here, so the displayed month or week stays as it is.
                selectCalendar.setTime(calendar.getTime());
                if (getOnDayClickListener() != null)
                    getOnDayClickListener().onDayClick(selectCalendar);
            }
        }
    }

    @Override
    public void onShrink(boolean isShrink) {
        this.isShrink = isShrink;
        if (getOnShrinkListener() != null) {
            if (isShrink) {
                mCalendar.setTime(selectCalendar.getTime());
            } else {
                if (CalendarUtil.isSameWeek(mCalendar, selectCalendar)) {
                    mCalendar.setTime(selectCalendar.getTime());
                }
            }
            getOnShrinkListener().onShrink(isShrink, mCalendar);
        }
    }

    @Override
    public Calendar getCalendarFromLocation(int x, int y) {
        super.getCalendarFromLocation(x, y);
        Calendar calendar = Calendar.getInstance();
        int xOffset = x - getPaddingLeft();
        int yOffset = y - getPaddingTop();

        if ((xOffset < 0) || (xOffset > mPaddedWidth)) {
            calendar = null;
        } else {
            if (isShrink) {
                if ((yOffset < 0) || (yOffset > mDayHeight)) {
                    calendar = null;
                } else {
                    // The column is scaled into 0..7. A tap exactly on the right edge gives 7,
                    // which means the Monday of the next week.
                    int dayPosition = xOffset * 7 / mPaddedWidth;
                    calendar.setTime(mCalendar.getTime());
                    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                    }
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    calendar.add(Calendar.DAY_OF_WEEK, 1 + dayPosition);
                }

            } else {
                if (yOffset < (mMonthTitleHeight + mDayOfWeekHeight) || (yOffset > mPaddedHeight)) {
                    calendar = null;
                } else {
                    int row = (yOffset - (mMonthTitleHeight + mDayOfWeekHeight)) / mDayHeight;
                    int dayPosition = xOffset * 7 / mPaddedWidth;
                    // For example, with an offset of 3, row 0 column 3 is day 1, and row 1 column
                    // 0 is day 5.
                    int day = 1 + (dayPosition + row * 7) - findDayOffset();

                    if (!isValidDayOfMonth(day)) {
                        calendar = null;
                    } else {
                        calendar.setTime(mCalendar.getTime());
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                    }
                }
            }
        }
        if (calendar != null) {
            if (CalendarUtil.isCalendarOverRange(calendar, minCalendar, maxCalendar)) {
                calendar = null;
            }
        }
        return calendar;
    }

    @Override
    public void setHasEventSet(HashSet<ReportCalendarListBean> hasEventSet) {
        super.setHasEventSet(hasEventSet);
        // null is stored as an empty set, but the original argument is what convertStringSet
        // receives, and it ignores null.
        ReportCalendarDayView.hasEventSet = (hasEventSet == null ? new HashSet<ReportCalendarListBean>() : hasEventSet);
        //将事件的日期加入timeSet
        convertStringSet(hasEventSet);
        invalidate();
    }

    /**
     * 初始化数据
     */
    private void adapterData(HashSet<ReportCalendarListBean> hasEventSet, Calendar calendar, Canvas canvas, float x, float y) {
        // timeSet is a quick filter before the linear scan. Dates are matched as strings produced
        // by simpleDateFormat.
        if (timeSet == null || timeSet.size() <= 0 || !timeSet.contains(simpleDateFormat.format(calendar.getTime()))) {
            mDayPaint.setColor(defaultDayTextColor);
            return;
        }
        mDayPaint.setColor(defaultDayTextColor);
        Iterator<ReportCalendarListBean> iterator = hasEventSet.iterator();
        while (iterator.hasNext()) {
            ReportCalendarListBean obj = iterator.next();
            if (obj.getDate().equals(simpleDateFormat.format(calendar.getTime()))) {
                int notSubmitNum = obj.getStatisticsNum().getNotSubmitNum();
                int delayedNum = obj.getStatisticsNum().getDelayedNum();
                int onTimeNum = obj.getStatisticsNum().getOnTimeNum();
                // Precedence is not submitted, then delayed, then on time. Only the first non-zero
                // count is drawn, in that count's colour.
                if (notSubmitNum > 0) {
                    mDayPaint.setColor(noReportColor);
                    initReportNum(canvas, x, y, notSubmitNum);
                } else if (delayedNum > 0) {
                    mDayPaint.setColor(delayReportColor);
                    initReportNum(canvas, x, y, delayedNum);
                } else if (onTimeNum > 0) {
                    mDayPaint.setColor(alreadReportColor);
                    initReportNum(canvas, x, y, onTimeNum);
                } else {
                    mDayPaint.setColor(defaultDayTextColor);
                }
            }
        }
    }

    /**
     * 将事件集合中的日期字符串加入timeSet
     */
    private void convertStringSet(HashSet<ReportCalendarListBean> hasEventSet) {
        if (hasEventSet != null && hasEventSet.size() > 0) {
            Iterator<ReportCalendarListBean> iterator = hasEventSet.iterator();
            while (iterator.hasNext()) {
                ReportCalendarListBean obj = iterator.next();
                timeSet.add(obj.getDate());
            }
        }
    }
}
