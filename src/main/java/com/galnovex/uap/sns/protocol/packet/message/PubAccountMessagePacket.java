package com.galnovex.uap.sns.protocol.packet.message;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 公众账号通用数据包
 *
 */
public class PubAccountMessagePacket extends AbstractMessagePacket {

	private static final long serialVersionUID = -4605973380492037423L;
	/*类型*/
	private Type type = Type.pubaccount;
	
	/**
	 * Excluded from fastjson in both directions, so broadcast never travels on the wire and is
	 * false after parsing.
	 */
	@JSONField(deserialize = false, serialize = false)
	private boolean broadcast = false;
	
	private String filterType;
	
	public PubAccountMessagePacket(){}
	
	public PubAccountMessagePacket(String to, ContentType contentType, String content){
		super(to, contentType, content);
	}
	
	public PubAccountMessagePacket(String to, String content){
		super(to, content);
	}
	
	public PubAccountMessagePacket(String from, String to, ContentType contentType, String content){
		super(from, to, contentType, content);
	}
	
	public PubAccountMessagePacket(String from, String to, ContentType contentType, String content, boolean needReceipts){
		super(from, to, contentType, content, needReceipts);
	}
	
	public PubAccountMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts){
		super(id, from, to, contentType, content, needReceipts);
	}
	
	public PubAccountMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean needReceipts, Long timestamp){
		super(id, from, to, contentType, content, needReceipts, timestamp);
	}
	
	public PubAccountMessagePacket(String id, String from, String to, boolean needReceipts, MessageContent mc){
		super(id, from, to, needReceipts, mc);
	}
	
	/**
	 * Same as the MessageContent constructor above, plus a filter type that is stored unchecked
	 * and may be null.
	 */
	public PubAccountMessagePacket(String id, String from, String to, boolean needReceipts, MessageContent mc, String filterType){
		super(id, from, to, needReceipts, mc);
		setFilterType(filterType);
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

	/**
	 * @return the broadcast
	 */
	public boolean isBroadcast() {
		return broadcast;
	}

	/**
	 * @param broadcast the broadcast to set
	 */
	public void setBroadcast(boolean broadcast) {
		this.broadcast = broadcast;
	}

	/**
	 * @return the filterType
	 */
	public String getFilterType() {
		return filterType;
	}

	/**
	 * @param filterType the filterType to set
	 */
	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

}
