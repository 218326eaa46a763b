package com.galnovex.cysatec.filter.wiget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.view.wheelview.DateWheelGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog-styled activity for picking a start and an end date on one wheel. The wheel writes into
 * whichever of the two fields was tapped last, and confirming returns both dates in a
 * FilterDateOperationObject.
 */
public class DateFilterDialogActivity extends AbsBaseFragmentActivity implements View.OnClickListener {
    public static final int VISIBLE_ITEMS_DATE = 3;
    public static final int VISIBLE_ITEMS_ALL = 6;
    public static final int VISIBLE_ITEMS_HOUR_MIN = 5;


    public static final String DEFAULT_FORMAT = "yyyy年MM月dd日";
    public static final String DEFAULT_FORMAT_HOUR = "yyyy年MM月dd日 HH:mm:ss";
    public static final int DEFAULT_YEAR_START = 1900;
    public static final int DEFAULT_YEAR_END = 2099;

    public static final String KEY_BEGIN_YEAR_INT = "key_begin_year_int";
    public static final String KEY_END_YEAR_INT = "key_end_year_int";
    public static final String KEY_FORMAT_STRING = "key_format_string";
    private boolean isShow = true;
    private String custom_name;

    @Override
    protected int getCustomThemeResId() {
        return R.style.dialogActivity;
    }

    private int itemCount;
    private DateWheelGroup dateWheelGroup;
    private int startYear;
    private int endYear;

