package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.version.NewGenerationPacket2_1;

@SupportVersion(start = 2.1f)
public class MUCMemberExitPacket extends BasicIQPacket implements NewGenerationPacket2_1{

	/**
	 * Has no fields of its own and shares its serialVersionUID value with MUCOperateResultPacket.
	 */
	private static final long serialVersionUID = -6422149649269442266L;

}
