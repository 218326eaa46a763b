/*
 * One node of an organization tree, with an id, a name and a leaf flag; the flag defaults to false
 * and both strings to null until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.organization;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

/**
 * 组织机构条目
 */
public class OrgItemEntity implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean leaf;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
}
