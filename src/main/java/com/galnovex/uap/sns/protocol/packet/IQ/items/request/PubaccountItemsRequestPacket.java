/*
 * Payload-free request for followed public accounts; only inherited fields are carried.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.request;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求关注的公众号列表
 */
public class PubaccountItemsRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;
}
