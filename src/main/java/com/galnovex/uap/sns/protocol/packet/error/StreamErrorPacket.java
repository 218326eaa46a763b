/*
 * Stream-level error that reuses the error code and message. Its constructor passes a null id, so
 * the error is tied to no single request.
 */
package com.galnovex.uap.sns.protocol.packet.error;

/**
 * 流错误包(如conflict:账号在别处登录),收到后连接关闭
 */
public class StreamErrorPacket extends ErrorPacket {

	private static final long serialVersionUID = 6424000432617427905L;

	public StreamErrorPacket() {
	}

	public StreamErrorPacket(int code, String message) {
		super(null, code, message);
	}
}
