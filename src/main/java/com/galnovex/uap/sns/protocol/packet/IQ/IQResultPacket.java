/*
 * Generic reply with a numeric code and a text message beside the inherited id and addresses; code
 * is zero until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ;


/**
 * 通用IQ应答
 */
public class IQResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private int code;
	private String message;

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
