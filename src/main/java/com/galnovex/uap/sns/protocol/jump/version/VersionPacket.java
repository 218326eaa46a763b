package com.galnovex.uap.sns.protocol.jump.version;

/**
 * Carries two long sequence numbers, one for the packet and one for the session.
 */
public interface VersionPacket extends ReceiptRequested {
    /**
     * IQ包序列号
     */
    public long getPacketVersion();

    public void setPacketVersion(long packetVersion);

    /**
     * 会话序列号
     */
    public long getSessionVersion();

    public void setSessionVersion(long sessionVersion);
}
