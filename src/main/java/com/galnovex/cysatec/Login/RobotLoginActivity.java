package com.galnovex.cysatec.Login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.message.OtherCustomDialogActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.sns.im.util.CommonConstants;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;

/**
 * Login screen that also acts as the callback for LoginService. On launch it can show an "other
 * device" notice and a login-conflict notice from intent extras.
 */
public class RobotLoginActivity extends BaseAppcompatActivity implements View.OnClickListener, YYCallback<User> {

    @Bind(R.id.et_username)
    UserNameEditText userName;
    @Bind(R.id.et_password)
    EditText passWord;
    @Bind(R.id.tv_forget_password)
    TextView forget_password;
    @Bind(R.id.tv_register)
    TextView register;
    @Bind(R.id.tv_experence)
    TextView experence;
    @Bind(R.id.btn_login)
    Button login;
    
    private LoginService loginService;
    private String username;
    /**
     * Stays 0 unless the saved default user matches the entered name. It is sent to the server as
     * the space to log into.
     */
    private int qzId = 0;

    /**
     * 登录设备信息
     */
    private String device_model;
    private String isConflict;//其他设备登录返回状态
    /**
     * Timestamp from the "time" extra. It defaults to 0 when absent, so the other-device dialog
     * would then show the epoch formatted in local time.
     */
    private long time;


    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // A non-null device_model both triggers the other-device dialog and stops the QuitMessage
        // handler from closing this screen.
        device_model = getIntent().getStringExtra("device_model");
        isConflict = getIntent().getStringExtra("LOGIN_CONFLICT");
        time = getIntent().getLongExtra("time", 0);
    }

    @Override
    protected void initView() {
        //重新置值
        KeyConstant.KEY_QZID_ISCRM = false;
        loginService = LoginService.getInstance();//获取 LoginService 的单例方法

        //判断是否存在登陆手机号码
        String loginNum = SpConfig.getLoginPhone();
        // The remembered phone is prefilled with the cursor at its end, and focus moves to the
        // password so the user can type it straight away.
        if (!TextUtils.isEmpty(loginNum)) {
            userName.setText(loginNum);
            userName.setSelection(loginNum.length());
            passWord.requestFocus();
        }
        userName.setSerchIconVisible(false);

        // 在其他设备上登录给出的提示
        showLoginOtherDeviceDialog();
        forget_password.setOnClickListener(this);
        register.setOnClickListener(this);
        experence.setOnClickListener(this);
        login.setOnClickListener(this);


        // 登录冲突时弹窗提示：您的帐号于另一台设备上登录
        if (!TextUtils.isEmpty(isConflict) && isConflict.equals(CommonConstants.CONNECTION_CONFLICT)) {
            android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                    .Builder(context).setMessage("您的帐号于另一台设备上登录").create();
            dialog.setButton(DialogInterface.BUTTON1, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        clearUserInfo();
                        dialog.dismiss();
                    }
                }
            });
            if (dialog != null) {
                // The dialog can only be closed through its button, so clearUserInfo() always runs
                // before the user can continue.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation. A SecurityException from startService is
        // swallowed so the login screen still opens.
        startUpdataServices(this);
    }

    private void startUpdataServices(Context context) {
        Logger.e("开启服务", "开启更新服务");
        try {
            Intent intent = new Intent(context, AppUpdataService.class);
            startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆时设备冲突给出的弹窗
     */
    private void showLoginOtherDeviceDialog() {
        // Formats the long millisecond value from the "time" extra. A new formatter is made per
        // call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(time);
        if (device_model != null) {
            iAlertDialog.showAlertDialog(this, "提示", "当前帐号于" + dateString + "在" + device_model + "设备登录，若非本人操作，你的登录密码可能已经泄露，请及时修改密码。", "确定", null,
                    new iAlertDialog.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            // QuitMessage is posted before the local data is cleared. Other
                            // screens subscribed to the bus may close on it.
                            QuitMessage.sendToQuit();
                            clearUserInfo();
                            iAlertDialog.dismissDialog();
                        }
                    }, null, false);
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_robot_login;
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.CKFullScreenTheme;
    }

    /**
     * Logs the user out locally. It removes the token, the cached user info, and the "islogin"
     * flag, then clears both managers. commit() writes synchronously, so the flag is false before
     * the next step.
     */
    private void clearUserInfo() {
        //清楚本地token,重新登录
        Oauth2AccessToken.clearAccessToken(this);
        //移除缓存中数据
        Preferences.getInstance(this).clearUserInfo();
        //设置为没登陆
        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPreferences.putBoolean("islogin", false);
        sharedPreferences.commit();
        //移除组织
        UserInfoManager.getInstance().clear();
        DataManager.getInstance().clear();
    }


    @Subscribe
    public void finish(QuitMessage message) {
        // The screen only closes when no device_model extra was given. The screen that shows the
        // other-device notice stays open after it posts QuitMessage itself.
        if (message != null && message.isQuit() && TextUtils.isEmpty(device_model)) {
            finish();
        }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_password:
                // "3" and "1" are passed as-is to LoginRouter.goPhoneCheck to choose the
                // forget-password or register flow.
                LoginRouter.goPhoneCheck(context, "3");
                break;
            case R.id.btn_login:
                goLogin();
                // Registered with BaseApplication only after goLogin() has been started, and also
                // on register. Forget-password and experience are not registered.
                BaseApplication.getInstance().addActivity(this);
                break;
            case R.id.tv_register:
                LoginRouter.goPhoneCheck(context, "1");
                BaseApplication.getInstance().addActivity(this);
                break;
            case R.id.tv_experence:
                LoginRouter.goExperenceLogin(context);
                break;

        }
    }

    /**
     * Checks the fields in order: username first, then password. Only the first empty one shows a
     * toast. Input is trimmed, so spaces alone count as empty.
     */
    public void goLogin() {
        username = userName.getText().toString().trim();
        String pwd = passWord.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.userNameNoNull);
        } else if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.passwordNoNull);
        } else {
            showProgressDialog(R.string.loginHint);
            //判断用户上一次登陆的企业空间
            DefaultUser defaultUser = Preferences.getInstance(context).getDefaultUser();
            // A saved space is reused only when it is nonzero and its usn equals the typed name.
            // Otherwise the saved default is cleared.
            if (defaultUser != null && defaultUser.qzId != 0 && !TextUtils.isEmpty(defaultUser.usn) && defaultUser.usn.equals(username)) {
                qzId = defaultUser.qzId;
            } else {
                qzId = 0;
                Preferences.getInstance(context).clearDefaultUser();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);

            // The phone is saved and isLogin is set before the server replies, so a failed login
            // still leaves them set.
            SpConfig.saveLoginPhone(username);
            BaseApplication.isLogin = true;
            loginService.Login(this, username, pwd, qzId, DeviceUtil.getDeviceID(this), DeviceUtil.getDeviceName(), DeviceUtil.getDeviceModel());
        }
    }

    @Override
    public void invoke(final User result, Throwable t, String errMsg) {
        if (null == result) {
            if (errMsg != null) {
                com.galnovex.cysatec.common.Toast.showToast(context, errMsg);
            }
            dismissProgressDialog();
        } else {
            /// 判断是否有云平台服务
            for (InListEntity enty : result.qz_list.inList) {
                if (enty.qzId == result.qz_id) {
                    if (enty.inScrm == 1) {
                        KeyConstant.KEY_QZID_ISCRM = true;
                    }
                }
            }

            // 判断返回异常是否是过期了
            if (!TextUtils.isEmpty(errMsg) && errMsg.contains("Service expires")) {
                MessageObject messageObject = new MessageObject();
                messageObject.setType(111);
                Intent intent = new Intent(this, OtherCustomDialogActivity.class);
                intent.putExtra("key_message_obj", messageObject);
                intent.putExtra("key_reminder_login", RobotLoginActivity.class.getName());
                dismissProgressDialog();
                startActivity(intent);
            } else {
                // Login info is saved before any SMS check. Verification then happens on
                // SafeLoginCheckCodeActivity, which receives the User and the typed username.
                LoginMethod.saveLoginInfo(result);
                // 是否需要短信验证码确认
                if (result.needVerifyCode != null && result.needVerifyCode.equals("1")) {
                    dismissProgressDialog();
                    iAlertDialog.showAlertDialog(this, "提示", "您在新的设备上登录，为了保障您的帐号安全，需要使用短信验证码确认。", "确定", null,
                            new iAlertDialog.OnClickYesListener() {
                                @Override
                                public void onClickYes() {
                                    Intent intent = new Intent(context, SafeLoginCheckCodeActivity.class);
                                    intent.putExtra("KEY_SAFE_LOGIN_CHECK_USER_OBJ", result);
                                    intent.putExtra("KEY_SAFE_LOGIN_CHECK_USERNAME_STRING", username);
                                    startActivity(intent);
                                }
                            }, null, false);
                } else {
                    // The progress dialog closes only through onLoginAfter.
                    LoginMethod.Login(context, result, username, qzId, new LoginMethod.OnLoginAfterListener() {
                        @Override
                        public void onLoginAfter() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }
    }
}
