package com.galnovex.sns.im.entity.chatgroup;

import com.alibaba.fastjson.annotation.JSONField;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCFaceNotifyPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Face-to-face group state built from a notify packet or a detail-info result. Only the notify
 * packet supplies a cipher and an operator.
 */
public class YYFaceToFaceChatGroup {
	private List<FaceToFaceMember> members;
	
	private String cipher;
	
	private String operator;
	
	private String mucId;

	public YYFaceToFaceChatGroup() {
	}

	public YYFaceToFaceChatGroup(MUCFaceNotifyPacket mucFaceNotifyPacket) {
		this.setCipher(mucFaceNotifyPacket.getCipher());
		this.setMucId(JUMPHelper.getBareId(mucFaceNotifyPacket.getFrom()));
		this.setOperator(JUMPHelper.getBareId(mucFaceNotifyPacket.getOperator()));
		// members stays null when the packet has none, so callers of getMembers must handle null.
		if (mucFaceNotifyPacket.getMembers() != null) {
			List<FaceToFaceMember> members = new ArrayList<>();
			for (MucMemberItem mucMemberItem : mucFaceNotifyPacket.getMembers()) {
				FaceToFaceMember member = new FaceToFaceMember(mucMemberItem);
				members.add(member);
			}
			this.setMembers(members);
		}
	}
	
	public YYFaceToFaceChatGroup(MUCDetailInfoResultPacket mucDetailInfoResultPacket) {
		// The group id is the bare form of the packet sender.
		this.setMucId(JUMPHelper.getBareId(mucDetailInfoResultPacket.getFrom()));
		if (mucDetailInfoResultPacket.getMembers() != null) {
			List<FaceToFaceMember> members = new ArrayList<>();
			for (MucMemberItem mucMemberItem : mucDetailInfoResultPacket.getMembers()) {
				FaceToFaceMember member = new FaceToFaceMember(mucMemberItem);
				members.add(member);
			}
			this.setMembers(members);
		}
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public String getMucId() {
		return mucId;
	}

	public void setMucId(String from) {
		this.mucId = from;
	}

	public List<FaceToFaceMember> getMembers() {
		return members;
	}

	public void setMembers(List<FaceToFaceMember> members) {
		this.members = members;
	}

	/**
	 * Group member whose name and photo come from the locally known user when one exists.
	 * Otherwise the packet's own values are used.
	 */
	public static class FaceToFaceMember implements IUser {

		private String photo;
		/**
		 * The JSON key for this field is "jid", not "id".
		 */
		@JSONField(name = "jid")
		private String id;
		private String name;
		private YYUser yyUser;
		
		public FaceToFaceMember() {
		}

		public FaceToFaceMember(MucMemberItem mucMemberItem) {
			this.photo = mucMemberItem.getPhoto();
			this.id = JUMPHelper.getBareId(mucMemberItem.getJid());
			this.name = mucMemberItem.getName();
			// The user lookup happens once, at construction. Users added locally later are not
			// picked up, and the no-arg constructor never sets yyUser.
			this.yyUser = YYIMChatManager.getInstance().queryUser(id);
		}
		
		public void setId(String id) {
			this.id = id;
		}

		public String getPhoto() {
			// A known user's avatar wins even when it is empty, so the packet photo is used only
			// when no user was found.
			return yyUser != null ? yyUser.getIcon(): this.photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		@Override
		public String getName() {
			// When a user is found this never returns null, because YYUser.getName returns an
			// empty string instead.
			return yyUser != null ? yyUser.getName() : this.name;
		}

		@Override
		public String getId() {
			return this.id;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String getIcon() {
			return this.getPhoto();
		}
	}
}
