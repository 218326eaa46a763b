/*
 * Full contact sync holding a list of minimal contact entries that is null until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.sync;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.RosterSyncItem;
import java.util.List;

/**
 * 联系人全量同步
 */
public class RosterSyncPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<RosterSyncItem> items;

	public List<RosterSyncItem> getItems() {
		return items;
	}

	public void setItems(List<RosterSyncItem> items) {
		this.items = items;
	}
}
