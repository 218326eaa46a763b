package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知组
 * 
 */
public class NoticeGroupData extends BasicData {
	/**
	 * A notice group's counts; unread and total are separate keys and nothing here checks unread
	 * against total.
	 */
	public NoticeGroupData(String json) throws JSONException {
		super(json);
	}

	public NoticeGroupData(JSONObject jobj) {
		super(jobj);
	}

	/**
	 * 
	 * @return 组id
	 */
	public int getNoticeGroupId() {
		return mObject.optInt("nid");
	}

	/**
	 * 
	 * @return 未读通知组名称
	 */
	public String getName() {
		return mObject.optString("name");
	}

	public int getTotal() {
		return mObject.optInt("total");
	}

	/**
	 * 
	 * @return 未读通知数
	 */
	public int getUnread() {
		return mObject.optInt("unread");
	}
}
