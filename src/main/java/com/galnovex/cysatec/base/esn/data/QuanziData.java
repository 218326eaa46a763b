package com.galnovex.cysatec.base.esn.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Circle record that overrides the SubjectData keys with the "qz_" variants.
 */
public class QuanziData extends SubjectData {

	public QuanziData(String jsonString) throws JSONException {
		super(jsonString);
	}

	public QuanziData(JSONObject obj) {
		super(obj);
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
	public String toString() {
		return getName();
	}

	@Override
	public String[] getAvatars() {
		// Always returns a one-element array, which holds an empty string when "logo" is absent.
		String[] logos = {mObject.optString("logo")};
		return logos;
	}

	public int getMemberNum() {
		// The key is spelled "memeber_num" in the data, and that exact spelling is what gets read.
		return mObject.optInt("memeber_num");
	}

	public int getFeedNum() {
		return mObject.optInt("feed_num");
	}

	public boolean isJoined() {
		return mObject.optInt("joined") > 0;
	}

	public ArrayList<QunzuData> getGroupList() {
		ArrayList<QunzuData> groups = new ArrayList<QunzuData>();
		// jsonArr is null when "group_list" is absent, in which case the list
		// stays empty.
		JSONArray jsonArr = mObject.optJSONArray("group_list");
		for (int i = 0; jsonArr != null && i < jsonArr.length(); i ++) {
			groups.add(new QunzuData(jsonArr.optJSONObject(i)));
		}

		return groups;
	}
}
