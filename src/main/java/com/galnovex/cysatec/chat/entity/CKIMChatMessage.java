package com.galnovex.cysatec.chat.entity;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.sns.im.entity.YYMessage;

/**
 * Wraps a YYMessage with no null handling; getYyMessage may return null.
 */
public class CKIMChatMessage extends BaseObject {
	private YYMessage yyMessage;
	public CKIMChatMessage(YYMessage yyMessage){
		this.yyMessage = yyMessage;
	}
	public YYMessage getYyMessage() {
		return yyMessage;
	}

	public void setYyMessage(YYMessage yyMessage) {
		this.yyMessage = yyMessage;
	}
	
}
