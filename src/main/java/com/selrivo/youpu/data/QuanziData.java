package com.selrivo.youpu.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group entity that remaps SubjectData keys: "qz_id" for id, "qz_name" for name, "logo" for
 * avatar.
 */
public class QuanziData extends SubjectData {
	public QuanziData(String json) throws JSONException {
		super(json);
	}

	public QuanziData(JSONObject jobj) {
		super(jobj);
	}

	@Override
	public int getId() {
		return mObject.optInt("qz_id");
	}

	@Override
	public String getName() {
		return mObject.optString("qz_name");
	}

	public String getShortName() {
		return mObject.optString("short_name");
	}

	@Override
	public String[] getAvatars() {
		// Always a single-element array; an empty string when "logo" is missing.
		return new String[] { this.mObject.optString("logo") };
	}

	public int getMemberNum() {
		// The key is spelled "memeber_num" and must match the server response as written.
		return this.mObject.optInt("memeber_num");
	}

	public int getFeedNum() {
		return this.mObject.optInt("feed_num");
	}

	public boolean isJoined() {
		return this.mObject.optInt("joined") > 0;
	}
	
	/**
	 * temp is null when "group_list" is missing, in which case the list stays empty.
	 */
	public ArrayList<QunzuData> getGroupList() {
		ArrayList<QunzuData> result = new ArrayList<QunzuData>();
		JSONArray temp = this.mObject.optJSONArray("group_list");
		for (int i = 0; temp != null && i < temp.length(); i++) {
			result.add(new QunzuData(temp.optJSONObject(i)));
		}
		return result;
	}
}
