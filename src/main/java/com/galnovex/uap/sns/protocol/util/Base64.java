/*
 * Wraps the JDK Base64 codec. decode returns null for null, trims the text first, and reports
 * malformed input as UnsupportedEncodingException.
 */
package com.galnovex.uap.sns.protocol.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64编解码
 */
public class Base64 {

	public static byte[] decode(String text) throws UnsupportedEncodingException {
		if (text == null) {
			return null;
		}
		try {
			// Trimming removes surrounding spaces or newlines, which the strict decoder would
			// otherwise reject.
			return java.util.Base64.getDecoder().decode(text.trim().getBytes("UTF-8"));
		} catch (IllegalArgumentException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public static String encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
