package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 聚合分组(MUC)解散包
 */
@SupportVersion(start = 2.3f)
public class MUCDismissPacket extends BasicIQPacket {

	/**
	 * Carries no fields of its own; everything comes from BasicIQPacket. Marked as supported from
	 * protocol 2.3.
	 */
	private static final long serialVersionUID = 3027416049654779602L;

}
