package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of one vote option; every getter yields 0 or an empty string when its key is
 * absent.
 */
public class VoteOptionData extends BasicData {
	public VoteOptionData(String identity) throws JSONException {
		super(identity);
	}
	
	public VoteOptionData(JSONObject object) {
		super(object);
	}
	
	/**
	 * Returns 0 when "sid" is missing or not numeric.
	 */
	public int getSid() {
		return mObject.optInt("sid");
	}
	
	public String getTitle() {
		return mObject.optString("title");
	}
	
	public int getOptionNum() {
		return mObject.optInt("option_num");
	}
	
	public String getImage() {
		return mObject.optString("image");
	}
	
	public String getPreview() {
		return mObject.optString("preview");
	}
	
	public String getImageLink() {
		return mObject.optString("image_link");
	}
}
