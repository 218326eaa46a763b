/*
 * Reply to a storage operation, holding a status code, a timestamp and a resulting file or
 * directory entry. Each entry is set separately, so either one may be null.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.AttachmentItem;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.DirectoryItem;

/**
 * 云盘操作应答
 */
public class OperationResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive fields, so an unset ts or code reads as 0.
	 */
	private long ts;
	private int code;
	private AttachmentItem attach;
	private DirectoryItem directory;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public AttachmentItem getAttach() {
		return attach;
	}

	public void setAttach(AttachmentItem attach) {
		this.attach = attach;
	}

	public DirectoryItem getDirectory() {
		return directory;
	}

	public void setDirectory(DirectoryItem directory) {
		this.directory = directory;
	}
}
