/*
 * Hands out one shared decoder and one shared encoder. Both are created once, when the class
 * loads, so every caller gets the same two instances.
 */
package com.galnovex.uap.sns.protocol.parser;

/**
 * 编解码器工厂
 */
public class ParserFactory {

	private static final PacketDecoder decoder = new DefaultPacketDecoder();

	private static final PacketEncoder encoder = new DefaultPacketEncoder();

	public static PacketDecoder getDefaultDecoder() {
		return decoder;
	}

	public static PacketEncoder getDefaultEncoder() {
		return encoder;
	}
}
