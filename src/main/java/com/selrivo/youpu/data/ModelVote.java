package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrapper with no accessors; callers read mObject directly.
 */
public class ModelVote extends BasicData {

	public ModelVote(String json) throws JSONException {
		super(json);
	}

	public ModelVote(JSONObject jobj) {
		super(jobj);
	}

}
