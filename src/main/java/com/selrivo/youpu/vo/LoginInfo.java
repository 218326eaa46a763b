package com.selrivo.youpu.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 登录信息实体
 * 
 */

public class LoginInfo {

	/**
	 * The SerializedName annotations map snake_case keys onto these fields, and fields without one bind by
	 * their own name.
	 */
	@SerializedName("user_id")
	private int userId; // 用户ID
	@SerializedName("uname")
	private String name; // 用户名称
	@SerializedName("avatar_middle")
	private String avatar; // 头像路径
	@SerializedName("qz_id")
	private int qzId; // 企业ID
	private String email; // 邮件
	@SerializedName("is_active")
	private int isActive; // 是否可用，大于0代表可用

	@SerializedName("refresh_token")
	private String refreshToken; // 刷新token

	private String loginName; // 登录名
	private int isAdmin; // 是否管理员，0代表不是，1代表是
	private String qzName; // 当前企业名称
	private int qzQcShow; // 当前企业是否开启二维码显示
	private int qzFlag;
	@SerializedName("access_token")
	private String accessToken; // token
	/**
	 * No meaning for values of zero or below is defined here.
	 */
	private int leftDay; // 到期日
	private int leftDayAlter;
	private int muid;

	public int getMuid() {
		return muid;
	}

	/**
	 * Deprecated, yet it is still set by setUserId and still bound from user_id.
	 */
	@Deprecated
	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getQzId() {
		return qzId;
	}

	public void setQzId(int qzId) {
		this.qzId = qzId;
	}

	/**
	 * Unlike the other accessors this one has no get prefix, so bean-style tools will not see
	 * email as a property.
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

	/**
	 * Any positive stored value reads as admin, and setAdmin only ever stores 1 or 0.
	 */
	public boolean isAdmin() {
		return isAdmin > 0;
	}

	public void setAdmin(boolean isAdmin) {
		if (isAdmin) {
			this.isAdmin = 1;
		} else {
			this.isAdmin = 0;
		}
	}

	public String getQzName() {
		return qzName;
	}

	public void setQzName(String qzName) {
		this.qzName = qzName;
	}

	/**
	 * Stored as an int so it can bind from numeric input, and the setter reduces it to 1 or 0.
	 */
	public boolean isQzQcShow() {
		return qzQcShow > 0;
	}

	public void setQzQcShow(boolean qzQcShow) {
		if (qzQcShow) {
			this.qzQcShow = 1;
		} else {
			this.qzQcShow = 0;
		}
	}

	public int getQzFlag() {
		return qzFlag;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public int getLeftDay() {
		return leftDay;
	}

	public void setLeftDay(int leftDay) {
		this.leftDay = leftDay;
	}

	/**
	 * The setter takes a raw int, but the getter only reports whether it is positive.
	 */
	public boolean isLeftDayAlter() {
		return leftDayAlter > 0;
	}

	public void setLeftDayAlter(int leftDayAlter) {
		this.leftDayAlter = leftDayAlter;
	}

	public void setMuid(int muid) {
		this.muid = muid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setQzFlag(int qzFlag) {
		this.qzFlag = qzFlag;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
