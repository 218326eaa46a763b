/*
 * Presence packet whose type defaults to available, with an optional show state, status text, a
 * priority and a timestamp. available() checks only the type.
 */
package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 在线状态/订阅包
 */
public class PresencePacket extends BasicJumpPacket {

	private static final long serialVersionUID = -2915232471245766013L;

	/**
	 * 包类型;available为上线
	 */
	public static enum Type {
		available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, collect, error
	}

	/**
	 * 在线状态
	 */
	public static enum Show {
		chat, available, away, xa, dnd
	}

	/**
	 * Defaults to available, so a packet built with the no-argument constructor returns true from
	 * available() until the type is changed.
	 */
	private Type type = Type.available;

	/**
	 * Null until set. Show has its own available constant, which is separate from Type.available.
	 */
	private Show show;

	private String status;

	private int priority;

	private long ts;

	public PresencePacket() {
	}

	/**
	 * Passes the to argument to the base one-argument constructor; a null type here makes
	 * available() return false.
	 */
	public PresencePacket(String to, Type type) {
		super(to);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Show getShow() {
		return show;
	}

	public void setShow(Show show) {
		this.show = show;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	/**
	 * 是否为上线包
	 */
	public boolean available() {
		return type == Type.available;
	}
}
