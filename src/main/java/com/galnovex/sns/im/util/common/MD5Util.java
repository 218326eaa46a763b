/*
 * Hashes UTF-8 text with a named MessageDigest algorithm and renders it as lowercase hex.
 */
package com.galnovex.sns.im.util.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class MD5Util {

	public static String encodeByMD5(String text) {
		return encode("MD5", text);
	}

	/**
	 * @param algorithm 摘要算法名,如MD5、SHA1
	 * @return 小写十六进制摘要;text为null时为null
	 */
	public static String encode(String algorithm, String text) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xf drops sign extension, so byte -1 becomes "ff", not a negative
				// digit.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name surfaces as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
