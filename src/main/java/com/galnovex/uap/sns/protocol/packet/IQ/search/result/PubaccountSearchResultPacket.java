/*
 * Reply to a public account search, holding entries in a list that is null until set and kept by
 * reference.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.search.result;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.PubaccountItem;
import java.util.List;

/**
 * 搜索公众号应答
 */
public class PubaccountSearchResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<PubaccountItem> items;

	public List<PubaccountItem> getItems() {
		return items;
	}

	public void setItems(List<PubaccountItem> items) {
		this.items = items;
	}
}
