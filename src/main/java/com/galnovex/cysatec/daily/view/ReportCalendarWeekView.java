package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.Logger;

import java.util.Calendar;
import java.util.HashSet;

/**
 * 周报/月报日历
 *
 * Describe: 日历中周视图<br>
 */
public class ReportCalendarWeekView extends ReportCalendarView {

	private HashSet<ReportCalendarListBean> hasEventSet;
	private HashSet<String> timeSet = new HashSet<>();

	public ReportCalendarWeekView(Context context) {
		super(context);
	}

	public ReportCalendarWeekView(Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportCalendarWeekView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 返回日历标题
	 */
	@Override
	public String getTitle() {
		return titleFormatter.format(mCalendar.getTime());
	}

	/**
	 * Paints one day cell and leaves mDayPaint colored for the text the caller draws next, so the
	 * caller must draw the day number after this call.
	 */
	@Override
	public void showDateState(Canvas canvas, Calendar calendar, int centerY, int index, float circleCenterX,
			float circleCenterY) {
		// 判断是否是选中的周,设置背景
		if (isReportSelectWeek(calendar)) {
			// Fills the whole cell, spanning mDayHeight around centerY, so adjacent selected days
			// form one continuous week band.
			canvas.drawRect(index * mCellWidth, centerY - mDayHeight / 2, (index + 1) * mCellWidth,
					centerY - mDayHeight / 2 + mDayHeight, mWeekSelectorPaint);
			mDayPaint.setColor(selectDayTextColor);
		} else {
			if (timeSet.contains(simpleDateFormat.format(calendar.getTime()))) {
				initReportNum(canvas, circleCenterX, circleCenterY, 0);
				mDayPaint.setColor(selectDayStokeColor);
			} else {
				mDayPaint.setColor(defaultDayTextColor);
			}
		}
		// Checked last so that days outside the current month always end up in dividerColor,
		// whatever selection or event color was set above.
		if (!CalendarUtil.isSameMonth(calendar, getCurrentCalendar())) {
			mDayPaint.setColor(dividerColor);
		}
	}

	/**
	 * 绘制周布局
	 */
	@Override
	public void adapterWeekType(Canvas canvas, Calendar minCalendar, int weekLineY, float circleCenterY) {
		super.adapterWeekType(canvas, minCalendar, weekLineY, circleCenterY);
		// Moving to Sunday and then adding one day before each draw makes the row run Monday
		// through Sunday.
		minCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		for (int i = 0; i < 7; i++) {
			// 日期递增，星期递增
			minCalendar.add(Calendar.DAY_OF_WEEK, 1);
			// 得到当前各天的中心坐标
			float circleCenterX = mCellWidth / 2f + mCellWidth * i;
			float circleCenterY2 = weekLineY - circleCenterY;
			int currentDay = minCalendar.get(Calendar.DAY_OF_MONTH);
			showDateState(canvas, minCalendar, weekLineY, i, circleCenterX, circleCenterY2);
			// When enabled, the first day of a month uses mFirstDayFormatter so the month change
			// is visible inside a single week row.
			if (showCurrentMonthAtFirstDay && currentDay == 1) {
				canvas.drawText(mFirstDayFormatter.format(minCalendar.getTime()), circleCenterX, circleCenterY2,
						mDayPaint);
			} else {
				canvas.drawText(mDayFormatter.format(minCalendar.getTime()), circleCenterX, circleCenterY2, mDayPaint);
			}
		}
	}

	/**
	 * 绘制月布局
	 */
	@Override
	public void adapterMonthType(Canvas canvas, Calendar minCalendar, float circleCenterY, int weekLineY) {
		super.adapterMonthType(canvas, minCalendar, circleCenterY, weekLineY);
		// 循环月份所占的行数 参照日历中的星期换行数
		int weekRows = minCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
		for (int i = 0; i < weekRows; i++) {
			// The day is moved back to Sunday on every row because the inner loop advanced
			// minCalendar by seven days.
			minCalendar.set(Calendar.WEEK_OF_MONTH, i + 1);
			minCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			for (int j = 0; j < 7; j++) {
				// 日期天数递增，星期递增
				minCalendar.add(Calendar.DAY_OF_WEEK, 1);
				// 得到当前各天的中心坐标
				float circleCenterX = mCellWidth / 2f + mCellWidth * j;
				float circleCenterY2 = weekLineY - circleCenterY;
				showDateState(canvas, minCalendar, weekLineY, j, circleCenterX, circleCenterY2);
				canvas.drawText(mDayFormatter.format(minCalendar.getTime()), circleCenterX, circleCenterY2, mDayPaint);
			}
			// Advances the text baseline by one day height for the next week row.
			weekLineY += mDayHeight;
		}
	}

	/**
	 * 点击周布局进行处理
	 */
	@Override
	public void onClickSelected(float velocityX, float velocityY, float velocityXY, int selectX, int selectY) {
		super.onClickSelected(velocityX, velocityY, velocityXY, selectX, selectY);
		// A fling that passes triggerShrink toggles collapse or expand instead of selecting. A
		// negative velocityXY collapses the view.
		if (canShrink && triggerShrink(velocityX, velocityY, velocityXY)) {
			onShrink(velocityXY < 0);
		} else {
			Calendar calendar = getCalendarFromLocation(selectX, selectY);
			if (calendar != null) {
				// selectCalendar and mCalendar are both moved to the tapped date, so the listener
				// and the title see the same day.
				selectCalendar.setTime(calendar.getTime());
				mCalendar.setTime(calendar.getTime());
				if (getOnDayClickListener() != null) {
					Logger.e("选中的周报日期", (mCalendar.get(Calendar.MONTH) + 1) + "/" + mCalendar.get(Calendar.DAY_OF_MONTH));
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
			// When collapsing, the view only jumps to the selected date if it lies in the
			// displayed month. Otherwise the current month stays in view. Expanding always returns
			// to the selection.
			if (isShrink) {
				// 当选择的日期与当前日期在同一月份,则定位到选择的日期
				if (CalendarUtil.isSameMonth(mCalendar, selectCalendar)) {
					mCalendar.setTime(selectCalendar.getTime());
				}
			} else {
				mCalendar.setTime(selectCalendar.getTime());
			}

			getOnShrinkListener().onShrink(shrink, mCalendar);
		}
	}

	@Override
	public Calendar getCalendarFromLocation(int selectX, int selectY) {
		super.getCalendarFromLocation(selectX, selectY);
		Calendar calendar = Calendar.getInstance();
		int x = selectX - getPaddingLeft();
		int y = selectY - getPaddingTop();
		// Coordinates are made relative to the padded content area, and taps outside it map to no
		// date.
		if (x < 0 || x > mPaddedWidth) {
			return null;
		} else {
			if (isShrink) {
				// In collapsed mode only the single week row, from 0 to mDayHeight, is tappable.
				if (y < 0 || y > mDayHeight) {
					return null;
				} else {
					int week = x * 7 / mPaddedWidth;
					calendar.setTime(mCalendar.getTime());
					// The row is drawn from Sunday + 1 (Monday), as in adapterWeekType.
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					calendar.add(Calendar.DAY_OF_WEEK, week + 1);
				}
			} else {
				if (y < mMonthTitleHeight + mDayOfWeekHeight || y > mPaddedHeight) {
					return null;
				} else {
					// The row index counts from below the month title and weekday header. For
					// example, with a header of 40, a day height of 60 and y = 130, the index is
					// (130 - 40) / 60 = 1, which is the second week.
					int i = (y - (mMonthTitleHeight + mDayOfWeekHeight)) / mDayHeight;
					calendar.setTime(mCalendar.getTime());
					calendar.set(Calendar.WEEK_OF_MONTH, i + 1);
					if (i + 1 == 1) {
						calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
					} else {
						calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
					}
				}
			}
			// Dates outside minCalendar..maxCalendar are rejected, so callers get null rather than
			// an unreachable date.
			if (CalendarUtil.isCalendarOverRange(calendar, minCalendar, maxCalendar)) {
				calendar = null;
			}
			return calendar;
		}
	}

	@Override
	public void setHasEventSet(HashSet<ReportCalendarListBean> hasEventSet) {
		super.setHasEventSet(hasEventSet);
		// A null argument is replaced with an empty set, so the field is never null after this
		// call.
		this.hasEventSet = hasEventSet == null ? new HashSet<ReportCalendarListBean>() : hasEventSet;
		//将事件的日期加入timeSet
		timeSet.clear();
		for (ReportCalendarListBean bean : this.hasEventSet) {
			timeSet.add(bean.getDate());
		}
		invalidate();
	}
}
