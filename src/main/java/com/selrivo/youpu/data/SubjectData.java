package com.selrivo.youpu.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for list entities: id, name and avatars, with subclasses remapping the keys.
 */
public class SubjectData extends BasicData {

	public SubjectData(String json) throws JSONException {
		super(json);
	}

	public SubjectData(JSONObject jobj) {
		super(jobj);
	}

	public int getId() {
		return mObject.optInt("id");
	}

	public String getName() {
		return mObject.optString("name");
	}
	
	/**
	 * "avatar" may be a single string or an array of strings.
	 */
	public String[] getAvatars() {
		String[] avatars;
		if(mObject.optJSONArray("avatar") == null){
			avatars = new String[] {
					mObject.optString("avatar")
				};
		} else {
			JSONArray jsonArray = mObject.optJSONArray("avatar");
			// An empty array yields a zero-length result, and non-string entries become their
			// string form.
			avatars = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				avatars[i] = jsonArray.optString(i);
			}
		}
		return avatars;
	}
}
