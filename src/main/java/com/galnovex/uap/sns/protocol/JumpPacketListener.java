/*
 * Packet consumers implement a filter test, accept, and a handler, packetReceived.
 */
package com.galnovex.uap.sns.protocol;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/**
 * 读线程的数据包回调,只收accept为真的包
 */
public interface JumpPacketListener {

	boolean accept(JumpPacket packet);

	void packetReceived(JumpPacket packet);
}
