package com.galnovex.sns.im.core.manager.message.sender.common;

import com.galnovex.sns.im.core.manager.message.sender.CommMessageSender;

/**
 * Voip消息发送器
 * 
 *
 */
public class VoipMessageSender extends CommMessageSender {

}
