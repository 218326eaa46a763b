/*
 * Logs a user in with a phone number and password and hands the outcome to the login helpers.
 * initView fills in the last phone number used. goLogin checks the input, picks a qzId, stores the
 * phone and calls LoginService with device details, and the service answers through invoke. invoke
 * and its dialog callback read the username field that goLogin sets, so invoke relies on an
 * earlier goLogin. Users whose login needs a verification code go on to
 * SafeLoginCheckCodeActivity; all others complete through LoginMethod.Login.
 */
package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.cysatec.view.iAlertDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页面
 */
public class LoginActivity extends BaseAppcompatActivity implements YYCallback<User> {

    @Bind(R.id.middle)
    TextView midTitle;

    @Bind(R.id.leftimg)
    ImageView backBtn;

    @Bind(R.id.et_login_phoneNum)
    EditText userName;

    @Bind(R.id.et_login_password)
    EditText passWord;


    private User result;
    /**
     * Stays 0 unless the stored default user matches the typed name; goLogin resets it on every
     * attempt.
     */
    private int qzId = 0;
    private LoginService loginService;
    private String username;

    @Override
    protected void initView() {
        loginService = LoginService.getInstance();

        // 回填上次登录用的手机号
        String loginNum = SpConfig.getLoginPhone();
        // The cursor goes to the end of the filled number and focus moves to the password, so the
        // user can type it straight away.
        if (!TextUtils.isEmpty(loginNum)) {
            userName.setText(loginNum);
            userName.setSelection(loginNum.length());
            passWord.requestFocus();
        }
        initTitle();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.login;
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.CKFullScreenTheme;
    }


    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @OnClick(R.id.btn_login)
    public void goLogin(View view) {
        username = userName.getText().toString().trim();
        String pwd = passWord.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            this.showToast(R.string.userNameNoNull);
        } else if (TextUtils.isEmpty(pwd)) {
            this.showToast(R.string.passwordNoNull);
        } else {
            // 登陆请求
            showProgressDialog(R.string.loginHint);
            // Reset first so a value from an earlier attempt with another account is not reused.
            // Example: stored usn "u1" with qzId 7; typing "u1" sends 7, typing "u2" sends 0.
            qzId = 0;
            DefaultUser defaultUser = Preferences.getInstance(context).getDefaultUser();
            if (defaultUser != null && defaultUser.qzId != 0 && !TextUtils.isEmpty(defaultUser.usn) && defaultUser.usn.equals(username)) {
                qzId = defaultUser.qzId;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard through the password field's window token.
            imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);
            /** 保存登录时用的phone */
            SpConfig.saveLoginPhone(username);

            // The phone saved just above stays stored whatever the outcome. That outcome reaches
            // invoke, because this activity is the YYCallback.
            loginService.Login(this, username, pwd,qzId, DeviceUtil.getDeviceID(this),
                    DeviceUtil.getDeviceName(),DeviceUtil.getDeviceModel());
        }
    }

    @OnClick(R.id.tv_login_forgetPwd)
    public void forgetPwd(View view) {
        LoginRouter.goPhoneCheck(context,"3");
    }

    @Subscribe
    public void finish(QuitMessage msg) {
        // Calls Activity's no-argument finish, not this overload.
        if (msg.isQuit()) {
            finish();
        }
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        midTitle.setText(R.string.login);
        backBtn.setImageResource(R.drawable.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void invoke(final User result, Throwable t, String errMsg) {
        if (result == null) {
            // Only null is tested here, so an empty errMsg still produces a toast.
            if (errMsg != null) {
                Toast.showToast(context, errMsg);
            }
            dismissProgressDialog();
        } else {
            // Login info is saved before the verification-code check, so it is stored in both
            // branches.
            LoginMethod.saveLoginInfo(result);
            // Only the exact string "1" asks for a code; null or any other value goes straight to
            // LoginMethod.Login.
            if (result.needVerifyCode != null&&result.needVerifyCode.equals("1")) {
                dismissProgressDialog();
                // The progress dialog is closed first because this alert takes its place. The code
                // screen receives the user object and the typed username, and this activity stays
                // open behind it.
                iAlertDialog.showAlertDialog(this, "提示", "您在新的设备上登录，为了保障您的帐号安全，需要使用短信验证码确认。", "确定", null, new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        Intent intent = new Intent(context,SafeLoginCheckCodeActivity.class);
                        intent.putExtra("KEY_SAFE_LOGIN_CHECK_USER_OBJ",result);
                        intent.putExtra("KEY_SAFE_LOGIN_CHECK_USERNAME_STRING",username);
                        startActivity(intent);
                    }
                }, null, false);
            } else {
                this.result= result;
                // Passes the qzId chosen in goLogin, and the progress dialog stays up until
                // LoginMethod calls onLoginAfter.
                LoginMethod.Login(context, result, username,qzId, new LoginMethod.OnLoginAfterListener() {
                    @Override
                    public void onLoginAfter() {
                        dismissProgressDialog();
                    }
                });
            }
        }

    }
}
