/*
 * Shared base for the face-to-face group packets, holding which step is taken, a cipher and the
 * sender's coordinates. Both subclasses inherit these fields, so a field added here reaches both
 * of them.
 */
package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 面对面建群包基类
 */
public abstract class AbstactMUCFacePacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the enum constants are lowercase, as are their name() strings.
	 */
	private OperationType operationType;
	private String cipher;
	/**
	 * Primitive doubles, so missing coordinates read as 0.0, which is itself a valid point and
	 * cannot be told apart from a real fix.
	 */
	private double longitude;
	private double latitude;

	public OperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(OperationType operationType) {
		this.operationType = operationType;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 参与(输入口令)、加入、退出
	 */
	public static enum OperationType {
		participation, join, exit
	}
}
