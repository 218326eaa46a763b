package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view over one JSON object; every getter uses the opt* accessors, so a missing key
 * yields 0, false or an empty string instead of throwing.
 */
public class FileData {

	JSONObject mObject;
	
	public FileData(String jsonString) throws JSONException {
		mObject = new JSONObject(jsonString);
	}
	
	public FileData(JSONObject obj) {
		mObject = obj;
	}
	
	public int getFid() {
		return mObject.optInt("fid");
	}

	public String getTitle() {
		return mObject.optString("title");
	}
	
	public boolean isImg() {
		// Accepts the flag either as a JSON boolean or as a number, where any positive value
		// counts as an image.
		return mObject.optBoolean("isImg") || mObject.optInt("isImg") > 0;
	}
	
	public String getPath() {
		return mObject.optString("path");
	}
	
	public String getPreviewString() {
		return mObject.optString("preview");
	}
}
