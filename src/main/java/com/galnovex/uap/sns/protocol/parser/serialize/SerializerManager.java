/*
 * Serializes every packet the same way: fastjson writes it as text, and the text is then either
 * encoded as UTF-8 bytes or compressed by the compress manager, depending on the strategy.
 */
package com.galnovex.uap.sns.protocol.parser.serialize;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.compress.CompressManager;

import java.nio.charset.Charset;

/**
 * 序列化器:报文体为数据包的JSON文本,按压缩方式压缩
 */
public class SerializerManager {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static final CompressManager compressManager = new CompressManager();

	private static final Serializer JSON_SERIALIZER = new Serializer() {
		@Override
		public byte[] serialize(JumpPacket packet, CompressStrategy strategy) {
			// Circular reference detection is off, so an object reached twice is written out in
			// full each time rather than as a reference.
			String json = JSON.toJSONString(packet, SerializerFeature.DisableCircularReferenceDetect);
			// A null strategy is treated the same as none.
			if (strategy == null || strategy == CompressStrategy.none) {
				return json.getBytes(UTF8);
			}
			return compressManager.compress(strategy, json);
		}
	};

	/**
	 * The packet argument plays no part in the choice; one shared serializer is returned for all
	 * packets.
	 */
	public static Serializer getSerializer(JumpPacket packet) {
		return JSON_SERIALIZER;
	}
}
