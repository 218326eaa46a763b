package com.galnovex.uap.sns.protocol.packet.message.v3;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 客服消息送达情况包
 */
public class CustomServiceMessageReceiptsPacket extends BasicJumpPacket {
	private static final long serialVersionUID = 6291114487745509974L;
	public static final Integer STATE_READED = 2;//已读
	public static final Integer STATE_ARRIVAL = 1;//已到达
	private long dateline; //	更新时间
	protected String groupId;
	private long sessionVersion;	
	protected String shopId;
	private Integer state = STATE_READED;//操作结果状态

	/**
	 * Private no-argument constructor; state stays at STATE_READED and dateline at zero until set.
	 */
	private CustomServiceMessageReceiptsPacket(){}
	/**
	 * 创建消息回执
	 * 
	 * @param id
	 * @param from 发送者
	 * @param to
	 * @param state
	 *            消息执行结果
	 */
	public CustomServiceMessageReceiptsPacket(String id, String from, String to, Integer state) {
		// The id null check runs after the super call, so the superclass already received the null
		// id before this throws.
		super(id,from,to,false);	
		this.id = id;
		if(id == null){
			throw new IllegalArgumentException("invalid receipts message id: can not be null.");
		}
		this.setState(state);
		// Dateline is stamped at construction time in milliseconds, so two otherwise equal
		// receipts built at different moments are not equal.
		this.setDateline(System.currentTimeMillis());
		
	}
	/**
	 * 
	 * @param id
	 * @param from
	 * @param to
	 * @param state
	 * @param sessionVersion 会话版本号
	 */
	public CustomServiceMessageReceiptsPacket(String id, String from, String to,
			Integer state,long sessionVersion) {
		// Delegates first so the null id check and dateline stamp also apply here.
		this(id,from,to,state);
		this.setSessionVersion(sessionVersion);
	}
	/**
	 * 消息的状态码，见 {@link #STATE_ARRIVAL} 和 {@link #STATE_READED}
	 * @return 状态码
	 */
	public Integer getState() {
		return state;
	}
	/**
	 * 设置消息的状态码
	 * @param state
	 */
	public void setState(Integer state) {
		this.state = state;
	}
	public long getDateline() {
		return dateline;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
	public long getSessionVersion() {
		return sessionVersion;
	}
	public void setSessionVersion(long sessionVersion) {
		this.sessionVersion = sessionVersion;
	}
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		// shopId is not part of the hash or equality, so receipts differing only in shop compare
		// equal.
		int result = super.hashCode();
		result = prime * result + (int) (dateline ^ (dateline >>> 32));
		result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
		result = prime * result + (int) (sessionVersion ^ (sessionVersion >>> 32));
		result = prime * result + ((state != null) ? state.hashCode() : 0);
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		CustomServiceMessageReceiptsPacket other = (CustomServiceMessageReceiptsPacket) obj;
		if (dateline != other.dateline)
			return false;
		if (groupId == null) {
			if (other.groupId != null)
				return false;
		} else if (!groupId.equals(other.groupId))
			return false;
		if (sessionVersion != other.sessionVersion)
			return false;
		if (state == null) {
			if (other.state != null)
				return false;
		} else if (!state.equals(other.state))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// The label printed here differs from the class name; shopId is omitted from the output.
		return "CustomMessageReceiptsPacket [state=" + state + ", dateline=" + dateline + ", groupId=" + groupId
				+ ", sessionVersion=" + sessionVersion + "]";
	}
	
}
