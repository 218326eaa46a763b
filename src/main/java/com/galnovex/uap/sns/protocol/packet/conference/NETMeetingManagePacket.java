/*
 * Meeting management request with a channel id, a topic and a member list. It has the same shape
 * as the other meeting packets, so its class is what separates it.
 */
package com.galnovex.uap.sns.protocol.packet.conference;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.NETMeetingMemberItem;
import java.util.List;

/**
 * 会议管理
 */
public class NETMeetingManagePacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String channelId;
	private String topic;
	/**
	 * Stays null until set, and the setter keeps a reference to the caller's list rather than a
	 * copy.
	 */
	private List<NETMeetingMemberItem> members;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public List<NETMeetingMemberItem> getMembers() {
		return members;
	}

	public void setMembers(List<NETMeetingMemberItem> members) {
		this.members = members;
	}
}
