/*
 * Full group sync holding a list of minimal group entries; the list is null until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.sync;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.MUCSyncItem;
import java.util.List;

/**
 * 群全量同步
 */
public class MUCSyncPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<MUCSyncItem> items;

	public List<MUCSyncItem> getItems() {
		return items;
	}

	public void setItems(List<MUCSyncItem> items) {
		this.items = items;
	}
}
