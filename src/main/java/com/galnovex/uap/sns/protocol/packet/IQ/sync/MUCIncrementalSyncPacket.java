/*
 * Incremental group sync carrying a timestamp, a list of group entries and a list of removed ids.
 * The add methods create each list on first use, so a fresh packet given two addRemove calls has
 * removes of size 2 while items stays null, and ts reads 0 until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.sync;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.MUCSyncItem;
import java.util.ArrayList;
import java.util.List;

/**
 * 群增量同步
 */
public class MUCIncrementalSyncPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private long ts;
	private List<MUCSyncItem> items;
	private List<String> removes;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public List<MUCSyncItem> getItems() {
		return items;
	}

	public void setItems(List<MUCSyncItem> items) {
		this.items = items;
	}

	public List<String> getRemoves() {
		return removes;
	}

	public void setRemoves(List<String> removes) {
		this.removes = removes;
	}

	public void addItem(MUCSyncItem item) {
		if (items == null) {
			items = new ArrayList<MUCSyncItem>();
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
