package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.jump.version.VersionPacket;
import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 消息的数据包抽象类
 *
 */
public abstract class AbstractMessagePacket extends BasicJumpPacket implements VersionPacket {

	private static final long serialVersionUID = 6015333466285676998L;
	private Type type = Type.chat;
	protected int contentType = ContentType.TEXT.value();
	protected String content;
	protected boolean receipts = true;
	protected Long dateline;
	protected long packetVersion;
	protected long sessionVersion;
	
	public AbstractMessagePacket() {}
	
	public AbstractMessagePacket(String to, String content){
		this(to, ContentType.TEXT, content);
	}
	
	public AbstractMessagePacket(String to, ContentType contentType, String content){
		this(null, to, contentType, content);
	}
	
	public AbstractMessagePacket(String from, String to, ContentType contentType, String content){
		this(from, to, contentType, content, true);
	}
	
	public AbstractMessagePacket(String from, String to, ContentType contentType, String content, boolean needReceipts){
		this(null, from, to, contentType, content, needReceipts);
	}
	
	public AbstractMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts){
		this(id, from, to, contentType, content, needReceipts, null);
	}
	public AbstractMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts, Long timestamp){
		super(id, from, to, true);
		// A null id keeps whatever id the superclass constructor already set, so callers may pass
		// null without clearing it.
		this.id = (id == null ? this.id : id);
		this.content = content;
		// Throws NullPointerException on a null contentType; the short constructors always pass
		// TEXT.
		this.contentType = contentType.value();
		this.receipts = needReceipts;
		this.dateline = timestamp;
	}
	
	public AbstractMessagePacket(String id, String from, String to, boolean needReceipts, MessageContent mc){
		// The stored content type goes through ContentType.valueOf, so an unmatched int becomes
		// UNKNOWN (0) rather than the original number.
		this(id, from, to, ContentType.valueOf(mc.getContentType()), mc.getContent(), needReceipts, mc.getDateline());
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public boolean isReceipts() {
		return receipts;
	}

	public void setReceipts(boolean receipts) {
		this.receipts = receipts;
	}

	public int getContentType(){
		return contentType;
	}
	
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	
	public Long getDateline(){
		return dateline;
	}
	public void setDateline(Long dateline) {
		this.dateline = dateline;
	}

	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(Type type) {
		this.type = type;
	}
	
	@Override
	public long getPacketVersion() {
		return packetVersion;
	}

	@Override
	public void setPacketVersion(long version) {
		this.packetVersion = version;
	}

	@Override
	public long getSessionVersion() {
		return sessionVersion;
	}

	@Override
	public void setSessionVersion(long version) {
		this.sessionVersion = version;
	}
	
	public static enum Type{
		chat,
		groupchat,
		pubaccount/*公众账号*/
	}
	
	/**
	 * Most values are powers of two, but LUCKY_MONEY through MESSSAGE_REVOKED use 9 to 13, so
	 * these codes must not be treated as bit flags: 9 equals 8 | 1, which is not IMAGE combined
	 * with anything.
	 */
	public static enum ContentType{
		UNKNOWN(0),
		TEXT(2),
		FILE(4),
		IMAGE(8), 
		SINGLE_MIXED(16), 
		BATCH_MIXED(32),
		AUDIO(64),
		LOCATION(128),
		SHARE(256),
		CUSTOM(512),
		WHITEBOARD(1024),
		NETCONFERENCE(2048),
		LUCKY_MONEY(9),
		MICROVIDEO(10),
		VOTE(11),
		NOTICE(12),
		MESSSAGE_REVOKED(13);
		
		private int value;
		
		private ContentType(){}
		
		private ContentType(int value){
			this.value = value;
		}
		
		public int value(){
			return value;
		}
		
		/**
		 * Linear scan over all constants; any int with no matching code, including negatives,
		 * yields UNKNOWN and never null.
		 */
		public static ContentType valueOf(int type){
			for (ContentType ct : values()) {
				if(type == ct.value){
					return ct;
				}
			}
			return UNKNOWN;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The hash covers every field that equals compares, keeping the two consistent; change
		// both together.
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + contentType;
		result = prime * result + ((dateline == null) ? 0 : dateline.hashCode());
		result = prime * result + (int) (packetVersion ^ (packetVersion >>> 32));
		result = prime * result + (receipts ? 1231 : 1237);
		result = prime * result + (int) (sessionVersion ^ (sessionVersion >>> 32));
		// Subclasses that redeclare a type field hide this one, so this term reads the base field,
		// not the subclass value.
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Exact class match, so a MessagePacket never equals a MUCMessagePacket with identical
		// fields.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractMessagePacket other = (AbstractMessagePacket) obj;
		if (content == null) {
			if (other.content != null) {
				return false;
			}
		} else if (!content.equals(other.content)) {
			return false;
		}
		if (contentType != other.contentType) {
			return false;
		}
		if (dateline == null) {
			if (other.dateline != null) {
				return false;
			}
		} else if (!dateline.equals(other.dateline)) {
			return false;
		}
		if (packetVersion != other.packetVersion) {
			return false;
		}
		if (receipts != other.receipts) {
			return false;
		}
		if (sessionVersion != other.sessionVersion) {
			return false;
		}
		if (type != other.type) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "AbstractMessagePacket [type=" + type + ", contentType=" + contentType + ", content=" + content + ", dateline="
				+ dateline + ", receipts=" + receipts + ", packetVersion=" + packetVersion + ", sessionVersion=" + sessionVersion
				+ "]";
	}

	
}
