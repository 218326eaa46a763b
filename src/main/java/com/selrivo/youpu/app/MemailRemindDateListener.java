package com.selrivo.youpu.app;

import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import java.util.Calendar;

/** 获取日期监听 */
class MemailRemindDateListener implements OnValueChangeListener {
	/**
	 * Shifts mDate by the number of steps moved, then recenters the picker on the new day.
	 */
	final MemailRemindActivity activity;

	MemailRemindDateListener(MemailRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Moving from index 3 to 5 adds two days. updateDateControl then resets the picker to
		// index 3, so the next change is measured from the middle again.
		activity.mDate.add(Calendar.DATE, newVal - oldVal);
		activity.updateDateControl();
		activity.updateDateTime();
	}
}
