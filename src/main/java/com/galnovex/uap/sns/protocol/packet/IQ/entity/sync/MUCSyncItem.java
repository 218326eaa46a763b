/*
 * Minimal group entry used by the sync packets, holding only an id and a name, both null until
 * set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity.sync;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

/**
 * 群同步条目
 */
public class MUCSyncItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
