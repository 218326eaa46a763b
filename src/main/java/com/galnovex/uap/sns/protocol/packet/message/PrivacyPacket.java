package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 该包用来进行隐私名单编辑的包对象
 *
 */
public class PrivacyPacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;
	private String operation;
	private String outcast;
	
	public PrivacyPacket() {
	}
	
	/**
	 * Sets fields directly without calling a superclass constructor, so id, from and to keep their
	 * defaults.
	 */
	public PrivacyPacket(String opt, String outcastJid){
		this.operation = opt;
		this.outcast = outcastJid;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOutcast() {
		return outcast;
	}

	public void setOutcast(String outcast) {
		this.outcast = outcast;
	}

}
