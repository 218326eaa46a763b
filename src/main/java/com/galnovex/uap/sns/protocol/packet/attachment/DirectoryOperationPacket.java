/*
 * Operation request on a directory that uses only the inherited operation fields.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;


/**
 * 云盘目录操作
 */
public class DirectoryOperationPacket extends OperationPacket {

	private static final long serialVersionUID = 1L;
}
