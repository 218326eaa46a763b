package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Followed subject with a follower count.
 */
public class FollowData extends SubjectData {

	public FollowData(String json) throws JSONException {
		super(json);
	}

	public FollowData(JSONObject obj) {
		super(obj);
	}
	
	/**
	 * 0 when "userNum" is missing.
	 */
	public int getUserNum() {
		return mObject.optInt("userNum") ;
	}

}
