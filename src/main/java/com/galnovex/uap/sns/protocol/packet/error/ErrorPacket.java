/*
 * Error reply holding a numeric code and a message text.
 */
package com.galnovex.uap.sns.protocol.packet.error;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 错误包;id为出错请求的id
 */
public class ErrorPacket extends BasicJumpPacket {

	private static final long serialVersionUID = -6133658813346009327L;

	private int code;

	private String message;

	public ErrorPacket() {
	}

	/**
	 * Passes id to the base constructor, with null for the next two arguments and false for the
	 * last; code and message are stored as given.
	 */
	public ErrorPacket(String id, int code, String message) {
		super(id, null, null, false);
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