    private Date startDate;
    private Date endDate;
    private SimpleDateFormat dateFormat;
    private EditText editText1, editText2;
    private EditText defaultEdit;
    private FilterDateOperationObject preBaseFilterDateOperation;
    protected BaseFilterItemView baseFilterItemView1, baseFilterItemView2;

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // ITEM_COUNT sets how many wheel columns exist, in the order year, month, day, hour,
        // minute, second. A value of 3 means date only.
        itemCount = getIntent().getIntExtra("ITEM_COUNT", VISIBLE_ITEMS_DATE);
        custom_name = getIntent().getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
        // When this extra is false, both text fields are hidden and confirming takes the custom
        // path, which skips the order check.
        isShow = getIntent().getBooleanExtra(KeyConstant.KEY_CUSTOMER_DATE_GONE, true);
        String format = getIntent().getStringExtra(KEY_FORMAT_STRING);
        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_FORMAT;
        }
        startYear = getIntent().getIntExtra(KEY_BEGIN_YEAR_INT, DEFAULT_YEAR_START);
        // KEY_END_YEAR_INT sets the last wheel year, and DEFAULT_YEAR_END is used when it is absent.
        endYear = getIntent().getIntExtra(KEY_END_YEAR_INT, DEFAULT_YEAR_END);
        // The same format parses the text fields and formats wheel output. Text written in any
        // other pattern fails to parse, and the wheel then falls back to today.
        dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        preBaseFilterDateOperation = (FilterDateOperationObject) getIntent().getSerializableExtra(KeyConstants.KEY_DATA_OBJECT);
        // The previous start and end dates are carried over so that confirming without scrolling
        // returns them unchanged.
        if (preBaseFilterDateOperation != null) {
            startDate = preBaseFilterDateOperation.getStart();
            endDate = preBaseFilterDateOperation.getEnd();
        }
    }

    @Override
    protected void setUpView(View view) {
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView btnSure = (ImageView) findViewById(R.id.confirm);
        ImageView btnCancel = (ImageView) findViewById(R.id.cancel);
        TextView tvShareTitle = (TextView) findViewById(R.id.tv_title);

        String title = getIntent().getStringExtra(KeyConstants.KEY_TITLE_STRING);
        if (!TextUtils.isEmpty(title)) {
            tvShareTitle.setText(title);
        }
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        dateWheelGroup = (DateWheelGroup) findViewById(R.id.dateWheel);
        dateWheelGroup.setUpData(itemCount, startYear, endYear);
        dateWheelGroup.setOnAfterScrolledListener(onAfterScrolledListener);
        baseFilterItemView1 = (BaseFilterItemView) findViewById(R.id.cv_filter_item_1);
        baseFilterItemView1.setOnTextClearListener(new BaseFilterItemView.OnTextClearListener() {
            @Override
            public void onClear() {
                // Clearing the text must also drop the stored date, or confirm would still send
                // the old value.
                startDate = null;
            }
        });
        editText1 = baseFilterItemView1.getEditText();


        baseFilterItemView2 = (BaseFilterItemView) findViewById(R.id.cv_filter_item_2);
        baseFilterItemView2.setOnTextClearListener(new BaseFilterItemView.OnTextClearListener() {
            @Override
            public void onClear() {
                endDate = null;
            }
        });
        editText2 = baseFilterItemView2.getEditText();
        if (preBaseFilterDateOperation != null) {
            editText1.setText(preBaseFilterDateOperation.formatStart());
            editText2.setText(preBaseFilterDateOperation.formatEnd());
        }

        // The fields are not focusable, so no keyboard appears. A tap only chooses which field the
        // wheel edits.
        editText1.setFocusable(false);
        editText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultEdit = editText1;
                setSelectItem(editText1.getText().toString());
            }
        });
        // The start field is the initial target, and the wheel is positioned from its text before
        // any tap.
        defaultEdit = editText1;
        setSelectItem(editText1.getText().toString());


        editText2.setFocusable(false);
        editText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultEdit = editText2;
                setSelectItem(editText2.getText().toString());
            }
        });
        if(!isShow){
            baseFilterItemView1.setVisibility(View.GONE);
            baseFilterItemView2.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.dialog_date_choose;
    }

    /**
     * Moves the wheel to the date in the given text. Empty or unparseable text uses today.
     */
    private void setSelectItem(String value) {
        boolean init = false;
        int curYear = 0;
        int curMonth = 0;
        int curDay = 0;
        if (!TextUtils.isEmpty(value)) {
            init = true;
            try {
                Date date = dateFormat.parse(value);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                curYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based and the wheel is one-based, so a stored 0 (January)
                // is sent as 1.
                curMonth = calendar.get(Calendar.MONTH) + 1;
                curDay = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException ignored) {
                init = false;
            }
        }
        if (!init) {
            Calendar calendar = Calendar.getInstance();
            curYear = calendar.get(Calendar.YEAR);
            curMonth = calendar.get(Calendar.MONTH) + 1;
            curDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        dateWheelGroup.setSelectItem(new int[]{curYear, curMonth, curDay});
    }

    /**
     * One shared Calendar is reused for every scroll event, so it is cleared before each rebuild.
     */
    Calendar calendar = Calendar.getInstance();
    final DateWheelGroup.OnAfterScrolledListener onAfterScrolledListener = new DateWheelGroup.OnAfterScrolledListener() {
        @Override
        public void afterScrolled(String[] selectArray) {
            // clear() resets every field first, so columns that are not shown, such as the time
            // columns when only 3 are used, end up as zero rather than the current time.
            calendar.clear();
            for (int i = 0; i < itemCount; i++) {
                switch (i) {
                    case 0:
                        calendar.set(Calendar.YEAR, Integer.parseInt(selectArray[i]));
                        break;
                    case 1:
                        // The wheel shows months from 1 to 12, while Calendar expects 0 to 11.
                        calendar.set(Calendar.MONTH, Integer.parseInt(selectArray[i]) - 1);
                        break;
                    case 2:
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectArray[i]));
                        break;
                    case 3:
                        // Calendar.HOUR is the 12-hour field. With AM_PM cleared to AM, a wheel
                        // value of 13 rolls forward into PM under lenient handling.
                        calendar.set(Calendar.HOUR, Integer.parseInt(selectArray[i]));
                        break;
                    case 4:
                        calendar.set(Calendar.MINUTE, Integer.parseInt(selectArray[i]));
                        break;
                    case 5:
                        calendar.set(Calendar.SECOND, Integer.parseInt(selectArray[i]));
                        break;
                }
            }
            String curDate = dateFormat.format(calendar.getTime());
            // Any target other than the start field is treated as the end field.
            if (defaultEdit == editText1) {
                editText1.setText(curDate);
                startDate = calendar.getTime();
            } else {
                editText2.setText(curDate);
                endDate = calendar.getTime();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // A hidden-field dialog returns the dates without validation and echoes
                // custom_name back to the caller.
                if (!isShow) {
                    onCustomerConfirm();
                } else {
                    onConfirm();
                }
                break;
            default:
                onCancel();
                break;
        }

    }

    private void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onCustomerConfirm() {
        FilterDateOperationObject baseFilterDateOperation = new FilterDateOperationObject(dateFormat);
        baseFilterDateOperation.setStart(startDate);
        baseFilterDateOperation.setEnd(endDate);
        Intent intent = new Intent();
        intent.putExtra(KeyConstants.KEY_DATA_OBJECT, baseFilterDateOperation);
        intent.putExtra("ITEM_COUNT", itemCount);
        intent.putExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME,custom_name);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onConfirm() {
        FilterDateOperationObject baseFilterDateOperation = new FilterDateOperationObject(dateFormat);
        baseFilterDateOperation.setStart(startDate);
        baseFilterDateOperation.setEnd(endDate);
        // With time columns, start must be strictly earlier than end, so equal times are rejected.
        if (itemCount > VISIBLE_ITEMS_DATE) {
            if (startDate != null && endDate != null) {
                if (startDate.compareTo(endDate) >= 0) {
                    showToast("结束时间应该大于开始时间");
                    return;
                }
            }
        } else {
            if (startDate != null && endDate != null) {
                Calendar sCalendar = Calendar.getInstance();
                sCalendar.setTime(startDate);
                // For date-only pickers the time is cut before comparing, so the same day is
                // accepted and only an end day earlier than the start day is rejected.
                sCalendar = CalendarUtil.cutCalendarTime(sCalendar);
                Calendar eCalendar = Calendar.getInstance();
                eCalendar.setTime(endDate);
                eCalendar = CalendarUtil.cutCalendarTime(eCalendar);

                if (sCalendar.compareTo(eCalendar) > 0) {
                    showToast("截止日期应该大于开始日期");
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(KeyConstants.KEY_DATA_OBJECT, baseFilterDateOperation);
        intent.putExtra("ITEM_COUNT", itemCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Marker annotation for visible-item counts. It has SOURCE retention only, so nothing is
     * checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VisibleItem {

    }
}
