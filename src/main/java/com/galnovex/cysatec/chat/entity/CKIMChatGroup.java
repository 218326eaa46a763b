package com.galnovex.cysatec.chat.entity;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.sns.im.entity.YYChatGroup;

/**
 * Wraps a YYChatGroup; the name and id getters return an empty string when it is null.
 */
public class CKIMChatGroup extends BaseObject {
	private YYChatGroup yyChatGroup;
	/**
	 * Fallback names; the discussion-group and server-group kinds get different defaults.
	 */
	public static final String DEFAULT_CHAT_GROUP_NAME = "讨论组" ;
	public static final String DEFAULT_SERVER_CHAT_GROUP_NAME = "群组" ;
	public CKIMChatGroup(YYChatGroup chatGroup){
		this.yyChatGroup = chatGroup ;
	}
	/**
	 * 讨论组昵称
	 * @return
	 */
	public String getName() {
		// A missing wrapped group gives "", never null.
		return yyChatGroup != null ? yyChatGroup.getChatGroupName() : "";
	}
	
	/**
	 * 讨论组ID
	 * @return
	 */
	public String getId() {
		return yyChatGroup != null ? yyChatGroup.getChatGroupId() : "";
	}
	public YYChatGroup getYyChatGroup() {
		return yyChatGroup;
	}

	public void setYyChatGroup(YYChatGroup yyChatGroup) {
		this.yyChatGroup = yyChatGroup;
	}
}
