/*
 * Reply to a file search that holds the matching attachments as one list, which stays null until
 * set; it has no field for directories.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.AttachmentItem;
import java.util.List;

/**
 * 搜索云盘文件应答
 */
public class AttachmentSearchResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<AttachmentItem> attachs;

	public List<AttachmentItem> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<AttachmentItem> attachs) {
		this.attachs = attachs;
	}
}
