package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location point with an address.
 */
public class GPSData extends BasicData {

	public GPSData(String json) throws JSONException {
		super(json);
	}
	
	public GPSData(JSONObject obj) {
		super(obj) ;
	}
	
	/**
	 * optDouble gives NaN, not 0, when the key is missing or not numeric.
	 */
	public double getLon() {
		return mObject.optDouble("lon") ;
	}
	
	public double getLat() {
		return mObject.optDouble("lat") ;
	}
	
	public String getAddress() {
		return mObject.optString("address") ;
	}
	
}
