/*
 * Reads framed packets from a byte stream: a 13-byte header is read and validated, its declared
 * body size is read next, and both go to the default decoder together with the configured
 * compression strategy. JumpPacketInfo pairs each decoded packet with its total size on the wire.
 * A bad header or negative size raises InvalidJumpPacketException, and a stream that ends early
 * raises EOFException.
 */
package com.galnovex.uap.sns.protocol;

import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;
import com.galnovex.uap.sns.protocol.util.exception.InvalidJumpPacketException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class Jump {

	private InputStream inputStream;

	/**
	 * Passed unchanged to every decode call; the one-argument constructor sets it to none.
	 */
	private CompressStrategy strategy;

	public Jump(InputStream is) {

		if (is == null) {
			throw new IllegalArgumentException("Invalid Input Stream with resource NULL");
		}
		this.inputStream = is;
		this.strategy = CompressStrategy.none;
	}

	/**
	 * Only the stream is null-checked; the strategy is stored as given.
	 */
	public Jump(InputStream is, CompressStrategy strategy) {

		if (is == null) {
			throw new IllegalArgumentException("Invalid Input Stream with resource NULL");
		}
		this.inputStream = is;
		this.strategy = strategy;
	}

	public JumpPacketInfo readPacketWithSize() throws IOException, InvalidJumpPacketException {
		// read 13-byte Header

		byte[] headerBytes = read(13);

		// check packet header
		if (!Header.isJumpHeader(headerBytes)) {
			// consume the other data if the byte is invalid packet to make sure to catch exception.
			byte[] tmp = new byte[1024];
			// Before throwing, up to 1024 following bytes are read for the message and up to 16384
			// more are skipped. The message includes the whole 1024-byte buffer, including any
			// part the read did not fill.
			inputStream.read(tmp);
			// skip further bytes of the invalid data
			inputStream.skip(16384L);

			throw new InvalidJumpPacketException("Invalid bytes with resource " + new String(headerBytes)
					+ new String(tmp));
		}

		// get packet body size from header
		int packetBodySize = Header.getPacketSize(headerBytes);
		// A negative size is rejected here, before any body buffer is allocated.
		if (packetBodySize < 0) {
			throw new InvalidJumpPacketException("Invalid packet size with resource " + packetBodySize);
		}

		// get packet body from inputStream
		JumpPacket packet;
		// With no body, the header-only decode overload is used; read(0) would have returned null.
		if (packetBodySize == 0) {
			// no Content
			packet = ParserFactory.getDefaultDecoder().decode(headerBytes, strategy);
		} else {
			byte[] packetBodyBytes = read(packetBodySize);
			packet = ParserFactory.getDefaultDecoder().decode(headerBytes, packetBodyBytes, strategy);
		}

		// Reports the full wire length: for example, a 100-byte body gives 113.
		JumpPacketInfo result = new JumpPacketInfo(packetBodySize + 13, packet);

		return result;
	}

	public JumpPacket readPacket() throws IOException, InvalidJumpPacketException {

		return readPacketWithSize().getPacket();
	}

	/**
	 * Returns exactly size bytes, or null when size is 0. It loops over partial reads and throws
	 * EOFException if the stream ends first.
	 */
	public byte[] read(int size) throws IOException {
		byte[] b = null;
		if (size != 0) {
			if (size < 0) {
				throw new IOException("Invalid read size with resource " + size);
			}
			// grow the buffer as data actually arrives instead of trusting the declared size up front
			b = new byte[Math.min(size, 8192)];
			int readed = 0;
			while (readed < size) {
				if (readed == b.length) {
					// The buffer doubles up to size: for a 20000-byte request it grows 8192,
					// 16384, 20000. The long multiply keeps the doubling from overflowing int near
					// the maximum size.
					b = Arrays.copyOf(b, (int) Math.min((long) b.length * 2, size));
				}
				int read = inputStream.read(b, readed, b.length - readed);
				if (read < 0) {
					throw new EOFException();
				}
				readed += read;
			}
		}
		return b;
	}

	/**
	 * Non-static inner class; JumpReader passes its size to packetReceived next to the packet.
	 */
	class JumpPacketInfo {
		private int size;
		private JumpPacket packet;

		public JumpPacketInfo(int size, JumpPacket packet) {
			this.size = size;
			this.packet = packet;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public JumpPacket getPacket() {
			return packet;
		}

		public void setPacket(JumpPacket packet) {
			this.packet = packet;
		}

		@Override
		public String toString() {
			return "JumpPacketInfo [size=" + size + ", packet=" + packet + "]";
		}
	}
}
