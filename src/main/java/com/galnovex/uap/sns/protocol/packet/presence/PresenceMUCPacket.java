/*
 * Group presence packet whose type string defaults to available.
 */
package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 加入/退出群的在线状态包
 */
public class PresenceMUCPacket extends BasicJumpPacket {

	private static final long serialVersionUID = 5237768207767591247L;

	public static final String TYPE_AVAILABLE = "available";

	public static final String TYPE_UNAVAILABLE = "unavailable";

	/**
	 * Starts as TYPE_AVAILABLE, but the setter and constructor accept any string, including null.
	 */
	private String type = TYPE_AVAILABLE;

	public PresenceMUCPacket() {
	}

	/**
	 * Forwards from and mucJid to the base constructor in that order, after a null first argument
	 * and before true.
	 */
	public PresenceMUCPacket(String mucJid, String from, String type) {
		super(null, from, mucJid, true);
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
