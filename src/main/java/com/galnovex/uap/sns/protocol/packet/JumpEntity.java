package com.galnovex.uap.sns.protocol.packet;

import java.io.Serializable;

/**
 * 数据包中携带的实体
 */
public interface JumpEntity extends Serializable {
}
