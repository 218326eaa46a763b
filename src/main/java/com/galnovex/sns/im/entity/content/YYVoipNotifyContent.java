package com.galnovex.sns.im.entity.content;

import com.galnovex.sns.im.util.JUMPHelper;

/**
 * Holds the content of a VoIP notification. Type is compared against TYPE_REFUSE, TYPE_CANCEL or
 * TYPE_END, and conference mode against CONFERENCE_MODE_VIDEO or CONFERENCE_MODE_VOICE.
 */
public class YYVoipNotifyContent {
	public static final String TYPE_REFUSE = "refuse";//拒绝
	
	public static final String TYPE_CANCEL = "cancel";//取消
	
	public static final String TYPE_END = "end";//结束
	
	public static final String CONFERENCE_MODE_VIDEO = "video";//视频
	
	public static final String CONFERENCE_MODE_VOICE = "voice";//语音
	
	private ContentEntity content;
	
	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public ContentEntity getContent() {
		return content;
	}

	public static class ContentEntity{
		private String conferenceMode;
		
		private int messageType;
		
		private String operator;
		
		private String type;
		
		private long talktime;

		public int getMessageType() {
			return messageType;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		/**
		 * The operator is stored as a bare id, so callers may pass either a full id or a bare one
		 * and getOperator still returns the bare form.
		 */
		public void setOperator(String operator) {
			this.operator = JUMPHelper.getBareId(operator);
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setTalktime(long talktime) {
			this.talktime = talktime;
		}
		
		public void setConferenceMode(String conferenceMode) {
			this.conferenceMode = conferenceMode;
		}

		public String getOperator() {
			return operator;
		}

		public String getType() {
			return type;
		}

		public long getTalktime() {
			return talktime;
		}

		public String getConferenceMode() {
			return conferenceMode;
		}
		
	}
}
