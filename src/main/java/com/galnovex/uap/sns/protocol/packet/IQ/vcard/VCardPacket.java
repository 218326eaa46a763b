/*
 * Profile card packet whose type chooses get, set or roster; it carries one card, a list of field
 * names and an int code, all null or 0 until set.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.vcard;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import java.util.List;

/**
 * 名片请求/应答/修改;type为get时to为要取的用户
 */
public class VCardPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private Type type;
	private VCardEntity vcard;
	private List<String> enableFields;
	private int code;

	public VCardPacket() {
	}

	/**
	 * Stores the card only; type stays null, and the implicit super call still generates an id.
	 */
	public VCardPacket(VCardEntity vcard) {
		this.vcard = vcard;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public VCardEntity getVcard() {
		return vcard;
	}

	public void setVcard(VCardEntity vcard) {
		this.vcard = vcard;
	}

	public List<String> getEnableFields() {
		return enableFields;
	}

	public void setEnableFields(List<String> enableFields) {
		this.enableFields = enableFields;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * get取名片,set改自己的名片,roster取全部联系人的名片
	 */
	public static enum Type {
		get, set, roster
	}

	/**
	 * 名片的字段名
	 */
	public static enum VCardFields {
		/**
		 * Thirteen constants named after VCardEntity's text fields in the same order; the tag list
		 * has no constant here.
		 */
		username, nickname, organization, orgId, position, email, photo, mobile, telephone, gender, number, location, remarks
	}
}
