package com.galnovex.sns.im.core.manager.message.sender.media;

import com.galnovex.sns.im.core.manager.message.sender.MediaMessageSender;

/**
 * 
 * 音频消息发送器
 * 
 *
 */
public class AudioMessageSender extends MediaMessageSender {

}
