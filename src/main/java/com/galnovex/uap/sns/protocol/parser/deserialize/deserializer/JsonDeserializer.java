/*
 * Parses a JSON body into one fixed packet class with fastjson. A null or blank body gives a fresh
 * instance made through the no-argument constructor instead.
 */
package com.galnovex.uap.sns.protocol.parser.deserialize.deserializer;

import com.alibaba.fastjson.JSON;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/**
 * 以fastjson把报文体解析为指定的数据包类;空报文体得到该类的空实例
 */
public class JsonDeserializer implements Deserializer {

	private final Class<? extends JumpPacket> packetClass;

	public JsonDeserializer(Class<? extends JumpPacket> packetClass) {
		this.packetClass = packetClass;
	}

	@Override
	public JumpPacket deserialize(String body) {
		// Whitespace-only bodies count as empty, so "  " also gives a default instance.
		if (body == null || body.trim().length() == 0) {
			try {
				return packetClass.newInstance();
			} catch (Exception e) {
				// A failure to create the instance is rethrown unchecked, with the class name in
				// the message.
				throw new IllegalStateException("can not create packet " + packetClass.getName(), e);
			}
		}
		return JSON.parseObject(body, packetClass);
	}
}
