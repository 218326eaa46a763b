/*
 * One file entry in a storage listing or search result, holding its id, name, size, creator,
 * creation time and download count. It travels inside packets, so it implements the serializable
 * entity interface.
 */
package com.galnovex.uap.sns.protocol.packet.attachment.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.Date;

/**
 * 附件条目
 */
public class AttachmentItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String attachId;
	private String name;
	/**
	 * Primitive long, so an unset size reads as 0, and sizes beyond the int range still fit.
	 */
	private long size;
	private String creator;
	/**
	 * Held as a Date, unlike DirectoryItem, which keeps its creation time as a long.
	 */
	private Date creationDate;
	private long downloadCounts;

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this item.
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public long getDownloadCounts() {
		return downloadCounts;
	}

	public void setDownloadCounts(long downloadCounts) {
		this.downloadCounts = downloadCounts;
	}
}
