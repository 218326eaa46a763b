/*
 * Lets the user pick a month and day without a year using two NumberPickers. The day range is kept
 * in step with the chosen month, and the pair plus a short text is reported on OK.
 */
package com.galnovex.cysatec.utils.DateDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 选择月日(如生日)。values 为 {月, 日},月份从 1 开始;displayName 为 "M月d日"
 */
public class DatePickerDialog1 extends Dialog {

    /**
     * Days per month with February at 29, since no year is chosen; indexed by month-1.
     */
    private static final int[] DAYS_IN_MONTH = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public interface OnSelectListener {
        void onSelect(int[] values, String displayName);
    }

    public DatePickerDialog1(Context context, int month, int day, final OnSelectListener listener) {
        super(context);
        setTitle("选择日期");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        final NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        // month must be 1..12, because it indexes DAYS_IN_MONTH at month-1; an out-of-range value
        // throws here.
        dayPicker.setMaxValue(DAYS_IN_MONTH[month - 1]);
        // The initial day is capped to the month length, e.g. month 4 with day 31 starts at 30.
        dayPicker.setValue(Math.min(day, DAYS_IN_MONTH[month - 1]));
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the upper bound moves. NumberPicker lowers the current day if it now
                // exceeds the maximum, e.g. 31 becomes 29 when switching to February.
                dayPicker.setMaxValue(DAYS_IN_MONTH[newVal - 1]);
            }
        });
        pickers.addView(monthPicker);
        pickers.addView(dayPicker);
        layout.addView(pickers);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int m = monthPicker.getValue();
                int d = dayPicker.getValue();
                dismiss();
                if (listener != null) {
                    // E.g. m=3, d=8 gives {3, 8} and "3月8日".
                    listener.onSelect(new int[]{m, d},
                            String.format(Locale.getDefault(), "%d月%d日", m, d));
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
