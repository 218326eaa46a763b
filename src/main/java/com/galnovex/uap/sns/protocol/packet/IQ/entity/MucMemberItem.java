/*
 * Data holder for one group member, with address, name, photo, role and join time, plus an enum
 * that maps the role to and from a fixed int code.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.Date;

/**
 * 群成员条目
 */
public class MucMemberItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private String name;
	private String photo;
	private Affiliation affiliation;
	private Date joinDate;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public Affiliation getAffiliation() {
		return affiliation;
	}

	public void setAffiliation(Affiliation affiliation) {
		this.affiliation = affiliation;
	}

	public Date getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	/**
	 * 群成员身份
	 */
	public static enum Affiliation {
		/**
		 * Codes are member 0, admin 1 and owner 2; getValue reads the code and valueOf(int) maps
		 * it back.
		 */
		member(0), admin(1), owner(2);

		private final int value;

		private Affiliation(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * An unknown value is taken as member.
		 */
		public static Affiliation valueOf(int value) {
			// Linear scan over the constants; for example valueOf(2) returns owner, while
			// valueOf(7) finds no match and falls through to member.
			for (Affiliation a : values()) {
				if (a.value == value) {
					return a;
				}
			}
			return member;
		}
	}
}
