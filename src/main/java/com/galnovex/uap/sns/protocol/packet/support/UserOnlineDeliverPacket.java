package com.galnovex.uap.sns.protocol.packet.support;

/**
 * Adds no fields; it only gives this delivery kind its own class.
 */
public class UserOnlineDeliverPacket extends CustomOnlineDeliverPacket {


  public UserOnlineDeliverPacket() {}

  private static final long serialVersionUID = 1762993246853238534L;

}
