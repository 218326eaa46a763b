package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one field of the current user, chosen by the EXTRA_MODE int extra, and saves it with two
 * requests: an update, then a re-fetch of the user.
 */
public class UserInfoSettingActivity extends MFragmentActivity2 implements View.OnClickListener {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_UER_INFO = "user_info";
    /**
     * 用户姓名修改
     */
    public static final int MODE_USER_NAME = 0;
    /**
     * 邮箱修改
     */
    public static final int MODE_EMAIL = 1;
    /**
     * 手机修改
     */
    public static final int MODE_PHONE = 2;
    /**
     * 电话
     */
    public static final int MODE_TEL = 3;
    private int mMode = MODE_USER_NAME;
    private UserData mUser;
    private NavBar navBar;
    private EditText et;
    private TextView alertTv;

    /**
     * The caller's bundle must carry EXTRA_MODE; without it the screen opens in MODE_USER_NAME.
     */
    public static void startNewInstance(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UserInfoSettingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.user_info_setting);
        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        // An unknown mode value leaves the title and text unset in updateViews, and modifyUserInfo
        // then sends an empty map.
        mMode = getIntent().getIntExtra(EXTRA_MODE, MODE_USER_NAME);
        alertTv = (TextView) findViewById(R.id.alert_tv);
        int qzId = UserInfoManager.getInstance().getQzId();
        int muserId = UserInfoManager.getInstance().getMuserId();
        // mUser is dereferenced in updateViews, so the user must already be cached under the
        // current qzId and muserId.
        mUser = DataManager.getInstance().getUserInfo(qzId, muserId);
        updateViews();
    }

    private void updateViews() {

        switch (mMode) {
            case MODE_USER_NAME:
                navBar.setTitle("用户名");
                et.setText(mUser.getName());
                break;
            case MODE_EMAIL:
                navBar.setTitle("邮箱");
                et.setText(mUser.getEmail());
                break;
            case MODE_PHONE:
                navBar.setTitle("手机");
                et.setText(mUser.getMobilePhone());
                // In the other modes alertTv keeps its layout state; only MODE_TEL hides it and
                // only MODE_PHONE sets its text.
                alertTv.setText(R.string.user_setting_phone_alert);
                break;
            case MODE_TEL:
                navBar.setTitle("办公电话");
                et.setText(mUser.getTelPhone());
                alertTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The NavBar gets this activity as its click listener, so presses on its left and right
        // controls arrive here by id.
        switch (v.getId()) {
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            case R.id.nav_right_tv:
                modifyUserInfo();
                break;
            default:
                break;
        }
    }

    private void modifyUserInfo() {
        Map<String, String> map = new HashMap<>();
        String str = et.getText().toString();
        // An empty field is rejected in every mode before any format check, so no request is sent
        // for blank input.
        if (TextUtils.isEmpty(str)) {
            MLog.showToast(UserInfoSettingActivity.this, "输入框不能为空");
        } else {
            switch (mMode) {
                case MODE_USER_NAME:
                    map.put("name", et.getText().toString());
                    break;
                case MODE_EMAIL:
                    if (!Util.isEmail(str)) {
                        MLog.showToast(UserInfoSettingActivity.this, "邮箱格式不正确");
                        return;
                    }
                    map.put("email", et.getText().toString());
                    break;
                case MODE_PHONE:
                    if (!Util.isMobileNum(str)) {
                        MLog.showToast(UserInfoSettingActivity.this, "手机号码格式错误");
                        return;
                    }
                    map.put("mobile", et.getText().toString());
                    break;
                case MODE_TEL:
                    if (!Util.isTelNum(str)) {
                        MLog.showToast(UserInfoSettingActivity.this, "办公电话号码格式错误");
                        return;
                    }
                    // The server keys differ from the mode names: MODE_PHONE sends "mobile" and
                    // MODE_TEL sends "phone".
                    map.put("phone", str);
                    break;
            }
            // Only the changed field goes in the map; the same listener handles this reply and the
            // follow-up fetch.
            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                    ESNConstants.RequestInterface.INVOKE_USER_SELF_INFO, map, listener);
        }
    }

    /**
     * Fetches the current user in the current qzId by numeric id ("idtype" = "id") so the cache
     * holds the saved values.
     */
    final void requestUserInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
        map.put("id", String.valueOf(UserInfoManager.getInstance().getMuserId()));
        map.put("idtype", "id");
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, map, listener);
    }

    /**
     * Both requests share this listener, so it switches on requestInterface to tell the update
     * reply from the fetch reply.
     */
    MAsyncTask.OnTaskListener listener = new MAsyncTask.OnTaskListener() {
        @Override
        public void onPreExecute(MAsyncTask.TaskMessage taskMsg, ESNConstants.RequestInterface requestInterface) {
            showProgressDialog(R.string.precessing);
        }

        @Override
        public void onPostExecute(MAsyncTask.TaskMessage taskMsg, ESNConstants.RequestInterface requestInterface,
                                  String resultJsonText) {
            dismissProgressDialog();
            try {
                switch (requestInterface) {
                    case INVOKE_USER_SELF_INFO:
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resultJsonText);
                        // A missing error_code counts as -1, so only an explicit 0 is success; any
                        // other code shows nothing and skips the re-fetch.
                        int errorCode = jsonObject.optInt("error_code", -1);
                        if (errorCode == 0) {
                            MLog.showToast(UserInfoSettingActivity.this, "修改成功");
                            // 重新请求以获取修改后的结果
                            requestUserInfo();
                        }
                        break;
                    case INVOKE_USER_GET_USER_INFO_IN_QZ:
                        // The cache is replaced and RESULT_OK set only after the re-fetch, so the
                        // caller sees OK only once fresh data is stored.
                        UserData user = new UserData(resultJsonText);
                        DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), user);
                        setResult(Activity.RESULT_OK);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MLog.showToast(UserInfoSettingActivity.this, "修改失败");
            }
        }
    };
}
