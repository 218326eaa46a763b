/*
 * Call invitation listing the invitee accounts and the server to use; both fields stay null until
 * set and are stored as given.
 */
package com.galnovex.uap.sns.protocol.packet.sip;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;
import java.util.List;

/**
 * SIP邀请
 */
public class SIPInvitePacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

	private List<String> invitees;
	private SIPServerInfo server;

	public List<String> getInvitees() {
		return invitees;
	}

	public void setInvitees(List<String> invitees) {
		this.invitees = invitees;
	}

	public SIPServerInfo getServer() {
		return server;
	}

	public void setServer(SIPServerInfo server) {
		this.server = server;
	}
}
