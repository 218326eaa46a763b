/*
 * Anonymous login request that adds only a resource name to the inherited id and addresses.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.auth;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 匿名认证包;服务端以同id的包应答,to为分配的完整id
 */
public class NonSASLAuthPacket extends BasicIQPacket {

	private static final long serialVersionUID = 2079431567046386151L;

	/**
	 * Goes out as ANONYMOUS unless changed before sending.
	 */
	private String resource = "ANONYMOUS";

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
}
