package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;

import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.task.utils.TaskConfig;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Month-grid calendar: normally it shows the 12 months of mCalendar's year in a 3-column grid, and
 * when shrunk it shows the quarter of three months that contains mCalendar.
 */
public class ReportCalendarMonthView extends ReportCalendarView {

    private static final String TAG = "calendar";
    /**
     * Event dates are compared at month granularity through this format, not at day granularity.
     */
    private SimpleDateFormat simpleDateFormat = TaskConfig.getNetMonthDateFormat();
    /**
     * These are static and separate from the day view's sets, and shared by all month-view
     * instances.
     */
    private static HashSet<ReportCalendarListBean> hasEventSet;
    /**
     * This also only grows across calls to setHasEventSet.
     */
    private static HashSet<String> timeSet = new HashSet<>();

    public ReportCalendarMonthView(Context context) {
        super(context);
    }

    public ReportCalendarMonthView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportCalendarMonthView(Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public String getTitle() {
        return yearTitleFormater.format(mCalendar.getTime());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        canvas.translate(startX, startY);
        drawMonthTitle(canvas);
        drawMonthView(canvas);
        canvas.translate(-startX, -startY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The expanded height fits 4 rows of 3 months, plus the week-day header and the title. The
        // shrunk height is one row.
        int heightSize = mDesiredDayHeight * 4 + mDesiredDayOfWeekHeight + mDesiredMonthTitleHeight + getPaddingTop() + getPaddingBottom();
        if (isShrink) {
            heightSize = mDesiredDayHeight + getPaddingTop() + getPaddingBottom();
        }
        int widthSize = mDesiredCellWidth * 3 + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(widthSize, widthMeasureSpec);
        int height = resolveSize(heightSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void drawMonthView(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCalendar.getTime());
        float dayTextHeight = (mDayPaint.ascent() + mDayPaint.descent()) / 2;

        // y is the vertical centre of the first row of cells. The shrunk mode has no title or
        // header rows above it.
        int startY = mMonthTitleHeight + mDayOfWeekHeight + mDayHeight / 2;
        if (isShrink) {
            startY = mDayHeight / 2;
        }
        int y = startY;

        if (isShrink) {
            Log.e(TAG, "drawMonthView: calendar = " + mMonthYearFormatter.format(calendar.getTime()));
            int month = calendar.get(Calendar.MONTH);
            // Rounds down to the first month of the quarter, for example, 7 (August) gives 6
            // (July).
            int startMonth = (month / 3) * 3;
            Log.e(TAG, "drawMonthView: startMonth = " + startMonth);
            for (int col = 0; col < 3; col++) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, startMonth + col);
                Log.e(TAG, "drawMonthView: month = " + calendar.get(Calendar.MONTH));
                float startX = mCellMonthWidth / 2f + mCellMonthWidth * col;
                float startTempY = y - dayTextHeight;
                int monthNumber = calendar.get(Calendar.MONTH) + 1;
                showDateState(canvas, calendar, y, col, startX, startTempY);
                // January shows the year as well as the month, which marks where a year begins.
                if (monthNumber == 1) {
                    canvas.drawText(mMonthYearFormatter.format(calendar.getTime()), startX, startTempY, mDayPaint);
                } else {
                    canvas.drawText(mMonthFormatter.format(calendar.getTime()), startX, startTempY, mDayPaint);
                }
            }
        } else {
            adapterMonthType(canvas, calendar, dayTextHeight, y);
        }
    }

    @Override
    public void adapterMonthType(Canvas canvas, Calendar calendar, float dayTextHeight, int y) {
        // The loop variable is a month index from 0 to 11, even though it is named day.
        final int TOTALMONTHS = 12;
        final int MONTHCOLNUM = 3;
        int col = 0;
        for (int day = 0; day < TOTALMONTHS; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, day);
            float startX = mCellMonthWidth / 2f + mCellMonthWidth * col;
            float startY = y - dayTextHeight;
            showDateState(canvas, calendar, y, col, startX, startY);
            canvas.drawText(mMonthFormatter.format(calendar.getTime()), startX, startY, mDayPaint);
            col++;
            if (col == MONTHCOLNUM) {
                col = 0;
                y += mDayHeight;
            }
        }
    }

