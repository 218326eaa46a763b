// Stand-in for the JUMP IM client library (org.jump): decides which incoming packets a listener sees.
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public interface JumpPacketFilter {

    boolean accept(JumpPacket packet);
}
