package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.version.NewGenerationPacket2_1;

/**
 * 聚合分组(MUC)通用操作结果包
 */
@SupportVersion(start =2.1f )
public class MUCOperateResultPacket extends BasicIQPacket implements NewGenerationPacket2_1{

	/**
	 * Has no fields of its own and shares its serialVersionUID value with MUCMemberExitPacket.
	 */
	private static final long serialVersionUID = -6422149649269442266L;

}
