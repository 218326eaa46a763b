package com.selrivo.youpu.vo;

/**
 * Read-only order record, filled reflectively since no setters or constructor set its fields.
 */
public class BookCarOrder {

	private int id; // 约车记录ID
	private String splace; // 出发地点
	private String eplace; // 目的地
	private String stime; // 约定上车时间
	/**
	 * Holds whatever integer the source supplies, and no meaning is assigned to its values here.
	 */
	private int status;

	public int getId() {
		return id;
	}

	public String getSplace() {
		return splace;
	}

	public String getEplace() {
		return eplace;
	}

	public String getStime() {
		return stime;
	}

	public int getStatus() {
		return status;
	}

}
