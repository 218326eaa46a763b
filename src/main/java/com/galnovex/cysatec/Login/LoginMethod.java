package com.galnovex.cysatec.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.vo.LoginInfo;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.CompanyList;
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
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 登录方法对外公开
 */
public class LoginMethod {
    public static final String TAG = "login";

    private LoginMethod() {
    }

    /**
     * 返回用户有权限的企业
     *
     * @param inListEntities
     * @return
     */
    private static InListEntity getHavePermissionEntity(List<InListEntity> inListEntities) {
        // Picks the first joined company whose inScrm is 1; a null or empty list, or no such
        // entry, gives null.
        if (CollectionsUtil.isNotEmpty(inListEntities)) {
            for (InListEntity entity : inListEntities) {
                if (entity.inScrm == 1) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Same as the full overload with qzID 0; the qzID argument is not read in that overload.
     */
    public static void Login(Activity context, User result, String username, OnLoginAfterListener onLoginAfterListener) {
        Login(context, result, username, 0, onLoginAfterListener);
    }


    /**
     * 登录(用户名、Id获取到)
     *
     * @param context
     * @param result
     * @param username
     */
    public static void Login(Activity context, User result, String username) {
        // No after-login callback, so nothing is notified when the IM login finishes.
        Login(context, result, username, 0, null);
    }

    /**
     * Builds the IM login listener. On success and on failure the after-login callback runs first,
     * then the page changes or the toast appears.
     */
    public static IMLoginListener createIMLoginListener(final Activity context, final OnLoginAfterListener onLoginAfterListener) {
        IMLoginListener loginListener = new IMLoginListener() {
            @Override
            public void loginSuccess() {
                if (onLoginAfterListener != null) {
                    onLoginAfterListener.onLoginAfter();
                }
                // Main page opens only after IM login succeeds, then a QuitMessage is posted so
                // subscribed login screens finish.
                LoginRouter.goMainPage(context);
                sendQuitMessage(context);
            }

            @Override
            public void loginFail(String errMsg) {
                if (onLoginAfterListener != null) {
                    onLoginAfterListener.onLoginAfter();
                }
                // An empty error text is replaced with a generic message, so the user still sees a
                // toast and the log records the IM failure.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "登录失败";
                    Logger.e("new_http", "Register IM component fail !!! please check the im code!!!!");
                }
                Toast.showToast(context, errMsg);
            }
        };

        return loginListener;
    }

    /**
     * 登录
     *
     * @param context
     * @param result
     * @param username
     * @param qzID
     */
    public static void Login(Activity context, User result, String username, int qzID
            , OnLoginAfterListener onLoginAfterListener) {

        // Preferences and the access token are written before routing, even when the user has no
        // usable company. A null result is only logged here.
        saveUserInfoToPreferences(context, result, username);

        // Routing order: a joined company with permission goes first, then pending applications,
        // then neither. A null result falls through to the enterprise list.
        if (null != result && null != result.qz_list && CollectionsUtil.isNotEmpty(result.qz_list.inList)) {
            InListEntity havePermissionEntity = getHavePermissionEntity(result.qz_list.inList);
            //有权限的企业
            if (havePermissionEntity != null) {
                // The joined list in the login result is only used to decide; the final route
                // comes from the freshly fetched company list.
                getQzList(context, username, result, onLoginAfterListener);

            } else {
                //加入的企业均无权限
                LoginRouter.goNoPermissionAct(context);
                // Joined companies exist but none has inScrm 1. The current activity is not
                // finished here; the QuitMessage closes subscribed screens instead.
                sendQuitMessage(context);
            }
        } else if (null != result && null != result.qz_list && CollectionsUtil.isNotEmpty(result.qz_list.applyList)) {
            LoginRouter.goRequestAuditAct(context, username);
            context.finish();
        } else {
            //没有创建的企业,没有加入的企业
            LoginRouter.goEnterpriseList(context);
            context.finish();
        }
    }

    /**
     * 企业信息
     *
     * @param context
     * @param username
     * @param result
     * @param onLoginAfterListener
     */
    private static void initCompanyInfo(final Activity context, final String username, User result, final OnLoginAfterListener onLoginAfterListener) {
        // This method has no callers in this file. It matches only the current qz_id; inScrm must
        // be 1, and isActive is ignored, unlike loginRoute.
        boolean isInclude = false;

        for (InListEntity enty : result.qz_list.inList) {
            if (enty.qzId == result.qz_id) {
                //判断用户是否有登录权限
                if (enty.inScrm == 1) {
                    //有权限
                    isInclude = true;
                }
                break;
            }
        }
        Preferences.storeUserInfo(context, result);
        saveLoginInfo(result);

        if (!isInclude) {
            // Without permission the IM login still runs, but with no listener, so no page change
            // follows.
            ImLogin.login(result.muid, null);
        } else {
            ImLogin.login(result.muid, createIMLoginListener(context, onLoginAfterListener));
            DefaultUser u = new DefaultUser();
            u.qzId = result.qz_id;
            u.usn = username;
            u.shortName = result.qzname;
            Preferences.getInstance(context).storeDefaultUser(u);
        }
    }

    private static void getQzList(final Activity context, final String username, final User result, final OnLoginAfterListener onLoginAfterListener) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_qzlist);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                // The token is read when the params are built, so it is the one
                // saveUserInfoToPreferences stored just before.
                final String token = Oauth2AccessToken.getAccessToken(context);
                return new HashMap<String, String>() {

                    {
                        put("access_token", token);
                        // fromType is sent as the fixed string "3".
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
                Log.d("客户模板数据json:", responce);
                if (TextUtils.isEmpty(responce))
                    return null;
                CompanyList entity = GsonUtils.JsonToObject(responce, CompanyList.class);
                if (entity == null) {
                    return null;
                }
                return entity;
            }

            @Override
            public void onAsynSuccess(CompanyList companyList, Object tag) {
                // A null list after an empty or unparsable body runs the after-login callback and
                // shows a generic toast, with no navigation.
                if (companyList != null) {
                    loginRoute(context, companyList, result, username, onLoginAfterListener);
                } else {
                    if (onLoginAfterListener != null) {
                        onLoginAfterListener.onLoginAfter();
                    }
                    Toast.showToast(context, "登录失败");
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {

                Toast.showToast(context, exception.showErrorMessage());
            }
        });

    }

    /**
     * Only the entry matching the current qz_id counts. It needs inScrm 1 and isActive 1, except
     * that an inactive entry is still accepted when it is the only company. A null or empty list
     * does nothing.
     */
    private static void loginRoute(Activity context, CompanyList companyList, User result, String username, OnLoginAfterListener onLoginAfterListener) {
        if (companyList.data != null) {
            List<InListEntity> entyList = companyList.data.inList;
            if (entyList != null && entyList.size() > 0) {
                boolean isInclude = false;

                for (InListEntity enty : entyList) {
                    if (enty.qzId == result.qz_id) {
                        //判断用户是否有编辑权限
                        if (enty.inScrm == 1 && enty.isActive == 1) {
                            //有编辑权限
                            isInclude = true;
                        } else if (enty.inScrm == 1 && enty.isActive != 1) {
                            //无编辑权限
                            //若企业列表数据为1，则走进入CRM流程。
                            if (entyList.size() == 1) {
                                isInclude = true;
                            } else {
                                // Sets a global flag for the inactive-company case when more
                                // companies exist; the user is then sent to the company list.
                                KeyConstant.KEY_QZID_ISCRM = false;
                            }
                        }
                        break;
                    }
                }
                // Stored before the IM login in both branches, so the next screen can read the
                // user and login info.
                Preferences.storeUserInfo(context, result);
                saveLoginInfo(result);
                if (!isInclude) {
                    ImLogin.login(result.muid, null);
                    // The user is not allowed into the current company, so a company list is shown
                    // and this activity closes.
                    goEnterList(context, companyList);
                } else {
                    ImLogin.login(result.muid, createIMLoginListener(context, onLoginAfterListener));
                    DefaultUser u = new DefaultUser();
                    u.qzId = result.qz_id;
                    u.usn = username;
                    u.shortName = result.qzname;
                    Preferences.getInstance(context).storeDefaultUser(u);
                }
            }
        }
    }

    private static void goEnterList(Activity context, CompanyList companyList) {
        // The list is passed to the picker and also saved as JSON. The "from" extra names this
        // class so the picker can tell where it was opened from.
        ArrayList<AnalogCompany> mDatas = AnalogCompany.build(companyList.data);
        Preferences.getInstance(context).saveQzListEntity(GsonUtils.ObjectToJson(companyList.data));
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseListActivity.class);
        intent.putExtra("list", mDatas);
        intent.putExtra("from", LoginMethod.class.getName());

        context.startActivity(intent);
        context.finish();
    }

