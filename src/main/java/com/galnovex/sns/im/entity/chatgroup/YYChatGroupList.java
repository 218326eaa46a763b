package com.galnovex.sns.im.entity.chatgroup;

/**
 * 
 */
public class YYChatGroupList {

}
