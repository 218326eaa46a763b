package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组消息的邀请包
 *
 */
@SupportVersion(end=2.1f)
public class MessageMUCInvitePacket extends BasicJumpPacket {
	
	private static final long serialVersionUID = -2094541953705545005L;
	private List<String> invites;
	
	public MessageMUCInvitePacket() {
		this(null);
	}
	
	/**
	 * The room address is passed as the packet recipient; from and id are left null.
	 */
	public MessageMUCInvitePacket(String mucJid) {
		super(null, null, mucJid, true);
	}

	/**
	 * @return the invites
	 */
	public List<String> getInvites() {
		return invites;
	}

	/**
	 * @param invite the invite to add
	 */
	public void addInvite(String invite) {
		if(invites == null){
			invites = new ArrayList<String>();
		}
		invites.add(invite);
	}

	/**
	 * @param invites the invites to set
	 */
	public void setInvites(List<String> invites) {
		// Stores the given list itself, so later changes by the caller show through.
		this.invites = invites;
	}

	
	
}
