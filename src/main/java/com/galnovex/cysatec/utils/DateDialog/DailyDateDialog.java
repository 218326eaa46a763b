/*
 * Builds a dialog where the user picks a report period type with four radio buttons and a date
 * with a DatePicker. Pressing OK turns the date into a day, Monday-to-Sunday week, month or year
 * string, and passes it with the type index to the listener. The selected type lives in one field
 * that the radio clicks, setHidden and choose all share. The setters are meant to be called after
 * construction and before showing. The future-date check runs only when setShowToast(true) is set
 * and setTargetAndForecastShowToast is not.
 */
package com.galnovex.cysatec.utils.DateDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 按日/周/月/年选择统计周期。回调的 type:0 日,1 周,2 月,3 年;date 的格式:
 * 日 "yyyy年MM月dd日",周 "yyyy年MM月dd日——yyyy年MM月dd日"(周一至周日),月 "yyyy年MM月",年 "yyyy年"。
 */
public class DailyDateDialog extends Dialog {

    public interface OnDateChooseListener {
        void onDateChoose(String date, int type);
    }

    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_YEAR = 3;

    /**
     * The index in this array is the type value, so typeOf maps "week" to 1, matching TYPE_WEEK;
     * RADIO_TEXT and RADIO_TEXT_CHANGED use the same order.
     */
    private static final String[] TYPE_NAMES = {"day", "week", "month", "year"};
    private static final String[] RADIO_TEXT = {"日报", "周报", "月报", "年报"};
    private static final String[] RADIO_TEXT_CHANGED = {"按日", "按周", "按月", "按年"};

    private final RadioButton[] radios = new RadioButton[4];
    private final DatePicker datePicker;
    private final TextView contentView;
    /**
     * Always one of TYPE_DAY..TYPE_YEAR; it indexes radios and selects the output format.
     */
    private int type;
    private OnDateChooseListener onDateChooseListener;
    /** 选到未来的日期时提示 content 并不接受 */
    private boolean showToast;
    /** 目标与预测可以选未来的日期 */
    private boolean targetAndForecast;
    private String content;

