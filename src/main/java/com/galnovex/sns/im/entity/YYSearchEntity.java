package com.galnovex.sns.im.entity;

import com.galnovex.cysatec.base.esn.vo.avatar.IGroupUser;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jump.util.StringUtils;

public class YYSearchEntity implements Serializable, IUser, IGroupUser {

	private static final long serialVersionUID = 7480978544229170598L;
	/**
	 * 昵称
	 */
	protected String name;
	/**
	 * 邮箱
	 */
	protected String email;
	/**
	 * 用户id
	 */
	protected String id;
	/**
	 * 用户头像
	 */
	protected String photo;
	/**
	 * 是否已经是好友，用于判断查询过滤
	 */
	protected boolean isFriend;

	/**
	 * 描述：自定义属性，<key,value>型
	 */
	private ConcurrentHashMap<String, Object> userDefineds;

	public YYSearchEntity() {
		// The property map is always created, so the user-defined property methods never see a
		// null map. ConcurrentHashMap rejects null keys and values, so setUserDefinedProperty
		// throws on either.
		this.userDefineds = new ConcurrentHashMap<String, Object>();
	}

	public YYSearchEntity(UserItem from) {
		this();
		// The id keeps only the bare part of the jid.
		id = StringUtils.parseBareName(from.getJid());
		name = from.getName();
		email = from.getEmail();
		photo = from.getPhoto();
	}

	public String getSearchName() {
		return name;
	}

	public void setSearchName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getJid() {
		return id;
	}

	public void setJid(String jid) {
		this.id = jid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setUserDefinedProperty(String name, Object value) {
		userDefineds.put(name, value);
	}

	public Object getUserDefinedProperty(String name) {
		return userDefineds.get(name);
	}

	public Set<String> getUserDefinedPropertyKeySet() {
		return userDefineds.keySet();
	}

	@Override
	public String getId() {
		return getJid();
	}

	@Override
	public String getIcon() {
		return getPhoto();
	}

	@Override
	public String getName() {
		// name is shared by getName and getSearchName, so setSearchName also changes the name that
		// IUser callers see.
		return getSearchName();
	}

	@Override
	public String toString() {
		return "YYSearchEntity{" + "name='" + name + '\'' + ", email='" + email
				+ '\'' + ", id='" + id + '\'' + ", photo='" + photo + '\''
				+ ", isFriend=" + isFriend + ", userDefineds=" + userDefineds
				+ '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof YYSearchEntity) {
			YYSearchEntity that = (YYSearchEntity) o;
			// User-defined properties take part in equality, so two results for the same id with
			// different properties are not equal.
			return isFriend() == that.isFriend() &&
					(getName() != null ? getName().equals(that.getName()) : that.getName() == null) &&
					(getEmail() != null ? getEmail().equals(that.getEmail()) : that.getEmail() == null) &&
					(getId() != null ? getId().equals(that.getId()) : that.getId() == null) &&
					(getPhoto() != null ? getPhoto().equals(that.getPhoto()) : that.getPhoto() == null) &&
					(userDefineds != null ? userDefineds.equals(that.userDefineds) : that.userDefineds == null);
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = (getName() != null ? getName().hashCode() : 0);
		result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
		result = 31 * result + (getId() != null ? getId().hashCode() : 0);
		result = 31 * result + (getPhoto() != null ? getPhoto().hashCode() : 0);
		result = 31 * result + (isFriend() ? 1 : 0);
		result = 31 * result + (userDefineds != null ? userDefineds.hashCode() : 0);
		return result;
	}

	@Override
	public List<IUser> getUsers() {
		// A search result holds no member users; this returns null, not an empty list, and getSize
		// reports 0.
		return null;
	}

	@Override
	public int getSize() {
		return 0;
	}
}
