/*
 * Message notice holding text content and a timestamp; the timestamp is primitive, so it reads as
 * 0 when never set.
 */
package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 消息通知
 */
public class MessageNotifyPacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

	private String content;
	private long ts;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
