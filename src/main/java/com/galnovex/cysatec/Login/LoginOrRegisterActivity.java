package com.galnovex.cysatec.Login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.iAlertDialog;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;

/**
 * Login and register entry screen. When started with a device_model extra, it first warns that the
 * account was used on another device.
 */
@Deprecated
public class LoginOrRegisterActivity extends BaseAppcompatActivity {

    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.btn_experience)
    private Button btnExperience;


    private String device_model;
    private long time;

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        device_model = getIntent().getStringExtra("device_model");
        // A missing time defaults to 0, which the dialog formats as the epoch moment.
        time = getIntent().getLongExtra("time", 0);
    }

    @Override
    protected void initView() {
        showLoginOtherDeviceDialog();
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRouter.goLogin(context);
                // The activity is registered with the application after a button click, which lets
                // app-level activity handling finish it later.
                BaseApplication.getInstance().addActivity(LoginOrRegisterActivity.this);
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRouter.goPhoneCheck(context, "1");
                BaseApplication.getInstance().addActivity(LoginOrRegisterActivity.this);
            }
        });

        btnExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRouter.goExperenceLogin(context);
            }
        });
    }


    /**
     * 其他设备登录提示。
     */
    private void showLoginOtherDeviceDialog() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(time);
        // A null device_model means a normal start, and no warning appears.
        if (device_model != null) {
            iAlertDialog.showAlertDialog(this, "提示", "当前帐号于" + dateString + "在" + device_model + "设备登录，若非本人操作，你的登录密码可能已经泄露，请及时修改密码。", "确定", null, new iAlertDialog.OnClickYesListener() {
                @Override
                public void onClickYes() {
                    // Confirming posts a quit message to close other screens, then clears the
                    // token, stored user, login flag and cached data.
                    QuitMessage.sendToQuit();
                    //清除退出帐号信息
                    clearUserInfo();
                    iAlertDialog.dismissDialog();
                }
            }, null, false);
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.login_or_register;
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.CKFullScreenTheme;
    }

    private void clearUserInfo() {
        Oauth2AccessToken.clearAccessToken(this);
        Preferences.getInstance(this).clearUserInfo();
        //设置isLogin为false
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("islogin", false);
        // commit() writes synchronously, so the flag is false before the dialog closes.
        editor.commit();
        UserInfoManager.getInstance().clear();

        DataManager.getInstance().clear();
    }


    @Subscribe
    public void finish(QuitMessage message) {
        // Only finishes for a quit message when no device_model was given, so the warning screen
        // survives its own quit broadcast.
        if (null != message && message.isQuit() && TextUtils.isEmpty(device_model)) {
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
}
