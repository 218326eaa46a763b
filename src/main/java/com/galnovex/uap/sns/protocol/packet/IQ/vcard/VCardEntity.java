/*
 * Profile card data holder with thirteen text fields and a tag list; each field starts null and
 * each setter stores the given reference. The thirteen text fields carry the same names, in the
 * same order, as the constants of VCardPacket.VCardFields, so adding or renaming one leaves the
 * two out of step unless both change.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.vcard;

import com.galnovex.uap.sns.protocol.packet.JumpEntity;
import java.util.List;

/**
 * 名片
 */
public class VCardEntity implements JumpEntity {

	private static final long serialVersionUID = 1L;

	private String username;
	private String nickname;
	private String organization;
	/**
	 * The org id is a separate string from the organization name, and nothing here checks that
	 * they agree.
	 */
	private String orgId;
	private String position;
	private String email;
	private String photo;
	private String mobile;
	private String telephone;
	/**
	 * Gender is free text; nothing here limits it to set values.
	 */
	private String gender;
	/**
	 * Number is kept as a String, so leading zeros and non-digit characters survive.
	 */
	private String number;
	private String location;
	private String remarks;
	/**
	 * The tag list has no matching VCardFields constant and is stored by reference.
	 */
	private List<String> tag;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<String> getTag() {
		return tag;
	}

	public void setTag(List<String> tag) {
		this.tag = tag;
	}
}
