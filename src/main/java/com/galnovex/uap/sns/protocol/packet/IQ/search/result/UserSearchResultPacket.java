/*
 * Reply to a user search, holding user entries in a list that is null until set and kept by
 * reference.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.search.result;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;
import java.util.List;

/**
 * 搜索用户应答
 */
public class UserSearchResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<UserItem> items;

	public List<UserItem> getItems() {
		return items;
	}

	public void setItems(List<UserItem> items) {
		this.items = items;
	}
}
