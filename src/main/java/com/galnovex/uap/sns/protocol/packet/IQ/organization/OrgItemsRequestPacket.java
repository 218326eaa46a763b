/*
 * Request for the children of one organization node; the one-argument constructor stores parentId
 * and, through the implicit super call, also generates an id.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.organization;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 请求组织机构的下级
 */
public class OrgItemsRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String parentId;

	public OrgItemsRequestPacket() {
	}

	public OrgItemsRequestPacket(String parentId) {
		this.parentId = parentId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
