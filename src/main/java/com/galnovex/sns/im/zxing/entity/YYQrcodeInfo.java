/*
 * Holder for the group a QR code points to: id, name, photo, member count and a joined flag, kept
 * as set without checks.
 */
package com.galnovex.sns.im.zxing.entity;


/**
 * 二维码对应的群信息
 */
public class YYQrcodeInfo {

	private String mucId;
	private String name;
	private String photo;
	private int numberOfMembers;
	private boolean isJoined;

	public String getMucId() {
		return mucId;
	}

	public void setMucId(String mucId) {
		this.mucId = mucId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getNumberOfMembers() {
		return numberOfMembers;
	}

	public void setNumberOfMembers(int numberOfMembers) {
		this.numberOfMembers = numberOfMembers;
	}

	/**
	 * The accessor name repeats "is" because the field itself is named isJoined.
	 */
	public boolean isIsJoined() {
		return isJoined;
	}

	public void setIsJoined(boolean isJoined) {
		this.isJoined = isJoined;
	}
}
