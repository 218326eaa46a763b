/*
 * Process-wide holder for the signed-in user's login record. The record is loaded once from the
 * "login_info" preferences file as JSON and written back there by most setters. Getters read
 * straight from the in-memory record, and changing the company id also resets shared screen and
 * database state before saving.
 */
package com.selrivo.youpu.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrivo.youpu.ESNApplication;
import com.selrivo.youpu.MainActivity;
import com.selrivo.youpu.db.SQLiteHelperOrm;
import com.selrivo.youpu.util.GsonUtils;
import com.selrivo.youpu.vo.LoginInfo;

/**
 * userId ,qzId等
 */
public class UserInfoManager {
	/**
	 * Declared volatile so the double-checked lock in getInstance never hands out a partly
	 * constructed instance.
	 */
	private static volatile UserInfoManager INSTANCE;
	private LoginInfo mLoginInfo;
	/**
	 * Kept only in memory, never in the saved record; it stays -1 until set.
	 */
	private int qunzuId = -1;
	
	private UserInfoManager() {
		SharedPreferences sp = ESNApplication.getInstance().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		String tmp	= sp.getString("login_info", null);
		// The record is JSON under the key login_info in a file of the same name; updateLoginInfo
		// writes that same key, so what a setter saves is what the next construction reads.
		mLoginInfo = GsonUtils.toObject(tmp, LoginInfo.class);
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
	
	public void setLoginInfo(LoginInfo info){
		mLoginInfo = info;
	}
	
	public  String getQzName(){
		return mLoginInfo.getQzName();
	}
	
	public void setQzName(String qzName){
		mLoginInfo.setQzName(qzName);
		updateLoginInfo();
	}
	
	public  String getAccessToken(){
		return mLoginInfo.getAccessToken();
	}
	
	public  boolean isAdmin(){
		return mLoginInfo.isAdmin();
	}
	
	public  boolean isQzQcShow(){
		return mLoginInfo.isQzQcShow();
	}
	
	/**
	 * Changes only the in-memory record; the value reaches preferences only when a later call runs
	 * updateLoginInfo.
	 */
	public void setIsQzQcShow(boolean qc){
		mLoginInfo.setQzQcShow(qc);
	}
	
	public void setIsAdmin(boolean isAdmin){
		mLoginInfo.setAdmin(isAdmin);
		updateLoginInfo();
	}
  
	
	/**
	 * Unlike most getters, this one and getQzId return -1 when no record was loaded instead of
	 * dereferencing it.
	 */
	public int getMuserId() {
		return mLoginInfo == null ? -1 : mLoginInfo.getMuid();
	}
	
	@Deprecated
	public int getUserId() {
		return mLoginInfo.getUserId();
	}

	public String getUserName() {
		return mLoginInfo.getName();
	}
	public String getAvatar() {
		return mLoginInfo.getAvatar();
	}
	
	public String getLoginName(){
		return mLoginInfo.getLoginName();
	}

	public int getQzId() {
		return  mLoginInfo == null ? -1 : mLoginInfo.getQzId();
	}

	public void setQzId(int qzId) {
		//切换企组时清空数据库
		MainActivity.current = -2;
		// These resets run before the new id is stored and saved, so the cached database
		// references are already cleared once the new id becomes visible.
		DatabaseManager.feedDb = null;
		SQLiteHelperOrm.clearInstance();
		mLoginInfo.setQzId(qzId);
		updateLoginInfo();
	}
	
	public void setUserAvatar(String avatar){
		mLoginInfo.setAvatar(avatar);
		updateLoginInfo();
	}

	public int getQunzuId() {
		return qunzuId;
	}

	public void setQunzuId(int qunzuId) {
		this.qunzuId = qunzuId;
	}
	
	public int getLeftDay(){
		return mLoginInfo.getLeftDay();
	}
	
	public void setLeftDay(int leftDay){
		mLoginInfo.setLeftDay(leftDay);
		updateLoginInfo();
	}
	
	public boolean isExpire(){
		return mLoginInfo.isLeftDayAlter();
	}
	
	public void setLeftAlter(int leftAlter){
		mLoginInfo.setLeftDayAlter(leftAlter);
		updateLoginInfo();
	}
	
	public void updateLoginInfo(){
		SharedPreferences sp = ESNApplication.getContext().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// commit writes synchronously, so the JSON is on disk when this returns; the whole record
		// is rewritten each time, not just the changed field.
		sp.edit().putString("login_info", GsonUtils.toJson(mLoginInfo)).commit();
	}

	public void clear() {
		// Only drops the singleton, so the next getInstance reloads from preferences; callers
		// holding the old instance keep it, and stored data is untouched.
		INSTANCE = null;
	}
	
	public void clearLoginfoSp(){
		SharedPreferences sp = ESNApplication.getContext().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// Wipes every key in the login_info file but leaves the in-memory record and the singleton
		// as they are.
		sp.edit().clear().commit();		
	}

}
