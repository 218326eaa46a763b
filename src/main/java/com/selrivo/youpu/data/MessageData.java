package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message backed by JSON; the send status is held only in memory and never written into
 * mObject.
 */
public class MessageData extends BasicData {
	public MessageData(String json) throws JSONException {
		super(json);
	}

	public MessageData(JSONObject jobj) {
		super(jobj);
	}
	
	public MessageData(JSONObject jobj, SendStatus s) {
		super(jobj);
		this.sendStatus = s;
	}

	/**
	 * 消息id
	 * 
	 * @return
	 */
	public int getId() {
		return mObject.optInt("id");
	}

	public void setId(int id) throws JSONException {
		mObject.put("id", id);
	}

	public int getUid() {
		return mObject.optInt("uid");
	}

	/**
	 * 接收者
	 * 
	 * @return
	 */
	public int getFid() {
		return mObject.optInt("fid");
	}

	/**
	 * 消息类型 0:个人消息 1:群消息 3:群组初始消息
	 * 
	 * @return
	 */
	public int getFtype() {
		return mObject.optInt("ftype");
	}
	
	public int getQzId() {
		return mObject.optInt("qz_id");
	}

	public String getMsg() {
		return mObject.optString("msg");
	}

	/**
	 * Only a cache of the last getMtype result; setMType writes the JSON and does not touch this
	 * field.
	 */
	private int mType;

	public int getMtype() {
		mType = mObject.optInt("mtype");
		return mType;
	}

	/**
	 * Swallows a JSONException and logs it, so callers cannot tell that the put failed.
	 */
	public void setMType(int mType) {
		try {
			mObject.put("mtype", mType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public long getSendTime() {
		return mObject.optLong("sendtime");
	}

	public void setSendTime(long time) throws JSONException {
		mObject.put("sendtime", time);
	}

	public long getReadtime() {
		// Reads as int and widens to long, so values beyond the int range are not kept.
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

	/**
	 * 聊天信息中的用户名
	 * 
	 * @return
	 */
	@Deprecated
	public String getUName() {
		return mObject.optString("mh");
	}

	/**
	 * 标识服务器端是否已经收到该消息 <br/>
	 * 
	 * @see SendStatus
	 */
	SendStatus sendStatus = SendStatus.success;

	public void setSendStatus(SendStatus s) {
		this.sendStatus = s;
	}

	public SendStatus getSendStatus() {
		return this.sendStatus;
	}

	public enum SendStatus {
		success, sending, fail
	}
	
	public int getDuration() {
		return mObject.optInt("duration");
	}

}
