/*
 * Recent-conversation digest: an overall personalVersion and ts plus one MessageItem per
 * conversation. All values are stored as given. Nothing in the classes compares the versions or
 * orders the list.
 */
package com.galnovex.sns.im.entity.message;

import java.util.List;

/**
 * 最近会话摘要
 */
public class YYMessageDigest {

	/**
	 * A single number for the whole digest, set apart from each item's sessionVersion.
	 */
	private long personalVersion;
	private long ts;
	private List<MessageItem> list;

	public long getPersonalVersion() {
		return personalVersion;
	}

	public void setPersonalVersion(long personalVersion) {
		this.personalVersion = personalVersion;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public List<MessageItem> getList() {
		return list;
	}

	public void setList(List<MessageItem> list) {
		this.list = list;
	}

	/**
	 * 一个会话的摘要
	 */
	public static class MessageItem {
		private String jid;
		/**
		 * Kept as a string, unlike the int state codes in other beans.
		 */
		private String state;
		/**
		 * Raw text. YYMessageContent.parseMessage is one way to read it.
		 */
		private String lastMessage;
		private long sessionVersion;
		/**
		 * This and contactReadedVersion are separate numbers from sessionVersion. Nothing here
		 * keeps them at or below it.
		 */
		private long readedVersion;
		private long contactReadedVersion;

		public String getJid() {
			return jid;
		}

		public void setJid(String jid) {
			this.jid = jid;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getLastMessage() {
			return lastMessage;
		}

		public void setLastMessage(String lastMessage) {
			this.lastMessage = lastMessage;
		}

		public long getSessionVersion() {
			return sessionVersion;
		}

		public void setSessionVersion(long sessionVersion) {
			this.sessionVersion = sessionVersion;
		}

		public long getReadedVersion() {
			return readedVersion;
		}

		public void setReadedVersion(long readedVersion) {
			this.readedVersion = readedVersion;
		}

		public long getContactReadedVersion() {
			return contactReadedVersion;
		}

		public void setContactReadedVersion(long contactReadedVersion) {
			this.contactReadedVersion = contactReadedVersion;
		}
	}
}
