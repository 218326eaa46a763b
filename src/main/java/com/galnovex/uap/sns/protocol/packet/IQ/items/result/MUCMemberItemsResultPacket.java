/*
 * Reply holding a list of group member entries, null until set and stored by reference rather than
 * copied.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.result;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import java.util.List;

/**
 * 群成员列表应答
 */
public class MUCMemberItemsResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<MucMemberItem> items;

	public List<MucMemberItem> getItems() {
		return items;
	}

	public void setItems(List<MucMemberItem> items) {
		this.items = items;
	}
}
