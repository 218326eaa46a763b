/*
 * Reply to a group search, holding group entries in a list that is null until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.search.result;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MUCItem;
import java.util.List;

/**
 * 搜索群应答
 */
public class MUCSearchResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<MUCItem> items;

	public List<MUCItem> getItems() {
		return items;
	}

	public void setItems(List<MUCItem> items) {
		this.items = items;
	}
}
