package com.selrivo.youpu.app;

import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

/** 获取分钟监听 */
class MemailRemindMinuteListener implements OnValueChangeListener {
	final MemailRemindActivity activity;

	MemailRemindMinuteListener(MemailRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Reads the minute from the spinner. updateDateTime reads it again to refresh the time
		// text.
		activity.mMinute = activity.mMinuteSpinner.getValue();
		activity.updateDateTime();
	}
}
