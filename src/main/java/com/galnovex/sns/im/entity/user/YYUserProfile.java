/*
 * Plain holder for a user's conversation settings: two lists of item ids and an int status that is
 * stored but not interpreted here.
 */
package com.galnovex.sns.im.entity.user;

import java.util.List;

/**
 * 用户的会话设置:免打扰、置顶、不推送
 */
public class YYUserProfile {

	private List<String> muteItems;
	private List<String> stickItems;
	private int noPushStatus;

	public List<String> getMuteItems() {
		return muteItems;
	}

	/**
	 * The list is kept by reference, so later changes made by the caller show through the getter.
	 */
	public void setMuteItems(List<String> muteItems) {
		this.muteItems = muteItems;
	}

	public List<String> getStickItems() {
		return stickItems;
	}

	public void setStickItems(List<String> stickItems) {
		this.stickItems = stickItems;
	}

	public int getNoPushStatus() {
		return noPushStatus;
	}

	public void setNoPushStatus(int noPushStatus) {
		this.noPushStatus = noPushStatus;
	}
}
