package com.galnovex.cysatec.base.esn.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * Date picker with year, month and day wheels; Mode.HOUR also shows the hour and minute wheels.
 */
public class TimeDialogAdapter extends DialogAdapter implements OnWheelChangedListener {

	public enum Mode {
		NORMAL(0), HOUR(1);
		private int mIntValue;

		private Mode(int intValue) {
			mIntValue = intValue;
		}

		int getIntValue() {
			return mIntValue;
		}
	}

	private WheelView mWheelYear;
	private WheelView mWheelMonth;
	private WheelView mWheelDay;
	private WheelView mWheelHour;
	private WheelView mWheelMinute;
	private Mode mMode = Mode.NORMAL;
	private View.OnClickListener mOnClickListener;

	private Calendar mCalendar;
	private int mTag;
	/**
	 * Lowest year on the year wheel; the year read back is this plus the wheel index.
	 */
	private int mMinYear = 1949;
	/**
	 * How many years past the current year the wheel extends, e.g. 2 lets it reach two years
	 * ahead.
	 */
	private int  yearNumRight = 0;
	private LinearLayout mLtTitle;
	private int day;
	private int month;
	private int year;
	int hour = 0;
	int minute = 0;


	public TimeDialogAdapter(Context context,
			                 View.OnClickListener onClickListener) {
		this(context, onClickListener, Mode.NORMAL);
	}

	/**
	 * A year, month or day of 0 means that wheel keeps its default position; month is 1-based.
	 */
	public TimeDialogAdapter(Context context,
			                 View.OnClickListener onClickListener,
			                 int year,int month,int day,int yearNumRight) {
		super(context);
		mCalendar = (Calendar) Calendar.getInstance().clone();
		mOnClickListener = onClickListener;
		this.day = day;
		this.month = month;
		this.year = year;
		this.yearNumRight = yearNumRight;
	}

	public TimeDialogAdapter(Context context,
			View.OnClickListener onClickListener,
			int year,int month,int day,int yearNumRight ,int hour , int minute , Mode mode) {
		super(context);
		mCalendar = (Calendar) Calendar.getInstance().clone();
		mOnClickListener = onClickListener;
		this.day = day;
		this.month = month;
		this.year = year;
		this.yearNumRight = yearNumRight;
		this.hour = hour;
		this.mMode = mode;
		this.minute = minute;
	}

	public TimeDialogAdapter(Context context,
			View.OnClickListener onClickListener, Mode mode) {
		super(context);
		mCalendar = (Calendar) Calendar.getInstance().clone();
		mOnClickListener = onClickListener;
		mMode = mode;
	}

	public TimeDialogAdapter(Context context,
			View.OnClickListener onClickListener, int minYear) {
		super(context);
		mCalendar = (Calendar) Calendar.getInstance().clone();
		mOnClickListener = onClickListener;
		mMinYear = minYear;
	}

	/**
	 * The wheel index counts from mMinYear, because getContentView sets mCalendar's year to it;
	 * e.g. minimum 1949 and index 3 give 1952.
	 */
	public int getCurrentYear() {
		return mCalendar.get(Calendar.YEAR) + mWheelYear.getCurrentItem();
	}

	/**
	 * Zero-based month, matching Calendar.MONTH; 0 is January.
	 */
	public int getCurrentMonth() {
		return mWheelMonth.getCurrentItem();
	}

	/**
	 * The day wheel starts at 1, so index 0 is day 1.
	 */
	public int getCurrentDay() {
		return mWheelDay.getCurrentItem() + 1;
	}

	public int getCurrentHour() {
		return mWheelHour.getCurrentItem();
	}

	public int getCurrentMinute() {
		return mWheelMinute.getCurrentItem();
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int tag) {
		mTag = tag;
	}

	/**
	 * Valid only after getContentView has inflated the layout.
	 */
	public void visibleTitle(){
		mLtTitle.setVisibility(View.VISIBLE);
	}


	@Override
	public int getDialogTheme() {
		return R.style.action_sheet;
	}

