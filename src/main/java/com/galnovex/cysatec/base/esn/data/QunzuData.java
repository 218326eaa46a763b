package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group record with "gid" as its ID key.
 */
public class QunzuData extends SubjectData{

	/**
	 * No-argument constructor that relies on whatever default state SubjectData sets up.
	 */
	public QunzuData(){

	}

	public QunzuData(String jsonString) throws JSONException {
		super(jsonString);
	}

	public QunzuData(JSONObject obj) {
		super(obj);
	}

	/**
	 * Builds the join and grade form of the record; fields not passed, such as description, read
	 * as defaults.
	 */
	public static QunzuData newInstance(int gid,String group_name, String group_logo, int pub, int joined,int membernum, int grade) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("gid", gid);
		obj.put("group_name", group_name);
		obj.put("group_logo", group_logo);
		obj.put("pub", pub);
		obj.put("joined", joined);
		obj.put("membernum", membernum);
		obj.put("grade", grade);
		return new QunzuData(obj);
	}

	/**
	 * Builds the description and level form of the record; pub, joined and grade then read as 0 or
	 * false.
	 */
	public static QunzuData newInstance(int gid,String group_name, String group_logo, String description, int level) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("gid", gid);
		obj.put("group_name",group_name);
		obj.put("group_logo", group_logo);
		obj.put("description", description);
		obj.put("level", level);
		return new QunzuData(obj);
	}

	@Override
	public int getId() {
		return mObject.optInt("gid");
	}

	@Override
	public String getName() {
		return mObject.optString("group_name");
	}

	@Override
	public String[] getAvatars() {
		// Returns a one-element array that holds an empty string when the logo is missing.
		String[] strs = {mObject.optString("group_logo")};
		return strs;
	}

	
	public int getQuanziId(){
		return mObject.optInt("qz_id");
	}
	
	public int getMuid(){
		return mObject.optInt("muid");
	}
	
	public int getUid(){
		return mObject.optInt("uid");
	}
	
	public String getGroupLogo(){
		return mObject.optString("group_logo");
	}
	
	public boolean isPub(){
		return mObject.optInt("pub") > 0;
	}
	
	public int getJoined() {
		return mObject.optInt("joined");
	}
	
	public int getMsgNum(){
		return mObject.optInt("msg_num");
	}
	
	/**
	 * Reads "membernum", whereas getCount reads "groupMemberCount"; the two are separate keys.
	 */
	public int getMemberNum(){
		return mObject.optInt("membernum");
	}
	
	public String getDesc(){
		return mObject.optString("description");
	}
	
	public boolean isGrade(){
		return mObject.optInt("grade") > 0;
	}

	/**
	 * Returns true as soon as "newFeedCount" is above 0, not the count itself.
	 */
	public boolean newFeedCount(){
		return mObject.optInt("newFeedCount") > 0;
	}

	public int getLevel() {
		return mObject.optInt("level");
	}

	public int getCount(){
		return mObject.optInt("groupMemberCount");
	}
}
