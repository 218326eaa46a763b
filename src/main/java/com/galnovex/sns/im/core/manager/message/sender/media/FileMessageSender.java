package com.galnovex.sns.im.core.manager.message.sender.media;

import com.galnovex.sns.im.core.manager.message.sender.MediaMessageSender;

/**
 * 
 * 附件消息发送器
 * 
 *
 */
public class FileMessageSender extends MediaMessageSender {

}
