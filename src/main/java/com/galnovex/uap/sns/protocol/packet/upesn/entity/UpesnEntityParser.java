package com.galnovex.uap.sns.protocol.packet.upesn.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

import java.util.Map;

/**
 * An entity that also supplies a URL and the request parameters sent to it.
 */
public interface UpesnEntityParser extends JumpEntity {

  public String getUrl();

  public Map<String, String> generateParamMap();

}
