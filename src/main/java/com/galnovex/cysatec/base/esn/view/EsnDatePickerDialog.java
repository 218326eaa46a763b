package com.galnovex.cysatec.base.esn.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * DatePickerDialog的子类：用来改变DatePickerDialog的样式
 */

public class EsnDatePickerDialog extends DatePickerDialog {
	private int type = 0;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_YEAR = 1;
	public static final int TYPE_YEAR_MONTH = 2;

	@SuppressLint("NewApi")
	public EsnDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, int type) {
		// The holo light theme gives the spinner picker whose nested children are hidden below.
		super(context, THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		this.type = type;
		switch (type) {
		// In year mode the second and third children of the picker's inner row are hidden, so only
		// the first stays visible; this depends on that nested layout.
		case TYPE_YEAR:
			setTitle(year+"年");
			((ViewGroup)((ViewGroup)getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			((ViewGroup)((ViewGroup)getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			break;
		case TYPE_YEAR_MONTH:
			// The month is zero-based, so 0 is shown as 1月.
			setTitle(year+"年"+(monthOfYear+1)+"月");
			((ViewGroup)((ViewGroup)getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * The title is rebuilt on every change so it follows the spinner values.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		switch (type) {
		case TYPE_YEAR:
			setTitle(year+"年");
			break;
		case TYPE_YEAR_MONTH:
			setTitle(year+"年"+(month+1)+"月");
			break;
		}
	}
}
