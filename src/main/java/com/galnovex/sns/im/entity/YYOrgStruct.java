/*
 * Maps one organization node, either a department or a person, between server items, table rows
 * and the current session's user. Both server-item constructors chain to the default constructor,
 * so the row's owner is the user logged in at construction time. The owner goes to the table
 * through getFullId and comes back through getBareId. The two flags are stored as text and read
 * with Boolean.parseBoolean, so any stored text other than "true" in any case reads as false.
 */
package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;
import com.galnovex.uap.sns.protocol.packet.IQ.organization.OrgItemEntity;

/**
 * 组织机构节点(部门或人员)
 */
public class YYOrgStruct {

	/**
	 * Owner of this row, not the node itself. For a person node the person's own id is in id.
	 */
	private String userId;
	private String id;
	private String name;
	private boolean isUser;
	private String pid;
	private String photo;
	private String email;
	private boolean isLeaf;

	public static final String[] REQUIRED_COLUMNS = new String[]{"id", "user_id"};

	/**
	 * Includes _id, which toContentValues never writes and the cursor constructor never reads.
	 */
	public static final String[] ALL_COLUMNS = new String[]{"_id", "user_id", "id", "name", "is_user", "pid", "photo", "email", "is_leaf"};

	public YYOrgStruct() {
		// Reads the session singleton, so a node built this way belongs to whoever is logged in at
		// that moment.
		this.userId = YYIMSessionManager.getInstance().getUserId();
	}

	public YYOrgStruct(Cursor cursor) {
		this.userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, "user_id"));
		this.id = YMDbUtil.getString(cursor, "id");
		this.name = YMDbUtil.getString(cursor, "name");
		// parseBoolean ignores case and returns false for null or any other text.
		this.isUser = Boolean.parseBoolean(YMDbUtil.getString(cursor, "is_user"));
		this.pid = YMDbUtil.getString(cursor, "pid");
		this.photo = YMDbUtil.getString(cursor, "photo");
		this.email = YMDbUtil.getString(cursor, "email");
		this.isLeaf = Boolean.parseBoolean(YMDbUtil.getString(cursor, "is_leaf"));
	}

	/**
	 * 部门
	 */
	public YYOrgStruct(OrgItemEntity item, String pid) {
		// this() fills userId first. The department fields then come from the item, with pid
		// supplied by the caller.
		this();
		this.id = item.getId();
		this.name = item.getName();
		this.pid = pid;
		this.isUser = false;
		this.isLeaf = item.isLeaf();
	}

	/**
	 * 部门下的人员
	 */
	public YYOrgStruct(UserItem item, String pid) {
		this();
		// The person's jid is stored through getBareId, the same call the cursor constructor uses
		// on user_id.
		this.id = JUMPHelper.getBareId(item.getJid());
		this.name = item.getName();
		this.pid = pid;
		this.photo = item.getPhoto();
		this.email = item.getEmail();
		this.isUser = true;
		// A person is always a leaf, whatever the item says.
		this.isLeaf = true;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public boolean isIsUser() {
		return isUser;
	}

	public void setIsUser(boolean isUser) {
		this.isUser = isUser;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	/**
	 * 组织机构表的一行;is_user与is_leaf存为"true"/"false"
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Expanded with getFullId here and reduced again with getBareId when the row is read back.
		values.put("user_id", JUMPHelper.getFullId(userId));
		values.put("id", id);
		values.put("name", name);
		// String.valueOf gives "true" or "false", which parseBoolean in the cursor constructor
		// reads back.
		values.put("is_user", String.valueOf(isUser));
		values.put("pid", pid);
		values.put("photo", photo);
		values.put("email", email);
		values.put("is_leaf", String.valueOf(isLeaf));
		return values;
	}
}
