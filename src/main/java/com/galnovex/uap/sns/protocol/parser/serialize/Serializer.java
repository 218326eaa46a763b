/*
 * Contract for writing a packet as body bytes, compressed according to the given strategy.
 */
package com.galnovex.uap.sns.protocol.parser.serialize;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;

/**
 * 把数据包写成报文体
 */
public interface Serializer {

	byte[] serialize(JumpPacket packet, CompressStrategy strategy);
}
