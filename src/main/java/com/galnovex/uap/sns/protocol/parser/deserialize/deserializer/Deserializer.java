/*
 * Contract for rebuilding a packet object from the JSON text of its body.
 */
package com.galnovex.uap.sns.protocol.parser.deserialize.deserializer;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/**
 * 把报文体(JSON)还原为数据包
 */
public interface Deserializer {

	JumpPacket deserialize(String body);
}
