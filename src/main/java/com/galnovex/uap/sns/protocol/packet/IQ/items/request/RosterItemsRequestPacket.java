/*
 * Payload-free request for the contact list; only the inherited id and addresses travel.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.request;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求联系人列表
 */
public class RosterItemsRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;
}
