/*
 * One person attached to a schedule, used by ScheduleData as initiator and in its participant,
 * knower and share lists. It carries member id, name, mobile, avatar, a read marker and a response
 * status, the last two as strings. The data field can point back to a ScheduleData, so serializing
 * a user with data set also writes that schedule and every user it holds.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

public class ScheduleUser implements Serializable {
	public ScheduleUser() {
	}
	
	public ScheduleUser(int member_id, String name, String mobile,
			String avatar, String has_read, String refused) {
		super();
		this.member_id = member_id;
		this.name = name;
		this.mobile = mobile;
		this.avatar = avatar;
		this.has_read = has_read;
		this.refused = refused;
	}

	private int member_id;
	private String name;
	private String mobile;
	private String avatar;
	private String has_read;
	/**
	 * 日程状态：0:邀请,1:接受,2:已拒绝
	 */
	private String refused;
	
	/**
	 * Not set by either constructor, so it stays null until setData is called.
	 */
	private ScheduleData data;
	
	
	public ScheduleData getData() {
		return data;
	}

	public void setData(ScheduleData data) {
		this.data = data;
	}

	public String getRefused() {
		return refused;
	}
	public void setRefused(String refused) {
		this.refused= refused;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getHas_read() {
		return has_read;
	}
	public void setHas_read(String has_read) {
		this.has_read = has_read;
	}
	public int getMember_id() {
		return member_id;
	}
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
