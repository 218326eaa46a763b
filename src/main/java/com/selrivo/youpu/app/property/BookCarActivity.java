/*
 * Collects a car booking form (department, passenger, start and end address, departure time,
 * phone) and hands it off to car selection and then order creation. Each picker row opens another
 * activity for a result, and onActivityResult writes the returned value into that row's TextView.
 * The time row swaps the form panel for a three-wheel day/hour/minute picker; its complete button
 * writes the chosen moment into the time field. The select-car button validates every field before
 * opening the car selector, whose result builds the order intent from the current field texts plus
 * the stored time.
 */
package com.selrivo.youpu.app.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.BookCar;
import com.galnovex.cysatec.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 在线约车
 */
public class BookCarActivity extends MFragmentActivity2 {

    /**
     * Form panel and time-picker panel; time_rt, cancel and complete toggle them so that one is
     * visible and the other is GONE.
     */
    private LinearLayout mLtSelectCar, mLtSelectTime;
    private TextView mTvVehicleUser, mTvTime, mTvVehicleUnits, mTvStartAddress, mTvEndAddress;
    private EditText mEtPhone;
    private WheelView mWheelDays, mWheelHours, mWheelMins;

    /**
     * Each request code must be distinct because onActivityResult tells results apart only by this
     * number.
     */
    private final int REQUEST_CODE_VEHICLE_UNITS = 1;
    private final int REQUEST_CODE_VEHICLE_USER = 2;
    private final int REQUEST_CODE_START_ADDRESS = 3;
    private final int REQUEST_CODE_END_ADDRESS = 4;
    private final int REQUEST_CODE_SELECT = 6;

