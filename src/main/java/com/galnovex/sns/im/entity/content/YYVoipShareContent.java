package com.galnovex.sns.im.entity.content;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;

/**
 * Share-message content plus the YYUser of its operator. The conference type is compared against
 * the CONFERENCE_TYPE_* constants.
 */
public class YYVoipShareContent {
	public static final String CONFERENCE_TYPE_LIVE = "live";//直播
	
	public static final String CONFERENCE_TYPE_GROUPVIDEO = "groupChat";//组视频
	
	public static final String CONFERENCE_TYPE_CONFERENCE = "conference";//多人会议
	
	
	
	private YYUser yyUser;
	
	private ContentEntity content;
	
	//设置
	public void setContent(ContentEntity content) {
		this.content = content;
		// The lookup runs on every set, so content must not be null. yyUser reflects the operator
		// only at the moment content was set.
		yyUser = YYIMChatManager.getInstance().queryUser(content.getOperator());
	}

	public YYUser getYyUser() {
		return yyUser;
	}

	public void setYyUser(YYUser yyUser) {
		this.yyUser = yyUser;
	}

	public ContentEntity getContent() {
		return content;
	}

	/**
	 * Holds the share details. The operator is always kept as a bare id by setOperator.
	 */
	public static class ContentEntity {
		private String channelId;
		
		private String topic;
		
		private String operator;
		
		private String conferenceType;
		
		private long createTime;
		
		private int messageType;

		public int getMessageType() {
			return messageType;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}

		public void setOperator(String operator) {
			this.operator = JUMPHelper.getBareId(operator);
		}

		public void setConferenceType(String conferenceType) {
			this.conferenceType = conferenceType;
		}

		public String getChannelId() {
			return channelId;
		}

		public String getTopic() {
			return topic;
		}

		public String getOperator() {
			return operator;
		}

		public String getConferenceType() {
			return conferenceType;
		}
		
	}
	
}
