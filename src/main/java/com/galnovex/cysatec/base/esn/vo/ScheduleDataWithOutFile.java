/*
 * Serializable schedule data exposed as public fields, without the attachments, share list, role,
 * is_together and is_important that ScheduleData carries. Both constructors only assign fields,
 * and the no-argument one leaves everything at Java defaults. Nothing in this class converts to or
 * from ScheduleData.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleDataWithOutFile implements Serializable{
	
	/**
	 * 日程业务主键
	 */
	public String ukey;
	/**
	 * 日程ID
	 */
	public int id;

	/**
	 * 日程Icon
	 */
	public String avatar;

	/**
	 * 日程标题
	 */
	public String title;

	/**
	 * 开始时间
	 */
	public String start_time;

	/**
	 * 结束时间
	 */
	public String end_time;
	/**
	 * 地点
	 */
	public String addr;

	/**
	 * 是否全天
	 */
	public int is_all_day;

	/**
	 * 参与者ID
	 */
	public int member_id;

	/**
	 * 提醒时间
	 */
	public int remindTime;

	/**
	 * 日程内容
	 */
	public String content;

	/**
	 * 如果前后约束会用到这类型数据
	 */
	public int beforeId;
	public int nextId;

	
	/**
	 * 发起人
	 */
	public ScheduleUser initiator;

	/**
	 * 参与人
	 */
	public ArrayList<ScheduleUser> part;

	/**
	 * 知情人
	 */
	public ArrayList<ScheduleUser> knower;

	/**
	 * 是否公开
	 */
	public String is_public;

	/**
	 * 发起人ID
	 */
	public int initiator_id;

	/**
	 * 是否推送 0：不推送 1：推送
	 */
	public int remind_type;

	/**
	 * Arguments are positional, and neighbours share types (for example the int run is_all_day,
	 * member_id, remindTime), so swapping two still compiles. Each argument is stored in the field
	 * of the same name, and the part and knower lists are kept by reference.
	 */
	public ScheduleDataWithOutFile(String ukey, int id, String avatar,
			String title, String start_time, String end_time, String addr,
			int is_all_day, int member_id, int remindTime, String content,
			int beforeId, int nextId, ScheduleUser initiator,
			ArrayList<ScheduleUser> part, ArrayList<ScheduleUser> knower,
			String is_public, int initiator_id, int remind_type) {
		super();
		this.ukey = ukey;
		this.id = id;
		this.avatar = avatar;
		this.title = title;
		this.start_time = start_time;
		this.end_time = end_time;
		this.addr = addr;
		this.is_all_day = is_all_day;
		this.member_id = member_id;
		this.remindTime = remindTime;
		this.content = content;
		this.beforeId = beforeId;
		this.nextId = nextId;
		this.initiator = initiator;
		this.part = part;
		this.knower = knower;
		this.is_public = is_public;
		this.initiator_id = initiator_id;
		this.remind_type = remind_type;
	}

	public ScheduleDataWithOutFile() {
		super();
	}

	
	
}
