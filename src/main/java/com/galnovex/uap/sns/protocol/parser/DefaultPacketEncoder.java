package com.galnovex.uap.sns.protocol.parser;

import com.galnovex.uap.sns.protocol.OpcodeMapper;
import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.serialize.SerializerManager;
import com.galnovex.uap.sns.protocol.util.logger.JumpLoggerFactory;

public class DefaultPacketEncoder implements PacketEncoder {

  @Override
  public byte[] encode(JumpPacket message) {
    // Sequence id 0 is the default.
    return encode(0, message);
  }

  @Override
  public byte[] encode(int sequenceId, JumpPacket packet) {
    // Without a strategy, the body is not compressed.
    return encode(sequenceId, packet, CompressStrategy.none);
  }

  @Override
  public byte[] encode(JumpPacket message, CompressStrategy strategy) {
    return encode(0, message, strategy);
  }

  @Override
  public byte[] encode(int sequenceId, JumpPacket packet, CompressStrategy strategy) {
    if (packet == null) {
      throw new IllegalArgumentException("packet can not be null.");
    }
    // The strategy goes to the serializer; the header only records the byte count.
    byte[] content = SerializerManager.getSerializer(packet).serialize(packet, strategy);
    int contentSize = content == null ? 0 : content.length;
    // Only logs a warning above 10000 bytes; the packet is still encoded.
    if (contentSize  > 10000) {
      JumpLoggerFactory.getLogger()
          .warn("exlarge packet with size " + contentSize + " and packet "
              + packet.getClass().getSimpleName());
    }

    byte[] opCode = OpcodeMapper.getOpCodeBytesByPacket(packet);
    // The size field is the body length alone; for example, a 120-byte body gives size 120 in a
    // 13-byte header.
    byte[] headerBytes = Header.buildHeader(opCode, contentSize, sequenceId);

    return BytesUtil.arraycat(headerBytes, content);
  }

}
