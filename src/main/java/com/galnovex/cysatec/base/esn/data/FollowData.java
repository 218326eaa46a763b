package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subject record that also carries a user count.
 */
public class FollowData extends SubjectData {

	public FollowData(String jsonStr) throws JSONException {
		super(jsonStr);
	}

	public FollowData(JSONObject obj) {
		super(obj);
	}

	/**
	 * Returns 0 when the "userNum" key is absent.
	 */
	public int getUserNum() {
		return mObject.optInt("userNum");
	}
}
