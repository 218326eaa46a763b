/*
 * Invite request listing the account strings to add; the list is stored as passed and stays null
 * until set.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import java.util.List;

/**
 * 邀请入群;to为群id
 */
public class MUCInviterPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<String> invitees;

	public List<String> getInvitees() {
		return invitees;
	}

	public void setInvitees(List<String> invitees) {
		this.invitees = invitees;
	}
}
