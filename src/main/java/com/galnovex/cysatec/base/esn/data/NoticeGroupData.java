package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notice group summary; "nid" matches NoticeData.getNoticeGroupId.
 */
public class NoticeGroupData extends BasicData {

	public NoticeGroupData(String str) throws JSONException {
		super(str);
	}

	public NoticeGroupData(JSONObject object) {
		super(object);
	}

	public int getNoticeGroupId() {
		return mObject.optInt("nid");
	}

	public String getName() {
		return mObject.optString("name");
	}

	public int getTotal() {
		return mObject.optInt("total");
	}

	public int getUnread() {
		return mObject.optInt("unread");
	}
}
