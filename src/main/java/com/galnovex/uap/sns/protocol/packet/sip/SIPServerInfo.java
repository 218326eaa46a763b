/*
 * Host and port of a server, sent inside SIP packets. An unset port reads as 0, and host stays
 * null.
 */
package com.galnovex.uap.sns.protocol.packet.sip;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

/**
 * SIP服务器信息
 */
public class SIPServerInfo implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String host;
	private int port;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
