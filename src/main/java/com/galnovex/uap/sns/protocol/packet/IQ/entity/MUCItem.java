/*
 * Data holder for one group: address, name, photo, member list and count, tags, an int named
 * collected and a large-group flag, with plain getters and setters.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.List;

/**
 * 群条目
 */
public class MUCItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private String name;
	private String photo;
	private List<MucMemberItem> members;
	/**
	 * Stored apart from members, so nothing here keeps it equal to members.size(); one can be
	 * filled while the other stays null or zero.
	 */
	private int numberOfMembers;
	private String[] tag;
	private int collected;
	private boolean superLarge;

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

	public List<MucMemberItem> getMembers() {
		return members;
	}

	public void setMembers(List<MucMemberItem> members) {
		this.members = members;
	}

	public int getNumberOfMembers() {
		return numberOfMembers;
	}

	public void setNumberOfMembers(int numberOfMembers) {
		this.numberOfMembers = numberOfMembers;
	}

	/**
	 * Returns the stored array itself, so a caller's writes to it change this item.
	 */
	public String[] getTag() {
		return tag;
	}

	public void setTag(String[] tag) {
		this.tag = tag;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public boolean isSuperLarge() {
		return superLarge;
	}

	public void setSuperLarge(boolean superLarge) {
		this.superLarge = superLarge;
	}
}
