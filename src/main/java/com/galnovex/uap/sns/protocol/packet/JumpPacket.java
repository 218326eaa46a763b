package com.galnovex.uap.sns.protocol.packet;

import java.io.Serializable;

/**
 * Jump协议基类(可序列化)
 *
 */
public abstract class JumpPacket implements Serializable, Cloneable {

	private static final long serialVersionUID = -9023734423052937985L;

	/**
	 * Shallow copy through Object.clone, so subclasses share any mutable fields with the clone.
	 */
	@Override
	public JumpPacket clone() throws CloneNotSupportedException {
		return (JumpPacket) super.clone();
	}

}
