/*
 * Version request carrying one timestamp; the primitive long reads as 0 when the sender never sets
 * it.
 */
package com.galnovex.uap.sns.protocol.packet.muc.version;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求群版本信息
 */
public class MUCVersionItemsRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private long ts;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
