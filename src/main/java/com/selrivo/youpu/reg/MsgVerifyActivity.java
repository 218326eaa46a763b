package com.selrivo.youpu.reg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.e_2;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * Registration step two: checks the SMS code sent to the phone number passed in by RegActivity and
 * runs a resend countdown that survives leaving and reopening the screen.
 */
public class MsgVerifyActivity extends MFragmentActivity implements TextWatcher, View.OnClickListener,
        MAsyncTask.OnTaskListener
{
    private static final int MSG_WHAT = 1;
    /**
     * Accepted code lengths are 4 to 8 characters inclusive; afterTextChanged and the next-button
     * check both use these bounds.
     */
    public static final int VERIFY_CODE_LONG_LEGTH = 8;
    public static final int VERIFY_CODE_SHORT_LEGTH = 4;
    private String phoneNum;
    private boolean mCodeLengthRight;
    private String detailPrefix;
    private String detailSuffix;
    private EditText etVerifyCode;
    TextView tvResendMsg;
    private Button btnNext;
    private String countryCode;
    private SmsContent smsContent;
    public static final String START_WAIT_TIME = "startWaitTime";
    public static final String SYSTEM_CLOCK = "systemClock";

    Handler handler = new Handler();

    /**
     * Countdown tick: the remaining seconds live only in the text of tvResendMsg, so that text
     * must hold a plain integer whenever this runs or parseInt throws.
     */
    Runnable task = new Runnable()
    {

        @Override
        public void run()
        {
            int time = Integer.parseInt(tvResendMsg.getText().toString());
            if (time > 1)
            {
                // Schedules the next tick before decrementing, so 60 shows 60, 59, ... down to 1,
                // and the tick that reads 1 ends the countdown.
                handler.postDelayed(this, 1000);
                tvResendMsg.setText("" + (time - 1));
            }
            else
            {
                // Clears both stored values so a later startWait or RegActivity treats the wait as
                // finished.
                handler.removeCallbacks(task);
                e_2.b(MsgVerifyActivity.this, START_WAIT_TIME, "");
                e_2.b(MsgVerifyActivity.this, SYSTEM_CLOCK, "");
                tvResendMsg.setText(R.string.resend_msg);
                tvResendMsg.setClickable(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        startWait();
    }

    /**
     * Restores the countdown from the stored seconds and elapsed-realtime stamp, defaulting to 60 when
     * nothing is stored.
     */
    private void startWait()
    {
        String startWaitTimeStr = e_2.a(this, START_WAIT_TIME, "");
        String systemClockStr = e_2.a(this, SYSTEM_CLOCK, "");
        int startWaitTime = 60;
        // The resend label is also rejected, since saveTimeData never stores it but the check
        // keeps a label from reaching parseInt.
        if (!TextUtils.isEmpty(startWaitTimeStr) && !TextUtils.isEmpty(systemClockStr)
                && !startWaitTimeStr.equals(getResources().getString(R.string.resend_msg)))
        {
            // 扣除离开页面后已流逝的秒数
            long systemClock = (long) (SystemClock.elapsedRealtime() - Long.parseLong(systemClockStr));
            // Example: 45 s stored, 20 500 ms elapsed gives 20 whole seconds, so 25 remain; the
            // division truncates, so up to a second of waiting may be given back.
            int totalTime = (int) (systemClock / 1000);
            startWaitTime = Integer.parseInt(startWaitTimeStr) - totalTime;
            // Anything under 1 becomes 0 and falls into the reset branch below.
            if (startWaitTime < 1)
            {
                startWaitTime = 0;
            }
        }
        if (startWaitTime > 0)
        {
            tvResendMsg.setText("" + startWaitTime);
            tvResendMsg.setClickable(false);
            // Posted with no delay, so the first tick runs at once and shows the start value minus
            // one on its next pass.
            handler.post(task);
        }
        else
        {
            e_2.b(this, START_WAIT_TIME, "");
            e_2.b(this, SYSTEM_CLOCK, "");
            tvResendMsg.setClickable(true);
            tvResendMsg.setText(R.string.resend_msg);
        }
    }

    /**
     * Called from onCreate before startWait; tvResendMsg must be found here because startWait
     * reads it straight away.
     */
    protected void init(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_msg_verify);
        phoneNum = getIntent().getStringExtra(RegActivity.PHONE_NUM);
        countryCode = getIntent().getStringExtra(RegActivity.COUNTRY_CODE);
        detailPrefix = getResources().getString(R.string.verify_code_text1);
        detailSuffix = getResources().getString(R.string.verify_code_text2);
        TextView detail = (TextView) findViewById(R.id.verify_detail);
        detail.setText(detailPrefix + phoneNum + detailSuffix);
        etVerifyCode = (EditText) findViewById(R.id.verify_code);
        tvResendMsg = (TextView) findViewById(R.id.resend_msg);
        btnNext = (Button) findViewById(R.id.btn_next);
        etVerifyCode.addTextChangedListener(this);
        findViewById(R.id.nav_bar).setOnClickListener(this);
        tvResendMsg.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnNext.setEnabled(mCodeLengthRight);
        fillVerifyCode();
    }

    /**
     * Watches the SMS content URI and its descendants so SmsContent can fill in the received code.
     */
    private void fillVerifyCode()
    {
        SmsContent content = new SmsContent(this, new Handler(), etVerifyCode);
        smsContent = content;
        getContentResolver().registerContentObserver(ESNConstants.SMS_URI, true, content);
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        String verifyCode = etVerifyCode.getText().toString();
        ESNConstants.RequestInterface ri = null;
        switch (v.getId())
        {
        case R.id.nav_left_bt:
            onBackPressed();
            break;
        case R.id.btn_next:
            Util.hideInputMethod(this);
            ri = ESNConstants.RequestInterface.INVOKE_REG_VERIFY_VERIFICATION_CODE;
            // Repeats the length rule of afterTextChanged so a click never posts a code outside
            // 4..8 characters.
            if(TextUtils.isEmpty(verifyCode) || verifyCode.length() > VERIFY_CODE_LONG_LEGTH || verifyCode.length() < VERIFY_CODE_SHORT_LEGTH){
                MLog.showToast(this, "验证码不正确请重新输入");
            }else{
                MAsyncTask.doPost(ri, "https://api.reg-service.example/rest/NLUser/verifyCode", this, 
                        new BasicNameValuePair("phone", phoneNum),
                        new BasicNameValuePair("type", "1"), 
                        new BasicNameValuePair("code", verifyCode));
            }
            break;
        case R.id.resend_msg:
            ri = ESNConstants.RequestInterface.INVOKE_REQUEST_VERIFY_CODE;
            MAsyncTask.doPost(ri, "https://api.reg-service.example/rest/NLUser/requestVerifyCode", this,
                    new BasicNameValuePair("phone", phoneNum),
                    new BasicNameValuePair("type", "1"));
            break;
        default:
            break;
        }
    }

    private void startNextActivity()
    {
        Intent intent = new Intent(this, UserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    /**
     * Keeps the next button enabled only while the typed code is 4 to 8 characters long.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        String verifyCode = etVerifyCode.getText().toString();
        if (verifyCode.length() >= VERIFY_CODE_SHORT_LEGTH
                && verifyCode.length() <= VERIFY_CODE_LONG_LEGTH)
        {
            mCodeLengthRight = true;
        }
        else
        {
            mCodeLengthRight = false;
        }
        btnNext.setEnabled(mCodeLengthRight);
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface ri)
    {

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface ri, String result)
    {
        // This sentinel result is dropped without any message, before any parsing.
        if (result.equals("API METHOD ERROR"))
        {
            return;
        }
        Jmodel jModel = GsonUtils.getJmodel(result, new TypeToken<Object>()
        {
        }
                .getType());
        switch (ri)
        {
        case INVOKE_REG_VERIFY_VERIFICATION_CODE:
            if ("0".equals(jModel.getError_code()))
            {
                startNextActivity();
            }
            else
            {
                batchError(jModel);
            }
            break;
        case INVOKE_REQUEST_VERIFY_CODE:
            if ("0".equals(jModel.getError_code()))
            {
                // A successful resend restarts the countdown; any stored values are read first, so
                // a leftover wait is resumed rather than reset to 60.
                startWait();
            }
            else
            {
                batchError(jModel);
            }

            break;
        default:
            break;
        }
    }

    /**
     * Error code -1 always shows the server text; otherwise tip levels 1 and 2 show it, -1 shows a
     * fixed failure string, and other levels stay silent.
     */
    @Override
    public void batchError(Jmodel jModel)
    {
        if ("-1".equals(jModel.getError_code()))
        {
            MLog.showToast(this, jModel.getError_description());
        }
        else
        {
            switch (jModel.getTip_level())
            {
            case 2:
            case 1:
                MLog.showToast(this, jModel.getError_description());
                break;
            case -1:
                MLog.showToast(this, getString(R.string.tip_level_fail));
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        saveTimeData();
        handler.removeCallbacks(task);
        if (smsContent != null)
        {
            getContentResolver().unregisterContentObserver(smsContent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        saveTimeData();
    }

    /**
     * Stores the shown seconds and the elapsed realtime at that moment so the elapsed time can be subtracted
     * later; nothing is stored once the label reads the resend text.
     */
    private void saveTimeData()
    {
        String startWaitTimeStr = tvResendMsg.getText().toString();
        if (!startWaitTimeStr.equals(getResources().getString(R.string.resend_msg)))
        {
        	e_2.b(this, START_WAIT_TIME, startWaitTimeStr);
        	e_2.b(this, SYSTEM_CLOCK, SystemClock.elapsedRealtime()+"");
        }
    }
}
