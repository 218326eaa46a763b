package com.galnovex.uap.sns.protocol.jump.version;

/**
 * 需要回执的数据包
 */
public interface ReceiptRequested {
}
