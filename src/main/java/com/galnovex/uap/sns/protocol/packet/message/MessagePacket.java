package com.galnovex.uap.sns.protocol.packet.message;

/**
 * <pre>
 * 点对点消息
 * </pre>
 *
 */
public class MessagePacket extends AbstractMessagePacket {


	private static final long serialVersionUID = 7823850547936617454L;
	
	/**
	 * Carried across to MessageCarbonPacket when a carbon copy is built from this packet.
	 */
	private String spaceId;

	public MessagePacket(){}
	
	public MessagePacket(String to, String content){
		super(to, content);
	}
	
	public MessagePacket(String to, ContentType contentType, String content){
		super(to, contentType, content);
	}
	
	public MessagePacket(String from, String to, ContentType contentType, String content, boolean needReceipts){
		super(from, to, contentType, content, needReceipts);
	}
	
	public MessagePacket(String from, String to, ContentType contentType, String content){
		super(from, to, contentType, content);
	}
	
	public MessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts){
		super(id, from, to, contentType, content, needReceipts);
	}
	
	/**
	 * The content type stored comes from the MessageContent code through ContentType.valueOf, so
	 * unknown codes become UNKNOWN.
	 */
	public MessagePacket(String id, String from, String to, boolean needReceipts, MessageContent mc){
		super(id, from, to, needReceipts, mc);
	}
	
	/**
	 * The only constructor here that sets a timestamp directly; the shorter ones leave dateline
	 * null.
	 */
	public MessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts, Long timestamp){
		super(id, from, to, contentType, content, needReceipts, timestamp);
	}

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}
	

	
}
