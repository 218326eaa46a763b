/*
 * Static helpers that convert ints to and from four big-endian bytes and that copy, compare and
 * join byte arrays.
 */
package com.galnovex.uap.sns.protocol.parser;

/**
 * 字节数组工具(大端序)
 */
public class BytesUtil {

	/**
	 * Copies src into dest from index start to index end (both inclusive).
	 */
	public static void fillBytesWithArray(byte[] dest, int start, int end, byte[] src) {
		// Stops at end or at the end of src, whichever comes first; for example, start 2, end 5
		// and a 3-byte src write dest[2..4]. dest itself is not bounds-checked.
		for (int i = start, j = 0; i <= end && j < src.length; i++, j++) {
			dest[i] = src[j];
		}
	}

	public static byte[] intTobyteArray(int value) {
		// Most significant byte first, so 258 gives {0, 0, 1, 2}.
		return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}

	public static int bytesArrayToInt(byte[] bytes, int offset) {
		// Masks each byte with 0xff so that negative bytes do not sign-extend; needs four bytes
		// from offset onward.
		return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
				| ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
	}

	public static boolean arrayPartEquals(byte[] a, byte[] b, int length) {
		// Returns false rather than throwing on null or short arrays; with length 0 and two
		// non-null arrays it returns true.
		if (a == null || b == null || a.length < length || b.length < length) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	public static byte[] arraycat(byte[] a, byte[] b) {
		// Treats null as empty, so arraycat(null, null) returns a new empty array.
		int la = a == null ? 0 : a.length;
		int lb = b == null ? 0 : b.length;
		byte[] result = new byte[la + lb];
		if (la > 0) {
			System.arraycopy(a, 0, result, 0, la);
		}
		if (lb > 0) {
			System.arraycopy(b, 0, result, la, lb);
		}
		return result;
	}
}
