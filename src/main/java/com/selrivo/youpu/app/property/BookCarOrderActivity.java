package com.selrivo.youpu.app.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.vo.BookCar;
import com.galnovex.cysatec.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 确认订单
 */
public class BookCarOrderActivity extends MFragmentActivity2 {

    // 用车单位
    public static final String EXTRA_DEPT = "dept";
    // 用车人
    public static final String EXTRA_USER = "user";
    // 起始地点
    public static final String EXTRA_START_ADDRESS = "start_address";
    // 目的地
    public static final String EXTRA_END_ADDRESS = "end_address";
    // 出发时间(Long)
    public static final String EXTRA_TIME = "time";
    // 联系电话
    public static final String EXTRA_PHONE = "phone";
    // 车类型
    public static final String EXTRA_CAR = "car";

    private String mDept, mUser, mPhone, mStartAddress, mEndAddress;
    private long mTime;
    private BookCar mCar;

    private TextView mTvCarType, mTvStartAddress, mTvEndAddress, mTvTime, mTvCharge;
    private EditText mEtPhone, mEtContact;

    @Override
    protected void init(Bundle savedInstanceState) {

        Intent intent = getIntent();
        mDept = intent.getStringExtra(EXTRA_DEPT);
        mUser = intent.getStringExtra(EXTRA_USER);
        mStartAddress = intent.getStringExtra(EXTRA_START_ADDRESS);
        mEndAddress = intent.getStringExtra(EXTRA_END_ADDRESS);
        // 0 is the fallback if no time was passed, which would show the epoch start.
        mTime = intent.getLongExtra(EXTRA_TIME, 0);
        mPhone = intent.getStringExtra(EXTRA_PHONE);
        // mCar is used in initViews without a null check, so the caller must always pass
        // EXTRA_CAR.
        mCar = (BookCar) intent.getSerializableExtra(EXTRA_CAR);

        setContentView(R.layout.activity_book_car_order);

        mTvCarType = (TextView) findViewById(R.id.car_type);

        // 交换起点与目的地
        findViewById(R.id.swap).setOnClickListener(this);

        mTvStartAddress = (TextView) findViewById(R.id.start_address);
        mTvEndAddress = (TextView) findViewById(R.id.end_address);
        mTvTime = (TextView) findViewById(R.id.time);
        mTvCharge = (TextView) findViewById(R.id.charge);
        mEtContact = (EditText) findViewById(R.id.contact);
        mEtPhone = (EditText) findViewById(R.id.phone);

        findViewById(R.id.commit).setOnClickListener(this);

        initViews();

    }

    private void initViews() {
        mTvCarType.setText(mCar.getName() + "  " + mCar.getSites() + "座");
        mTvStartAddress.setText(mStartAddress);
        mTvEndAddress.setText(mEndAddress);
        mEtContact.setText(mUser);
        mEtPhone.setText(mPhone);
        // Same pattern as the booking screen, so both show times as e.g. "2020/01/02 09:05".
        mTvTime.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(mTime));
        // TODO 获取费用

        mTvCharge.setText("￥600");
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);

        switch (v.getId()) {
        case R.id.swap:
            // 交换起点终点
            String ress = mStartAddress;
            mStartAddress = mEndAddress;
            mEndAddress = ress;
            mTvStartAddress.setText(mStartAddress);
            mTvEndAddress.setText(mEndAddress);

            break;
        case R.id.commit:
            // 确认预约
            startActivity(new Intent(this, BookCarPayActivity.class));
            break;
        default:
            break;
        }
    }

}
