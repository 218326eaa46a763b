/*
 * Incremental contact sync carrying a timestamp, contact entries and ids to remove. Each add
 * method creates its list on first use, so one addItem on a fresh packet leaves items with one
 * entry and removes null; ts reads 0 until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.sync;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.RosterSyncItem;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人增量同步
 */
public class RosterIncrementalSyncPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private long ts;
	private List<RosterSyncItem> items;
	private List<String> removes;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public List<RosterSyncItem> getItems() {
		return items;
	}

	public void setItems(List<RosterSyncItem> items) {
		this.items = items;
	}

	public List<String> getRemoves() {
		return removes;
	}

	public void setRemoves(List<String> removes) {
		this.removes = removes;
	}

	public void addItem(RosterSyncItem item) {
		// Because the list is created lazily, a later setItems(null) clears it and the next add
		// starts a new one.
		if (items == null) {
			items = new ArrayList<RosterSyncItem>();
		}
		items.add(item);
	}

	public void addRemove(String id) {
		if (removes == null) {
			removes = new ArrayList<String>();
		}
		removes.add(id);
	}
}
