// Stand-in for the JUMP IM client library (org.jump): accepts packets of one packet type
// (the given class, or the class of the given packet), subclasses included.
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public class JumpReplyFilter implements JumpPacketFilter {

    private final Class<? extends JumpPacket> packetType;

    public JumpReplyFilter(Class<? extends JumpPacket> packetType) {
        this.packetType = packetType;
    }

    public JumpReplyFilter(JumpPacket packet) {
        this(packet.getClass());
    }

    @Override
    public boolean accept(JumpPacket packet) {
        return packet != null && packetType.isInstance(packet);
    }
}
