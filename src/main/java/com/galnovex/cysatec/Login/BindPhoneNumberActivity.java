package com.galnovex.cysatec.Login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户绑定手机号
 */

public class BindPhoneNumberActivity extends BaseActivity implements YYCallback<Boolean> {

    @Bind(R.id.left)
    TextView left;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.et_bind_phone)
    EditText etBindPhone;
    @Bind(R.id.et_bindcheckNumber)
    EditText etBindCheckNumber;
    @Bind(R.id.btn_sendNumber)
    Button btnSendNumber;

    private LoginService loginService;
    private String phone;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_number);
        // Registered for QuitMessage events; unregistered in onDestroy to avoid leaking this
        // activity.
        BusProvider.register(this);
        ButterKnife.bind(this);
        loginService = LoginService.getInstance();
        middle.setText("绑定手机号");
        left.setText("取消");
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        right.setText("绑定");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone is set only when the send-code button is pressed, so binding requires a
                // code request first.
                if(TextUtils.isEmpty(phone)){
                    Toast.showToast(BindPhoneNumberActivity.this,"请输入手机号！");
                }else {
                    String code = etBindCheckNumber.getText().toString().trim();
                    if(TextUtils.isEmpty(code)){
                        Toast.showToast(BindPhoneNumberActivity.this,"请输入验证码！");
                    }else {
                        // The result comes back through this activity's own invoke callback.
                        loginService.checkSafeAccountCode(BindPhoneNumberActivity.this,
                                Oauth2AccessToken.getAccessToken(BindPhoneNumberActivity.this),phone,code);
                    }
                }
            }
        });
        btnSendNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // The number sent to the server is stored here and reused unchanged for binding.
                 phone = etBindPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    Toast.showToast(BindPhoneNumberActivity.this,"请输入手机号！");
                }else {
                    loginService.requestSafeAccountCode(new YYCallback<Boolean>() {
                        @Override
                        public void invoke(Boolean result, Throwable t, String errMsg) {
                            // A null result means the request failed; the error is shown only when
                            // a message exists.
                            if (result == null) {
                                if (!TextUtils.isEmpty(errMsg)) {
                                    Toast.showToast(BindPhoneNumberActivity.this, errMsg);

                                }
                            } else {
                                if (result) {
                                    Toast.showToast(BindPhoneNumberActivity.this, "发送成功");
                                    // Starts a 60-second countdown ticking each second, e.g. the
                                    // button shows 59, 58 and so on.
                                    timeCount = new TimeCount(60000, 1000);
                                    timeCount.start();
                                } else {
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        Toast.showToast(BindPhoneNumberActivity.this, errMsg);

                                    }
                                }

                            }

                        }
                    }, Oauth2AccessToken.getAccessToken(BindPhoneNumberActivity.this),phone);
                }

            }
        });
    }
    /**
     * Handles the bind result: null shows any server message, true finishes, false falls back to a
     * default text.
     */
    @Override
    public void invoke(Boolean checksuccess, Throwable t, String errMsg) {
        if(checksuccess == null){
            if(!TextUtils.isEmpty(errMsg)){
                Toast.showToast(this,errMsg);
            }
        }else {
            if(checksuccess){
                Toast.showToast(this,"绑定成功");
                finish();
            }else {
                if(!TextUtils.isEmpty(errMsg)){
                    Toast.showToast(this,errMsg);
                }else {
                    Toast.showToast(this,"绑定失败");
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Subscribe
    public void finish(QuitMessage message) {
        // Only the code 1000 closes this screen.
        if (message.getQuit() == 1000) {
            finish();
        }
    }

    /*
   * 倒计时
   */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发

            btnSendNumber.setText(R.string.send_number);
            btnSendNumber.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            btnSendNumber.setClickable(false);
            // Whole seconds left, e.g. 42500 ms shows 42 followed by the suffix text.
            btnSendNumber.setText(millisUntilFinished /1000+getResources().getString(R.string.repeatString));
        }
    }

}
