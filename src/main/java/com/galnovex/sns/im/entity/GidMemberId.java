/*
 * Plain holder pairing a group id with a member id; both start null until set.
 */
package com.galnovex.sns.im.entity;


/**
 * 群id与成员id
 */
public class GidMemberId {

	private String gid;
	private String memberId;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