    public static void switchCompany(final Activity context, InListEntity inListEntity, final String username, final User result, final OnLoginAfterListener onLoginAfterListener) {
        CompanyClient.requestCompanySwitch(context, new RequestCallBack() {
            @Override
            public void onSuccess(String responce, RequestStatus mStatus) {
                if (TextUtils.isEmpty(responce))
                    return;

                // A body that does not parse yields null here, and is then treated as not successful.
                CompanySwitchResponse entity = GsonUtils.JsonToObject(responce, CompanySwitchResponse.class);
                //成功
                if (entity != null && "0".equals(entity.errorode)) {
                }
            }

            @Override
            public void onFailure(String error, RequestStatus mStatus) {
                Toast.showToast(context, error);
            }
        }, inListEntity.qzId);

    }

    /**
     * 用户登录 用户名，用户名ID 存到preference中
     *
     * @param context
     * @param result
     * @param username
     */
    public static void saveUserInfoToPreferences(Context context, User result, String username) {
        // A null user is logged and skipped, so nothing from an earlier session is overwritten.
        if (null == result) {
            Logger.e(TAG, "saveUserInfoToPreferences user is null!!!");
            return;
        }
        //保存企业列表
        Preferences.getInstance(context).saveQzListEntity(GsonUtils.ObjectToJson(result.qz_list));
        //用户id
        Preferences.getInstance(context).storeUserId(result.user_id);

        // 用户loginToken
        Oauth2AccessToken.setAccessToken(context, result.access_token);

        // 用户头像
        Preferences.getInstance(context).storeUserAvatar(result.avatar_middle);

        Preferences.getInstance(context).storeMuId(result.muid);
        Preferences.getInstance(context).storeAdmin(result.isadmin);
        Preferences.getInstance(context).storeUsn(result.uname);
    }

