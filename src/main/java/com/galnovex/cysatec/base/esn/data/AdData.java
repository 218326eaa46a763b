package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advertisement entry read from a JSON object. Every getter returns 0 or "" when its key is
 * missing.
 */
public class AdData extends BasicData {

	public AdData(String json) throws JSONException {
		super(json);
	}
	
	public AdData(JSONObject obj) {
		super(obj) ;
	}
	
	/**
	 * The id comes from the "aid" key, not "id".
	 */
	public int getId() {
		return mObject.optInt("aid") ;
	}
	
	public String getTitle() {
		return mObject.optString("title") ;
	}
	
	public String getImageSrc() {
		return mObject.optString("imagesrc") ;
	}
	
	public String getImageurl() {
		return mObject.optString("imageurl") ;
	}
	
	public String getImagealt() {
		return mObject.optString("imagealt") ;
	}
	
	public String getImageTarget() {
		return mObject.optString("imagetarget") ;
	}
}
