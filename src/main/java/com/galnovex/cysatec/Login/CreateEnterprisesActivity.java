package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.bean.company.CompanySwitchResponse;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.chat.interfaces.IMLoginListener;
import com.galnovex.cysatec.chat.util.ImLogin;
import com.galnovex.cysatec.clinet.CompanyClient;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for creating a new enterprise. It implements YYCallback<Boolean> so that it receives the
 * result of loginService.createEnterprise. A success result chains into a login.
 */
public class CreateEnterprisesActivity extends BaseActivity implements YYCallback<Boolean> {

    @Bind(R.id.middle)
    TextView midTitle;
    @Bind(R.id.leftimg)
    ImageView backBtn;
    @Bind(R.id.et_enterprises_allName)
    EditText allName;
    @Bind(R.id.btn_ensure)
    Button ensure;
    @Bind(R.id.et_enterprises_code)
    EditText etEnterprisesCode;

    private LoginService loginService;
    private static final int CREATE_ENTERPRISE = 1;
    private String phone;
    private SharedPreferences preferences;
    private String password;
    private String shortName;
    private int defaultEntityId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_enterprises);
        // Registers for QuitMessage events. onDestroy unregisters it, so the two calls must stay
        // paired.
        BusProvider.register(this);
        ButterKnife.bind(this);
        loginService = LoginService.getInstance();
        // Phone, real name and password are read from the "register_info" store. Each one falls
        // back to an empty string when it is absent.
        preferences = getSharedPreferences("register_info",MODE_PRIVATE);
        initTitle();
    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    /**
     * Any screen that posts a QuitMessage with code 1000 closes this one. Other codes are ignored.
     */
    @Subscribe
    public void finish(QuitMessage message) {
        if (message.getQuit() == 1000) {
            finish();
        }
    }

    @OnClick(R.id.btn_ensure)
    public void createEnterprise(View view) {
        // The button stays disabled until a callback or the empty-name branch turns it back on.
        // This blocks a second create request while one is pending.
        ensure.setEnabled(false);
        showProgressDialog(this,getResources().getString(R.string.loading));
        String all = allName.getText().toString().trim();
        // A trimmed name made only of spaces counts as empty. In that case nothing is sent and the
        // button is enabled again.
        if (TextUtils.isEmpty(all)) {
            Toast.showToast(this,R.string.enterprisesTitle);
            dismissProgressDialog();
            ensure.setEnabled(true);
        } else {
            // Phone and password are stored in fields because invoke() needs them later to log in
            // once the enterprise exists.
            token = Oauth2AccessToken.getAccessToken(CreateEnterprisesActivity.this);
            String code = etEnterprisesCode.getText().toString().trim();
            phone = preferences.getString("phone_number","");
            String realName = preferences.getString("real_name","");
            password = preferences.getString("password","");
            loginService.createEnterprise(this,realName,password,phone,all,token,code);
        }
    }

    private void initTitle() {
        midTitle.setText(R.string.create_new_enterprises_title);
        backBtn.setImageResource(R.drawable.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Handles the outcome of createEnterprise. A null result restores the button without a
     * message. True starts a login with qzId 0. False restores the button and shows errMsg if
     * there is one.
     */
    @Override
    public void invoke(Boolean result, Throwable t, String errMsg) {
        if(result == null){
            ensure.setEnabled(true);
            dismissProgressDialog();
        }else if(result){
            // The progress dialog stays up here. The login callback dismisses it.
            userLogin(phone,password,0);
        }else{
            ensure.setEnabled(true);
            dismissProgressDialog();
            if(!TextUtils.isEmpty(errMsg)){
                Toast.showToast(this,errMsg);
            }
        }
    }

    /**
     * Logs in with the registered phone and password and sends along the device id, name and
     * model. On success LoginMethod.Login takes over navigation.
     */
    private void userLogin(final String phone, final String password, int qzId) {
        loginService.Login(new YYCallback<User>() {
            @Override
            public void invoke(User result, Throwable t, String errMsg) {
                if (result == null) {
                    if(errMsg != null){
                        Toast.showToast(CreateEnterprisesActivity.this,errMsg);
                    }
                    dismissProgressDialog();
                    // This leaves the button disabled after a failed login. Every other failure
                    // path enables it again.
                    ensure.setEnabled(false);
                    return;
                }
                LoginMethod.Login(CreateEnterprisesActivity.this,result,phone);
                dismissProgressDialog();
            }
        },phone,password,qzId, DeviceUtil.getDeviceID(CreateEnterprisesActivity.this),DeviceUtil.getDeviceName(),DeviceUtil.getDeviceModel());
    }

    /**
     * Switches the session to company qzId. Only when the server returns errorode "0" is the
     * default user stored and the IM login done. Every failure returns to the login/register
     * screen and closes this one.
     */
    private void switchCompany(final int qzId, final String shortName, final String username, final String muid) {
        CompanyClient.requestCompanySwitch(this, new RequestCallBack() {
            @Override
            public void onSuccess(String responce, RequestStatus mStatus) {
                dismissProgressDialog();
                // An empty response dismisses the dialog and does nothing else. No navigation
                // happens on that path.
                if (!(TextUtils.isEmpty(responce))) {
                    CompanySwitchResponse companySwitchResponce = (CompanySwitchResponse) GsonUtils.toObject(responce, CompanySwitchResponse.class);

                    if (companySwitchResponce != null && "0".equals(companySwitchResponce.errorode)) {
                        DefaultUser u = new DefaultUser();
                        u.qzId = qzId;
                        u.usn = username;
                        u.shortName = shortName;
                        Preferences.getInstance(CreateEnterprisesActivity.this).storeDefaultUser(u);

                        ImLogin.login(muid, new IMLoginListener() {
                            @Override
                            public void loginSuccess() {
                                LoginRouter.goMainPage(CreateEnterprisesActivity.this);
                                // Tells the other open login screens, including this one, to close
                                // once the main page has started.
                                sendQuitMessage();
                            }

                            @Override
                            public void loginFail(String errMsg) {
                                if (!TextUtils.isEmpty(errMsg)) {
                                    Toast.showToast(CreateEnterprisesActivity.this, errMsg);
                                }
                                LoginRouter.goLoginAndReg(CreateEnterprisesActivity.this);
                                finish();
                            }
                        });
                    } else {
                        LoginRouter.goLoginAndReg(CreateEnterprisesActivity.this);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String error, RequestStatus mStatus) {
                dismissProgressDialog();
                Toast.showToast(CreateEnterprisesActivity.this, error);
                LoginRouter.goLoginAndReg(CreateEnterprisesActivity.this);
                finish();
            }
        }, qzId);
    }

    /**
     * Posts code 1000, the value that finish(QuitMessage) checks for.
     */
    @Override
    public void sendQuitMessage() {
        QuitMessage message = new QuitMessage();
        message.setQuitMessage(1000);
        BusProvider.getInstance().post(message);
    }

    /**
     * Fetches the company lists for the token and chooses the next screen. The first company with
     * inScrm == 1 gets a company switch. If no such company exists, the no-permission screen
     * opens. Pending applications go to the audit screen. Otherwise the enterprise list opens.
     */
    private void LoginWithToken(String token) {

        loginService.refreshProgress(new YYCallback<QzListEntity>() {
            @Override
            public void invoke(QzListEntity result, Throwable t, String errMsg) {
                dismissProgressDialog();
                if (result == null) {

                    if(!TextUtils.isEmpty(errMsg)){
                        Toast.showToast(CreateEnterprisesActivity.this,errMsg);
                    }
                    Intent intent = new Intent(CreateEnterprisesActivity.this, RobotLoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (result.inList != null && result.inList.size() > 0) {
                        //取第一个有权限的服务
                        boolean havaPermission = false;
                        // Reset before the scan so that a value from an earlier call cannot leak
                        // through when no entry qualifies.
                        defaultEntityId = 0;
                        for (InListEntity entity : result.inList) {
                            if (entity.inScrm == 1) {
                                havaPermission = true;
                                defaultEntityId = entity.qzId;
                                shortName = entity.shortName;
                                break;
                            }
                        }
                        if (havaPermission) {
                            User userInfo = Preferences.getUserInfo(CreateEnterprisesActivity.this);
                            initLoginInfo(userInfo);

                            String username = Preferences.getInstance(CreateEnterprisesActivity.this).getUsn();
                            switchCompany(defaultEntityId, shortName, username, userInfo.muid);
                        } else {
                            startActivity(new Intent(CreateEnterprisesActivity.this, NoPermissionActivity.class));
                            finish();
                        }

                    } else if (result.applyList != null && result.applyList.size() > 0) {
                        Intent intent = new Intent(CreateEnterprisesActivity.this, RequestAuditInfoActivity.class);
                        String username = Preferences.getInstance(CreateEnterprisesActivity.this).getUsn();
                        // The username extra is added only when it is non-empty. The audit screen
                        // has to cope without it.
                        if (!TextUtils.isEmpty(username)) {
                            intent.putExtra("key_username_string", username);
                        }

                        startActivity(intent);
                        finish();
                    } else {

                        startActivity(new Intent(CreateEnterprisesActivity.this, EnterprisesListActivity.class));
                        finish();
                    }
                }
            }
        },token);
    }

    public void initLoginInfo(User result) {
        LoginMethod.saveLoginInfo(result);
    }

}
