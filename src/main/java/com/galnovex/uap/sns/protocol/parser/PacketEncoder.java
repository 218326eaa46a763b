/*
 * Turns a packet into wire bytes, optionally with a caller-supplied sequence id and a strategy for
 * compressing the body.
 */
package com.galnovex.uap.sns.protocol.parser;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public interface PacketEncoder {

	byte[] encode(JumpPacket message);

	byte[] encode(int sequenceId, JumpPacket packet);

	byte[] encode(JumpPacket message, CompressStrategy strategy);

	byte[] encode(int sequenceId, JumpPacket packet, CompressStrategy strategy);
}
