package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;

/**
 * 公共帐号在线状态包 
 */
@SupportVersion(start = 2.7f)
public class PubAccountPresencePacket extends PresencePacket {

	/**
	 * Adds no fields to PresencePacket and is marked as supported from protocol 2.7.
	 */
	private static final long serialVersionUID = -5611083479798754161L;

}
