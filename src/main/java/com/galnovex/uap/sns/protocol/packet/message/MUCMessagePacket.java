package com.galnovex.uap.sns.protocol.packet.message;

/**
 * 群组消息数据包
 *
 */
public class MUCMessagePacket extends AbstractMessagePacket {

	private static final long serialVersionUID = 4888708950168797429L;
	/*类型*/
	private Type type = Type.groupchat;
	
	public MUCMessagePacket(){}
	
	public MUCMessagePacket(String to, ContentType contentType, String content){
		super(to, contentType, content);
	}
	
	public MUCMessagePacket(String to, String content){
		super(to, content);
	}
	
	public MUCMessagePacket(String id, String from, String to, ContentType contentType, String content){
		super(id, from, to, contentType, content, true);
	}
	
	public MUCMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts){
		super(id, from, to, contentType, content, needReceipts);
	}
	
	public MUCMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts, Long timestamp){
		super(id, from, to, contentType, content, needReceipts, timestamp);
	}
	
	public MUCMessagePacket(String id, String from, String to, MessageContent mc){
		super(id, from, to, true, mc);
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
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Only this class's own type is added; the hidden base type is already in
		// super.hashCode().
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
		if (getClass() != obj.getClass()) {
			return false;
		}
		MUCMessagePacket other = (MUCMessagePacket) obj;
		// Compares the hiding field; the base class type is compared separately by super.equals.
		if (type != other.type) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MUCMessagePacket [type=" + type + "]";
	}

	
	
}
