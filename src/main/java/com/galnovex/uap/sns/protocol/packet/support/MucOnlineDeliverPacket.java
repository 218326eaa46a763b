package com.galnovex.uap.sns.protocol.packet.support;

/**
 * Adds no fields; it only gives this delivery kind its own class.
 */
public class MucOnlineDeliverPacket extends CustomOnlineDeliverPacket {

  public MucOnlineDeliverPacket() {}

  private static final long serialVersionUID = -6555805579691860451L;

}
