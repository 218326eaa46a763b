/*
 * One raw record from a packet page: the opcode and the body, both kept as strings, undecoded.
 */
package com.galnovex.uap.sns.protocol.parser.rest.entity;

/**
 * 历史报文列表中的一项:base64的操作码和JSON报文体
 */
public class PacketEntity {

	private String opcode;

	private String body;

	public String getOpcode() {
		return opcode;
	}

	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
