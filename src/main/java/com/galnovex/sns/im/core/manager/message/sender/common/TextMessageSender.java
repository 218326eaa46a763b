package com.galnovex.sns.im.core.manager.message.sender.common;

import com.galnovex.sns.im.core.manager.message.sender.CommMessageSender;

/**
 * 
 * 文本消息发送器
 * 
 *
 */
public class TextMessageSender extends CommMessageSender {

}
