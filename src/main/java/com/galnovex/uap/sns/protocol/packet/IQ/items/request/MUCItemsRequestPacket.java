/*
 * Payload-free request for a group list; only the inherited id and addresses travel.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.request;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求已加入的群列表
 */
public class MUCItemsRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;
}
