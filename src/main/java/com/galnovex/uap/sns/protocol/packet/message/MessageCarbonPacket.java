package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;

/**
 * 服务器群发给其他设备的消息
 *
 */
@SupportVersion(start=2.2f)
public class MessageCarbonPacket extends AbstractMessagePacket {

	private static final long serialVersionUID = -3821645642052406367L;
	
	private String spaceId;
	
	public MessageCarbonPacket() {
	}

	private String receiver;
	
	/**
	 * Copies a point-to-point message for other devices; to is null and the original recipient
	 * goes into receiver instead.
	 */
	public MessageCarbonPacket(MessagePacket mp) {
		super(mp.getFrom(), null, ContentType.valueOf(mp.getContentType()), mp.getContent());
		receiver = mp.getTo();
		// Assigned after the super call, which passes no timestamp and would otherwise leave
		// dateline null.
		dateline = mp.getDateline();
		setType(mp.getType());
		// Receipts are always on for a carbon, whatever the source message asked for.
		setReceipts(true);
		// Overwrites any id the superclass set so the carbon carries the source message id.
		id = mp.getId();
		setSessionVersion(mp.getSessionVersion());
		setSpaceId(mp.getSpaceId());
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	
	
	

}
