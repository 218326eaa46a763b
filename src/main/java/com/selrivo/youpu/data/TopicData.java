package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remaps SubjectData: id from "tid", name from "title".
 */
public class TopicData extends SubjectData {
	public TopicData(String json) throws JSONException {
		super(json);
	}

	public TopicData(JSONObject jobj) {
		super(jobj);
	}

	@Override
	public int getId() {
		return mObject.optInt("tid");
	}

	@Override
	public String getName() {
		return mObject.optString("title");
	}

	public int getmMuid() {
		return mObject.optInt("muid");
	}

	public int getmUid() {
		return mObject.optInt("uid");
	}

	public String getUname() {
		return mObject.optString("uname");
	}

	public String getUavatar() {
		return mObject.optString("avatar");
	}

	public String getmCreateTime() {
		return mObject.optString("create");
	}

	/**
	 * 是否是话题
	 * @return
	 */
	public boolean isSubject () {
		return this.mObject.optInt("is_subject") > 0;
	}
	
	/**
	 * Read from the short key "cnt".
	 */
	public int getCount(){
	      return mObject.optInt("cnt");
	}
}
