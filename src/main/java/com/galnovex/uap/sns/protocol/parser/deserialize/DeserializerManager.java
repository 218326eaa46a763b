/*
 * Looks up a JSON deserializer for each opcode. Each one is built lazily from the packet class
 * that the opcode maps to, and is then cached in a map shared through the single instance.
 */
package com.galnovex.uap.sns.protocol.parser.deserialize;

import com.galnovex.uap.sns.protocol.OpcodeMapper;
import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.deserialize.deserializer.Deserializer;
import com.galnovex.uap.sns.protocol.parser.deserialize.deserializer.JsonDeserializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按操作码取反序列化器
 */
public class DeserializerManager {

	private static final DeserializerManager instance = new DeserializerManager();

	/**
	 * Filled on demand by getDeserializer. Opcodes without a packet class are never stored, so
	 * they are looked up again on every call.
	 */
	private final Map<Header.OpCode, Deserializer> deserializers = new ConcurrentHashMap<>();

	public static DeserializerManager getInstance() {
		return instance;
	}

	/**
	 * Returns null for an opcode with no registered packet class.
	 */
	public Deserializer getDeserializer(Header.OpCode opCode) {
		if (opCode == null) {
			return null;
		}
		Deserializer ds = deserializers.get(opCode);
		if (ds == null) {
			// On a cache miss, the opcode is resolved to its packet class. The deserializer built
			// from that class is stored, so later calls skip this lookup.
			Class<? extends JumpPacket> clazz = OpcodeMapper.getPacketByOpCode(opCode);
			if (clazz == null) {
				return null;
			}
			ds = new JsonDeserializer(clazz);
			deserializers.put(opCode, ds);
		}
		return ds;
	}
}
