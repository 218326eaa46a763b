/*
 * Collects a real name and a password, typed twice, for a registration step that is opened with a
 * phone number and a code as intent extras. goNext checks the trimmed input through checkInput and
 * writes the name and password into the "register_info" preferences. It then sends them, with the
 * phone and code, to the registration endpoint through HttpUtil. When that request succeeds,
 * getLogin logs in with the same phone and password, and LoginService reports the outcome to
 * invoke, which saves the user, opens the enterprise list and closes this screen. A QuitMessage on
 * the event bus also closes it.
 */
package com.galnovex.cysatec.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 无企业信息页面
 */
public class InputUserInfoActivity extends BaseAppcompatActivity implements YYCallback<User> {

    @Bind(R.id.leftimg)
    ImageView backBtn;

    @Bind(R.id.middle)
    TextView midTitle;

    @Bind(R.id.et_realName)
    EditText etRealName;

    @Bind(R.id.et_loginPassword)
    EditText etLoginPassword;

    @Bind(R.id.et_ensurePassword)
    EditText etEnsurePassword;

    private String phone;
    private String uuid;

    private LoginService loginService;

    private SharedPreferences preferences;


    /**
     * The steps here must finish before any click reaches goNext, because goNext and getRestData
     * read loginService, phone, uuid and preferences.
     */
    @Override
    protected void initView() {
        loginService = LoginService.getInstance();
        getIntentData();
        preferences = getSharedPreferences("register_info", Context.MODE_PRIVATE);
        initTitle();


        // The name field gets a MaxLengthWatcher of 12, and both password fields get one of 16.
        etRealName.addTextChangedListener(new MaxLengthWatcher(12, etRealName));  // 名字
        etLoginPassword.addTextChangedListener(new MaxLengthWatcher(16, etLoginPassword));  // 密码
        etEnsurePassword.addTextChangedListener(new MaxLengthWatcher(16, etEnsurePassword));  // 密码
    }


    /**
     * 获取上一个页面传来的数据
     */
    public void getIntentData() {
        // getStringExtra returns null when an extra is absent, and that null then goes into the
        // request map unchanged.
        phone = getIntent().getStringExtra("phone");
        uuid = getIntent().getStringExtra("code");
    }


    @Override
    protected int getInflateLayout() {
        return R.layout.input_userinfo;
    }


    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @Subscribe
    public void finish(QuitMessage msg) {
        // The no-argument finish() called here is Activity's own method, not this overload, so
        // there is no recursion.
        if (msg.isQuit()) {
            finish();
        }
    }

    @OnClick(R.id.btn_next)
    public void goNext(View view) {
        String realName = etRealName.getText().toString().trim();
        String loginPwd = etLoginPassword.getText().toString().trim();
        String ensurePwd = etEnsurePassword.getText().toString().trim();

        if (checkInput(realName, loginPwd, ensurePwd)) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("real_name", realName);
            editor.putString("password", loginPwd);
            // commit writes synchronously before the request starts, so the values stay stored
            // even if registration then fails.
            editor.commit();

            // Both HTTP callbacks below dismiss the dialog opened here.
            showProgressDialog();
            getRestData(realName, loginPwd);
        }
    }


    public void getRestData(final String realName, final String loginPwd) {

        HttpUtil.request(new HttpParams() {
            @Override
            public HashMap<String, String> getRequestParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("uuid", uuid);
                map.put("realName", realName);
                map.put("password", loginPwd);
                map.put("phone", phone);
                map.put("fromType", "3");
                return map;
            }

            @Override
            public String getBaseUrl() {
                return Constants.JOIN_REGUSER();
            }

            @Override
            public Object getTag() {
                return InputUserInfoActivity.class.getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String jsonResult) {
                // The raw JSON string is returned unparsed, and the success path never reads it;
                // only the fact that the call succeeded matters.
                return jsonResult;
            }

            @Override
            public void onAsynSuccess(String object, Object tag) {
                dismissProgressDialog();
                // The dialog is dismissed before getLogin starts, so no progress dialog is shown
                // during the automatic login.
                getLogin(loginPwd);  // 注册成功之后自动登录
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressDialog();
                Toast.showToast(InputUserInfoActivity.this, exception.showErrorMessage());
            }
        });
    }


    //注册完自动登录
    public void getLogin(String loginPwd) {
        // Logs in with the registration phone, the newly chosen password and a qzId of 0. This
        // activity is passed as the YYCallback, so the outcome arrives in invoke.
        loginService.Login(this, phone, loginPwd,0,com.galnovex.cysatec.utils.DeviceUtil.getDeviceID(this),
                com.galnovex.cysatec.utils.DeviceUtil.getDeviceName(),com.galnovex.cysatec.utils.DeviceUtil.getDeviceModel());
    }

    @Override
    public void invoke(User result, Throwable t, String errMsg) {
        // A null result is the failure case; a null or empty errMsg shows nothing.
        if (result == null) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.showToast(context, errMsg);
            }
        } else {
            //登录成功，保存手机号和用户
            LoginMethod.saveLoginInfo(result);
            LoginMethod.saveUserInfoToPreferences(context, result, phone);
            LoginRouter.goEnterpriseList(context);
            BusProvider.getInstance().post("9999");
            finish();
        }
    }


    /**
     * 注册页面提交按钮输入检查
     */
    private boolean checkInput(String realName, String loginPwd, String ensurePwd) {
        // Checks run in order and stop at the first failure, which shows the only toast. For
        // example, the password "abc12" fails the length check (5 < 6) before the confirmation is
        // compared. Inputs arrive already trimmed, so "  abc123 " counts as 6 characters and
        // passes.
        boolean isValid = false;
        if (TextUtils.isEmpty(realName)) {
            this.showToast(R.string.nameNotNull);
        } else if (TextUtils.isEmpty(loginPwd)) {
            this.showToast(R.string.passwordNoNull);
        } else if (loginPwd.length() < 6) {
            this.showToast(R.string.passwordMinLength);
        } else if (TextUtils.isEmpty(ensurePwd)) {
            this.showToast(R.string.aginPasswordNoNull);
        } else if (!loginPwd.equals(ensurePwd)) {
            this.showToast(R.string.passwordString);
        } else {
            isValid = true;
        }
        return isValid;
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        midTitle.setText(R.string.register);
        backBtn.setImageResource(R.drawable.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        // Tapping the back arrow only closes this screen; nothing entered is saved.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
