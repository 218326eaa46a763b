package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notice entry; showButton is local UI state and is not read from the JSON.
 */
public class NoticeData extends BasicData {

	public NoticeData(String str) throws JSONException {
		super(str);
	}

	public NoticeData(JSONObject object) {
		super(object);
	}

	public String getH5Url() {
		return mObject.optString("url");
	}

	public int getId() {
		return mObject.optInt("id");
	}

	public int getMuid() {
		return mObject.optInt("muid");
	}

	public int getUid() {
		return mObject.optInt("uid");
	}

	public int getFeedId() {
		return mObject.optInt("feed_id");
	}

	public String getUname() {
		return mObject.optString("uname");
	}

	public String getAvatar() {
		return mObject.optString("avatar");
	}

	/**
	 * A positive "follow" value means true; 0 or a missing key means false.
	 */
	public boolean ismIsFollow() {
		return mObject.optInt("follow") > 0;
	}

	public boolean ismIsNew() {
		return mObject.optInt("isnew") > 0;
	}

	public String getTypeDetail() {
		return mObject.optString("type_detail");
	}

	public String getTypeName() {
		return mObject.optString("type_name");
	}

	public int getNoticeGroupId() {
		return mObject.optInt("nid");
	}

	public String getContent() {
		return mObject.optString("content");
	}

	public int getObjectId() {
		return mObject.optInt("object_id");
	}

	/**
	 * "create" is a preformatted string, whereas getCreated reads "created" as a number.
	 */
	public String getCreateTime() {
		return mObject.optString("create");
	}

	public long getCreated() {
		return mObject.optLong("created");
	}

	public String getCreateSg() {
		return mObject.optString("create_sg");
	}

	public String getPendingState() {
		return mObject.optString("pendingStatus");
	}
	
	public String getHighLight() {
		return mObject.optString("highlight");
	}

	/**
	 * Defaults to true and is not part of the JSON.
	 */
	private boolean showButton = true;

	public void showButton(boolean show) {
		showButton = show;
	}

	public boolean isShowButton() {
		return showButton;
	}
}
