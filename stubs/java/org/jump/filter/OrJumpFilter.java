// Stand-in for the JUMP IM client library (org.jump): accepts what either filter accepts.
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public class OrJumpFilter implements JumpPacketFilter {

    private final JumpPacketFilter first;
    private final JumpPacketFilter second;

    public OrJumpFilter(JumpPacketFilter first, JumpPacketFilter second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean accept(JumpPacket packet) {
        return first.accept(packet) || second.accept(packet);
    }
}
