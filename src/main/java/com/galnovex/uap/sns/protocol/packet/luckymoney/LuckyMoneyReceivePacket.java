/*
 * Notice that a lucky money packet was received, naming its id, sender, receiver, a timestamp and
 * an integer type.
 */
package com.galnovex.uap.sns.protocol.packet.luckymoney;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 红包领取通知
 */
public class LuckyMoneyReceivePacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

	private String luckyMoneyId;
	private String sender;
	private String receiver;
	/**
	 * Primitive long, so an unset timestamp reads as 0.
	 */
	private long ts;
	/**
	 * Plain int with no named constants in this class; an unset value reads as 0.
	 */
	private int type;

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

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
