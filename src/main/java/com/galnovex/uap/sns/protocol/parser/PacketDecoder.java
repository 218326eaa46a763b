package com.galnovex.uap.sns.protocol.parser;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;

public interface PacketDecoder {
  /**
   * Takes a whole packet: the header followed by the body.
   */
  JumpPacket decode(byte[] packetBytes);

  JumpPacket decode(byte[] packetBytes, CompressStrategy strategy);

  JumpPacket decode(byte[] header, byte[] body);

  JumpPacket decode(byte[] header, byte[] body, CompressStrategy strategy);

  PacketList decode(String json);
  
  /**
   * Gives the body text, or null for an empty body.
   */
  String decodeBody(byte[] packetBytes);
}
