package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.util.Calendar;
import java.util.HashSet;

/**
 * 年报日历
 *
 * Describe: 日历中年视图<br>
 */
public class ReportCalendarYearView extends ReportCalendarView {

	private HashSet<ReportCalendarListBean> hasEventSet;

	public ReportCalendarYearView(Context context) {
		super(context);
	}

	public ReportCalendarYearView(Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportCalendarYearView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 返回日历标题
	 */
	@Override
	public String getTitle() {
		return yearTitleFormater.format(mCalendar.getTime());
	}

	/**
	 * Only the month title is drawn. The translate is undone afterwards so the canvas is left as
	 * it was received.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		canvas.translate(paddingLeft, paddingTop);
		drawMonthTitle(canvas);
		canvas.translate(-paddingLeft, -paddingTop);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Expanded height is the title plus the weekday header. Collapsed height is one day row.
		// Both include vertical padding.
		int desiredHeight = mDesiredDayOfWeekHeight + mDesiredMonthTitleHeight + getPaddingTop() + getPaddingBottom();
		if (isShrink) {
			desiredHeight = mDesiredDayHeight + getPaddingTop() + getPaddingBottom();
		}
		// The width is seven day cells plus horizontal padding, and resolveSize then lets the
		// parent's measure spec override both values.
		int desiredWidth = mDesiredCellWidth * 7 + getPaddingLeft() + getPaddingRight();
		// 根据测量规格确定宽度
		int widthSize = resolveSize(desiredWidth, widthMeasureSpec);

		// 根据测量规格确定高度
		int heightSize = resolveSize(desiredHeight, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * 点击布局进行处理
	 */
	@Override
	public void onClickSelected(float velocityX, float velocityY, float velocityXY, int selectX, int selectY) {
		super.onClickSelected(velocityX, velocityY, velocityXY, selectX, selectY);
		// A qualifying fling toggles shrink state. Any other gesture is treated as a tap on a
		// date.
		if (canShrink && triggerShrink(velocityX, velocityY, velocityXY)) {
			onShrink(velocityXY < 0);
		} else {
			Calendar calendar = getCalendarFromLocation(selectX, selectY);
			if (calendar != null) {
				selectCalendar.setTime(calendar.getTime());
				mCalendar.setTime(calendar.getTime());
				if (getOnDayClickListener() != null) {
					getOnDayClickListener().onDayClick(selectCalendar);
				}
			}
		}
	}

	/**
	 * 收缩展开日历
	 */
	@Override
	public void onShrink(boolean shrink) {
		isShrink = shrink;
		if (getOnShrinkListener() != null) {
			if (isShrink) {
				// On collapse, the displayed year moves to the selection only if both are in the
				// same year. Expanding leaves mCalendar unchanged.
				if (CalendarUtil.isSameYear(mCalendar, selectCalendar)) {
					mCalendar.setTime(selectCalendar.getTime());
				}
			}
			getOnShrinkListener().onShrink(shrink, mCalendar);
		}
	}

	@Override
	public void setHasEventSet(HashSet<ReportCalendarListBean> hasEventSet) {
		super.setHasEventSet(hasEventSet);
		// Stores an empty set instead of null and redraws at once.
		this.hasEventSet = hasEventSet == null ? new HashSet<ReportCalendarListBean>() : hasEventSet;
		invalidate();
	}
}
