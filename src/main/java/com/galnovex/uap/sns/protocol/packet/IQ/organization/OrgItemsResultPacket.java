/*
 * Reply for one organization node: it repeats the parent id and name, and lists child nodes and
 * users in two separate lists. Each list is null until set and stored by reference, so a node with
 * only users may leave orgItems null.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.organization;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;
import java.util.List;

/**
 * 组织机构应答
 */
public class OrgItemsResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String parentId;
	private String parentName;
	private List<OrgItemEntity> orgItems;
	private List<UserItem> userItems;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public List<OrgItemEntity> getOrgItems() {
		return orgItems;
	}

	public void setOrgItems(List<OrgItemEntity> orgItems) {
		this.orgItems = orgItems;
	}

	public List<UserItem> getUserItems() {
		return userItems;
	}

	public void setUserItems(List<UserItem> userItems) {
		this.userItems = userItems;
	}
}
