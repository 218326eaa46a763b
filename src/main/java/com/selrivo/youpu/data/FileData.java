package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File attachment. It does not extend BasicData, so it has no shared toString.
 */
public class FileData {

	JSONObject mObject;

	public FileData(String json) throws JSONException {
		mObject = new JSONObject(json);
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

	/**
	 * Accepts either a JSON boolean true or a positive number. For example, true, 1 and "1" all
	 * count as an image.
	 */
	public boolean isImg() {
		return mObject.optBoolean("isImg") || mObject.optInt("isImg") > 0;
	}

	public String getPath() {
		return mObject.optString("path");
	}

	public String getPreviewString() {
		return mObject.optString("preview");
	}
}
