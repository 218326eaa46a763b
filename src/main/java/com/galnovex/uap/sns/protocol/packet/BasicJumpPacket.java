/*
 * Holds the id, sender and recipient shared by packet types, and bases equality, hashing and the
 * debug string on those three fields. The no-argument and recipient constructors always draw a
 * fresh id from IDMaker, while the four-argument one can keep a known id.
 */
package com.galnovex.uap.sns.protocol.packet;

import com.galnovex.uap.sns.protocol.util.IDMaker;

/**
 * 带id、发送方和接收方的数据包基类
 */
public abstract class BasicJumpPacket extends JumpPacket {

	private static final long serialVersionUID = 3374937286417612338L;

	protected String id;

	protected String from;

	protected String to;

	/**
	 * Subclass constructors that call no other super constructor reach this one, so they get a
	 * generated id.
	 */
	public BasicJumpPacket() {
		this.id = IDMaker.makeId();
	}

	public BasicJumpPacket(String to) {
		this();
		this.to = to;
	}

	/**
	 * With makeId a null id is replaced by a fresh one; without it the id is taken as given.
	 */
	public BasicJumpPacket(String id, String from, String to, boolean makeId) {
		this.id = (id == null && makeId) ? IDMaker.makeId() : id;
		this.from = from;
		this.to = to;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * Hashes the same three fields that equals compares, so equal packets hash alike; subclass
	 * fields take no part.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((from == null) ? 0 : from.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((to == null) ? 0 : to.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing exact classes keeps two different subclasses with the same id, from and to
		// unequal.
		if (obj == null || getClass() != obj.getClass())
			return false;
		BasicJumpPacket other = (BasicJumpPacket) obj;
		return eq(id, other.id) && eq(from, other.from) && eq(to, other.to);
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [id=" + id + ", from=" + from + ", to=" + to + "]";
	}
}
