/*
 * Carries one page of ScheduleData results with a total count and a has_more marker kept as text;
 * the no-argument constructor leaves has_more and list null and total_count 0.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.util.List;

public class ScheduleDataWithCount {

	private String has_more;
	private int total_count;
	private List<ScheduleData> list;
	public ScheduleDataWithCount(String has_more, int total_count, List<ScheduleData> list) {
		super();
		this.has_more = has_more;
		this.total_count = total_count;
		this.list = list;
	}
	public ScheduleDataWithCount() {
		super();
	}
	public String getHas_more() {
		return has_more;
	}
	public void setHas_more(String has_more) {
		this.has_more = has_more;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public List<ScheduleData> getList() {
		return list;
	}
	public void setList(List<ScheduleData> list) {
		this.list = list;
	}
}
