package com.selrivo.youpu.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserData extends SubjectData {
	public UserData(String identity) throws JSONException {
		super(identity);
	}
	
	public UserData(JSONObject object) {
		super(object);
	}
	
	public static UserData newInstance(int id, String phone, String name) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("muid", id);
		object.put("mobile", phone);
		object.put("uname", name);
		
		return new UserData(object);
	}
	
	/**
	 * Unlike the full factory, "avatar" is stored as a single string, not an array.
	 */
	public static UserData newInstance(int id, String phone, String name, String avatar) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("muid", id);
		object.put("mobile", phone);
		object.put("uname", name);
		object.put("avatar", avatar);
		
		return new UserData(object);
	}
	
	public static UserData newInstance(int memberId, int accountId,
			String name, String[] avatars, String firstLetter, int friendStat,
			String phone, int deptId, String deptName,
			String male, String duty,
			String email, String signature) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("muid", memberId);
		object.put("uid", accountId);
		object.put("uname", name);
		JSONArray array = new JSONArray();
		// A null avatars array throws NullPointerException here; an empty one stores an empty JSON
		// array.
		for (String url : avatars) {
			array.put(url);
		}
		object.put("avatar", array);
		object.put("pinyin", firstLetter);
		object.put("follow", friendStat);
		object.put("mobile", phone);
		object.put("dept_id", deptId);
		object.put("dept_name", deptName);
		object.put("sex", male);
		object.put("duty", duty);
		object.put("email", email);
		object.put("description", signature);
		
		return new UserData(object);
	}
	
	@Override
	public int getId() {
		// The id may arrive under any of four keys, tried in this order; -1 means none was found,
		// so a real id of -1 is indistinguishable from a missing one.
		int id = mObject.optInt("muid", -1);
		if (id == -1) {
			id = mObject.optInt("member_id", -1);
		}
		if (id == -1) {
			id = mObject.optInt("id", -1);
		}
		if (id == -1) {
			id = mObject.optInt("mid", -1);
		}
		return id;
	}
	
	@Override
	public String getName() {
		// optString returns an empty string for a missing key, so emptiness, not null, decides the
		// fallback to "username" and then to the superclass name.
		String name = mObject.optString("uname");
		if (TextUtils.isEmpty(name)) {
			name = mObject.optString("username");
		}
		if (TextUtils.isEmpty(name)) {
			name = super.getName();
		}
		return name;
	}
	
	public int getQzId() {
		return mObject.optInt("qz_id");
	}
	
	public String getPname() {
		return mObject.optString("pinyin");
	}
	
	@Deprecated
	public int getUid() {
		return mObject.optInt("uid");
	}
	
	public String getGname() {
		return mObject.optString("agname");
	}

	/**
	 * Unlike getId, reads only "muid" and yields 0 when absent.
	 */
	public int getMuid() {
		return mObject.optInt("muid");
	}
	
	public int getFollow() {
		return mObject.optInt("follow");
	}
	
	/**
	 * put only throws for non-finite numbers, which an int cannot be, so the empty catch is never
	 * reached.
	 */
	public void setFollow(int follow) {
		try {
			mObject.put("follow", follow);
		} catch (JSONException e) {
		}
	}
	
	public String getMobilePhone() {
		return mObject.optString("mobile");
	}
	
	public String getTelPhone() {
		return mObject.optString("phone");
	}
	
	public int getDeptId() {
		return mObject.optInt("dept_id");
	}
	
	public String getDeptName() {
		return mObject.optString("dept_name");
	}
	
	public String getSex() {
		return mObject.optString("sex");
	}
	
	public String getCompany() {
		return mObject.optString("company");
	}
	
	public String getDuty() {
		return mObject.optString("duty");
	}
	
	public String getEmail() {
		return mObject.optString("email");
	}
	
	public String getDesc() {
		return mObject.optString("description");
	}
	
	public int getSpcNum() {
		return mObject.optInt("spcnum");
	}
	
	/**
	 * Reads "spcnum", the same key as getSpcNum, so both return the same value.
	 */
	public int getFavNum() {
		return mObject.optInt("spcnum");
	}
	
	public int getFlwNum() {
		return mObject.optInt("flwnum");
	}
	
	public int getFannum() {
		return mObject.optInt("fannum");
	}
	
	public boolean isPhoneBind() {
		return mObject.optBoolean("mobile_bind");
	}
	
	public void setPhoneBind(boolean isBind) {
		try {
			mObject.put("mobile_bind", isBind);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isEmailBind() {
		return mObject.optBoolean("email_bind");
	}
	
	public String getKey() {
		return mObject.optString("key");
	}
}
