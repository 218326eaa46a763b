package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Department node. Its id and name come from SubjectData.
 */
public class DeptData extends SubjectData {

	public DeptData(String json) throws JSONException {
		super(json);
	}

	public DeptData(JSONObject obj) {
		super(obj);
	}
	
	public String getSubName() {
		return mObject.optString("sub_name") ;
	}
	
	public int getParentId() {
		return mObject.optInt("parent_id") ;
	}
	
	/**
	 * True only when "have_sub" is positive.
	 */
	public boolean hasSub() {
		return mObject.optInt("have_sub") > 0 ;
	}
	
}
