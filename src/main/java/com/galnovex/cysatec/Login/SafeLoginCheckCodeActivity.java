package com.galnovex.cysatec.Login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DeviceUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 安全登陆校验验证码界面
 */
public class SafeLoginCheckCodeActivity extends BaseAppcompatActivity implements YYCallback<Boolean>,
        View.OnClickListener {

    /**
     * Screen that confirms a login from a new device with an SMS code. userInfo comes from the
     * intent and is read in initView without a null check.
     */
    @Bind(R.id.leftimg)
    ImageView leftimg;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_sendNumber)
    Button btnSendNumber;
    @Bind(R.id.et_checkNumber)
    EditText etCheckNumber;
    @Bind(R.id.btn_next)
    Button btnNext;

    private LoginService loginService;
    private TimeCount timeCount;
    private User userInfo;
    private String usn;

    @Override
    protected void getBundle(Bundle extras) {
        super.getBundle(extras);
        userInfo = (User) extras.getSerializable("KEY_SAFE_LOGIN_CHECK_USER_OBJ");
        usn = extras.getString("KEY_SAFE_LOGIN_CHECK_USERNAME_STRING");
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // A code is requested as soon as the data loads, so the first send needs no tap.
        requestCode();
    }

    private void requestCode() {
        loginService.getSafeLoginVCode(new YYCallback<Boolean>() {

            @Override
            public void invoke(Boolean result, Throwable throwable, String str) {
                if (null == result) {
                    if (!TextUtils.isEmpty(str)) {
                        showToast(str);
                    }
                } else {
                    // An explicit false toasts str even if it is null or empty. Only a null result
                    // checks for emptiness first.
                    if (!result) {
                        showToast(str);
                    } else {
                        if (result && !isFinishing()) {
                            // Locks the send button for 60000 ms and updates it each 1000 ms. For
                            // example, 59000 ms left shows "59" followed by repeatString.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                        }
                    }

                }
            }
        }, userInfo != null ? userInfo.access_token : null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Cancelled so the timer stops touching the button after the screen is gone.
            timeCount.cancel();
        }
    }

    @Override
    public void initView() {
        loginService = LoginService.getInstance();
        middle.setText("填写验证码");
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        leftimg.setOnClickListener(this);
        btnSendNumber.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvPhone.setText(userInfo.mobile);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_safe_login_check_code;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendNumber:
                requestCode();
                break;
            case R.id.leftimg:
                finish();
                break;
            case R.id.btn_next:
                String code = etCheckNumber.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // There is no break here, so execution falls into default, which only breaks.
                loginService.checkSafeLoginVCode(this, userInfo != null ? userInfo.access_token : null, code, DeviceUtil
                        .getDeviceID(this), DeviceUtil.getDeviceName(), DeviceUtil.getDeviceModel());
            default:
                break;
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are disabled on each tick and only re-enabled in onFinish.
            btnSendNumber.setClickable(false);
            btnSendNumber.setText(millisUntilFinished / 1000 + getResources().getString(R.string.repeatString));
        }

        @Override
        public void onFinish() {
            btnSendNumber.setText(R.string.send_number);
            btnSendNumber.setClickable(true);
        }
    }

    @Override
    public void invoke(Boolean result, Throwable throwable, String str) {
        if (null == result) {
            if (!TextUtils.isEmpty(str)) {
                showToast(str);
            }
        } else {
            if (!result) {
                showToast(str);
            } else {
                if (result) {
                    // This runs only when the code check returns true. It is the three-argument
                    // LoginMethod.Login, without qzId or a callback.
                    LoginMethod.Login(context, userInfo, usn);
                }
            }

        }
    }

    @Subscribe
    public void finish(QuitMessage message) {
        // The message is not null-checked here, unlike the handler in RobotLoginActivity.
        if (message.isQuit()) {
            finish();
        }
    }
}
