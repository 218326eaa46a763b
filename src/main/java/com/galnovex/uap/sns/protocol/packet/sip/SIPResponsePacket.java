/*
 * Reply to a SIP invite that carries server details.
 */
package com.galnovex.uap.sns.protocol.packet.sip;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * SIP应答
 */
public class SIPResponsePacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

	private SIPServerInfo server;

	public SIPResponsePacket() {
	}

	/**
	 * Forwards from and to to the base constructor after a null first argument, ending with true;
	 * the server is set separately.
	 */
	public SIPResponsePacket(String from, String to) {
		super(null, from, to, true);
	}

	public SIPServerInfo getServer() {
		return server;
	}

	public void setServer(SIPServerInfo server) {
		this.server = server;
	}
}
