package com.selrivo.youpu.data;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base wrapper that holds the JSON object and reads fields lazily. Subclasses share the same
 * object, not a copy.
 */
public class BasicData {
	
protected JSONObject mObject ;
	
	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public BasicData(String json) throws JSONException {
		this(new JSONObject(json)) ;
	}
	
	public BasicData(JSONObject obj) {
		mObject = obj ;
	}

	public String toString() {
		// Serialises through the instrumented toString helper.
		return mObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(mObject) : mObject.toString();
	}

}
