package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

import java.util.Date;

/**
 * 消息回执的包对象
 *
 */
public class MessageReceiptsPacket extends BasicJumpPacket{


	private static final long serialVersionUID = 2485797353743604967L;
	/**
	 * 异步发送时，消息已达服务器，但还没有分发到客户端
	 */
	public static final Integer STATE_NOT_ARRIVAL = 0;
	/**
	 * 分发到客户端
	 */
	public static final Integer STATE_ARRIVAL = 1;
	/*客户端已接收(未回执)*/
	public static final Integer STATE_CLIENT_ARRIVAL = null;
	/**
	 * 已读状态
	 */
	public static final Integer STATE_READED = 2;
	
	private Integer state;
	private long dateline;
	private long sessionVersion;
	
	public MessageReceiptsPacket(){}

	public MessageReceiptsPacket(String messageId, String from, String to, Integer state){
		super(messageId, from, to, false);
		// The id is assigned before the null check, yet the constructor still throws, so no packet
		// is ever built with a null message id.
		this.id = messageId;
		if(messageId == null){
			throw new IllegalArgumentException("invalid receipts message id: can not be null.");
		}
		this.setState(state);
		// Stamped with the current time at construction, not taken from the message being
		// acknowledged.
		this.setDateline(new Date().getTime());
	}
	
	public MessageReceiptsPacket(String messageId, String from, String to, Integer state, long sessionVersion){
		this(messageId, from, to, state);
		this.setSessionVersion(sessionVersion);
	}

	/**
	 * @return the state
	 */
	public Integer getState() {
		return state;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * @return the dateline
	 */
	public long getDateline() {
		return dateline;
	}

	/**
	 * @param dateline the dateline to set
	 */
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	/**
	 * @return the sessionVersion
	 */
	public long getSessionVersion() {
		return sessionVersion;
	}

	/**
	 * @param sessionVersion the sessionVersion to set
	 */
	public void setSessionVersion(long sessionVersion) {
		this.sessionVersion = sessionVersion;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Long fields are folded to int by xoring their high and low halves, the same way as
		// Long.hashCode.
		result = prime * result + (int) (dateline ^ (dateline >>> 32));
		result = prime * result + (int) (sessionVersion ^ (sessionVersion >>> 32));
		result = prime * result + ((state == null) ? 0 : state.hashCode());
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
		MessageReceiptsPacket other = (MessageReceiptsPacket) obj;
		if (dateline != other.dateline) {
			return false;
		}
		if (sessionVersion != other.sessionVersion) {
			return false;
		}
		// A null state, meaning client arrival, equals only another null state.
		if (state == null) {
			if (other.state != null) {
				return false;
			}
		} else if (!state.equals(other.state)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MessageReceiptsPacket [state=" + state + ", dateline=" + dateline + ", sessionVersion=" + sessionVersion + "]";
	}


	
	
	
}
