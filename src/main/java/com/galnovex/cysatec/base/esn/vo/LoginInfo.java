package com.galnovex.cysatec.base.esn.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Login result mapped by Gson; several int flags are exposed as booleans that count any value
 * above zero as true.
 */
public class LoginInfo {
    private String sn;
    private String mobile;
    private int muid;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("uname")
    private String name;
    @SerializedName("avatar_middle")
    private String avatar;
    @SerializedName("qz_id")
    private int qzId;
    private String email;
    @SerializedName("is_active")
    private int isActive;
    private String loginName;
    @SerializedName("isadmin")
    private int isAdmin;
    @SerializedName("qzname")
    private String qzName;
    private int qzQcShow;
    private int qzFlag;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    private int leftDay;
    private int leftDayAlter;
    private String needVerifyCode;
    private String qz_state;
    private String qz_user_type;

    public String getSn() {
        // Turns null into an empty string and stores it, so callers never get null back.
        if (TextUtils.isEmpty(sn)) {
            sn = "";
        }
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMuid() {
        return muid;
    }

    public void setMuid(int muid) {
        this.muid = muid;
    }

    @Deprecated
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getQzId() {
        return qzId;
    }

    public void setQzId(int qzId) {
        this.qzId = qzId;
    }

    /**
     * Email getter lacks the get prefix; the setter is further down as setEmail.
     */
    public String email() {
        return email;
    }

    public boolean isActive() {
        return isActive > 0;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isAdmin() {
        return isAdmin > 0;
    }

    /**
     * Stores the flag as 1 or 0 so isAdmin reads it back with the same greater-than-zero rule.
     */
    public void setAdmin(boolean b) {
        if (b) {
            isAdmin = 1;
        } else {
            isAdmin = 0;
        }
    }

    public String getQzName() {
        return qzName;
    }

    public void setQzName(String qzName) {
        this.qzName = qzName;
    }

    public boolean isQzQcShow() {
        return qzQcShow > 0;
    }

    public void setQzQcShow(boolean b) {
        if (b) {
            qzQcShow = 1;
        } else {
            qzQcShow = 0;
        }
    }

    public int getQzFlag() {
        return qzFlag;
    }

    public void setQzFlag(int qzFlag) {
        this.qzFlag = qzFlag;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    /**
     * Reads as a boolean, but the setter takes the raw int.
     */
    public boolean isLeftDayAlter() {
        return leftDayAlter > 0;
    }

    public void setLeftDayAlter(int leftDayAlter) {
        this.leftDayAlter = leftDayAlter;
    }

    public String getNeedVerifyCode() {
        return needVerifyCode;
    }

    public void setNeedVerifyCode(String needVerifyCode) {
        this.needVerifyCode = needVerifyCode;
    }

    public String getQz_state() {
        return qz_state;
    }

    public void setQz_state(String qz_state) {
        this.qz_state = qz_state;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getQz_user_type() {
        return qz_user_type;
    }

    public void setQz_user_type(String qz_user_type) {
        this.qz_user_type = qz_user_type;
    }
}
