/*
 * Customer service message that adds nothing to the shared message base, so its class alone marks
 * it.
 */
package com.galnovex.uap.sns.protocol.packet.message.v3;

import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;

/**
 * 客服消息
 */
public class CustomerServiceMessagePacket extends AbstractMessagePacket {

	private static final long serialVersionUID = 1L;
}
