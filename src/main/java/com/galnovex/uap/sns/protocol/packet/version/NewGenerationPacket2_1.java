package com.galnovex.uap.sns.protocol.packet.version;

/**
 * 2.1版协议起的新一代数据包的标记
 */
public interface NewGenerationPacket2_1 {
}
