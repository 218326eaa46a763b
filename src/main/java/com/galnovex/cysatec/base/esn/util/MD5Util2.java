/*
 * A single static method computes the digest and hex-encodes it; a null input fails with
 * NullPointerException from getBytes.
 */
package com.galnovex.cysatec.base.esn.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lowercase hex characters (used for keys and request
 * signatures).
 */
public class MD5Util2 {

    public static String getMd5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0-255, and values under 16 get a
                // leading zero. So 0x0a becomes "0a", and the output always has two characters per
                // byte.
                int val = b & 0xff;
                if (val < 16) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(val));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both exceptions are wrapped as unchecked because every Java platform must support
            // MD5 and UTF-8.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
