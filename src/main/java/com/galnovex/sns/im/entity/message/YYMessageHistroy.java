/*
 * One page of a conversation's history, tagged with a HistroyMessageType declared in
 * MessageHandler. The paging numbers are set apart from the list. Each item has both receiver and
 * mucid, and the class does not say which one is filled for a given message.
 */
package com.galnovex.sns.im.entity.message;

import com.galnovex.sns.im.core.manager.message.MessageHandler.HistroyMessageType;
import java.util.List;

/**
 * 一个会话的历史消息(分页)
 */
public class YYMessageHistroy {

	/**
	 * The only field that depends on MessageHandler, so this bean needs that class to compile.
	 */
	private HistroyMessageType type;
	private List<MessageHistoryItem> list;
	private int start;
	private int size;
	private int total;

	public HistroyMessageType getType() {
		return type;
	}

	public void setType(HistroyMessageType type) {
		this.type = type;
	}

	public List<MessageHistoryItem> getList() {
		return list;
	}

	public void setList(List<MessageHistoryItem> list) {
		this.list = list;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 一条历史消息
	 */
	public static class MessageHistoryItem {
		private String packetId;
		private String sender;
		private String receiver;
		private String mucid;
		/**
		 * Raw content text, with contentType beside it. It is not parsed here.
		 */
		private String content;
		private int contentType;
		/**
		 * Both numbers are stored as given. Nothing here orders items by them.
		 */
		private long sessionVersion;
		private long ts;

		public String getPacketId() {
			return packetId;
		}

		public void setPacketId(String packetId) {
			this.packetId = packetId;
		}

		public String getSender() {
			return sender;
		}

		public void setSender(String sender) {
			this.sender = sender;
		}

		public String getReceiver() {
			return receiver;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public String getMucid() {
			return mucid;
		}

		public void setMucid(String mucid) {
			this.mucid = mucid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getContentType() {
			return contentType;
		}

		public void setContentType(int contentType) {
			this.contentType = contentType;
		}

		public long getSessionVersion() {
			return sessionVersion;
		}

		public void setSessionVersion(long sessionVersion) {
			this.sessionVersion = sessionVersion;
		}

		public long getTs() {
			return ts;
		}

		public void setTs(long ts) {
			this.ts = ts;
		}
	}
}
