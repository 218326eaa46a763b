/*
 * Shows a DatePicker starting on the given date. On OK it closes and hands the listener {year,
 * month, day} plus a zero-padded text form.
 */
package com.galnovex.cysatec.utils.DateDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * 选择年月日。构造参数与回调中的月份从 1 开始;displayName 为 yyyy-MM-dd
 */
public class DatePickerDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int[] values, String displayName);
    }

    public DatePickerDialog(Context context, int year, int month, int day, final OnSelectListener listener) {
        super(context);
        setTitle("选择日期");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // DatePicker months are 0-based, so month 3 from the caller is shown as the third month.
        datePicker.init(year, month - 1, day, null);
        layout.addView(datePicker);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = datePicker.getYear();
                // Converted back to 1-based before both outputs; e.g. y=987, m=5, d=7 formats as
                // "0987-05-07". Values are read before dismiss, and a null listener is allowed.
                int m = datePicker.getMonth() + 1;
                int d = datePicker.getDayOfMonth();
                dismiss();
                if (listener != null) {
                    listener.onSelect(new int[]{y, m, d},
                            String.format(Locale.getDefault(), "%04d-%02d-%02d", y, m, d));
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
