package com.galnovex.uap.sns.protocol.packet.message;

import com.alibaba.fastjson.JSON;
import com.galnovex.uap.sns.protocol.packet.JumpEntity;

import java.util.Date;

/**
 * 消息内容，用于生成json格式的消息内容
 *
 */
public class MessageContent implements JumpEntity{
	private static final long serialVersionUID = -7545431282049338433L;
	public static final String CONTENT_FIELD_NAME = "content";
	public static final String EXTEND_FIELD_BADGE_NAME = "badge";
	public static final String EXTEND_FIELD_NAME = "extend";
	public static final String CONTENT_TYPE_FIELD_NAME = "contentType";
	private String content;
	private int contentType;
	private Long dateline;
	private String extend;
	
	public MessageContent(){}
	
	public MessageContent(String message, int type) {
		this(message, type, null);
	}
	
	public MessageContent(String message, int type, Long dateline){
		this(message, type, dateline, false);
	}

	public MessageContent(String message, int type, boolean genDateLine){
		this(message, type, null, genDateLine);
	}
	
	/**
	 * The extend value is kept only by this constructor; the others leave it null.
	 */
	public MessageContent(String message, String extend, Long dateline, int type, boolean genDateLine){
		this.content = message;
		this.extend = extend;
		this.contentType = type;
		// When genDateLine is set, a null, zero or negative dateline is replaced with the current
		// epoch milliseconds; otherwise the given value, even null or negative, is kept unchanged.
		if(genDateLine && (dateline == null || dateline == 0 || dateline < 0)){
			this.dateline = new Date().getTime();
		} else {
			this.dateline = dateline;
		}
	}
	
	public MessageContent(String message, int type, Long dateline, boolean genDateLine){
		this.content = message;
		this.contentType = type;
		// Same rule as above: with genDateLine false, a null dateline stays null.
		if(genDateLine && (dateline == null || dateline == 0 || dateline < 0)){
			this.dateline = new Date().getTime();
		} else {
			this.dateline = dateline;
		}
	}
	
	public String toJson(){
		// Serialises through getters with fastjson, so content, contentType, dateline and extend
		// become the JSON fields.
		return JSON.toJSONString(this);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getDateline() {
		return dateline;
	}

	public void setDateline(Long dateline) {
		this.dateline = dateline;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return the extend
	 */
	public String getExtend() {
		return extend;
	}

	/**
	 * @param extend the extend to set
	 */
	public void setExtend(String extend) {
		this.extend = extend;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + contentType;
		result = prime * result + ((dateline == null) ? 0 : dateline.hashCode());
		// Hash and equals cover the same four fields; keep them in step.
		result = prime * result + ((extend == null) ? 0 : extend.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MessageContent other = (MessageContent) obj;
		if (content == null) {
			if (other.content != null) {
				return false;
			}
		} else if (!content.equals(other.content)) {
			return false;
		}
		if (contentType != other.contentType) {
			return false;
		}
		if (dateline == null) {
			if (other.dateline != null) {
				return false;
			}
		} else if (!dateline.equals(other.dateline)) {
			return false;
		}
		if (extend == null) {
			if (other.extend != null) {
				return false;
			}
		} else if (!extend.equals(other.extend)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MessageContent [content=" + content + ", contentType=" + contentType + ", dateline=" + dateline + ", extend="
				+ extend + "]";
	}
	
	
	
}
