/*
 * Search request naming whose files to search and the keyword to match; both are plain strings
 * that stay null until set.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 搜索云盘文件
 */
public class AttachmentSearchPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String owner;
	private String keyword;

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
