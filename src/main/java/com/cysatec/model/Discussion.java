/*
 * Holds one group chat's state as plain fields with getters and setters: its name, qz_id, creator
 * id, unread message count, member count, member list and a first-join flag. Nothing links
 * memberCount to memberList, so each must be set on its own to stay in step.
 */
package com.cysatec.model;

import com.galnovex.cysatec.base.esn.data.UserData;

import java.util.List;

public class Discussion{

	private String name;	/// 群组名称
	private int qz_id;
	private int creator_id;		/// 群组创建者Id
	private int  newMsgCount;	/// 新消息数
	private int memberCount;	/// 成员数
	private List<UserData> memberList;	/// 成员列表
	/**
	 * Stored as an int; isFirstJoin treats only 1 as true, so 0, 2 or -1 all read as false.
	 */
	private int firstJoin;	/// 是否第一次加入.(1为true.)


	/**
	 * 获取群组名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置群组名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getQz_id() {
		return qz_id;
	}

	public void setQz_id(int qz_id) {
		this.qz_id = qz_id;
	}

	/**
	 * 获取群组创建者Id
	 * @return
	 */
	public int getCreator_id() {
		return creator_id;
	}

	/**
	 * 设置群组创建者Id
	 */
	public void setCreator_id(int creator_id) {
		this.creator_id = creator_id;
	}

	/**
	 * 获取新消息数
	 * @return
	 */
	public int getNewMsgCount() {
		return newMsgCount;
	}

	/**
	 * 设置新消息数
	 * @param newMsgCount
	 */
	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	/**
	 * 获取成员数
	 * @return
	 */
	public int getMemberCount() {
		return memberCount;
	}

	/**
	 * 设置成员数
	 * @param memberCount
	 */
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public boolean isFirstJoin() {
		return firstJoin==1;
	}

	public void setFirstJoin(int firstJoin) {
		this.firstJoin = firstJoin;
	}

	/**
	 * 获取成员列表
	 * @return
	 */
	public List<UserData> getMemberList() {
		return memberList;
	}

	/**
	 * 设置成员列表
	 * @param memberList
	 */
	public void setMemberList(List<UserData> memberList) {
		// Keeps the caller's list reference, so later changes to that list show through
		// getMemberList.
		this.memberList = memberList;
	}
}
