/*
 * Abstract base for storage operation requests, holding which action to take, whose storage it
 * applies to, a directory id, a second directory id and a name. Subclasses add whatever identifies
 * the target.
 */
package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 云盘操作包基类
 */
public abstract class OperationPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. The enum constants are lowercase, so their name() strings are lowercase too.
	 */
	private Operation operation;
	private String owner;
	private String dirId;
	private String newDirId;
	private String name;

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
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

	public String getNewDirId() {
		return newDirId;
	}

	public void setNewDirId(String newDirId) {
		this.newDirId = newDirId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 操作:新建、删除、移动、重命名
	 */
	public static enum Operation {
		create, delete, move, rename
	}
}
