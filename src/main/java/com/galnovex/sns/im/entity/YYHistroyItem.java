/*
 * A plain bean for one group offline or history message, filled through its setters. It has no
 * logic, and no field depends on another.
 */
package com.galnovex.sns.im.entity;


/**
 * 群聊离线/历史消息条目
 */
public class YYHistroyItem {

	private String packetId;
	private String sender;
	/**
	 * Raw content text as received, with contentType held beside it. YYMessageContent.parseMessage
	 * is one way to turn such text into a content object.
	 */
	private String content;
	private int contentType;
	private long dateline;
	/**
	 * Kept as a plain number. Nothing in this class compares or orders items by it.
	 */
	private long version;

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

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
}
