package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;

import java.util.List;

/**
 * 群聊角色转换包
 */
@SupportVersion(start = 2.3f)
public class MUCRoleConversionResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 4473485815404741159L;

	// 转换的群成员角色
	private List<MucMemberItem> memberItems;

	public List<MucMemberItem> getMemberItems() {
		return memberItems;
	}

	/**
	 * Stores the given list reference as is, so later changes by the caller show through here.
	 */
	public void setMemberItems(List<MucMemberItem> memberItems) {
		this.memberItems = memberItems;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Uses List hashing, so the order of memberItems affects both hash and equality.
		result = prime * result + ((memberItems == null) ? 0 : memberItems.hashCode());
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
		MUCRoleConversionResultPacket other = (MUCRoleConversionResultPacket) obj;
		if (memberItems == null) {
			if (other.memberItems != null)
				return false;
		} else if (!memberItems.equals(other.memberItems))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The label printed here differs from the class name.
		return "MUCAlterOwnerResultPacket [memberItems=" + memberItems + "]";
	}

}
