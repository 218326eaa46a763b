/*
 * Minimal contact entry used by the sync packets, holding only an address and a name, both null
 * until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity.sync;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;

/**
 * 联系人同步条目
 */
public class RosterSyncItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private String name;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
