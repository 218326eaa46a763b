package com.galnovex.cysatec.base.esn.util;

import java.security.MessageDigest;

public class MD5Util {
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] ch = str.toCharArray();

		byte[] byteArray = new byte[ch.length];
		for (int i = 0; i < ch.length; i++) {
			// Each char is cut to its low 8 bits, so the hash matches a standard MD5 only for
			// ASCII or Latin-1 text.
			byteArray[i] = (byte) ch[i];
		}
		byte[] md5Bytes = messageDigest.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int j = 0; j < md5Bytes.length; j++) {
			int val = ((int) md5Bytes[j]) & 0xff;
			// Pads single-digit bytes with a leading zero, so the result is always 32 hex
			// characters.
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}

		return hexValue.toString();
	}
}
