/*
 * Face-to-face group reply or notice that adds the operator account and the member list to the
 * inherited step, cipher and coordinates. The member list is stored as given and stays null until
 * set.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import java.util.List;

/**
 * 面对面建群通知/应答
 */
public class MUCFaceNotifyPacket extends AbstactMUCFacePacket {

	private static final long serialVersionUID = 1L;

	private String operator;
	private List<MucMemberItem> members;

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public List<MucMemberItem> getMembers() {
		return members;
	}

	public void setMembers(List<MucMemberItem> members) {
		this.members = members;
	}
}
