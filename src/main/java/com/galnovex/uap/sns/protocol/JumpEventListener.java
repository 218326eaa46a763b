/*
 * Callbacks the packet reader raises for received packets, stream and error packets, stream end,
 * exceptions and its own shutdown.
 */
package com.galnovex.uap.sns.protocol;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.error.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.error.StreamErrorPacket;

/**
 * 读线程的事件回调
 */
public interface JumpEventListener {

	void packetReceived(JumpPacket packet, int packetSize);

	void onStreamError(StreamErrorPacket packet);

	void errorPacketReceived(ErrorPacket packet);

	void streamEndPacketReveived();

	void exceptionCaught(Throwable exception);

	void readerShutdown();
}