    public DailyDateDialog(Context context, String timeType) {
        super(context);
        setTitle("选择日期");
        // Type is set before the radios are built because radios[type] is checked right after the
        // loop.
        type = typeOf(timeType);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < radios.length; i++) {
            radios[i] = new RadioButton(context);
            // Generated ids let RadioGroup.check work on buttons created in code.
            radios[i].setId(View.generateViewId());
            radios[i].setText(RADIO_TEXT[i]);
            final int index = i;
            // Clicks only record the index; the group itself keeps a single button checked.
            radios[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = index;
                }
            });
            radioGroup.addView(radios[i]);
        }
        radioGroup.check(radios[type].getId());
        layout.addView(radioGroup);

        contentView = new TextView(context);
        contentView.setVisibility(View.GONE);
        layout.addView(contentView);

        datePicker = new DatePicker(context);
        Calendar today = Calendar.getInstance();
        // Starts on today with no change listener; the date is read only when OK is pressed.
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);

        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Unknown or null names fall back to month, e.g. "quarter" gives 2.
     */
    private static int typeOf(String timeType) {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(timeType)) {
                return i;
            }
        }
        return TYPE_MONTH;
    }

    private void choose() {
        Calendar picked = Calendar.getInstance();
        // clear() zeroes the time fields so the picked day starts at midnight, which isFuture
        // relies on: today's midnight is not after now, tomorrow's is.
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        // Both flags are needed: the check is on only when showToast is true and targetAndForecast
        // is false. A blocked pick leaves the dialog open.
        if (showToast && !targetAndForecast && isFuture(picked)) {
            Toast.makeText(getContext(), TextUtils.isEmpty(content) ? "不能选择未来的日期" : content,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismisses before the callback, so the listener runs with the dialog already closed.
        dismiss();
        if (onDateChooseListener != null) {
            onDateChooseListener.onDateChoose(format(picked, type), type);
        }
    }

    /** 所选周期的开始是否晚于今天所在的周期 */
    private boolean isFuture(Calendar picked) {
        Calendar now = Calendar.getInstance();
        // Compares at the granularity of the chosen type, so any day of the current month or year
        // is allowed in those modes.
        switch (type) {
            case TYPE_YEAR:
                return picked.get(Calendar.YEAR) > now.get(Calendar.YEAR);
            case TYPE_MONTH:
                // Months are flattened to year*12+month; January of next year gives (Y+1)*12+0,
                // which is greater than Y*12+11 for this December.
                return picked.get(Calendar.YEAR) * 12 + picked.get(Calendar.MONTH)
                        > now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
            case TYPE_WEEK:
                // A week counts as future only if its Monday is after now, so the current week
                // passes even when its Sunday is still ahead.
                return weekStart(picked).after(now);
            default:
                return picked.after(now);
        }
    }

    private static Calendar weekStart(Calendar calendar) {
        // Cloned so the caller's calendar is not moved.
        Calendar start = (Calendar) calendar.clone();
        // DAY_OF_WEEK runs Sunday=1..Saturday=7; Sunday gives (1-2+7)%7=6 days back, Wednesday
        // gives 2, Monday 0.
        int offset = (start.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        start.add(Calendar.DAY_OF_MONTH, -offset);
        return start;
    }

    private static String format(Calendar calendar, int type) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        switch (type) {
            case TYPE_YEAR:
                return new SimpleDateFormat("yyyy年", Locale.getDefault()).format(calendar.getTime());
            case TYPE_MONTH:
                return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(calendar.getTime());
            case TYPE_WEEK:
                Calendar start = weekStart(calendar);
                Calendar end = (Calendar) start.clone();
                // End is Monday plus 6 days, the Sunday of the same week; Calendar carries it
                // across month or year boundaries.
                end.add(Calendar.DAY_OF_MONTH, 6);
                return day.format(start.getTime()) + "——" + day.format(end.getTime());
            default:
                return day.format(calendar.getTime());
        }
    }

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.onDateChooseListener = onDateChooseListener;
    }

    /** 不提供"日" */
    public void setHiddenDay(boolean hidden) {
        setHidden(TYPE_DAY, hidden);
    }

    /** 不提供"周" */
    public void setHiddenWeek(boolean hidden) {
        setHidden(TYPE_WEEK, hidden);
    }

    /** 不提供"年" */
    public void setHiddenYear(boolean hidden) {
        setHidden(TYPE_YEAR, hidden);
    }

    /**
     * Hiding only changes visibility. If the hidden button was the current type, type and check
     * move to month. Showing the button again does not restore the earlier type.
     */
    private void setHidden(int index, boolean hidden) {
        radios[index].setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden && type == index) {
            // 当前类型被隐藏时改选月
            type = TYPE_MONTH;
            radios[TYPE_MONTH].setChecked(true);
        }
    }

    /** 类型按钮显示为"按日/按周/按月/按年" */
    public void setChangeRadioContent(boolean change) {
        // Only the labels change; type values and click handling stay the same.
        for (int i = 0; i < radios.length; i++) {
            radios[i].setText(change ? RADIO_TEXT_CHANGED[i] : RADIO_TEXT[i]);
        }
    }

    /** 提示文字(选到未来日期时也用它提示) */
    public void setContent(String content) {
        // Stored for the toast and shown in the label. An empty or null value makes the toast fall
        // back to its default text.
        this.content = content;
        contentView.setText(content);
    }

    /** 是否在对话框中显示提示文字 */
    public void setShowContent(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void setTargetAndForecastShowToast(boolean targetAndForecast) {
        // When true, future dates are accepted even if showToast is on.
        this.targetAndForecast = targetAndForecast;
    }
}
