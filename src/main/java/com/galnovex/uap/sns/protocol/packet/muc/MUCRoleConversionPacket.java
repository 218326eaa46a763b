/*
 * Ownership transfer request naming the new owner's account as a string, which stays null until
 * set.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 转让群主;to为群id
 */
public class MUCRoleConversionPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String newOwner;

	public String getNewOwner() {
		return newOwner;
	}

	public void setNewOwner(String newOwner) {
		this.newOwner = newOwner;
	}
}
