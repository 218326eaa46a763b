/*
 * Makes ids from random UUIDs with the dashes removed, giving 32 hex characters.
 */
package com.galnovex.uap.sns.protocol.util;

import java.util.UUID;

/**
 * 数据包/消息id生成器
 */
public class IDMaker {

	public static String makeId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
