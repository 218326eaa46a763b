package com.galnovex.cysatec.chat.enums;

/**
 * 消息分类通用枚举
 * 
 */
public enum MessageEnum {
	/**
	 * 接收语音消息
	 */
	AUDIO_LEFT_MESSAGE_ENUM,
	/**
	 * 发送语音消息
	 */
	AUDIO_RIGHT_MESSAGE_ENUM,
	/**
	 * 接收文件消息
	 */
	FILE_LEFT_MESSAGE_ENUM,
	/**
	 * 发送文件消息
	 */
	FILE_RIGHT_MESSAGE_ENUM,
	/**
	 * 接收图片消息
	 */
	IMAGE_LEFT_MESSAGE_ENUM,
	/**
	 * 发送图片消息
	 */
	IMAGE_RIGHT_MESSAGE_ENUM,
	/**
	 * 接收地址消息
	 */
	LOCALTION_LEFT_MESSAGE_ENUM,
	/**
	 * 发送地址消息
	 */
	LOCALTION_RIGHT_MESSAGE_ENUM,
	/**
	 * 接收常规图文消息
	 */
	MIXED_PUB_MESSAGE_ENUM,
	/**
	 * 接收单图文消息
	 */
	SINGLE_PUB_MESSAGE_ENUM,
	/**
	 * 接收分享消息
	 */
	SHARE_LEFT_MESSAGE_ENUM,
	/**
	 * 发送分享消息
	 */
	SHARE_RIGHT_MESSAGE_ENUM,
	/**
	 * 接收文本消息
	 */
	TEXT_LEFT_MESSAGE_ENUM,
	/**
	 * 发送文本消息
	 */
	TEXT_RIGHT_MESSAGE_ENUM,
	/**
	 * 接收网络通话消息
	 */
	VOIP_LEFT_MESSAGE_ENUM,
	/**
	 * 发送网络通话消息
	 */
	VOIP_RIGHT_MESSAGE_ENUM,
	/**
	 * 提示消息  
	 */
	PROMPT_MESSAGE_ENUM,
	/**
	 * 没定义的消息
	 */
	UNDEFIND_MESSAGE_ENUM,
	/**
	 * 撤回 消息
	 */
	REVOKE_MESSAGE_ENUM,;
	
	/**
	 * 获取消息类型
	 * @param contentType 消息内容类型
	 * @param messageDirection 消息方向，1 为发送
	 * @return 对应枚举的序号
	 */
	public static int getMessageType(int contentType, int messageDirection) {
		// The returned value is an ordinal, so reordering or inserting constants in this enum
		// changes every type number callers already hold; append new constants at the end only.
		int type = MessageEnum.UNDEFIND_MESSAGE_ENUM.ordinal();
		// Content types 2, 4, 8, 16, 32, 64, 128, 256 and 2048 each have their own case; a
		// combined value such as 6 matches none and falls to the default.
		switch (contentType) {
			case 2 ://普通文本
				// Any direction other than 1, including 0 or an unexpected value, is treated as
				// received and maps to the LEFT variant.
				if(messageDirection == 1){
					type = MessageEnum.TEXT_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.TEXT_LEFT_MESSAGE_ENUM.ordinal();
				}
				break;
			case 64 :
				if(messageDirection == 1){
					type = MessageEnum.AUDIO_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.AUDIO_LEFT_MESSAGE_ENUM.ordinal();
				}
				
				break;
			case 8 :
				if(messageDirection == 1){
					type = MessageEnum.IMAGE_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.IMAGE_LEFT_MESSAGE_ENUM.ordinal();
				}
				
				break;
			case 4 :
				if(messageDirection == 1){
					type = MessageEnum.FILE_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.FILE_LEFT_MESSAGE_ENUM.ordinal();
				}
				break;
			case 128 :
				if(messageDirection == 1){
					type = MessageEnum.LOCALTION_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.LOCALTION_LEFT_MESSAGE_ENUM.ordinal();
				}
				break;
			case 256 :
				if(messageDirection == 1){
					type = MessageEnum.SHARE_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.SHARE_LEFT_MESSAGE_ENUM.ordinal();
				}
				break;
				
			case 2048 :
				if(messageDirection == 1){
					type = MessageEnum.VOIP_RIGHT_MESSAGE_ENUM.ordinal();
				}else{
					type = MessageEnum.VOIP_LEFT_MESSAGE_ENUM.ordinal();
				}
				break;
			// Types 32, 16, 1001 and 13 ignore the direction and always map to one constant.
			case 32 :
				type = MessageEnum.MIXED_PUB_MESSAGE_ENUM.ordinal();
				break;
			case 16 :
				type = MessageEnum.SINGLE_PUB_MESSAGE_ENUM.ordinal();
				break;
			case 1001 : 
				type = MessageEnum.PROMPT_MESSAGE_ENUM.ordinal();
				break;
			case 13 : 
				type = MessageEnum.REVOKE_MESSAGE_ENUM.ordinal();
				break;
			default :
				type = MessageEnum.UNDEFIND_MESSAGE_ENUM.ordinal();
				
				break;
		}
		return type;

	}
}
