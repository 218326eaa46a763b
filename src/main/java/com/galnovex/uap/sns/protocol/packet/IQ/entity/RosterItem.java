/*
 * Data holder for one contact: address, name, photo, groups, subscription state as text, two int
 * fields and tags, plus an enum of subscription values.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.List;

/**
 * 联系人条目
 */
public class RosterItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private String name;
	private String photo;
	private List<String> groups;
	/**
	 * Kept as text; a caller can map it with Subscription.valueOf, which throws
	 * IllegalArgumentException for text that matches no constant and NullPointerException for
	 * null.
	 */
	private String subscription;
	/**
	 * ask and recv are plain ints that read 0 until set.
	 */
	private int ask;
	private int recv;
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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<String> getGroups() {
		return groups;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public int getAsk() {
		return ask;
	}

	public void setAsk(int ask) {
		this.ask = ask;
	}

	public int getRecv() {
		return recv;
	}

	public void setRecv(int recv) {
		this.recv = recv;
	}

	public List<String> getTag() {
		return tag;
	}

	public void setTag(List<String> tag) {
		this.tag = tag;
	}

	/**
	 * 订阅关系
	 */
	public static enum Subscription {
		none, to, from, both, remove
	}
}
