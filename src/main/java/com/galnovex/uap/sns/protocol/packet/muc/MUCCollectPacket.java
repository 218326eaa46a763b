/*
 * Request to add or remove a group, where type picks which; type stays null until set.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 收藏/取消收藏群;to为群id
 */
public class MUCCollectPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private Type type;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Lowercase constants, so name() gives add or remove exactly.
	 */
	public static enum Type {
		add, remove
	}
}
