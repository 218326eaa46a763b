/*
 * Base for request and reply packets that adds nothing and forwards each constructor to
 * BasicJumpPacket, so id handling stays the same.
 */
package com.galnovex.uap.sns.protocol.packet.IQ;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 请求/应答(IQ)数据包基类;应答与请求的id相同
 */
public abstract class BasicIQPacket extends BasicJumpPacket {

	private static final long serialVersionUID = -3204066305498372436L;

	public BasicIQPacket() {
		super();
	}

	public BasicIQPacket(String to) {
		super(to);
	}

	public BasicIQPacket(String id, String from, String to, boolean makeId) {
		super(id, from, to, makeId);
	}
}
