package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;

/**
 * 联系人在线状态包
 */
@SupportVersion(start = 2.7f)
public class RosterPresencePacket extends PresencePacket {

	/**
	 * Adds no fields to PresencePacket and is marked as supported from protocol 2.7.
	 */
	private static final long serialVersionUID = 268648536546050579L;

}
