package com.galnovex.uap.sns.protocol.packet.presence;

public class PresencePacketBuilder {
	
	public static PresencePacket buildOnlinePacket() {
		// Relies on PresencePacket defaults, with no type, show or priority set here.
		return new PresencePacket();
	}
	
	public static PresencePacket buildOfflinePacket() {
		PresencePacket packet = new PresencePacket();
		packet.setType(PresencePacket.Type.unavailable);
		return packet;
	}

	/**
	 * 构建修改用户状态的报文
	 * 
	 * @param show {@link PresencePacket.Show}
	 */
	public static PresencePacket buildChangeStatusPacket(PresencePacket.Show show) {
		PresencePacket packet = new PresencePacket();
		packet.setShow(show);
		// Status text is the enum constant's name, so show must not be null or this throws.
		packet.setStatus(show.name());
		packet.setPriority(1);
		return packet;
	}

	/**
	 * 构建订阅报文
	 * 
	 * @param to 订阅方的id
	 * @param type {@link PresencePacket.Type}
	 */
	public static PresencePacket buildSubscribePacket(String to, PresencePacket.Type type) {
		PresencePacket packet = new PresencePacket();
		packet.setTo(to);
		packet.setType(type);
		return packet;
	}

	/**
	 * 构建加入群的报文
	 */
	public static PresenceMUCPacket buildJoinMucRoomPacket(String mucRoomJid, String username) {
		PresenceMUCPacket packet = new PresenceMUCPacket();
		// The target is room JID plus "/" plus username; a null argument becomes the text "null".
		packet.setTo(mucRoomJid + "/" + username);
		return packet;
	}

	/**
	 * 构建退出群的报文
	 */
	public static PresenceMUCPacket buildLeaveMucRoomPacket(String mucRoomJid, String username) {
		PresenceMUCPacket packet = new PresenceMUCPacket();
		packet.setTo(mucRoomJid + "/" + username); 
		// Type is set here as a plain string, while buildOfflinePacket uses the Type enum.
		packet.setType("unavailable");
		return packet;
	}
}
