package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;

/**
 * 用户在线状态包
 */
@SupportVersion(start = 2.7f)
public class UserSessionPresencePacket extends PresencePacket {

	/**
	 * Adds no fields to PresencePacket and is marked as supported from protocol 2.7.
	 */
	private static final long serialVersionUID = -2462688153764577185L;

}
