/*
 * Result code and message of a reply, settable through the no-argument constructor or both at
 * once.
 */
package com.galnovex.sns.im.wallspace.entity;

/**
 * 接口应答的结果码与说明
 */
public class ReceivedResult {

	private int code;

	private String msg;

	public ReceivedResult() {
	}

	public ReceivedResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
