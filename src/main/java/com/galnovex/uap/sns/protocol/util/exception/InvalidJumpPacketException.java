/*
 * Checked exception that carries only a message, for data that cannot be read as a valid packet.
 */
package com.galnovex.uap.sns.protocol.util.exception;

/**
 * 读到不合法的Jump报文
 */
public class InvalidJumpPacketException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidJumpPacketException(String message) {
		super(message);
	}
}
