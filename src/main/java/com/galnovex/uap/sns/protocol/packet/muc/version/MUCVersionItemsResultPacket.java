package com.galnovex.uap.sns.protocol.packet.muc.version;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MUCItem;

import java.util.Set;

/**
 * 版本检查项目结果包
 *
 */
@SupportVersion(start = 2.2f)
public class MUCVersionItemsResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = -436300024065105400L;
	// 用户已被收录的群
	private Set<String> collectedRoomNames;
	// 时间戳
	private long ts;
	//用户已加入的群列表
	private Set<String> roomNames;
	//群聊项
	private Set<MUCItem> roomItems;

	public Set<String> getCollectedRoomNames() {
		return collectedRoomNames;
	}

	/**
	 * The given set is stored as is, not copied, so outside changes to it alter this packet's
	 * equality and hash.
	 */
	public void setCollectedRoomNames(Set<String> collectedRoomNames) {
		this.collectedRoomNames = collectedRoomNames;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public Set<String> getRoomNames() {
		return roomNames;
	}

	public void setRoomNames(Set<String> roomNames) {
		this.roomNames = roomNames;
	}

	public Set<MUCItem> getRoomItems() {
		return roomItems;
	}

	public void setRoomItems(Set<MUCItem> roomItems) {
		this.roomItems = roomItems;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Set hashing ignores element order; a null set and an empty set still hash and compare
		// differently.
		result = prime * result + ((collectedRoomNames == null) ? 0 : collectedRoomNames.hashCode());
		result = prime * result + ((roomItems == null) ? 0 : roomItems.hashCode());
		result = prime * result + ((roomNames == null) ? 0 : roomNames.hashCode());
		// Folds the 64-bit ts into an int by XOR of its high and low halves.
		result = prime * result + (int) (ts ^ (ts >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		MUCVersionItemsResultPacket other = (MUCVersionItemsResultPacket) obj;
		if (collectedRoomNames == null) {
			if (other.collectedRoomNames != null)
				return false;
		} else if (!collectedRoomNames.equals(other.collectedRoomNames))
			return false;
		if (roomItems == null) {
			if (other.roomItems != null)
				return false;
		} else if (!roomItems.equals(other.roomItems))
			return false;
		if (roomNames == null) {
			if (other.roomNames != null)
				return false;
		} else if (!roomNames.equals(other.roomNames))
			return false;
		if (ts != other.ts)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// All four fields are printed, though in an order different from their declaration.
		return "MUCVersionItemsResultPacket [ts=" + ts + ", roomNames=" + roomNames + ", roomItems=" + roomItems
				+ ", collectedRoomNames=" + collectedRoomNames + "]";
	}

	
}