    @Override
    public void showDateState(Canvas canvas, Calendar calendar, int y, int col, float x, float y2) {
        super.showDateState(canvas, calendar, y, col, x, y2);
        if (isSelectMonth(calendar)) {
            canvas.drawRect(col * mCellMonthWidth, y - mDayHeight / 2, (col + 1) * mCellMonthWidth, y - mDayHeight / 2 + mDayHeight, mDaySelectorPaint);
            mDayPaint.setColor(selectDayTextColor);
        } else if (CalendarUtil.isSameMonth(calendar, todayCalendar)) {
            canvas.drawRect(col * mCellMonthWidth, y - mDayHeight / 2, (col + 1) * mCellMonthWidth, y - mDayHeight / 2 + mDayHeight, mTodayPaint);
            mDayPaint.setColor(todayTextColor);
        } else {
            //初始化数据
            if (hasEventSet != null && hasEventSet.size() > 0) {
                adapterData(hasEventSet, calendar, canvas, x, y2);
            } else {
                mDayPaint.setColor(defaultDayTextColor);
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
                // On expand, the view jumps to the selection only if the selection is in the
                // displayed month.
                if (CalendarUtil.isSameMonth(mCalendar, selectCalendar))
                    mCalendar.setTime(selectCalendar.getTime());
            }

            getOnShrinkListener().onShrink(isShrink, mCalendar);
        }
    }

    @Override
    public void onClickSelected(float yVelocity, float distanceX, float distanceY, int x, int y) {
        super.onClickSelected(yVelocity, distanceX, distanceY, x, y);
        // A gesture that triggers shrink toggles the mode. A negative distanceY collapses the view
        // to a single row.
        if (canShrink && triggerShrink(yVelocity, distanceX, distanceY))
            onShrink(distanceY < 0);
        else {
            Calendar calendar = getCalendarFromLocation(x, y);
            if (calendar != null) {
                selectCalendar.setTime(calendar.getTime());
                // Unlike the day view, a tap here also moves mCalendar to the tapped month.
                mCalendar.setTime(calendar.getTime());
                if (getOnDayClickListener() != null)
                    getOnDayClickListener().onDayClick(selectCalendar);
            }
        }
    }


    @Override
    public Calendar getCalendarFromLocation(int x, int y) {
        super.getCalendarFromLocation(x, y);
        Calendar calendar = Calendar.getInstance();
        int xOffset = x - getPaddingLeft();
        int yOffset = y - getPaddingTop();
        int month = 0;

        if ((xOffset < 0) || (xOffset > mPaddedWidth)) {
            calendar = null;
        } else {
            if (isShrink) {
                if ((yOffset < 0) || (yOffset > mDayHeight)) {
                    calendar = null;
                } else {
                    // Column index from 0 to 2. A tap on the exact right edge gives 2.
                    int dayPosition = Math.min(3 * xOffset / mPaddedWidth, 2);
                    //同一月份时按选中月份所在季度计算
                    if (CalendarUtil.isSameMonth(mCalendar, selectCalendar)) {
                        calendar.setTime(selectCalendar.getTime());
                        //月份从0开始，0-11一共12个月
                        int selectMonth = calendar.get(Calendar.MONTH) / 3;
                        month = selectMonth * 3 + dayPosition;
                    } else {
                        calendar.setTime(mCalendar.getTime());
                        int selectMonth = calendar.get(Calendar.MONTH);
                        // This path adds the column to mCalendar's month rather than to its
                        // quarter start, so the tapped month counts from the displayed month.
                        month = selectMonth + dayPosition;
                    }
                    // Month values above 11 roll over into the next year, because Calendar is
                    // lenient.
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

            } else {
                if (yOffset < (mMonthTitleHeight + mDayOfWeekHeight) || (yOffset > mPaddedHeight)) {
                    calendar = null;
                } else {
                    int row = (yOffset - (mMonthTitleHeight + mDayOfWeekHeight)) / mDayHeight;
                    int dayPosition = Math.min(3 * xOffset / mPaddedWidth, 2);
                    // For example, row 2, column 1 is month 7 (August). Rows past the fourth one
                    // go beyond December and roll into the next year.
                    month = dayPosition + row * 3;
                    calendar.setTime(mCalendar.getTime());
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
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
        // null is stored as an empty set, but convertStringSet receives the raw argument and skips
        // null.
        ReportCalendarMonthView.hasEventSet = (hasEventSet == null ? new HashSet<ReportCalendarListBean>() : hasEventSet);
        //将事件的日期加入timeSet
        convertStringSet(hasEventSet);
        invalidate();
    }

    /**
     * 初始化数据
     */
    private void adapterData(HashSet<ReportCalendarListBean> hasEventSet, Calendar calendar, Canvas canvas, float x, float y) {
        // The month key that simpleDateFormat formats is used both to check timeSet and to match
        // each bean's date string.
        if (timeSet == null || timeSet.size() <= 0 || !timeSet.contains(simpleDateFormat.format(calendar.getTime()))) {
            mDayPaint.setColor(defaultDayTextColor);
            return;
        }
        Iterator<ReportCalendarListBean> iterator = hasEventSet.iterator();
        while (iterator.hasNext()) {
            ReportCalendarListBean obj = iterator.next();
            if (obj.getDate().equals(simpleDateFormat.format(calendar.getTime()))) {
                int notSubmitNum = obj.getStatisticsNum().getNotSubmitNum();
                int delayedNum = obj.getStatisticsNum().getDelayedNum();
                int onTimeNum = obj.getStatisticsNum().getOnTimeNum();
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
