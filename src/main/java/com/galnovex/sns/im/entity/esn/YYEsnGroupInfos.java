/*
 * Wraps a list of ESN groups with a flag and message. YYEsnGroupInfo is a static nested class, so
 * it can be created on its own without an outer instance.
 */
package com.galnovex.sns.im.entity.esn;

import java.util.List;

/**
 * ESN群信息列表
 */
public class YYEsnGroupInfos {

	private int flag;
	private String msg;
	/**
	 * Stays null unless set. An empty answer and a missing list are distinct states here.
	 */
	private List<YYEsnGroupInfo> data;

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

	public List<YYEsnGroupInfo> getData() {
		return data;
	}

	public void setData(List<YYEsnGroupInfo> data) {
		this.data = data;
	}

	/**
	 * 一个ESN群
	 */
	public static class YYEsnGroupInfo {
		/**
		 * Group id as given by the answer, kept as text.
		 */
		private String gid;
		private String name;
		private String avatar;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
	}
}
