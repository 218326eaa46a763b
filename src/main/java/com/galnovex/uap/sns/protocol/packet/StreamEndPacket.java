/*
 * Adds no fields to the base packet, so its class alone marks the packet's meaning.
 */
package com.galnovex.uap.sns.protocol.packet;

/**
 * 关闭流的包
 */
public class StreamEndPacket extends BasicJumpPacket {

	private static final long serialVersionUID = -1939236640011548016L;

}