    private static void sendQuitMessage(Activity context) {
        QuitMessage.sendToQuit();
    }


    /**
     * 存储用户信息
     *
     * @param result
     */
    public static void saveLoginInfo(User result) {
        LoginInfo loginInfo = new LoginInfo();
        // muid and qzFlag are parsed only when non-empty; a non-numeric value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(result.muid)) {
            loginInfo.setMuid(Integer.valueOf(result.muid));
        }
        loginInfo.setUserId(result.user_id);
        loginInfo.setName(result.uname);
        loginInfo.setAvatar(result.avatar_middle);
        loginInfo.setQzId(result.qz_id);
        loginInfo.setEmail(result.email);
        loginInfo.setIsActive(result.is_active);
        loginInfo.setLoginName(result.loginName);
        // Integer flags become booleans: any value above 0 means true.
        loginInfo.setAdmin(result.isadmin > 0);
        loginInfo.setQzName(result.qzname);
        loginInfo.setSn(result.sn);
        loginInfo.setQzQcShow(result.qzQcShow > 0);
        if (!TextUtils.isEmpty(result.qzFlag)) {
            loginInfo.setQzFlag(Integer.valueOf(result.qzFlag));
        }
        loginInfo.setAccessToken(result.access_token);
        loginInfo.setRefreshToken(result.refresh_token);
        UserInfoManager.getInstance().setLoginInfo(loginInfo, true);
    }

    public interface OnLoginAfterListener {
        public void onLoginAfter();
    }

}
