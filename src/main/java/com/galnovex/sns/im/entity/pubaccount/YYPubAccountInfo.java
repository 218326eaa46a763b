/*
 * Answer for one public account. DataBean.toContentValues turns it into a public-account table row
 * owned by the current session's full account. The jid is passed through getBareId then getFullId,
 * so the stored id takes the getFullId form whichever form arrived. A pinyin form of the name is
 * stored beside it.
 */
package com.galnovex.sns.im.entity.pubaccount;

import android.content.ContentValues;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.PubAccountDBTable;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.PinYinUtil;
import java.util.List;

/**
 * 公众号信息接口应答
 */
public class YYPubAccountInfo {

	private int flag;
	private String msg;
	private DataBean data;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * 一个公众号
	 */
	public static class DataBean {
		private String jid;
		private String name;
		private String photo;
		private int type;
		private String group;
		/**
		 * Not written by toContentValues, so tags exist only in memory.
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

		/**
		 * 公众号表的一行
		 */
		public ContentValues toContentValues() {
			ContentValues values = new ContentValues();
			// The owner comes from the session at call time, not from this bean, so the row
			// belongs to whoever is logged in when this runs.
			values.put(PubAccountDBTable.USER_ID, YYIMSessionManager.getInstance().getFullAccount());
			values.put(PubAccountDBTable.ACCOUNT_ID, JUMPHelper.getFullId(JUMPHelper.getBareId(jid)));
			values.put(PubAccountDBTable.TYPE, type);
			values.put(PubAccountDBTable.NAME, name);
			// A null name gives an empty pinyin column instead of calling getSelling with null,
			// while the name column itself gets null.
			values.put(PubAccountDBTable.PUBACCOUNT_NAME_PINYIN, name == null ? "" : PinYinUtil.getSelling(name));
			values.put(PubAccountDBTable.AGROUP, group);
			values.put(PubAccountDBTable.PHOTO, photo);
			return values;
		}
	}
}
