package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Announcement category. Missing numeric keys read as 0.
 */
public class AnnounceClassData extends BasicData {

	public AnnounceClassData(String json) throws JSONException {
		super(json);
	}

	public AnnounceClassData(JSONObject obj) {
		super(obj);
	}
	
	public int getId() {
		return mObject.optInt("id") ;
	}
	
	public String getName() {
		return mObject.optString("name") ;
	}

	/**
	 * Any positive "is_public" value counts as public, so both 0 and a missing key mean not
	 * public.
	 */
	public boolean isPublic() {
		return mObject.optInt("is_public") > 0 ;
	}

	public int getWeight() {
		return mObject.optInt("weight") ;
	}
	
	/**
	 * Returned as the raw int rather than a boolean, so callers do the comparison themselves.
	 */
	public int getIsAdmin() {
		return mObject.optInt("is_admin") ;
	}
}
