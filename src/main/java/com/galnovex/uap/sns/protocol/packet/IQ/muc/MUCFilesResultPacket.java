/*
 * Reply holding a list of attachment entries for a group, null until set and stored by reference.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.AttachmentItem;
import java.util.List;

/**
 * 群文件应答
 */
public class MUCFilesResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private List<AttachmentItem> items;

	public List<AttachmentItem> getItems() {
		return items;
	}

	public void setItems(List<AttachmentItem> items) {
		this.items = items;
	}
}
