package com.galnovex.cysatec.bean.frontpage;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Reminder state; fields have no annotations, so Gson maps keys by the exact field names.
 */
public class ReminderNoticeBean extends BaseObject{

	/**
	 * 时间戳
	 */
	private int timestamp;
	/**
	 * 非0 ，表示App会收到一个提醒小铃铛
	 */
	private int isShow;
	/**
	 * 显示的消息
	 */
	private String TipMessage;
	/**
	 * Getters and setters give no validation or defaults.
	 */
	private String date;
	public int getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public String getTipMessage() {
		return TipMessage;
	}
	public void setTipMessage(String tipMessage) {
		TipMessage = tipMessage;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
}
