/*
 * Wraps one chat message's JSON object, held in the inherited mObject, and reads each field on
 * demand with opt calls, so missing keys give 0, false or an empty string instead of throwing.
 * Setters write back into the same object, while sendStatus and readStatus live only as fields
 * outside the JSON.
 */
package com.cysatec.model;

import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.data.BasicData;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageData extends BasicData {
	/**
	 * 消息已发送或者消息送达标志
	 */
	private int sendStatus = 0;
	/**
	 * 消息读取成功后不处理
	 */
	private int readStatus = 0;
	private int mType;

	public MessageData(String jsonStr) throws JSONException {
		super(jsonStr);
	}

	public MessageData(JSONObject object) {
		super(object);
	}

	public MessageData(JSONObject object, int sendStatus) {
		super(object);
		// Starts the message with the given send status instead of the default 0.
		this.sendStatus = sendStatus;
	}

	public int getId() {
		return mObject.optInt("id");
	}

	public void setId(int id) throws JSONException {
		mObject.put("id", id);
	}

	public int getUid() {
		return mObject.optInt("uid");
	}

	public int getFid() {
		return mObject.optInt("fid");
	}

	public int getFtype() {
		return mObject.optInt("ftype");
	}

	public int getQzId() {
		return mObject.optInt("qz_id");
	}

	public String getMsg() {
		return mObject.optString("msg");
	}

	public int getMtype() {
		mType = mObject.optInt("mtype");
		return mType;
	}

	public void setMType(int mtype) {
		try {
			// A JSONException here is only printed and never reaches the caller.
			mObject.put("mtype", mtype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public long getSendTime() {
		long t = mObject.optLong("sendtime");
		// A 10-digit value is taken as seconds and scaled to milliseconds, e.g. 1234567890 becomes
		// 1234567890000; other lengths are returned as stored.
		if (String.valueOf(t).length() == 10) {
			return t * 1000;
		}
		return t;
	}

	public void setSendTime(long time) throws JSONException {
		mObject.put("sendtime", time);
	}

	public long getReadtime() {
		return mObject.optInt("readtime");
	}

	@Deprecated
	public String getBaseHost() {
		return mObject.optString("base_host");
	}

	@Deprecated
	public String getUAvatar() {
		return mObject.optString("avatar");
	}

	@Deprecated
	public String getUName() {
		String mh = mObject.optString("mh");
		// Prefers mh and falls back to sendname when mh is empty or missing, the reverse order of
		// getSendName.
		return TextUtils.isEmpty(mh) ? mObject.optString("sendname") : mh;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getDuration() {
		int duration = mObject.optInt("duration");
		// Caps values from 61 to 99 at 60, e.g. 75 returns 60; 100 and above pass through
		// unchanged.
		if (duration > 60 && duration < 100) {
			return 60;
		}
		return duration;
	}

	public boolean hasMore() {
		// Any positive has_more counts as true; setHasMore writes 1 or 0 to match.
		return mObject.optInt("has_more") > 0;
	}

	public void setHasMore(boolean hasMore) {
		try {
			mObject.put("has_more", hasMore ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUkey() {
		return mObject.optString("ukey");
	}

	public boolean isMulti() {
		return mObject.optBoolean("isMulti");
	}

	public int getLable() {
		return mObject.optInt("lable");
	}

	public int getFileId() {
		return mObject.optInt("fileId");
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getSendName() {
		String sendname = mObject.optString("sendname");
		// Falls back to mh when sendname is empty or missing.
		return TextUtils.isEmpty(sendname) ? mObject.optString("mh") : sendname;
	}

}
