package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.BuildConfig;
import com.galnovex.cysatec.Login.GuideActivity;
import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.CompanyList;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.home.MeFragment;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;
import com.galnovex.sns.im.core.YYIMChatManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Settings screen reached from the personal centre. It offers the user guide, update check,
 * contact page, account security, enterprise switching and logout. It stays registered on the
 * event bus between onCreate and onDestroy so that a quit message can close it.
 */
public class VersionSettingActivity extends BaseActivity implements View.OnClickListener{
    public static final String IS_GUIDE = "IS_GUIDE";
    @ViewInject(R.id.build_version_time)
    private TextView buildVersionTime;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.finish_txt)
    private TextView finish_txt;
    @ViewInject(R.id.user_guid_rel)
    private RelativeLayout user_guid_rel;
    @ViewInject(R.id.version_update_rel)
    private RelativeLayout version_update_rel;
    @ViewInject(R.id.jump_rel)
    private RelativeLayout jump_rel;
    @ViewInject(R.id.jump_view)
    private View jump_view;
    @ViewInject(R.id.call_me_rel)
    private RelativeLayout call_me_rel;
    private Context context;
    @ViewInject(R.id.rl_account_safe)
    private RelativeLayout accountSafe;
    /**
     * Starts empty and is replaced as a whole once the enterprise list arrives. If the enterprise
     * row is tapped before that, the list screen receives an empty list.
     */
    private ArrayList<AnalogCompany> mDatas = Utility.listNewInstance();
    /**
     * Set only from the enterprise list result under request code 77. It is reported to MeFragment
     * when the back button is tapped.
     */
    private boolean bool = false;
    private LoginService loginService = LoginService.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versionset);
        // Registration comes before the enterprise request and is undone in onDestroy. The
        // finish(QuitMessage) subscriber can only close this screen while it is registered.
        BusProvider.register(this);
        context=this;
        initView();
        // The enterprise row is shown only after this request returns more than one enterprise, so
        // the row's visibility comes from the response and not from the layout.
        getQzList();
    }

    public void initView() {
        title.setText(R.string.setTitle);
        backBtn.setOnClickListener(this);
        user_guid_rel.setOnClickListener(this);
        version_update_rel.setOnClickListener(this);
        finish_txt.setOnClickListener(this);
        jump_rel.setOnClickListener(this);
        call_me_rel.setOnClickListener(this);
        accountSafe.setOnClickListener(this);

        // The build time text appears only in debug builds and is hidden in release builds.
        if (BuildConfig.DEBUG) {
            buildVersionTime.setVisibility(View.VISIBLE);
            buildVersionTime.setText(R.string.build_version_time);
        } else {
            buildVersionTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_linear:

                // The flag is reported to MeFragment first, and only if the activity is not
                // already finishing.
                if (!isFinishing()) {
                    MeFragment.getChangePersonel(bool);
                }
                //跳转企业
                if (bool) {
                    MeFragment.getChange();
                }

                finish();
                break;
            case R.id.user_guid_rel:
                // IS_GUIDE = true is passed to GuideActivity.
                Intent intent = new Intent(VersionSettingActivity.this, com.galnovex.cysatec.Login.GuideActivity.class);
                intent.putExtra(IS_GUIDE, true);
                startActivity(intent);
                break;
            case R.id.version_update_rel:
                startActivity(new Intent(mContext, AppUpdateActivity.class));
                break;
            case R.id.call_me_rel:
                startActivity(new Intent(mContext, ContactUsActivity.class));
                break;
            case R.id.rl_account_safe://账号安全

                StatService.trackCustomKVEvent(mContext,"wo_0002",null);
                startActivity(new Intent(VersionSettingActivity.this, AccountSafeActivity.class));
                break;
            case R.id.jump_rel:
                Intent i = new Intent();
                i.setClass(mContext, EnterpriseListActivity.class);
                i.putExtra("list", mDatas);
                // 77 must match the request code checked in onActivityResult, or the returned
                // "bool" is ignored.
                startActivityForResult(i, 77);
                break;
            case R.id.finish_txt:
                StatService.trackCustomKVEvent(mContext,"wo_0001",null);
                    // Logout asks for confirmation first. Nothing is cleared unless the user picks
                    // the confirm button.
                    iAlertDialog.showAlertDialog(this, getResources().getString(R.string.hintTitle), getResources().getString(R.string.hintContent4), getResources().getString(R.string.ensure), getResources().getString(R.string.cancel), new iAlertDialog.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            //首先注销imSDK
                            logout();
                            Oauth2AccessToken.clearAccessToken(VersionSettingActivity.this);
                            Preferences.getInstance(VersionSettingActivity.this).clearUserInfo();
                            Intent intent= new Intent(VersionSettingActivity.this, RobotLoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing activity,
                            // so Back cannot return to a logged-in screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(VersionSettingActivity.this).edit();
                            // commit() writes synchronously, so the "islogin" flag is false before
                            // the following cleanup runs.
                            editor.putBoolean("islogin", false);
                            editor.commit();
                            KeyConstant.isWorkFragment = false;
                            UserInfoManager.getInstance().clearLoginInfo();
                            UserInfoManager.getInstance().clear();
                            DataManager.getInstance().clear();
                            // The quit message is sent last, after all state has been cleared. Any
                            // subscriber that closes on it, this screen included for code 1000,
                            // sees a logged-out state.
                            sendQuitMessage();
                        }
                    }, new iAlertDialog.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                            iAlertDialog.dismissDialog();
                        }
                    }, true);
                break;

        }
    }

    /**
     * Logs out of the IM SDK, then notifies the server through LoginService. A null or false
     * result shows errMsg as a toast, but only when errMsg is non-empty. A successful result is
     * silent.
     */
    private void logout(){
        YYIMChatManager.getInstance().logout();

        //修改设备状态
        loginService.Logout(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable t, String errMsg) {

                if (result == null || !result) {
                    if(!TextUtils.isEmpty(errMsg)){
                        Toast.showToast(VersionSettingActivity.this,errMsg);
                    }
                }
            }
        }, Oauth2AccessToken.getAccessToken(this));

    }


    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Subscribe
    public void finish(QuitMessage message) {
        if (message.getQuit() == 1000) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result from the enterprise list request (77) updates the flag. A
        // cancelled result keeps the previous value.
        if (resultCode == RESULT_OK && requestCode == 77) {
            if (data.getExtras() != null){//目的是为了下面bool 发生变化的时候，让me界面知道changepersonel()变化了
                // The flag defaults to false when the result extras lack "bool".
                bool = data.getExtras().getBoolean("bool", false);
            }

        }
    }

    /**
     * Fetches the user's enterprise list with the current access token and fromType "3". It caches
     * the list in Preferences and decides whether the switch-enterprise row is visible.
     */
    private void getQzList() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.get_qzlist);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                final String token = Oauth2AccessToken.getAccessToken(VersionSettingActivity.this);
                return new HashMap<String, String>() {

                    {
                        put("access_token", token);
                        put("fromType", "3");

                    }
                };
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<CompanyList>() {

            @Override
            public CompanyList parseData(Gson gson, String responce) {
                CompanyList object;
                Log.d("客户模板数据json:", responce);
                // An empty response body is parsed as null. onAsynSuccess then only dismisses the
                // progress dialog.
                if (TextUtils.isEmpty(responce)) {
                    dismissProgressDialog();
                    object = null;
                } else {
                    object = GsonUtils.JsonToObject(responce, CompanyList.class);
                    if (object == null) {
                        object = null;
                    }
                }
                return object;
            }

            @Override
            public void onAsynSuccess(CompanyList companyList, Object tag) {
                if (companyList == null) {
                    dismissProgressDialog();
                } else {

                    // The list is cached in Preferences only on a non-null response, so a failed
                    // request leaves the previous cache in place.
                    mDatas = AnalogCompany.build(companyList.data);
                    Preferences.getInstance(VersionSettingActivity.this).saveQzListEntity(GsonUtils.ObjectToJson(companyList.data));
                    // Switching is offered only with two or more enterprises. With zero or one
                    // enterprise, the row and its divider are hidden.
                    if (mDatas.size() > 1) {
                        jump_rel.setVisibility(View.VISIBLE);
                        jump_view.setVisibility(View.VISIBLE);
                    } else {
                        jump_rel.setVisibility(View.GONE);
                        jump_view.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // On a network error the row keeps its layout default visibility, and the error
                // text is shown as a toast.
                dismissProgressDialog();
                Toast.showToast(VersionSettingActivity.this, exception.showErrorMessage());
            }
        });
    }
}
