/*
 * Group presence notice that adds no fields to the base packet.
 */
package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 
 */
public class PresenceMUCNotifyPacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

}
