package com.galnovex.uap.sns.protocol.packet.support;

/**
 * Adds no fields; it only gives this delivery kind its own class.
 */
public class PubOnlineDeliverPacket extends CustomOnlineDeliverPacket {


  public PubOnlineDeliverPacket() {}

  private static final long serialVersionUID = 4861339070549845722L;

}