	@Override
	public View getContentView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.ckp_dialog_time, null);

		mLtTitle = (LinearLayout)view.findViewById(R.id.lt_title);
		view.findViewById(R.id.tv_time_cancel).setOnClickListener(
				mOnClickListener);
		view.findViewById(R.id.tv_time_ok).setOnClickListener(mOnClickListener);

		mWheelYear = (WheelView) view.findViewById(R.id.year);
		mWheelMonth = (WheelView) view.findViewById(R.id.month);
		mWheelDay = (WheelView) view.findViewById(R.id.day);
		mWheelHour = (WheelView) view.findViewById(R.id.hour);
		mWheelMinute = (WheelView) view.findViewById(R.id.minute);

		// From here mCalendar's year is the minimum year, and updateDays and getCurrentYear add
		// the wheel index to it.
		mCalendar.set(Calendar.YEAR, mMinYear);
		// year
		int curYear = Calendar.getInstance().get(Calendar.YEAR) + yearNumRight;
		int minYear = mCalendar.get(Calendar.YEAR);
		// The wheel runs from minYear to curYear inclusive, so the last index equals yearNum and
		// selects curYear.
		int yearNum = curYear - minYear;
		mWheelYear.setViewAdapter(new YearAdapter(mContext, mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.YEAR)+yearNum,yearNum));
		int currentItem = yearNum;
		if(year !=0){
			// A passed year turns into an index from minYear; a year below minYear gives a
			// negative index.
			int nowYearNum = year - minYear;
			currentItem = nowYearNum;
		}
		mWheelYear.setCurrentItem(currentItem);
		mWheelYear.addChangingListener(this);

		// month
		mWheelMonth.setViewAdapter(new MonthAdapter(mContext, 1, 12, mCalendar
				.get(Calendar.MONTH)));
		// Default month and day come from mCalendar, which still holds today's month, day and
		// time.
		mWheelMonth.setCurrentItem(mCalendar.get(Calendar.MONTH));
		if (month != 0) {
			mWheelMonth.setCurrentItem(month - 1);
		}
		mWheelMonth.addChangingListener(this);

		// day
		updateDays();
		mWheelDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
		if (day != 0) {
			mWheelDay.setCurrentItem(day - 1);
		}

		// hour
		mWheelHour.setViewAdapter(new HourAdapter(mContext, 0, 23, mCalendar
				.get(Calendar.HOUR_OF_DAY)));
		mWheelHour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
		mWheelHour.addChangingListener(this);

		// minute
		mWheelMinute.setViewAdapter(new UnitAdapter(mContext, 0, 59, mCalendar
				.get(Calendar.MINUTE)));
		mWheelMinute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
		mWheelMinute.addChangingListener(this);

		if (mMode == Mode.HOUR) {
			mWheelHour.setVisibility(View.VISIBLE);
			mWheelMinute.setVisibility(View.VISIBLE);
			// Both the minute and the hour are applied only when either is greater than 0.
			if (hour > 0 || minute> 0) {
				mWheelMinute.setCurrentItem(minute);
			}
			if (hour > 0 || minute> 0) {
				mWheelHour.setCurrentItem(hour);
			}
		}
		return view;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Every year, month, hour or minute change rebuilds the day wheel to fit the month length.
		updateDays();
	}

	/**
	 * Works on a copy so mCalendar's year stays the minimum year that other code adds the wheel
	 * index to.
	 */
	private void updateDays() {
		Calendar calendar = (Calendar) mCalendar.clone();
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ mWheelYear.getCurrentItem());
		// The copy holds day 1 so that setting the month cannot roll it into the next month under
		// lenient Calendar rules.
		calendar.set(Calendar.MONTH, mWheelMonth.getCurrentItem());

		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		mWheelDay.setViewAdapter(new DayAdapter(mContext, 1, maxDay, mCalendar
				.get(Calendar.DAY_OF_MONTH) - 1));
		// Keeps the chosen day within the new month, e.g. day 31 becomes 29 when February of a
		// leap year is chosen.
		int day = Math.min(maxDay, mWheelDay.getCurrentItem() + 1);
		mWheelDay.setCurrentItem(day - 1, true);
	}

	/**
	 * Numeric wheel adapter; it highlights the row whose index equals the current value given at
	 * construction.
	 */
	class UnitAdapter extends NumericWheelAdapter {
		private int mCurrentItem;
		private int mCurrentValue;

		protected UnitAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			mCurrentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (mCurrentItem == mCurrentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			mCurrentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	class YearAdapter extends UnitAdapter {
		protected YearAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue, current);
		}

		@Override
		public CharSequence getItemText(int index) {
			return super.getItemText(index) + "年";
		}
	}

	class MonthAdapter extends UnitAdapter {
		protected MonthAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue, current);
		}

		@Override
		public CharSequence getItemText(int index) {
			return super.getItemText(index) + "月";
		}
	}

	class DayAdapter extends UnitAdapter {
		protected DayAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue, current);
		}

		@Override
		public CharSequence getItemText(int index) {
			return super.getItemText(index) + "日";
		}
	}

	class HourAdapter extends UnitAdapter {
		protected HourAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue, current);
		}

		@Override
		public CharSequence getItemText(int index) {
			return super.getItemText(index) + "时";
		}
	}

	@Override
	public int getWindowAnimations() {
		return R.style.action_sheet_animation;
	}

	@Override
	public int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}

}