    /**
     * Filled from picker results, with -1 when the "id" or "result_id" extra is missing.
     */
    private int mUserId;
    private int mUnits;
    /**
     * Epoch milliseconds sent as EXTRA_TIME; it starts as the moment init ran and is replaced each
     * time the picker's complete button is pressed.
     */
    private long time;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_bookcar);

        findViewById(R.id.nav_bar).setOnClickListener(this);

        findViewById(R.id.vehicle_units_rt).setOnClickListener(this);
        mTvVehicleUnits = (TextView) findViewById(R.id.vehicle_units);

        findViewById(R.id.vehicle_user_rt).setOnClickListener(this);
        mTvVehicleUser = (TextView) findViewById(R.id.vehicle_user_name);

        findViewById(R.id.start_address_rt).setOnClickListener(this);
        mTvStartAddress = (TextView) findViewById(R.id.start_address);

        findViewById(R.id.end_address_rt).setOnClickListener(this);
        mTvEndAddress = (TextView) findViewById(R.id.end_address);

        findViewById(R.id.time_rt).setOnClickListener(this);
        mTvTime = (TextView) findViewById(R.id.time);

        mLtSelectCar = (LinearLayout) findViewById(R.id.select_car_lt);
        mLtSelectTime = (LinearLayout) findViewById(R.id.time_select_lt);
        mEtPhone = (EditText) findViewById(R.id.phone);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
        mWheelDays = (WheelView) findViewById(R.id.day);
        mWheelHours = (WheelView) findViewById(R.id.hour);
        mWheelMins = (WheelView) findViewById(R.id.mins);

        // Must run after the three wheels are looked up, since it sets their adapters.
        updateTime();
        time = System.currentTimeMillis();

        findViewById(R.id.select_car).setOnClickListener(this);
    }

    private void updateTime() {

        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        mWheelDays.setViewAdapter(new DayArrayAdapter(this, calendar));
        // Wheel index equals the hour or minute value because both numeric adapters start at 0, so
        // the wheels open on the current time.
        mWheelHours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        mWheelMins.setCurrentItem(calendar.get(Calendar.MINUTE));
        NumericWheelAdapter hoursAdapter = new NumericWheelAdapter(this, 0, 23);
        hoursAdapter.setItemResource(R.layout.app_bookcar_wheel_text_item);
        hoursAdapter.setItemTextResource(R.id.text);
        mWheelHours.setViewAdapter(hoursAdapter);
        // The "%02d" format pads minutes to two digits (5 shows as "05"), and setCyclic lets the
        // minute wheel wrap from 59 back to 0.
        NumericWheelAdapter minsAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        minsAdapter.setItemResource(R.layout.app_bookcar_wheel_text_item);
        minsAdapter.setItemTextResource(R.id.text);
        mWheelMins.setViewAdapter(minsAdapter);
        mWheelMins.setCyclic(true);

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
        case R.id.nav_right_tv:
            // 查看订单
            startActivity(new Intent(this, BookCarOrderListActivity.class));
            break;
        case R.id.vehicle_units_rt:
            // 用车单位
            Intent intent = new Intent(this, ContactsSelectActivity.class);
            intent.setAction("intent.action.dept");
            intent.putExtra("nav_title", "选择部门");
            intent.putExtra("nav_bg", getResources().getColor(R.color.app_book_car_bg));
            intent.putExtra("model", 256);
            startActivityForResult(intent, REQUEST_CODE_VEHICLE_UNITS);
            break;
        case R.id.vehicle_user_rt:
            // 用车人
            Intent intent1 = new Intent(this, ContactsSelectActivity.class);
            intent1.setAction("intent.action.all");
            intent1.putExtra("nav_bg", getResources().getColor(R.color.app_book_car_bg));
            startActivityForResult(intent1, REQUEST_CODE_VEHICLE_USER);
            break;
        case R.id.start_address_rt:
            // 起点
            startActivityForResult(new Intent(this, DestinationActivity.class), REQUEST_CODE_START_ADDRESS);
            break;
        case R.id.end_address_rt:
            // 终点
            startActivityForResult(new Intent(this, DestinationActivity.class), REQUEST_CODE_END_ADDRESS);

            break;
        case R.id.time_rt:
            mLtSelectCar.setVisibility(View.GONE);
            mLtSelectTime.setVisibility(View.VISIBLE);
            break;
        case R.id.select_car:

            // The fields are checked in form order, and the first empty one shows its toast and
            // breaks, so the user sees only one message per tap.
            String units = mTvVehicleUnits.getText().toString();
            if (TextUtils.isEmpty(units)) {
                MLog.showToast(this, "用车单位不能为空!");
                break;
            }

            String user = mTvVehicleUser.getText().toString();
            if (TextUtils.isEmpty(user)) {
                MLog.showToast(this, "请输入用车人!");
                break;
            }

            String startAddress = mTvStartAddress.getText().toString();
            if (TextUtils.isEmpty(startAddress)) {
                MLog.showToast(this, "请输入起始地点!");
                break;
            }

            String endAddress = mTvEndAddress.getText().toString();
            if (TextUtils.isEmpty(endAddress)) {
                MLog.showToast(this, "请输入终止地点!");
                break;
            }

            // The time field stays empty until complete has been pressed once, so a booking cannot
            // proceed without a picked time.
            String startTime = mTvTime.getText().toString();
            if (TextUtils.isEmpty(startTime)) {
                MLog.showToast(this, "请输入开始时间!");
                break;
            }

            String phobe = mEtPhone.getText().toString();
            // A phone number must be non-empty and pass Util.isMobileNum.
            if (TextUtils.isEmpty(phobe) || !Util.isMobileNum(phobe)) {
                MLog.showToast(this, "联系电话为空或格式错误!");
                break;
            }

            // 选择车型
            Intent intent2 = new Intent(this, BookCarSelectActivity.class);
            // The chosen car comes back through REQUEST_CODE_SELECT, where the order is built.
            startActivityForResult(intent2, REQUEST_CODE_SELECT);

            break;
        case R.id.cancel:
            mLtSelectCar.setVisibility(View.VISIBLE);
            mLtSelectTime.setVisibility(View.GONE);
            break;
        case R.id.complete:

            // The day index is an offset from today, while the hour and minute indices are the
            // values themselves; for example, at 14:20 on March 10, indices 2, 9 and 5 give March
            // 12 09:05.
            int days = mWheelDays.getCurrentItem();
            int hours = mWheelHours.getCurrentItem();
            int mins = mWheelMins.getCurrentItem();

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // add carries into the next year, so near year end an offset moves into the next one.
            calendar.add(Calendar.DAY_OF_YEAR, days);
            // Only the hour and minute are overwritten, so the seconds and milliseconds of the
            // press moment stay in the stored time.
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, mins);

            long selectTime = calendar.getTimeInMillis();
            time = selectTime;
            // The time is shown as, for example, "2024/03/12 09:05"; the TextView only displays
            // it, while the order uses the time field.
            mTvTime.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(calendar.getTime()));
            mLtSelectCar.setVisibility(View.VISIBLE);
            mLtSelectTime.setVisibility(View.GONE);

            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is treated as a selection, and the intent's
        // extras are read.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
        // The department picker returns "id" and "name", whereas the passenger picker below uses
        // "result_id" and "result_name".
        case REQUEST_CODE_VEHICLE_UNITS:
            mUnits = data.getIntExtra("id", -1);
            mTvVehicleUnits.setText(data.getStringExtra("name"));
            break;
        case REQUEST_CODE_VEHICLE_USER:
            mUserId = data.getIntExtra("result_id", -1);
            mTvVehicleUser.setText(data.getStringExtra("result_name"));
            break;
        case REQUEST_CODE_START_ADDRESS:
            // An empty or missing destination leaves the previous address text in place.
            String start = data.getStringExtra("destination");
            if (!TextUtils.isEmpty(start)) {
                mTvStartAddress.setText(start);
            }
            break;
        case REQUEST_CODE_END_ADDRESS:
            String address = data.getStringExtra("destination");
            if (!TextUtils.isEmpty(address)) {
                mTvEndAddress.setText(address);
            }
            break;
        case REQUEST_CODE_SELECT:

            // The order receives display texts, not the stored department or user ids, and the car
            // object is taken from the selector's serializable "car" extra.
            final BookCar car = (BookCar) data.getSerializableExtra("car");
            final String sDept = mTvVehicleUnits.getText().toString();
            final String sUser = mTvVehicleUser.getText().toString();
            final String sStartAddress = mTvStartAddress.getText().toString();
            final String sEndAddress = mTvEndAddress.getText().toString();
            final String sPhone = mEtPhone.getText().toString();
            // 生成订单
            Intent i2cOrder = new Intent(this, BookCarOrderActivity.class);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_DEPT, sDept);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_USER, sUser);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_START_ADDRESS, sStartAddress);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_END_ADDRESS, sEndAddress);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_TIME, time);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_PHONE, sPhone);
            i2cOrder.putExtra(BookCarOrderActivity.EXTRA_CAR, car);
            startActivity(i2cOrder);

            break;
        }
    }

    /**
     * Supplies the day wheel: item 0 is today and item n is n days later, all counted from the
     * calendar captured when updateTime ran.
     */
    private class DayArrayAdapter extends AbstractWheelTextAdapter {
        // Count of days to be shown
        private final int daysCount = 20;
        Calendar calendar;

        protected DayArrayAdapter(Context context, Calendar calendar) {
            // Passing 0 as the text resource is immediately replaced by the month-day TextView;
            // getItem then writes that text itself.
            super(context, R.layout.app_bookcar_wheel_time_day, 0);
            this.calendar = calendar;
            setItemTextResource(R.id.time2_monthday);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // 这里计算改变的时间, 每次改变时都要 calendar.clone
            Calendar newCalendar = (Calendar) calendar.clone();
            // Adding to a clone keeps the shared calendar fixed at today; the add also rolls
            // across months, so index 3 on March 30 gives April 2.
            newCalendar.add(Calendar.DAY_OF_YEAR, index);
            View view = super.getItem(index, cachedView, parent);
            TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
            // Today shows a blank weekday and "今天" in blue, while other days show the weekday
            // abbreviation and "MMM d" in the default locale, in near-black.
            if (index == 0) {
                weekday.setText("");
            } else {
                weekday.setText(new SimpleDateFormat("EEE").format(newCalendar.getTime()));
            }
            TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);
            if (index == 0) {
                monthday.setText("今天");
                monthday.setTextColor(0xFF0000F0);
            } else {
                monthday.setText(new SimpleDateFormat("MMM d").format(newCalendar.getTime()));
                monthday.setTextColor(0xFF111111);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            // 20 + 1 = 21 items, covering offsets 0 through 20 so that today plus twenty days are
            // selectable.
            return daysCount + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "";
        }
    }
}
