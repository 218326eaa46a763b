/*
 * Data holder for one public account: address, name, photo, an int type, a group name and tags,
 * with plain getters and setters.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.entity;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.List;

/**
 * 公众号条目
 */
public class PubaccountItem implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String jid;
	private String name;
	private String photo;
	/**
	 * Carried as a bare int with no mapping here; it reads 0 until set.
	 */
	private int type;
	private String group;
	/**
	 * The list reference is stored and returned as given, not copied.
	 */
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<String> getTag() {
		return tag;
	}

	public void setTag(List<String> tag) {
		this.tag = tag;
	}
}
