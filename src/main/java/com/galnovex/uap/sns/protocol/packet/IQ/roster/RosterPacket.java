/*
 * Packet carrying one contact entry, null until set, beside the inherited id and addresses.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.roster;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.RosterItem;

/**
 * 联系人的修改/推送包
 */
public class RosterPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private RosterItem item;

	public RosterItem getItem() {
		return item;
	}

	public void setItem(RosterItem item) {
		this.item = item;
	}
}
