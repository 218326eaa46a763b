package com.selrivo.youpu.bind;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selrivo.youpu.app.talk.TalkRecentRecordActivity;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.user.UserManagerActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Hosts the bind/verify flow as one fragment at a time in content_frame; fragments call back
 * through OnBindPhoneViewClickListener, and every server reply returns through the shared
 * listener.
 */
public class BindPhoneActivity extends BindBaseActivity implements BindPhoneBaseFragment.OnBindPhoneViewClickListener{

    private SharedPreferences sp;
    public static final String IS_PHONE_BIND = "is_phone_bind";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PHONE_DATA = "phone_extras";
    public static final String ACTION = "action";
    public static final String ACTION_CALL = "dudu";
    public static final String ACTION_USER_INFO = "user_info";
    public static final String COUNTRY = "country";

    private static final int COUNT_DOWN_TIME = 1000;
    private static final int COUNT_DOWN_TOTAL_TIME = 60;
    public static final int COUNT_DOWN_END = 0;
    public static final int COUNT_DOWNING = 1;


    public static final int ACTION_BIND = 1;
    public static final int ACTION_UPDATE = 2;

    private int mCountDown;

    private Timer countDownTimer;

    public static final String EDIT_PHONE_TYPE = "edit_phone_type";
    public static final String EDIT_PHONE_BOUND = "edit_phone_bound";
    public static final int EDIT_PHONE_TYPE_NULL = -1;
    public static final int EDIT_PHONE_TYPE_BIND = 1;
    public static final int EDIT_PHONE_TYPE_UPDATE= 2;
    public static final int EDIT_PHONE_TYPE_CHANGE= 3;

    private static final int CHOOSE_COUNTRY_CODE = 0;

    private String phone;
    /**
     * Static, so it outlives a single activity; the static starter sets it and initView then
     * sets it from the ACTION extra, or from the intent's action string when that extra is absent.
     */
    private  static String currentAction;

