/*
 * Typing indicator with one integer status. No status values are defined here, and an unset status
 * reads as 0.
 */
package com.galnovex.uap.sns.protocol.packet.message.v3;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 正在输入状态
 */
public class TypingStatusPacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
