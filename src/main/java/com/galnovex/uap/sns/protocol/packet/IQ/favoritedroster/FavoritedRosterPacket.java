/*
 * Packet carrying one starred-contact entry as its only payload beyond the inherited id and
 * addresses; the entry is null until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.favoritedroster;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.FavoritedRosterItem;

/**
 * 收藏联系人的修改/推送包
 */
public class FavoritedRosterPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private FavoritedRosterItem favoritedRosterItem;

	public FavoritedRosterItem getFavoritedRosterItem() {
		return favoritedRosterItem;
	}

	public void setFavoritedRosterItem(FavoritedRosterItem favoritedRosterItem) {
		this.favoritedRosterItem = favoritedRosterItem;
	}
}
