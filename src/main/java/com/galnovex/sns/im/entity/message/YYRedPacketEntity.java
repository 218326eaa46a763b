/*
 * Red-packet payload carried in YYMessageContent's yyRedPacketEntity field. It is Serializable
 * because that enclosing class is, and it travels in the content's JSON text through its getters.
 */
package com.galnovex.sns.im.entity.message;

import java.io.Serializable;

/**
 * 红包消息
 */
public class YYRedPacketEntity implements Serializable {

	/**
	 * A fixed id, so serialized copies stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String luckyMoneyId;
	private String message;
	private String sender;
	/**
	 * Kept as the raw int code, separate from the content's own type.
	 */
	private int type;

	public String getLuckyMoneyId() {
		return luckyMoneyId;
	}

	public void setLuckyMoneyId(String luckyMoneyId) {
		this.luckyMoneyId = luckyMoneyId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
