package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Announcement entry. The read state lives only in the wrapped JSON.
 */
public class AnnounceData extends BasicData {

	public AnnounceData(String json) throws JSONException {
		super(json) ;
	}
	
	public AnnounceData(JSONObject obj) {
		super(obj) ;
	}
	
	public int getId() {
		return mObject.optInt("announce_id") ;
	}
	
	public int getFeedId() {
		return mObject.optInt("feed_id") ;
	}
	
	public String getTitle() {
		return mObject.optString("title") ;
	}
	
	/**
	 * The key is "is_reader". Any value above 0 means read.
	 */
	public boolean isRead() {
		return (mObject.optInt("is_reader") > 0) ;
	}
	
	/**
	 * Writes 1 into the shared JSON object, so every holder of this object sees it as read.
	 */
	public void setReaded() {
		try {
			mObject.put("is_reader", 1) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isTop() {
		return (mObject.optInt("is_top") > 0) ;
	}
	
	/**
	 * Read as a long, with 0 when "created" is missing.
	 */
	public long getCreateTime() {
		return mObject.optLong("created") ;
	}
	
	public String getDeptName() {
		return mObject.optString("dept_name") ;
	}
	
	public String getUrl() {
		return mObject.optString("content_url") ;
	}
}
