package com.galnovex.cysatec.base.esn.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserData extends SubjectData implements Serializable, Parcelable {

	public UserData() {
		super();
	}

	public UserData(String jsonString) throws JSONException {
		super(jsonString);
	}

	public UserData(JSONObject $jsonObject) {
		super($jsonObject);
	}

	/**
	 * Writes the same four keys, in the same order, that createFromParcel reads back.
	 */
	public static UserData newInstance(int muid, String phone, String name) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("muid", muid);
		object.put("mobile", phone);
		object.put("uname", name);
		return new UserData(object);
	}
	
	public static UserData newInstance(int muid, String phone, String name, String avatar) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("muid", muid);
		object.put("mobile", phone);
		object.put("uname", name);
		object.put("avatar", avatar);
		return new UserData(object);
	}
	
	
	public static UserData newInstance(int muid, String phone, String name, String avatar,String is_admin,String mobile_visibile) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("muid", muid);
		object.put("mobile", phone);
		object.put("uname", name);
		object.put("avatar", avatar);
		object.put("is_admin", is_admin);
		object.put("mobile_visibile", mobile_visibile);
		return new UserData(object);
	}

	/**
	 * Overload that passes 0 as updatetime.
	 */
	public static UserData newInstance(int muid, int uid, String uname, String[] avatars, String pinyin, int follow, String phone, int deptId, String deptName,
			String sex, String duty, String email, String description, String isAdmin) throws JSONException {
		return newInstance(muid, uid, uname, avatars, pinyin, follow, phone, deptId, deptName, sex, duty, email, description, isAdmin, 0);
	}
	
	public static UserData newInstance(int muid, int uid, String uname, String[] avatars, String pinyin, int follow, String phone, int deptId, String deptName,
			String sex, String duty, String email, String description, String isAdmin, long updatetime) throws JSONException {
		
		JSONObject object = new JSONObject();
		object.put("muid", muid);
		object.put("uid", uid);
		object.put("uname", uname);
		JSONArray objectArr = new JSONArray();
		// A null avatars array still stores an empty JSON array, so getAvatar returns "" instead
		// of reading a string key.
		if(avatars!=null){
		    for (String avatar : avatars) {
		        objectArr.put(avatar);
		    }
		}
		object.put("avatar", objectArr);
		object.put("pinyin", pinyin);
		object.put("follow", follow);
		object.put("mobile", phone);
		object.put("dept_id", deptId);
		object.put("dept_name", deptName);
		object.put("sex", sex);
		object.put("duty", duty);
		object.put("email", email);
		object.put("description", description);
		object.put("is_admin", isAdmin);
		object.put("updatetime", updatetime);
		return new UserData(object);
	}

	/**
	 * 依次尝试 muid、member_id、id、mid
	 */
	public int getId() {
		// Falls through the keys while the value is -1, so an id of -1 stored under "muid" is
		// treated as absent; if all four keys are missing the result is -1.
		int id = mObject.optInt("muid", -1);
		if(id == -1){
			 id = mObject.optInt("member_id", -1);
			
		}
		if(id == -1){
			id = mObject.optInt("id", -1);
		}
		if(id == -1){
			id = mObject.optInt("mid", -1);
		}
		return id;
	}
	public String getIs_admin(){
		return mObject.optString("is_admin");
	}
	/**
	 * 标记手机是否在显示状态下
	 * @return
	 */
	public String getMobileShow(){
		return mObject.optString("mobileShow");
	}
	/**
	 * 标记email是否在显示状态下
	 * @return
	 */
	public String getEmailShow(){
		return mObject.optString("emailShow");
	}
	@Override
	public String getName() {
		// Order is "uname", "username", then SubjectData's "name"; an empty string counts as
		// missing.
		String name = mObject.optString("uname");
		
		if(TextUtils.isEmpty(name)){
			name = mObject.optString("username");
		}
		if (TextUtils.isEmpty(name)) {
			name = super.getName();
		}
		return name;
	}

	public void setName(String name){
		try {
			mObject.put("uname", name);
		} catch (JSONException ex) {
		}
	}

	public String getAvatar() {
		JSONArray jsonArray = mObject.optJSONArray("avatar");
		
		String avatar;
		if (jsonArray != null) {
			avatar = jsonArray.optString(0);
		} else {
			avatar = mObject.optString("avatar");
			if(TextUtils.isEmpty(avatar)){
				avatar = "";
			}else if(avatar.contains(",")){
				avatar = avatar.substring(0, avatar.indexOf(","));
			}
		}
		return avatar;
	}

	/**
	 * Turns one base path into three sized variants, e.g. "a/b" gives "a/b.thumb.jpg",
	 * "a/b.middle.jpg", "a/b.big.jpg", replacing any earlier avatar value.
	 */
	public void setAvatars(String avatar){
		try {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(avatar + ".thumb.jpg");
			jsonArray.put(avatar + ".middle.jpg");
			jsonArray.put(avatar + ".big.jpg");
			mObject.put("avatar", jsonArray);
		} catch (JSONException e) {
		}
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
	 * Same fallback chain as getId, so both return the same number.
	 */
	public int getMuid() {
		int muid = mObject.optInt("muid", -1);
		if(muid == -1){
			muid = mObject.optInt("member_id", -1);
		}
		if(muid == -1){
			muid = mObject.optInt("id", -1);
		}
		if(muid == -1){
			muid = mObject.optInt("mid", -1);
		}
		return muid;
	}

	public void setMuid(int muid){
		try {
			mObject.put("muid", muid);
		} catch (JSONException e) {
		}
	}

	public int getMemberType() {
		return mObject.optInt("member_type", 0);
	}

	public void setMemberType(int type){
		try {
			mObject.put("member_type", type);
		} catch (JSONException e) {
		}
		
	}

	public int getFollow() {
		return mObject.optInt("follow");
	}

	public void setFollow(int follow){
		try {
			mObject.put("follow", follow);
		} catch (JSONException e) {
		}
		
	}

	public String getMobilePhone() {
		return mObject.optString("mobile");
	}

	public void setMobilePhone(String moblieph){
		try {
			mObject.put("mobile", moblieph);
		} catch (JSONException e) {
		}
	}

	public int getMobileVisible() {
		return mObject.optInt("mobile_visibile");
	}

	public void setMobileVisible(int visiblemobileph){
		try {
			mObject.put("mobile_visibile", visiblemobileph);
		} catch (JSONException e) {
		}
		
	}

	public String getTelPhone() {
		return mObject.optString("phone");
	}

	public void setTelPhone(String telPhone){
		try {
			mObject.put("phone", telPhone);
		} catch (JSONException e) {
		}
		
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

	public void setSex(String sex){
		try {
			mObject.put("sex", sex);
		} catch (JSONException e) {
		}
		
	}

	public String getCompany() {
		return mObject.optString("company");
	}
	public void setCompany(String company){
		try {
			mObject.put("company", company);
		} catch (JSONException e) {
		}
		
	}

	public String getDuty() {
		return mObject.optString("duty");
	}

	public void setDuty(String duty){
		try {
			mObject.put("duty", duty);
		} catch (JSONException e) {
		}
		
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

	public void setSpcNum(int num) {
		try {
			mObject.put("spcnum", num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads "spcnum", the same key as getSpcNum.
	 */
	public int getFavNum(){
		return mObject.optInt("spcnum");
	}

	public int getFlwNum() {
		return mObject.optInt("flwnum");
	}

	public void setFlwNum(int followNum) {
		try {
			mObject.put("flwnum", followNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getFannum() {
		return mObject.optInt("fannum");
	}

	public void setFanNum(int fannum) {
		try {
			mObject.put("fannum", fannum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isPhoneBind() {
		return mObject.optBoolean("mobile_bind");
	}

	public void setPhoneBind(boolean mobile_bind) {
		try {
			mObject.put("mobile_bind", mobile_bind);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isEmailBind() {
		return mObject.optBoolean("email_bind");
	}
	
	public long getUpdateTime(){
		return mObject.optLong("updatetime");
	}
	
	public String getKey(){
		return mObject.optString("key");
	}
	
	/**
	 * Rebuilds only id, mobile, name and avatar; other fields are lost across a Parcel, and the id
	 * is always stored back under "muid".
	 */
	public static final Creator<UserData> CREATOR = new Creator<UserData>() {
		@Override
		public UserData createFromParcel(Parcel source) {
			UserData data = null;
			try {
				// The read order must match writeToParcel: int, then mobile, name, avatar.
				data = UserData.newInstance(source.readInt(), source.readString(), source.readString(), source.readString());
			} catch (JSONException e) {
			}
			return data;
		}

		@Override
		public UserData[] newArray(int size) {
			return new UserData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// getId may come from "member_id", "id" or "mid", but the reader always puts it under
		// "muid".
		dest.writeInt(getId());
		dest.writeString(getMobilePhone());
		dest.writeString(getName());
		dest.writeString(getAvatar());
	}
    @Override
    public boolean equals(Object o) {
    	// Two users with the same resolved id are equal, including two records that both lack
    	// every id key (-1); hashCode uses the same resolved id.
    	return super.equals(o) || (o instanceof UserData && getId() == ((UserData)o).getId());
    }

    @Override
    public int hashCode() {
    	return getId();
    }

	private int memberType = 0;
}
