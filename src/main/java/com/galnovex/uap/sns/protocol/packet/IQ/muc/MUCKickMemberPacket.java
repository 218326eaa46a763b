/*
 * Request naming one member, as a string, to remove from a group; member is null until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 踢出群成员(旧版)
 */
public class MUCKickMemberPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String member;

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}
}
