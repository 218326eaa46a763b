/*
 * Reply with two separate lists, plain contacts and starred contacts, each set on its own. Nothing
 * here links an entry in one list to the other, and either list can be null while the other is
 * filled.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.items.result;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.FavoritedRosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.RosterItem;
import java.util.List;

/**
 * 联系人列表应答
 */
public class RosterItemsResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<RosterItem> items;
	private List<FavoritedRosterItem> favoritedItems;

	public List<RosterItem> getItems() {
		return items;
	}

	public void setItems(List<RosterItem> items) {
		this.items = items;
	}

	public List<FavoritedRosterItem> getFavoritedItems() {
		return favoritedItems;
	}

	public void setFavoritedItems(List<FavoritedRosterItem> favoritedItems) {
		this.favoritedItems = favoritedItems;
	}
}
