/*
 * Reply to a directory-listing request. It carries a status code, the owner and directory it
 * answers for, and separate lists of files and subdirectories.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.AttachmentItem;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.DirectoryItem;
import java.util.List;

/**
 * 云盘目录内容应答;code为200时为完整列表
 */
public class AttachmentResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private int code;
	private String owner;
	private String dirId;
	/**
	 * Boxed Integer, so an absent value stays null and is distinct from any number, unlike the
	 * primitive code, which reads 0 when unset.
	 */
	private Integer admin;
	/**
	 * Also boxed, so null means no timestamp was sent.
	 */
	private Long ts;
	/**
	 * Both lists stay null until set, so readers must allow for null as well as for an empty list.
	 */
	private List<AttachmentItem> attachs;
	private List<DirectoryItem> dirs;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public Integer getAdmin() {
		return admin;
	}

	public void setAdmin(Integer admin) {
		this.admin = admin;
	}

	public Long getTs() {
		return ts;
	}

	public void setTs(Long ts) {
		this.ts = ts;
	}

	public List<AttachmentItem> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<AttachmentItem> attachs) {
		this.attachs = attachs;
	}

	public List<DirectoryItem> getDirs() {
		return dirs;
	}

	public void setDirs(List<DirectoryItem> dirs) {
		this.dirs = dirs;
	}
}
