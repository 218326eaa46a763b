/*
 * Face-to-face group request that uses only the inherited step, cipher and coordinates.
 */
package com.galnovex.uap.sns.protocol.packet.muc;


/**
 * 面对面建群操作
 */
public class MUCFaceOperatePacket extends AbstactMUCFacePacket {

	private static final long serialVersionUID = 1L;
}
