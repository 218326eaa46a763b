/*
 * Request for a group's members; the one-argument constructor sets to and also generates an id.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.request;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求群成员列表;to为群id
 */
public class MUCMemberItemsRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	public MUCMemberItemsRequestPacket() {
	}

	public MUCMemberItemsRequestPacket(String to) {
		super(to);
	}
}
