/*
 * Keepalive packet with no fields of its own, so its class alone marks it.
 */
package com.galnovex.uap.sns.protocol.packet.ping;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 心跳包;服务端以同id的心跳包应答
 */
public class PingPacket extends BasicJumpPacket {

	private static final long serialVersionUID = -4585429127357412187L;

}
