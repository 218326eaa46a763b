/*
 * Request naming one member to remove from a group.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 踢出群成员;to为群id
 */
public class MUCKickOutMemberPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String member;

	public MUCKickOutMemberPacket() {
	}

	/**
	 * Passes the to argument to the base constructor and stores the member as given.
	 */
	public MUCKickOutMemberPacket(String to, String member) {
		super(to);
		this.member = member;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}
}
