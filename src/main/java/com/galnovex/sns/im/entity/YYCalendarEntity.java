/*
 * Plain holder for an event's title, location, begin time and end time; the times are longs that
 * stay 0 until set, and nothing here checks their order.
 */
package com.galnovex.sns.im.entity;


/**
 * 写入系统日历的事件
 */
public class YYCalendarEntity {

	private String title;
	private String location;
	private long beginTime;
	private long endTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
