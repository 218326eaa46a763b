package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot topic entry. Numeric getters return 0 when a key is absent.
 */
public class HotTopicData extends BasicData {

	public HotTopicData(String json) throws JSONException {
		super(json);
	}

	public HotTopicData(JSONObject obj) {
		super(obj);
	}

	public int getId(){
		return mObject.optInt("id");
	}
	
	public String getTitle(){
		return mObject.optString("title");
	}
	public String getCreatedTime(){
		return mObject.optString("created");
	}
	public int getCnt(){
		return mObject.optInt("cnt");
	}
	public int getQzId(){
		return mObject.optInt("qz_id");
	}
	
	public int getMemberId(){
		return mObject.optInt("member_id");
	} 
	
	/**
	 * Any positive "is_subject" value counts as true.
	 */
	public boolean isSubject(){
		return mObject.optInt("is_subject") > 0 ;
	}
	
	/**
	 * Sort position is read from the "order" key.
	 */
	public int getOrder(){
		return mObject.optInt("order");
	}
}
