/*
 * Request for group details; the one-argument constructor sets to and still generates an id.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求群信息;to为群id
 */
public class MUCInfoRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	public MUCInfoRequestPacket() {
	}

	public MUCInfoRequestPacket(String to) {
		super(to);
	}
}
