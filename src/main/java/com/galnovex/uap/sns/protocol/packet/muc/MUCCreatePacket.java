/*
 * Group creation request holding a display name and the account strings to invite.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import java.util.List;

/**
 * 建群
 */
public class MUCCreatePacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String naturalLanguageName;
	/**
	 * Stored as given, so this class does not tell a null list from an empty one, and the caller's
	 * list is shared, not copied.
	 */
	private List<String> invitees;

	public String getNaturalLanguageName() {
		return naturalLanguageName;
	}

	public void setNaturalLanguageName(String naturalLanguageName) {
		this.naturalLanguageName = naturalLanguageName;
	}

	public List<String> getInvitees() {
		return invitees;
	}

	public void setInvitees(List<String> invitees) {
		this.invitees = invitees;
	}
}
