/*
 * Request carrying one new display name for a group, null until set, beside the inherited id and
 * addresses.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 修改群(旧版)
 */
public class MUCModifyPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String naturalLanguageName;

	public String getNaturalLanguageName() {
		return naturalLanguageName;
	}

	public void setNaturalLanguageName(String naturalLanguageName) {
		this.naturalLanguageName = naturalLanguageName;
	}
}
