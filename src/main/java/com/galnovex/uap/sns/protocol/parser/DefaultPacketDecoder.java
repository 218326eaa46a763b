package com.galnovex.uap.sns.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.Header.OpCode;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.compress.CompressManager;
import com.galnovex.uap.sns.protocol.parser.deserialize.DeserializerManager;
import com.galnovex.uap.sns.protocol.parser.deserialize.deserializer.Deserializer;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketEntities;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketEntity;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;
import com.galnovex.uap.sns.protocol.util.Base64;
import com.galnovex.uap.sns.protocol.util.logger.JumpLogger;
import com.galnovex.uap.sns.protocol.util.logger.JumpLoggerFactory;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class DefaultPacketDecoder implements PacketDecoder {

  private JumpLogger logger = JumpLoggerFactory.getLogger();

  /**
   * A body starting with this byte is read as plain JSON text.
   */
  public static final byte none_compress_header = '{';

  /**
   * Zip local file header signature.
   */
  public static final byte[] zip_header = new byte[] {80, 75, 3, 4};

  /**
   * Gzip magic bytes.
   */
  public static final byte[] gzip_header = new byte[] {(byte) 0x1f, (byte) 0x8b};

  private CompressManager compressManager = new CompressManager();

  @Override
  public JumpPacket decode(byte[] packetBytes) {
    return decode(Header.getHeaderBytes(packetBytes), Header.getBodyBytes(packetBytes));
  }

  @Override
  public JumpPacket decode(byte[] packet, CompressStrategy strategy) {
    // 13 is the length of the jump header
    Header.OpCode opCode = validatePacket(packet, packet.length - 13);
    byte[] bodyBytes = Header.getBodyBytes(packet);
    return decodePacket(opCode, bodyBytes, strategy);
  }

  @Override
  public JumpPacket decode(byte[] header, byte[] body, CompressStrategy strategy) {
    Header.OpCode opcode = Header.getOpcodeFromPacket(header);
    return decodePacket(opcode, body, strategy);
  }

  private JumpPacket decodePacket(OpCode opcode, byte[] body, CompressStrategy strategy) {
    String bodyStr = null;
    // A null or empty body goes to the deserializer as a null string.
    if (body != null && body.length != 0) {
      // Even under strategy none, a body that does not start with the JSON byte is probed for zip
      // or gzip, and throws if neither matches.
      if (strategy.equals(CompressStrategy.none)) {
        if (body[0] == none_compress_header) {
          // Decodes the body as UTF-8.
          bodyStr = new String(body, Charset.forName("UTF-8"));
          return decode(opcode, bodyStr);
        } else {
          strategy = judgeCompressStrategyByBody(body);
        }
      }

      bodyStr = compressManager.deCompress(strategy, body);

    }
    return decode(opcode, bodyStr);
  }

  @Override
  public JumpPacket decode(byte[] header, byte[] body) {
    CompressStrategy strategy = CompressStrategy.none;
    // Only a non-empty body not starting with the JSON byte gets probed.
    if (body != null && body.length > 0 && body[0] != none_compress_header) {
      strategy = judgeCompressStrategyByBody(body);
    }
    return decode(header, body, strategy);
  }

  @Override
  public String decodeBody(byte[] packetBytes) {
    byte[] bodyBytes = packetBytes;
    // Takes either a full packet with header or a bare body.
    if (Header.isJumpHeader(packetBytes)) {
      bodyBytes = Header.getBodyBytes(packetBytes);
    }
    String bodyStr = null;
    if (bodyBytes != null && bodyBytes.length != 0) {
      CompressStrategy strategy = judgeCompressStrategyByBody(bodyBytes);
      bodyStr = compressManager.deCompress(strategy, bodyBytes);
    }
    return bodyStr;
  }

  /**
   * Throws on an unknown leading byte, and the message includes the whole body.
   */
  private CompressStrategy judgeCompressStrategyByBody(byte[] body) {

    CompressStrategy strategy;
    if (body[0] == none_compress_header) {
      strategy = CompressStrategy.none;
    } else if (BytesUtil.arrayPartEquals(body, zip_header, zip_header.length)) {
      strategy = CompressStrategy.zip;
    } else if (BytesUtil.arrayPartEquals(body, gzip_header, gzip_header.length)) {
      strategy = CompressStrategy.gzip;
    } else {
      throw new IllegalArgumentException(
          "invalid body bytes, none suitable compress strategy found with bytes "
              + Arrays.toString(body));
    }
    return strategy;
  }

  private OpCode validatePacket(byte[] packet, int byteSize) {
    OpCode opCode = Header.getOpcodeFromPacket(packet);
    if (opCode == null) {
      String msg = "invalid packet header " + Arrays.toString(packet);
      // The body is added to the message only when bytes follow the 13-byte header.
      if (packet.length > 13) {
        msg = msg + " with body: " + new String(Header.getBodyBytes(packet));
      }
      throw new IllegalArgumentException(msg);
    }

    int assumeSize = Header.getPacketSize(packet);
    if (assumeSize != byteSize) {
      throw new IllegalArgumentException(
          "invalid packet, packet size is " + byteSize + " we assume should be " + assumeSize
              + ",  maybe broken.");
    }

    return opCode;
  }

  protected JumpPacket decode(OpCode opCode, String body) {
    Deserializer ds = DeserializerManager.getInstance().getDeserializer(opCode);
    // An opcode with no registered deserializer gives null, not an error.
    if (ds == null) {
      return null;
    }
    return ds.deserialize(body);
  }

  @Override
  public PacketList decode(String json) {
    PacketEntities entities = JSON.parseObject(json, PacketEntities.class);
    PacketList result = new PacketList();
    if (entities != null) {
      result.setVersion(entities.getVersion());
      result.setCount(entities.getCount());
      result.setSize(entities.getSize());
      result.setStart(entities.getStart());
    }
    // Paging fields are filled in even when there are no packets.
    if (entities == null || entities.getPackets() == null || entities.getPackets().size() == 0) {
      return result;
    }
    for (PacketEntity packetEntity : entities.getPackets()) {
      byte[] header = null;
      try {
        header = Base64.decode(packetEntity.getOpcode());
      } catch (UnsupportedEncodingException e) {
        this.logger.error(e.getClass().getName() + " when decode json of packet list", e);
        continue;
      }
      OpCode opCode = OpCode.fromBytes(header);
      // Bad entries are logged and skipped, so the result can hold fewer packets than the input.
      if (opCode == null) {
        logger.warn("unsupport jump packet with header bytes: " + Arrays.toString(header));
        continue;
      }
      try {
        // A null packet from an unknown deserializer is still added.
        JumpPacket packet = decode(opCode, packetEntity.getBody());
        result.addPackets(packet);
      } catch (Exception e) {
        this.logger.error(e.getClass().getName() + " when decode json of packet list", e);
        continue;
      }
    }
    return result;
  }
}
