package com.galnovex.cysatec.clinet;

import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.netlibrary.IHttpParams;

/**
 * Description :用户模块业务逻辑类
 */
public class LoginClient {

    /**
     * Builds the encrypted params that ask the server to send a verification code to the phone.
     * The type is sent as its decimal string, for example 2 becomes "2". codeNum "4" asks for a
     * four-digit code.
     */
    public static IHttpParams requestVerifyCode(String phone,int type) {
        String url = Constants.REQUEST_VERIFY_CODE();
        return new CKEncryptRequestBody()
                .add("phone", phone)
                .add("type", type + "")
                .add("fromType", "3")
                .add("codeNum", "4")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Checks a code received from requestVerifyCode. Phone and type are sent as they are, so the
     * caller passes the same values it used in requestVerifyCode.
     */
    public static IHttpParams checkVerifyCode(String phone, String code,int type) {
        String url = Constants.CHECK_VERIFY_CODE();
        return new CKEncryptRequestBody()
                .add("phone", phone)
                .add("code", code)
                .add("type", type + "")
                .add("fromType", "3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Searches enterprises by keyword, one page at a time. Page and count go as strings, for
     * example page 1 and count 20 become "1" and "20".
     */
    public static IHttpParams getEnterpriseList(String name, int page, int count) {
        String url = Constants.ENTERPRISES_LIST();
        return new CKEncryptRequestBody()
                .add("keyword", name)
                .add("page", page + "")
                .add("count", count + "")
                .add("fromType", "3")
                .setUrl(url)
                .toHttpParams();
    }
    /**
     * Joins the existing enterprise whose id is sent as companyId. The token is passed in by the
     * caller, like the one used in the other registration steps.
     */
    public static IHttpParams registerUser(String id, String username,
                                           String password, String phone,
                                           String token) {
        String url = Constants.JOIN_ENTERPRISE();

        return new CKEncryptRequestBody()
                .add("companyId", id)
                .add("realName", username)
                .add("password", password)
                .add("phone", phone)
                .add("token", token)
                .add("fromType","3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Creates a new enterprise and registers the user as its creator. The code is sent as
     * inviteUid even when it is empty or null, and it also decides fromSource.
     */
    public static IHttpParams registerUser1(String username, String password,
                                            String phone, String allName, String token, String code) {
        String url = Constants.CREATE_ENTERPRISE();
        // without an invite code the source is "1", otherwise "2"
        String fromSource=TextUtils.isEmpty(code)?"1": "2";
        return new CKEncryptRequestBody()
                .add("companyName", allName)
                .add("realName", username)
                .add("password", password)
                .add("phone", phone)
                .add("token", token)
                .add("inviteUid", code)
                .add("fromType","3")
                .add("fromSource",fromSource)
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Builds the login params. qzId is sent as a string, for example 0 becomes "0". The device
     * fields go with the login, as they do in the safe-login checks.
     */
    public static IHttpParams Login(String username, String password,
                                    int qzId, String deviceID, String deviceName, String deviceModel
    ) {

        String url = Constants.LOGIN_NEW();
        // The stored sn is reset to an empty string before the request is built, so it is cleared
        // even if the login later fails.
        UserInfoManager.getInstance().getLoginInfo().setSn("");
        return new CKEncryptRequestBody()
                .add("username", username)
                .add("password", password)
                .add("client_id", "YOUR_CLIENT_ID")
                .add("client_secret", "YOUR_CLIENT_SECRET")
                .add("qzid", qzId + "")
                .add("from_type","3")
                .add("device_id", deviceID)
                .add("device_name", deviceName)
                .add("device_model", deviceModel)
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Only fromType goes into the body. The token parameter is not added.
     */
    public static IHttpParams Logout(String token) {
        String url = Constants.LOGOUT();
        return new CKEncryptRequestBody()
                .add("fromType","3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * The URL comes from a string resource, not from Constants, so it depends on the application
     * instance being available.
     */
    public static IHttpParams refreshProgress(String token) {
        String url = BaseApplication.getInstance().getString(R.string.get_qzlist);
        return new CKEncryptRequestBody()
                .add("access_token", token)
                .add("fromType","3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Sends qzId and member_id as given. fromType is not included here.
     */
    public static IHttpParams cancleApply(String token, String qzid, String muid) {
        String url =  Constants.CANCEL_APPLY();
        return new CKEncryptRequestBody()
                .add("access_token", token)
                .add("qzId", qzid)
                .add("member_id", muid)
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Sets a new password for the account tied to the phone. No token or code is added, so this
     * call sends only phone, password and fromType.
     */
    public static IHttpParams changePassword(String phone, String password) {
        String url = Constants.CHANGE_PWD();
        return new CKEncryptRequestBody()
                .add("phone", phone)
                .add("password", password)
                .add("fromType","3")
                .setUrl(url)
                .toHttpParams();
    }

    //体验账号

    public static IHttpParams getExperiencesUserInfo(String phone, int userType) {
        // The URL is a constant field, not a method call like the others. The body is built with
        // toHttpParamsComble instead of toHttpParams.
        String url = Constants.GET_EXPERIENCES_USERINFO;
        return new CKEncryptRequestBody()
                .add("mobile", phone)
                .add("clientID", "YOUR_CLIENT_ID")
                .add("clientSecret", "YOUR_CLIENT_SECRET")
                .add("userType", userType + "")
                .setUrl(url)
                .toHttpParamsComble();
    }

    /**
     * Safe-login calls use from_type and code_num with underscores. The registration calls use
     * camelCase keys, so keep each endpoint's own spelling.
     */
    public static IHttpParams getSafeLoginVCode(String token) {
        String url =Constants.GET_SAFE_LOGIN_CODE();
        return new CKEncryptRequestBody()
                .add("code_num", "4")
                .add("access_token", token)
                .add("from_type","3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Send the same device fields here as at login.
     */
    public static IHttpParams checkSafeLoginVCode(String token, String code, String deviceID, String deviceName, String deviceModel) {
        String url =Constants.CHECK_SAFE_LOGIN_CODE();
        return new CKEncryptRequestBody()
                .add("code", code)
                .add("access_token", token)
                .add("from_type","3")
                .add("device_id", deviceID)
                .add("device_name", deviceName)
                .add("device_model", deviceModel)
                .setUrl(url)
                .toHttpParams();
    }

    public static IHttpParams getSafeAccountInfo(String token) {
        String url =Constants.GET_SAFE_ACCOUNT_INFO();
        return new CKEncryptRequestBody()
                .add("access_token", token)
                .add("from_type","3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * The type is passed through as a string without checking it. The caller decides which value
     * opens protection and which one closes it.
     */
    public static IHttpParams openOrCloseProtection(String token, String type, String deviceID, String deviceName, String deviceModel) {
        String url =Constants.OPEN_OR_CLOSE_PROTECTION();
        return new CKEncryptRequestBody()
                .add("access_token", token)
                .add("type", type)
                .add("device_id",deviceID )
                .add("device_name", deviceName)
                .add("device_model", deviceModel)
                .add("from_type","3")
                .setUrl(url)
                .toHttpParams();
    }

    /**
     * Type is fixed to "2" here and in checkSafeAccountCode, so the request and the check use the
     * same type.
     */
    public static IHttpParams requestSafeAccountCode(String token, String phone) {
        String url =Constants.REQUEST_SAFE_ACCOUNT_CODE();
        return new CKEncryptRequestBody()
                .add("access_token", token)
                .add("phone", phone)
                .add("type", "2")
                .add("codeNum", "4")
                .add("fromType","3")
                .setUrl(url)
                .toHttpParams();
    }

    public static IHttpParams checkSafeAccountCode(String token, String phone, String code) {
        String url =Constants.CHECK_SAFE_ACCOUNT_CODE();
        return new CKEncryptRequestBody()
                .add("access_token", token)
                .add("phone", phone)
                .add("type", "2")
                .add("code", code)
                .add("fromType","3")
                .setUrl(url)
                .toHttpParams();
    }
}
