/*
 * Request that renames a group to one new name.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 修改群名;to为群id
 */
public class MUCInfoModifyPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String naturalLanguageName;

	public MUCInfoModifyPacket() {
	}

	/**
	 * Hands the to argument straight to the base one-argument constructor; the new name must still
	 * be set separately.
	 */
	public MUCInfoModifyPacket(String to) {
		super(to);
	}

	public String getNaturalLanguageName() {
		return naturalLanguageName;
	}

	public void setNaturalLanguageName(String naturalLanguageName) {
		this.naturalLanguageName = naturalLanguageName;
	}
}
