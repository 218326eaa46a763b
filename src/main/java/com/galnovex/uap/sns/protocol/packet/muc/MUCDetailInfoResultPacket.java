/*
 * Group detail reply or push holding the name, the operator and the accounts acted on, the cipher,
 * the creation date, the members with a separate count, tags and a large-group flag.
 * numberOfMembers is its own field and is not derived from members, so the two disagree if only
 * one of them is set.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import java.util.Date;
import java.util.List;

/**
 * 群详情应答/推送;type为引起推送的操作
 */
public class MUCDetailInfoResultPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private Type type;
	private String naturalLanguageName;
	private String operator;
	/**
	 * Accounts the operation acted on, kept as plain strings and null until set.
	 */
	private List<String> operhand;
	private String cipher;
	private Date creationdate;
	private List<MucMemberItem> members;
	/**
	 * Independent of members.size(), so a reply that leaves out the member list can still report
	 * the count.
	 */
	private int numberOfMembers;
	/**
	 * The array is stored and returned by reference, so a caller that changes its elements changes
	 * this packet.
	 */
	private String[] tag;
	/**
	 * Primitive boolean, so an unset flag reads as false.
	 */
	private boolean superLarge;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getNaturalLanguageName() {
		return naturalLanguageName;
	}

	public void setNaturalLanguageName(String naturalLanguageName) {
		this.naturalLanguageName = naturalLanguageName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public List<String> getOperhand() {
		return operhand;
	}

	public void setOperhand(List<String> operhand) {
		this.operhand = operhand;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public Date getCreationdate() {
		return creationdate;
	}

	public void setCreationdate(Date creationdate) {
		this.creationdate = creationdate;
	}

	public List<MucMemberItem> getMembers() {
		return members;
	}

	public void setMembers(List<MucMemberItem> members) {
		this.members = members;
	}

	public int getNumberOfMembers() {
		return numberOfMembers;
	}

	public void setNumberOfMembers(int numberOfMembers) {
		this.numberOfMembers = numberOfMembers;
	}

	public String[] getTag() {
		return tag;
	}

	public void setTag(String[] tag) {
		this.tag = tag;
	}

	public boolean isSuperLarge() {
		return superLarge;
	}

	public void setSuperLarge(boolean superLarge) {
		this.superLarge = superLarge;
	}

	/**
	 * Lowercase operation kinds, so name() yields the same text as each constant.
	 */
	public static enum Type {
		create, invite, exit, modify, join, kickmember, info
	}
}
