/*
 * Data holder pairing a meeting member's address with a role from the nested enum.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

/**
 * 会议成员条目
 */
public class NETMeetingMemberItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private Role role;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * 会议角色:主持人/参与者
	 */
	public static enum Role {
		/**
		 * Constant names are used exactly as spelled; role stays null until set.
		 */
		moderator, participans
	}
}
