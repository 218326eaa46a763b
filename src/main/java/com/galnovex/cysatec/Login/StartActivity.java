package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.Login.response.RefreshResponse;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.ApplyListEntity;
import com.galnovex.cysatec.bean.company.CompanySwitchResponse;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.chat.interfaces.IMLoginListener;
import com.galnovex.cysatec.chat.util.ImLogin;
import com.galnovex.cysatec.clinet.CompanyClient;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.personalCenter.activity.EnterpriseListActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.HandlerUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Splash screen that waits INTERVAL_TIME, then routes by first-run flag, stored token, experience
 * flag and the server's company list. Every route that leaves this screen calls finish(), except
 * the error toast path.
 */
public class StartActivity extends BaseAppcompatActivity implements HandlerUtils.IHandlerMessageListener {

    public static final String TAG_HTTP_QZLIST = "tag_http_qzlist";

    @Override
    protected int getCustomThemeResId() {
        return R.style.CKFullScreenTheme;
    }

    // 停留的最小时间（2秒），Handler延迟的时间
    public static final int INTERVAL_TIME = 2 * 1000;
    public static final int MSG_ENTER = 1001;

    /**
     * The order matters: the first-run check comes before any token check, so a first launch
     * always shows the guide even when a token is stored.
     */
    private void enter() {
        if (isFirstRun()) {
            // 记录不是第一次运行的标示
            SpConfig.storeFirstRun();
            LoginRouter.showGuide(context);
        }
        else if (isHasToken() && isExperienceUser()) {
            LoginRouter.goMainPage(context);
        }
        else if (isHasToken() && !isExperienceUser()) {
            // Only a token holder who is not an experience user gets the network round trip. An
            // experience user with a token goes straight to the main page.
            refreshProgress();
        }
        else {
            LoginRouter.goLoginAndReg(context);
        }
    }

    private boolean isFirstRun() {
        return SpConfig.isFirstRun();
    }

