/*
 * Extends the shared storage operation request with the id of the one attachment the operation
 * targets.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;


/**
 * 云盘文件操作
 */
public class AttachmentOperationPacket extends OperationPacket {

	private static final long serialVersionUID = 1L;

	private String attachId;

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}
}
