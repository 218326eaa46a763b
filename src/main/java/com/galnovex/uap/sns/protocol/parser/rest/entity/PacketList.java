/*
 * Decoded form of a packet page. It carries the same version, count, size and start values as the
 * raw page, but the packets are held as objects.
 */
package com.galnovex.uap.sns.protocol.parser.rest.entity;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码后的报文列表
 */
public class PacketList {

	private long version;
	private int count;
	private int size;
	private int start;
	/**
	 * Starts as an empty list, so getPackets never returns null. addPackets appends one packet at
	 * a time, in call order.
	 */
	private List<JumpPacket> packets = new ArrayList<JumpPacket>();

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	/**
	 * Returns the live list, so changes the caller makes to it are seen here.
	 */
	public List<JumpPacket> getPackets() {
		return packets;
	}

	public void addPackets(JumpPacket packet) {
		packets.add(packet);
	}
}