    private boolean isHasToken() {
        return !TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(context));
    }

    private boolean isExperienceUser() {
        return Preferences.getInstance(context).isExperienceUser();
    }

    @Override
    protected void initView() {
        // 停留时间
        new HandlerUtils(this, this).sendEmptyMessageDelayed(MSG_ENTER, INTERVAL_TIME);

        // Mta初始化
        String appkey = "YOUR_MTA_APP_KEY";
        // Stats start-up failures are logged and swallowed so that routing still happens.
        try {
            StatService.startStatService(this, appkey, "3.0.0");
            Logger.d("MTA", "MTA初始化成功");
        } catch (Exception e) {
            Logger.d("MTA", "MTA初始化失败" + e);
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.start;
    }
    

	private void refreshProgress() {
		// The progress dialog is skipped once the activity is finishing, and any exception from
		// showing it is caught, so the request below is always sent.
		try {
			if (!isFinishing()) {
				showProgressDialog(R.string.loading);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		HttpUtil.request(new HttpParamsComble() {

			@Override
			public String getBaseUrl() {
				return getString(R.string.get_qzlist);
			}

			@Override
			public HashMap<String, String> createParamsMap() {
				final String token = Oauth2AccessToken.getAccessToken(context);
				return new HashMap<String, String>() {
					{
						put("access_token", token);
						put("fromType", "3");
					}
				};
			}

			@Override
			public Object getTag() {
				// This tag lets onDestroy cancel this request, so no callback routes from a
				// destroyed screen.
				return TAG_HTTP_QZLIST;
			}

		}, new HttpAsynCallback<QzListEntity>() {

			@Override
			public QzListEntity parseData(Gson gson, String data) {
				QzListEntity entity = null;
                Log.d("客户模板数据json:", data);
				// An empty body or an unparsable null response yields a null entity, which
				// onAsynSuccess treats as "log in again".
				if (!TextUtils.isEmpty(data)) {
					RefreshResponse object = gson.fromJson(data, RefreshResponse.class);
					if(object != null){
						entity = object.data;
					}
				}
				return entity;
			}

			@Override
			public void onAsynSuccess(QzListEntity result, Object tag) {
				if (!isFinishing()) {
					dismissProgressDialog();
				}
				if (result == null) {
					LoginRouter.goLoginAndReg(context);
					finish();
				} else {
					processEnterProgress(result);
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				if (!isFinishing()) {
					dismissProgressDialog();
				}
				// On a network error only a toast is shown. The activity stays open with no
				// further routing.
				Toast.showToast(StartActivity.this, exception.showErrorMessage());
			}
		});
	}
    
    /**
     * Priority: joined companies first, then pending applications, then the company list. A
     * non-empty inList wins even if applyList is also non-empty.
     */
    private void processEnterProgress(QzListEntity result) {
        List<InListEntity> inList = result.inList;
        List<ApplyListEntity> applyList = result.applyList;
    	if(CollectionsUtil.isNotEmpty(inList)){
            processInList(result,inList);
    	}
    	else if(CollectionsUtil.isNotEmpty(applyList)){
            processApplyList();
    	}
    	else{
            processNoList();
    	}
    }

    private void processNoList() {
		LoginRouter.goEnterpriseList(context);
        finish();
    }

    private void processApplyList() {
        String username = Preferences.getInstance(context).getUsn();
        LoginRouter.goRequestAuditAct(context,username);
        finish();
    }

    /**
     * Picks the company to enter. A stored default user with a non-zero qzId and a non-empty usn
     * takes precedence and is granted permission without checking inScrm. Otherwise a single entry
     * needs inScrm == 1, and with several entries the first one with both inScrm == 1 and
     * isDefault == 1 is chosen.
     */
    private void processInList(QzListEntity result, List<InListEntity> inList) {
      boolean havePermission = false;
        // the Default Squad Id
		int defaultEntityId = 0;
        String shortName="";
		KeyConstant.KEY_QZID_ISCRM = true;
        DefaultUser defaultUser = Preferences.getInstance(context).getDefaultUser();
        if(defaultUser != null && defaultUser.qzId != 0 && !TextUtils.isEmpty(defaultUser.usn)){
            defaultEntityId = defaultUser.qzId;
            havePermission = true;
            shortName = defaultUser.shortName;
        }else{
            if(inList.size() == 1){
				InListEntity firstEnty = inList.get(0);
                if (firstEnty.inScrm == 1) {
                    havePermission = true;
                    defaultEntityId = firstEnty.qzId;
                    shortName = firstEnty.shortName;
                }
			}
			else {
				 for (InListEntity enty : inList){
					 if(enty.inScrm == 1 && enty.isDefault == 1){
                         havePermission = true;
						 defaultEntityId = enty.qzId;
                         shortName = enty.shortName;
                         break;
					 }
				 }
			}
        }

		// If the chosen company is inactive, the enterprise list is opened and nothing else is
		// requested. When nothing was chosen,
		// defaultEntityId stays 0 and matches only an entry whose qzId is 0.
		for(InListEntity enty : inList){
			if(enty.qzId == defaultEntityId){
				if(enty.isActive!=1){
					goEnterList(result);
					return;
				}
			}
		}
        if (havePermission) {
           //接入IM SDK
            User result1 = Preferences.getUserInfo(context);
            initLoginInfo(result1);
            Preferences.getInstance(context).getDefaultUser();
                String username = Preferences.getInstance(context).getUsn();
                // muid comes from the stored user info. The company is switched first, and the IM
                // login starts only after the server confirms the switch.
                switchCompany(defaultEntityId,shortName,username,result1.muid);
        }else{
            LoginRouter.goNoPermissionAct(context);
            finish();
        }
    }


	private void goEnterList(QzListEntity result) {
		// The list is passed in the intent and also saved as JSON in preferences. "from" carries
		// the LoginMethod class name.
		ArrayList<AnalogCompany> mDatas = AnalogCompany.build(result);
		Preferences.getInstance(context).saveQzListEntity(GsonUtils.ObjectToJson(result));
		Intent intent = new Intent();
		intent.setClass(context, EnterpriseListActivity.class);
		intent.putExtra("list", mDatas);
		intent.putExtra("from", LoginMethod.class.getName());
		startActivity(intent);
		finish();
	}

    public void initLoginInfo(User result) {
       LoginMethod.saveLoginInfo(result);
    }



    private void switchCompany(final int qzId, final String shortName, final String username, final String muid){
        CompanyClient.requestCompanySwitch(context, new RequestCallBack() {

            @Override
            public void onSuccess(String response, RequestStatus mStatus) {
                dismissProgressDialog();
                // An empty response routes back to login and closes the activity.
                if(!TextUtils.isEmpty(response)){
                  CompanySwitchResponse crmResponse = (CompanySwitchResponse) com.galnovex.cysatec.base.esn.util.GsonUtils.toObject(response, CompanySwitchResponse.class);
                    // Only errorode "0" counts as success. It is then stored as the new default
                    // user, so on the next start the saved-default branch in processInList is
                    // taken.
                    if(crmResponse != null && "0".equals(crmResponse.errorode)){
                        //接入IM SDK
                        DefaultUser u = new DefaultUser();
                        u.qzId = qzId;
                        u.usn = username;
                        u.shortName = shortName;
                        Preferences.getInstance(context).storeDefaultUser(u);
                        ImLogin.login(muid, createIMLoginListener());
                    }else{
                        LoginRouter.goLoginAndReg(context);
                        finish();
                    }
                }else{
                    LoginRouter.goLoginAndReg(context);
                    finish();
                }
            }

            @Override
            public void onFailure(String error, RequestStatus mStatus) {
                dismissProgressDialog();
                showToast(error);
                LoginRouter.goLoginAndReg(context);
                finish();
            }
        }, qzId);
    }

    public IMLoginListener createIMLoginListener() {
        IMLoginListener imLoginListener = new IMLoginListener() {
            @Override
            public void loginSuccess() {
                LoginRouter.goMainPage(context);
                finish();
            }

            @Override
            public void loginFail(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    showToast(errMsg);
                }
                LoginRouter.goLoginAndReg(context);
                finish();
            }
        };

        return imLoginListener;
    }

    public void sendQuitMessage() {
        QuitMessage.sendToQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        enter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending company-list request so its callbacks do not fire after the activity
        // is gone.
        HttpUtil.cancel(TAG_HTTP_QZLIST);
    }
}
