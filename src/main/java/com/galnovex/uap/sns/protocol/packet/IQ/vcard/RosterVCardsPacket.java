/*
 * Reply holding a list of profile cards, null until set and stored by reference.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.vcard;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import java.util.List;

/**
 * 联系人名片列表应答
 */
public class RosterVCardsPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<VCardEntity> vcards;

	public List<VCardEntity> getVcards() {
		return vcards;
	}

	public void setVcards(List<VCardEntity> vcards) {
		this.vcards = vcards;
	}
}
