package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.entity.YYChatGroup;

import java.util.List;

/**
 * 群组服务
 */
public abstract class IChatGroupProvider {
	
	/**
	 * 获取群组列表
	 */
	public abstract List<YYChatGroup> getChatGroups();
	
	/**
	 * 添加群组
	 */
	public abstract void addChatGroup(String chatgroupId,String name, List<String> invitees,YYIMCallBack yyimCallBack);
	
	/**
	 * 删除群组
	 */
	public abstract boolean deleteChatGroup(String chatGroupId);
	
	/**
	 * 查找群详情
	 */
	public abstract YYChatGroup queryChatGroup(String chatGroupId);
	
	/**
	 * 查找群列表
	 */
	public abstract List<YYChatGroup> queryChatGroups();
	
	
	/**
	 * 修改群名称
	 */
	public abstract void reNameChatGroup(String chatGroupId, String name) throws Exception;

	/**
	 * 搜索群
	 */
	public abstract List<YYChatGroup> searchChatGroupsByKey(String key) throws Exception;

	/**
	 * 加入群聊
	 * 
	 * @param chatGroupId
	 *            群组id
	 */
	public abstract void joinChatGroups(String chatGroupId,YYIMCallBack yyimCallBack);
	
	/**
	 *转让群
	 * 
	 * @param chatGroupId 群组id
	 * @param newOwner
	 *            新群主id
	 */
	public abstract void changeGroupOwner(String chatGroupId, String newOwner,YYIMCallBack yyimCallBack);
	
	/**
	 *解散群(多人房间)
	 * 
	 * @param chatGroupId 群组id
	 */
	public abstract void dismissChatGroup(String chatGroupId,YYIMCallBack yyimCallBack) ;
	
	/**
	 *获得群详情
	 * 
	 * @param chatGroupId 群组id
	 */
	public abstract YYChatGroup getChatGroupInfo(String chatGroupId);
}
