/*
 * Data holder for one starred contact: address, display name, favourite state and tags. It has no
 * logic beyond getters and setters that store and return the given references.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.List;

/**
 * 收藏(星标)联系人条目
 */
public class FavoritedRosterItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private String name;
	private Subscription subscription;
	private List<String> tag;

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

	public Subscription getSubscription() {
		return subscription;
	}

	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
	}

	public List<String> getTag() {
		return tag;
	}

	public void setTag(List<String> tag) {
		this.tag = tag;
	}

	/**
	 * 收藏状态
	 */
	public static enum Subscription {
		/**
		 * The favourite state field holds one of these three constants, or null, which is its
		 * default.
		 */
		favorite, none, remove
	}
}
