package com.selrivo.youpu.app;

import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

class MemailRemindHourListener implements OnValueChangeListener {
	final MemailRemindActivity activity;

	MemailRemindHourListener(MemailRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Reads the hour from the spinner, not from newVal. updateDateTime reads it again anyway.
		activity.mHour = activity.mHourSpinner.getValue();
		activity.updateDateTime();
	}
}
