/*
 * Payload-free request for a group's files; only inherited fields are sent.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求群文件
 */
public class MUCFilesRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;
}
