/*
 * Reply holding a list of public account entries, null until set and stored by reference rather
 * than copied.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.result;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.PubaccountItem;
import java.util.List;

/**
 * 公众号列表应答
 */
public class PubaccountItemsResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<PubaccountItem> items;

	public List<PubaccountItem> getItems() {
		return items;
	}

	public void setItems(List<PubaccountItem> items) {
		this.items = items;
	}
}
