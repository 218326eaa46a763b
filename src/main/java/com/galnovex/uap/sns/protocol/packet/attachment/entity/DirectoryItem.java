/*
 * One directory entry in a storage listing, holding its id, display name and a creation time kept
 * as a primitive long.
 */
package com.galnovex.uap.sns.protocol.packet.attachment.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

/**
 * 目录条目
 */
public class DirectoryItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String dirId;
	private String name;
	/**
	 * A long rather than a Date; an unset value reads as 0.
	 */
	private long createDate;

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
}
