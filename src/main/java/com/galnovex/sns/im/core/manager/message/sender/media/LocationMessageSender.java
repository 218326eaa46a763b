package com.galnovex.sns.im.core.manager.message.sender.media;

import com.galnovex.sns.im.core.manager.message.sender.CommMessageSender;

/**
 * 
 * 地图消息发送器
 * 
 *
 */
public class LocationMessageSender  extends CommMessageSender {

}
