/*
 * Holds one page of raw packet records, with version, count, size and start values carried
 * alongside the list. All fields are plain getter and setter pairs.
 */
package com.galnovex.uap.sns.protocol.parser.rest.entity;

import java.util.List;

/**
 * REST接口返回的报文列表(分页)
 */
public class PacketEntities {

	private long version;
	private int count;
	private int size;
	private int start;
	/**
	 * Each entry still holds a base64 opcode and an undecoded body. PacketList is the decoded
	 * counterpart of this page.
	 */
	private List<PacketEntity> packets;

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

	public List<PacketEntity> getPackets() {
		return packets;
	}

	public void setPackets(List<PacketEntity> packets) {
		this.packets = packets;
	}
}
