package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知
 * 
 */
public class NoticeData extends BasicData {
	/**
	 * Both constructors wrap the same JSON; missing keys fall back to 0 or an empty string.
	 */
	public NoticeData(String json) throws JSONException {
		super(json);
	}

	public NoticeData(JSONObject jobj) {
		super(jobj);
	}

	public int getId() {
		return mObject.optInt("id");
	}

	/**
	 * 
	 * @return 组ID
	 */
	public int getMuid() {
		return mObject.optInt("muid");
	}

	/**
	 * 
	 * @return 用户ID
	 */
	public int getUid() {
		return mObject.optInt("uid");
	}

	/**
	 * 动态id
	 * 
	 * @return
	 */
	public int getFeedId() {
		return mObject.optInt("feed_id");
	}

	/**
	 * 
	 * @return 用户名称
	 */
	public String getUname() {
		return mObject.optString("uname");
	}

	/**
	 * 
	 * @return 用户头像
	 */
	public String getAvatar() {
		return mObject.optString("avatar");
	}

	/**
	 * @return 用户是否关注了相关群组
	 */
	public boolean ismIsFollow() {
		return mObject.optInt("follow") > 0;
	}

	/**
	 * 是否为新
	 * 
	 * @return
	 */
	public boolean ismIsNew() {
		return mObject.optInt("isnew") > 0;
	}

	/**
	 * @return 通知具体类型
	 */
	public String getTypeDetail() {
		return mObject.optString("type_detail");
	}

	/**
	 * @return 通知的简单类型
	 */
	public String getTypeName() {
		return mObject.optString("type_name");
	}

	/**
	 * 
	 * @return 未读通知的组id
	 */
	public int getNoticeGroupId() {
		return mObject.optInt("nid");
	}

	/**
	 * @return 相关动态或文章
	 */
	public String getContent() {
		return mObject.optString("content");
	}

	/**
	 * 相关对象id（动态或文章）
	 * 
	 * @return
	 */
	public int getObjectId() {
		return mObject.optInt("object_id");
	}

	/**
	 * Key is "create", not "created" as used by NoticeInfo.
	 */
	public String getCreateTime() {
		return mObject.optString("create");
	}

	/**
	 * 友好时间
	 * 
	 * @return
	 */
	public String getCreateSg() {
		return mObject.optString("create_sg");
	}
}
