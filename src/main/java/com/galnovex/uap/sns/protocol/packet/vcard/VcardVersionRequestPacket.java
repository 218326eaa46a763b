/*
 * Profile version request carrying a single timestamp, which reads as 0 when never set.
 */
package com.galnovex.uap.sns.protocol.packet.vcard;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求名片版本
 */
public class VcardVersionRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private long ts;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
