package com.galnovex.cysatec.base.esn.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.QuanziData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User management. Such as: user id, quanzi id, login info etc
 */
public class UserInfoManager {

    /**
     * This is never null after construction. A missing or unparsable "login_info" falls back to an
     * empty LoginInfo.
     */
    private LoginInfo mLoginInfo;

    private long mLoginTime;
    private int qunzuId = -1;

    private String mSocketCode;

    private String mSessionCode;

    private UserData mUserData;

    private List<QuanziData> mQzs;

    /**
     * Lazily created singleton. clear() nulls it, so the next getInstance reloads login info from
     * preferences.
     */
    private static volatile UserInfoManager INSTANCE;

    private UserInfoManager() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        String tmp = sp.getString("login_info", null);

        mLoginInfo = (LoginInfo) GsonUtils.toObject(tmp, LoginInfo.class);
        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();
        }
    }

    public static UserInfoManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UserInfoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserInfoManager();
                }
            }
        }

        return INSTANCE;
    }

    public void setLoginInfo(LoginInfo loginInfo, boolean ask) {
        mLoginInfo = loginInfo;
        if (ask) {
            updateLoginInfo();
        }
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public String getQzName() {
        String name = mLoginInfo.getQzName();
        // The name comes from the cached space list only when login info has none. Every match is
        // written back and persisted through setQzName.
        if (TextUtils.isEmpty(name) && mQzs != null) {
            for (QuanziData qz : mQzs) {
                if (qz.getId() == getQzId()) {
                    name = qz.getShortName();
                    setQzName(name);
                }
            }
        }
        return name;
    }

    public void setQzName(String name) {
        mLoginInfo.setQzName(name);
        updateLoginInfo();
    }

    public String getAccessToken() {
        return mLoginInfo.getAccessToken();
    }

    public boolean isAdmin() {
        return mLoginInfo.isAdmin();
    }

    public boolean isOuterSpace() {
        // A qz_state of "1" marks an outer space. Any other value, including null, counts as not
        // outer.
        return "1".equals(mLoginInfo.getQz_state());
    }

    public boolean isQzQcShow() {
        return mLoginInfo.isQzQcShow();
    }

    public void setIsQzQcShow(boolean isShow) {
        mLoginInfo.setQzQcShow(isShow);
    }

    public void setIsAdmin(boolean isAdmin) {
        mLoginInfo.setAdmin(isAdmin);
        updateLoginInfo();
    }

    public int getMuserId() {
        return mLoginInfo == null ? -1 : mLoginInfo.getMuid();
    }

    @Deprecated
    public int getUserId() {
        return mLoginInfo.getUserId();
    }

    public String getUserName() {
        return getUserInfo().getName();
    }

    public String getAvatar() {
        // This throws if the user has no avatars.
        return getUserInfo().getAvatars()[0];
    }

    public String getLoginName() {
        return mLoginInfo.getLoginName();
    }

    public int getQzId() {
        return mLoginInfo == null ? -1 : mLoginInfo.getQzId();
    }

    /**
     * The mail database instance is cleared before the space id changes.
     */
    public void setQzId(int qzid) {
        MailDb.clearInstance();
        mLoginInfo.setQzId(qzid);
        updateLoginInfo();
    }

    public int getLeftDay() {
        return mLoginInfo.getLeftDay();
    }

    public void setLeftDay(int leftDay) {
        mLoginInfo.setLeftDay(leftDay);
        updateLoginInfo();
    }

    public boolean isExpire() {
        return mLoginInfo.isLeftDayAlter();
    }

    public void setLeftAlter(int leftAlter) {
        mLoginInfo.setLeftDayAlter(leftAlter);
        updateLoginInfo();
    }

    public void updateLoginInfo() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("login_info", GsonUtils.toJson(mLoginInfo)).commit();
    }

    public void clearLoginInfo() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        // Writes an empty string rather than removing the key. The constructor then parses "" and,
        // if that gives null, falls back to an empty LoginInfo.
        editor.putString("login_info", "").commit();
    }

    public UserData getUserInfo() {
        // The stored user info is reloaded when nothing is cached or the cached muid differs from
        // the current user.
        if (mUserData == null || mUserData.getMuid() != getMuserId()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
            // Per-user, per-space data is tried first, then the generic "user_info" key, and
            // finally an empty JSON object.
            String userStr = sp.getString("user_info_" + getMuserId() + "_" + getQzId(), null);
            if (TextUtils.isEmpty(userStr)) {
                userStr = sp.getString("user_info", new JSONObject().toString());
            }
            try {
                // On a parse failure the previous mUserData is kept, and it may still be null.
                mUserData = new UserData(userStr);
            }
            catch (JSONException e) {
            }
        }

        return mUserData;
    }

    public void setUserInfo(UserData data) {
        mUserData = data;
        updateUserInfo();
    }

    public void updateUserInfo() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        // Writes both the generic key and the muid/space-specific key, so the fallback in
        // getUserInfo always holds the most recent data.
        editor.putString("user_info", mUserData.toString());
        editor.putString("user_info_" + mUserData.getMuid() + "_" + getQzId(), mUserData.toString());
        editor.commit();
    }

    public void setQzList(JSONArray jsonArr) {
        List<QuanziData> qzs = new ArrayList<QuanziData>();
        // An empty or null array is still stored, as an empty list and "[]".
        if (jsonArr == null || jsonArr.length() == 0) {
            // 保存空空间
        }
        else {
            for (int i = 0; i < jsonArr.length(); i++) {
                QuanziData data = new QuanziData(jsonArr.optJSONObject(i));
                qzs.add(data);

                if (data.getId() == getQzId()) {
                    setQzName(data.getShortName());
                }
            }
        }

        mQzs = qzs;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("qz_info", jsonArr != null ? jsonArr.toString() : "[]").commit();
    }

    public List<QuanziData> getQzList() {
        if (mQzs == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
            String qzStr = sp.getString("qz_info", "[]");

            List<QuanziData> qzs = new ArrayList<QuanziData>();
            try {
                // A missing key reads as an empty array, which leaves an empty list that is cached
                // as-is.
                JSONArray objectArr = new JSONArray(qzStr);
                for (int i = 0; i < objectArr.length(); i++) {
                    qzs.add(new QuanziData(objectArr.optJSONObject(i)));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            mQzs = qzs;
        }

        return mQzs;
    }

    public void setQzList(List<QuanziData> qzs) {
        mQzs = qzs;
        for (QuanziData qz : qzs) {
            if (qz.getId() == getQzId()) {
                setQzName(qz.getShortName());
            }
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        // Stored as Gson JSON, while the other setQzList stores the server JSON. getQzList reads
        // both back through QuanziData's JSONObject constructor.
        editor.putString("qz_info", GsonUtils.toJson(mQzs)).commit();
    }

    /** Get and Set session code **/
    public String getSessionCode() {
        // Re-read from preferences whenever the cached value is null or empty.
        if (TextUtils.isEmpty(mSessionCode)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
            mSessionCode = sp.getString("sesscode", null);
        }

        return mSessionCode;
    }

    public void setSessionCode(String sesscode) {
        mSessionCode = sesscode;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sesscode", sesscode).commit();
    }

    /** Get and Set socket code **/
    public String getSocketCode() {
        if (TextUtils.isEmpty(mSocketCode)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
            mSocketCode = sp.getString("im_socket_code", null);
        }

        return mSocketCode;
    }

    public void setSocketCode(String socketCode) {
        mSocketCode = socketCode;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("im_socket_code", socketCode).commit();
    }

    /**
     * 登录时间
     */
    public long getLoginTime() {
        // 0 means not loaded yet, so a stored 0 causes a re-read on every call.
        if (mLoginTime == 0) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
            mLoginTime = sp.getLong("login_time", 0l);
        }

        return mLoginTime;
    }

    public void updateLoginTime() {
        mLoginTime = System.currentTimeMillis();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ESNBaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("login_time", mLoginTime).commit();
    }

    public void clear() {
        INSTANCE = null;

    }

    /** 清除登录相关数据 **/
    public void clearLoginfoSp() {
        // This clears the separate preference file named "login_info", not the "login_info" key in
        // the default preferences.
        ESNBaseApplication.getContext().getSharedPreferences("login_info", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    public void requestUserActiveInfo(int qzID, int memberID, MAsyncTask.OnTaskListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qz_id", String.valueOf(qzID));
        params.put("member_id", String.valueOf(memberID));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                ESNConstants.RequestInterface.INVOKE_USER_GET_MY_ACTIVE_INFO, params, listener);
    }

    /**
     * 设置用户的头像
     *
     * @param avatar
     */
    public void setUserAvatar(String avatar) {
        mLoginInfo.setAvatar(avatar);
        updateLoginInfo();
    }

    public int getQunzuId() {
        return qunzuId;
    }

    public void setQunzuId(int qunzuId) {
        this.qunzuId = qunzuId;
    }

    public String getQzUserRole() {
        return mLoginInfo != null ? mLoginInfo.getQz_user_type() : "";
    }

    /**
     * 设置用户属于哪种角色
     *
     * @param qz_user_type
     */
    public void setQzUserRole(String qz_user_type) {
        mLoginInfo.setQz_user_type(qz_user_type);
    }

    public void switchSpaceAndSaveUserInfo(JSONObject object) {
        // Each setter except setIsQzQcShow and setQzUserRole persists login info immediately, so
        // these two changes are saved by the next setter that persists.
        setIsAdmin(object.optInt("isadmin") > 0);
        setLeftAlter(object.optInt("leftDayAlter"));
        setLeftDay(object.optInt("leftDay"));
        setIsQzQcShow(object.optInt("qzQcShow") > 0);
        setQzUserRole(object.optString("qz_user_type"));
    }
}
