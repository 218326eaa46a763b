/*
 * Abstract source of chat group member data; it lists, queries, adds and deletes members by group
 * id, with adding reported through a YYIMCallBack instead of a return value.
 */
package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.util.List;

/**
 * 群成员数据提供者(默认为ChatGroupMemberProvider,可由应用替换)
 */
public abstract class IChatGroupMemberProvider {

	public abstract List<YYChatGroupMember> getGroupMembers(String chatGroupId);

	public abstract void addGroupMember(List<String> memberIds, String chatGroupId, YYIMCallBack callBack);

	public abstract boolean deleteGroupMember(String chatgroupId, String id);

	public abstract List<YYChatGroupMember> queryGroupMembers(String chatgroupId);
}
