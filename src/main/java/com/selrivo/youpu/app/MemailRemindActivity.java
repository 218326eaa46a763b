package com.selrivo.youpu.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.ErrorModel;
import com.galnovex.cysatec.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Lint NewApi warnings are suppressed because the class calls NumberPicker APIs directly.
 */
@SuppressLint("NewApi")
public class MemailRemindActivity extends MFragmentActivity2 implements OnClickListener, OnTaskListener {
    public static String MEMAIL_ID = "MEMAIL_ID";
    private String id;
    private TextView et_memail_remind_time;
    private EditText et_memail_note;

    public static void startNewIntance(Activity activity, String memailId) {
        activity.startActivity(new Intent(activity, MemailRemindActivity.class).putExtra(MEMAIL_ID, memailId));
    }

    /**
     * Holds the selected day. Hour and minute are read from their own spinners, so only this
     * calendar's date part matters.
     */
    Calendar mDate;

    /** 存放7天的String数组 */
    private String[] mDateDisplayValues = new String[7];
    /** 获取当前的年、月、日、小时、分钟 */
    private int mYear;
    private int mMonth;
    private int mDay;
    int mHour;
    int mMinute;
    // 日期选择器
    private NumberPicker mDateSpinner;
    // 小时选择器
    NumberPicker mHourSpinner;
    // 分钟选择器
    NumberPicker mMinuteSpinner;

    /** 获取日期监听 */
    private OnValueChangeListener mOnDateChangedListener = new MemailRemindDateListener(this);
    /** 获取小时监听 */
    private OnValueChangeListener mOnHourChangedListener = new MemailRemindHourListener(this);
    /** 获取分钟监听 */
    private OnValueChangeListener mOnMinuteChangedListener = new MemailRemindMinuteListener(this);

    private String date;

    @SuppressLint("NewApi")
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.app_memail_remind);
        NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);

        id = getIntent().getStringExtra(MEMAIL_ID);
        et_memail_remind_time = (TextView) findViewById(R.id.et_memail_remind_time);
        et_memail_note = (EditText) findViewById(R.id.et_memail_note);
        // 获取当前的时间。
        mDate = Calendar.getInstance();
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);

        // 7天显示在日期型NumberPicker
        mDateSpinner = (NumberPicker) findViewById(R.id.np1);
        mDateSpinner.setMaxValue(6);
        mDateSpinner.setMinValue(0);
        // The displayed labels are built from mDate, so mDate must be set before this call.
        updateDateControl();
        mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

        // 24小时显示在小时NumberPicker
        mHourSpinner = (NumberPicker) findViewById(R.id.np2);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);
        // 显示在分钟NumberPicker的60分钟

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np3);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);

        // Runs after the pickers are configured. It changes only their look and focus, not their
        // values.
        setDatePickerDividerColor(mDateSpinner);
        setDatePickerDividerColor(mHourSpinner);
        setDatePickerDividerColor(mMinuteSpinner);
        // 显示初始的提醒时间。
        updateDateTime();

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            case R.id.nav_right_tv:
                requestDate();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the chosen time and note, then sends the reminder. Each failed check shows a toast
     * and sends nothing.
     */
    private void requestDate() {
        String time = et_memail_remind_time.getText().toString();
        if (TextUtils.isEmpty(time)) {
            MLog.showToast(context, "提醒时间不能为空");
            return;
        }
        String note = et_memail_note.getText().toString();
        if (TextUtils.isEmpty(note)) {
            MLog.showToast(context, "提醒内容不能为空");
            return;
        }

        // Both strings use the zero-padded "yyyy-MM-dd HH:mm" format, so comparing them as text
        // matches chronological order. A time equal to the current minute counts as past and is
        // rejected.
        String curTime = getStringDate(new Date().getTime());
        if (curTime.compareTo(time) >= 0) {
            MLog.showToast(context, "提醒时间不能小于当前时间");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // The server receives epoch seconds, not milliseconds.
        map.put("time", "" + getLongDate(time));
        // The note sent is prefixed with the display time and two spaces, e.g. "2030-01-05 09:30
        // text".
        map.put("note", time +"  "+ note);
        MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE, RequestInterface.INVOKE_MESSAGE_REMINDMESSAGE, map, this);
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone.
     */
    public static String getStringDate(Long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = df.format(time);

        return dateString;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string into epoch seconds. If parsing fails it returns 0.
     */
    public static Long getLongDate(String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long second = 0l;
        try {
            second = df.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    @Override
    public void onPreExecute(TaskMessage taskMessage, RequestInterface requestInterface) {

    }

    @Override
    public void onPostExecute(TaskMessage taskMessage, RequestInterface requestInterface, String result) {
        // The reminder counts as published only when error_code is "0". Any other code shows the
        // server's description.
        ErrorModel error = (ErrorModel) GsonUtils.toObject(result, ErrorModel.class);
        if (error.getError_code().equals("0")) {
            MLog.showToast(context, "提醒发布成功");
            onBackPressed();
        } else {
            MLog.showToast(context, error.getError_description());
        }
    }

    /**
     * Rebuilds the seven day labels around mDate and recenters the picker on it. The day list
     * therefore always spans from mDate minus 3 to mDate plus 3.
     */
    final void updateDateControl() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDate.getTimeInMillis());
        // 显示7天，取到前四天。
        calendar.add(Calendar.DAY_OF_YEAR, -4);
        // Displayed values are cleared before the new array is set.
        mDateSpinner.setDisplayedValues(null);
        for (int i = 0; i < 7; ++i) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            mDateDisplayValues[i] =(String) DateFormat.format("MM.dd EEEE", calendar);
        }
        mDateSpinner.setDisplayedValues(mDateDisplayValues);
		// 当前日期显示在中间。
        mDateSpinner.setValue(3);
        mDateSpinner.invalidate();
    }

    /** 更新日期和时间 */
    public void updateDateTime() {
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mHour = mHourSpinner.getValue();
        mMinute = mMinuteSpinner.getValue();
		// 显示当前日期、小时、分钟。
        date = mYear + "-" + getDateFormat(mMonth + 1) + "-" + getDateFormat(mDay) + " " + getDateFormat(mHour) + ":"
                + getDateFormat(mMinute);
        et_memail_remind_time.setText(date);
    }

	/** 小于10的数字补0 */
    public String getDateFormat(int date) {
        int date_one = 10;
        String temp = date + "";
        if (date < date_one)
            temp = "0" + date;
        return temp;
    }

	/** 设置选择器分割线颜色，并禁止输入框获取焦点 */
    private void setDatePickerDividerColor(NumberPicker picker) {
        // Assumes the picker's first child is its EditText.
        EditText text = (EditText) picker.getChildAt(0);
        text.setFocusable(false);
        text.setFocusableInTouchMode(false);
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // Looks up the divider by its private field name. If no field has that name, the
            // divider keeps its default look.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.gray_light));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}
