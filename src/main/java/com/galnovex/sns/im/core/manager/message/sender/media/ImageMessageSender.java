package com.galnovex.sns.im.core.manager.message.sender.media;

import com.galnovex.sns.im.core.manager.message.sender.MediaMessageSender;

/**
 * 
 * 图片消息发送器
 * 
 *
 */
public class ImageMessageSender extends MediaMessageSender {

}
