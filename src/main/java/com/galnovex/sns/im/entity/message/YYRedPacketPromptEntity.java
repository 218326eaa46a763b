/*
 * Claim prompt payload carried in YYMessageContent. Its luckyMoneyId field has the same name as
 * the one in YYRedPacketEntity.
 */
package com.galnovex.sns.im.entity.message;

import java.io.Serializable;

/**
 * 红包被领取的提示
 */
public class YYRedPacketPromptEntity implements Serializable {

	/**
	 * Required because the enclosing content is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String luckyMoneyId;
	private String sender;
	private String receiver;

	public String getLuckyMoneyId() {
		return luckyMoneyId;
	}

	public void setLuckyMoneyId(String luckyMoneyId) {
		this.luckyMoneyId = luckyMoneyId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
