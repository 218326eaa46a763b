// Stand-in for the JUMP IM client library (org.jump): receives the incoming packets its filter accepts.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public interface PacketListener {

    void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException;
}