    /**
     * Passes bind state, phone and action both as extras and through the static currentAction.
     */
    public static void acitonStartBindPhoneActivity(Context context, boolean is_phone_bind,String phone,String action) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PHONE_BIND, is_phone_bind);
        bundle.putString(PHONE_NUMBER, phone);
        bundle.putString(ACTION, action);

        intent.putExtras(bundle);
        currentAction=action;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        initView();
    }

    private void initView(){
        Bundle bundle = new Bundle();
        // Reads the ACTION extra set by the starter, falling back to getIntent().getAction().
        String extraAction = getIntent().getStringExtra(ACTION);
        currentAction = extraAction != null ? extraAction : getIntent().getAction() ;
        bundle.putInt(EDIT_PHONE_TYPE, EDIT_PHONE_TYPE_BIND);
        // The first screen is always index 1 in bind mode, whatever bind state the caller passed.
        showFrag(BindBaseFragment.newInstance(1, bundle));
    }

    @Override
    public void onBindPhoneClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_PHONE_TYPE, EDIT_PHONE_TYPE_BIND);
        showFrag(BindBaseFragment.newInstance(1, bundle));
    }

    @Override
    public void onUpdatePhoneClicked( String phone) {
        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_PHONE_TYPE,EDIT_PHONE_TYPE_UPDATE );
        bundle.putString(EDIT_PHONE_BOUND, phone);
        showFrag(BindBaseFragment.newInstance(1, bundle));
    }

    @Override
    public void onChooseCountry() {
    }

    @Override
    public void verifyCode(String phoneNumber, String code) {
        String api = ESNConstants.URL_INVOKE + ESNConstants.InvokeRequestCategory.USER.getValue() + "/" + ESNConstants.RequestInterface.VERIFY_CODE.getValue();

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("phone", phoneNumber));
        // Type "2" is sent on both the request-code and verify-code calls.
        postParams.add(new BasicNameValuePair("type", "2"));
        postParams.add(new BasicNameValuePair("code", code));
        MAsyncTask.doPost(ESNConstants.RequestInterface.VERIFY_CODE, api, listener, postParams.toArray(new NameValuePair[0]));

    }

    @Override
    public void onBindPhoneSuccess() {
        // Compares contents; any other action takes the else branch and requests user info.
        if(TextUtils.equals(currentAction, ACTION_CALL)){
            Intent intentTalk = new Intent(this, TalkRecentRecordActivity.class);
            startActivity(intentTalk);
        }else{
            requestUserInfo(listener);
        }

    }

    @Override
    public void onSendVerifyCode(int actionType ,String phoneNumber) {
        if (verifyPhone(actionType, phoneNumber)) {
            this.phone = phoneNumber;
            // Throttles sends to one per 60 seconds using the last phone and time stored in
            // bind_config.
            sp = getSharedPreferences("bind_config", MODE_PRIVATE);
            final String curPhone =sp.getString("last_bind_phone", "");
            final Long time = sp.getLong("last_bind_phone_time", 0L);
            // The elapsed time is in seconds. For example, a send 45 s ago gives interTime 45, so
            // 15 s remain.
            final long interTime = (System.currentTimeMillis() - time)/1000;
            if(interTime<COUNT_DOWN_TOTAL_TIME){
                long second =  COUNT_DOWN_TOTAL_TIME - interTime;
                // Within the window, the same number reopens the code screen with the remaining
                // count, and a different number only shows a toast.
                if(TextUtils.equals(phoneNumber,curPhone)){
                    MLog.showToast(this, String.format(getString(R.string.resend_msg_tip),second));
                    Bundle bundle = new Bundle();
                    bundle.putString(PHONE_NUMBER, phoneNumber);
                    showFrag(BindBaseFragment.newInstance(2, bundle));
                    startCountDown();
                }else{
                    MLog.showToast(this, String.format(getString(R.string.update_phone_tip),second));
                }
            }else{
                String api = ESNConstants.URL_INVOKE + ESNConstants.InvokeRequestCategory.USER.getValue() + "/" + ESNConstants.RequestInterface.REQUEST_VERIFY_CODE.getValue();
                List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                postParams.add(new BasicNameValuePair("phone", phoneNumber));
                postParams.add(new BasicNameValuePair("type", "2"));
                // Asks the server for a 4-digit code.
                postParams.add(new BasicNameValuePair("codeNum", "4"));
                MAsyncTask.doPost(ESNConstants.RequestInterface.REQUEST_VERIFY_CODE, api, listener, postParams.toArray(new NameValuePair[0]));
            }

        }
    }

    @Override
    public void onPhoneDelete() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PHONE_BIND, false);
        // Uses the literal key, which has the same value as PHONE_NUMBER.
        bundle.putString("phone_number", null);
        showFrag(BindBaseFragment.newInstance(0, bundle));
    }

    @Override
    public void onNotVerifyPhone() {
            finish();
    }

    @Override public void onChangePhone() {
        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_PHONE_TYPE, EDIT_PHONE_TYPE_CHANGE);
        showFrag(BindBaseFragment.newInstance(1, bundle));
    }

    @Override public void onPhoneChanged(String phone) {
        Map<String,String> maps = new HashMap<String,String>();
        // The number must differ from the current one; the update is sent as the "mobile" field.
        if (verifyPhone(EDIT_PHONE_TYPE_UPDATE, phone)) {
            maps.put("mobile", phone);
            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_SELF_INFO, maps,listener);
        }
    }

    MAsyncTask.OnTaskListener listener = new MAsyncTask.OnTaskListener() {
        @Override public void onPreExecute(MAsyncTask.TaskMessage o, ESNConstants.RequestInterface apiRequest) {
            switch (apiRequest) {
                case REQUEST_VERIFY_CODE:
                    showProgressDialog(R.string.verify_code_sending);
                    break;
                case VERIFY_CODE:
                    showProgressDialog(R.string.code_verifying);
                    break;
                default:
                    showProgressDialog(R.string.processing);
            }

        }


        @Override public void onPostExecute(MAsyncTask.TaskMessage o, ESNConstants.RequestInterface apiRequest, String result) {
            // Every reply is handled here after the dialog is dismissed; routing is by the request
            // type, not by the reply body.
            dismissProgressDialog();
            MLog.i("lwf", "result===" + result);
            Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
            }.getType());
            try {
                switch (apiRequest) {
                    case REQUEST_VERIFY_CODE:
                        // "0" is treated as success; any other code is shown by tip level.
                        if(jmodel.getError_code().equals("0")){
                                MLog.showToast(BindPhoneActivity.this, "发送成功");
                                Bundle bundle = new Bundle();
                                bundle.putString(PHONE_NUMBER, phone);
                                showFrag(BindBaseFragment.newInstance(2, bundle));
                                startCountDown();
                        }else{
                            MLog.showErrorByTipLevel(BindPhoneActivity.this, jmodel);
                        }
                        break;
                    case VERIFY_CODE:
                        if(jmodel.getError_code().equals("0")){
                            MLog.showToast(BindPhoneActivity.this, "验证成功");
                            // The bound flag is set locally first and then persisted, before the
                            // success screen shows.
                            UserInfoManager.getInstance().getUserInfo().setPhoneBind(true);
                            UserInfoManager.getInstance().updateUserInfo();

                            Bundle bundle = new Bundle();
                            bundle.putString(PHONE_NUMBER, phone);
                            bundle.putString(ACTION, currentAction);

                            showFrag(BindBaseFragment.newInstance(3, bundle));
                        }else{
                            MLog.showErrorByTipLevel(BindPhoneActivity.this, jmodel);
                        }
                        break;

                    case INVOKE_USER_SELF_INFO:
                        if(jmodel.getError_code().equals("0") ){
                            MLog.showToast(BindPhoneActivity.this, "修改成功");
                            // The new number comes from the task message object, not from the
                            // phone field.
                            UserInfoManager.getInstance().getUserInfo().setMobilePhone((String) o.obj);
                            UserInfoManager.getInstance().updateUserInfo();
                        }else{
                            MLog.showErrorByTipLevel(BindPhoneActivity.this, jmodel);
                        }
                        break;

                    case INVOKE_USER_GET_USER_INFO_IN_QZ:
                        // This case reads the raw result without checking error_code; a
                        // JSONException from parsing is caught and dropped.
                        UserData mUserInfo = new UserData(result);
                        DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), mUserInfo);
                        Intent intent = new Intent(BindPhoneActivity.this, UserManagerActivity.class);
                        // Clears the activities above the user screen, then this one finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Timer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void showFrag(Fragment frag) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, frag);
        ft.commit();
    }

    /**
     * Returns true only for a non-empty, well-formed number; for update or change it must also
     * differ from the stored number. Each failure shows its own toast.
     */
    private boolean verifyPhone(int type,String phone) {
        boolean bResult = false;
        if (TextUtils.isEmpty(phone)) {
            MLog.showToast(this, "手机号码不能为空");
        } else {
            if (Util.isMobileNum(phone)) {
                if (type == EDIT_PHONE_TYPE_UPDATE||type == EDIT_PHONE_TYPE_CHANGE ) {
                    UserData user = UserInfoManager.getInstance().getUserInfo();
                    String userPhone = user.getMobilePhone();
                    if (TextUtils.equals(phone, userPhone)) {
                        MLog.showToast(this, "输入的手机号与当前手机号相同");
                        return bResult;
                    }
                }
                bResult = true;
            } else {
                MLog.showToast(this, "手机号码格式错误");
            }
        }
        return bResult;
    }

    /**
     * Resumes the remaining time only for the same member, the same phone and within 60 s.
     * Otherwise it restarts at 60 and stores this phone and the current time.
     */
    private void startCountDown() {
        sp = getSharedPreferences("bind_config", MODE_PRIVATE);
        Long time = sp.getLong("last_bind_phone_time", 0L);
        String spPhone =sp.getString("last_bind_phone", "");
        long interTime = (System.currentTimeMillis() - time)/1000;
        int spMemberId =sp.getInt("memberid", -1);
        int curMemberId = UserInfoManager.getInstance().getMuserId();
        // For example, a send by the same user 20 s ago gives mCountDown 40.
        if(spMemberId==curMemberId && TextUtils.equals(spPhone, phone)&& interTime<COUNT_DOWN_TOTAL_TIME){
            mCountDown = (int)(COUNT_DOWN_TOTAL_TIME - interTime);
        }else{
            mCountDown = COUNT_DOWN_TOTAL_TIME;
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("last_bind_phone", phone);
            editor.putLong("last_bind_phone_time", System.currentTimeMillis());
            editor.commit();
        }
        // Runs on a background thread with no delay, ticking each second. The first tick already
        // decrements, so the screen shows 59 down to 0 before the end message.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final Timer timer = new Timer();
        countDownTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mCountDown--;
                if (mCountDown < 0) {
                    Message message = new Message();
                    message.what = COUNT_DOWN_END;
                    countDownHandler.sendMessage(message);
                    // The timer cancels itself once the count drops below zero.
                    timer.cancel();
                    if (countDownTimer == timer) {
                        countDownTimer = null;
                    }
                } else {
                    Message message = new Message();
                    message.what = COUNT_DOWNING;
                    message.arg1 = mCountDown;
                    countDownHandler.sendMessage(message);
                }
            }
        };
        timer.schedule(timerTask, 0, COUNT_DOWN_TIME);
    }
    /**
     * Moves ticks to the main thread; a tick is dropped when the current fragment is not an
     * attached PhoneVerifyFrag.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getCurFragment() instanceof PhoneVerifyFrag) {
                PhoneVerifyFrag frag = (PhoneVerifyFrag) getCurFragment();
                if(frag.isAdded()){
                    frag.updateUI(msg);
                }

            }
        }
    };
}
