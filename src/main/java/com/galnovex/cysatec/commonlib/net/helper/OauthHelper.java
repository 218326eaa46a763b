/*
 * Builds the pieces of a signed request: URL-encoded query strings, random nonces and MD5
 * signatures. generateSignature builds a base string from the parameters for a given sign type,
 * appends a fixed key and hashes the result to hex. The parameters are either sorted with
 * OAuth-style escaping or kept in map order with plain URLEncoder escaping. The two
 * encodeParameters variants produce the query text sent with the request.
 */
package com.galnovex.cysatec.commonlib.net.helper;

import android.net.Uri;

import com.galnovex.cysatec.commonlib.util.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OauthHelper {
    /**
     * The 62 characters a nonce is drawn from.
     */
    private static final String NONCE_SAMPLE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final char[] sNonceChars = new char[10]; // 10 length
    /**
     * One SecureRandom instance is reused across all nonce calls.
     */
    private static final SecureRandom sRandom = new SecureRandom();
    private static final char JOIN_EQUAL = '=';
    private static final char JOIN_AND = '&';
    private static final int NONCE_LEN = 10;
    private static final String ENCODE = "UTF-8";

    /**
     * Encode a set of parameters via URL encoding as key/value pairs.
     * 
     * @param params
     *            Map of parameters to encode.
     * @return A string of the URL encoded key/value pairs joined with '&'.
     * */
    public static String encodeParameters(Map<String, String> params) {
        // Keys follow the map's own iteration order, and values are URLEncoder-encoded, so spaces
        // become '+'. With exactly one entry a leading '&' is written, e.g. {q:"a b"} gives
        // "&q=a+b". Two entries a:"1", b:"2" in that order give "a=1&b=2".
        Iterator<String> keys;
        StringBuffer buffer = new StringBuffer();
        for (keys = params.keySet().iterator(); keys.hasNext();) {
            String param = keys.next();
            if (params.size() == 1) {
                buffer.append(JOIN_AND);
            }
            // A key rejected by NetUtil.isNull contributes only its encoded value, with no name
            // and no '='.
            if (!NetUtil.isNull(param)) {
                buffer.append(param);
                buffer.append(JOIN_EQUAL);
            }
            // UTF-8 is a charset every JVM must support, so this catch is not reached in practice.
            try {
                buffer.append(URLEncoder.encode(params.get(param), ENCODE));
            } catch (UnsupportedEncodingException ex) {
            }
            if (keys.hasNext()) {
                buffer.append(JOIN_AND);
            }
        }
        return buffer.toString();
    }

    public static String encodeParametersForYIChe(Map<String, String> params) {
        Iterator<String> keys;
        StringBuffer buffer = new StringBuffer();
        for (keys = params.keySet().iterator(); keys.hasNext();) {
            // Unlike encodeParameters, the name and '=' are written for every key. The value is
            // left empty when NetUtil.isNull rejects either the key or the value, so such a key a
            // yields "a=".
            String param = keys.next();
            if (params.size() == 1) {
                buffer.append(JOIN_AND);
            }
            buffer.append(param);
            buffer.append(JOIN_EQUAL);

            try {
                if (!NetUtil.isNull(param) && !NetUtil.isNull(params.get(param))) {
                    buffer.append(URLEncoder.encode(params.get(param), ENCODE));
                } else {
                    buffer.append("");
                }
            } catch (UnsupportedEncodingException ex) {
            }
            if (keys.hasNext()) {
                buffer.append(JOIN_AND);
            }
        }
        return buffer.toString();
    }

    /**
     * Encode a value using the rules of the OAuth specification. All characters
     * except "-", ".", "_", "~", and alphanumeric ASCII are escaped. The built
     * in URLEncoder class will encode to "*", does not encode to "~", and
     * encodes spaces differently.
     * 
     * @return A String containing the OAuth URL encoded escaped string.
     * */
    private static String oauthEncode(String s) {
        // Returns null when NetUtil.isNull rejects s. Worked example: "a b*~" is first encoded by
        // URLEncoder as "a+b*%7E", and the replacements then give "a%20b%2A~". A literal '+' is
        // already %2B after URLEncoder, so the last replacement only affects spaces.
        String encoded = null;
        try {
            if (!NetUtil.isNull(s))
                encoded = URLEncoder.encode(s, ENCODE).replace("*", "%2A").replace("%7E", "~").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    private static String oauthEncodeForYiche(String s) {
        // Uses the plain URLEncoder form, in which spaces stay '+', '*' stays unescaped and '~'
        // becomes %7E. Returns null when NetUtil.isNull rejects s.
        String encoded = null;
        try {
            if (!NetUtil.isNull(s))
                encoded = URLEncoder.encode(s, ENCODE);
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    /**
     * Create new random nonce.
     * 
     * @return String containing a nonce of random characters.
     * */
    public static String generateNonce() {
        // Each of the 10 characters is picked independently and uniformly from the 62-character
        // sample, giving 62^10 possible nonces.
        int len = NONCE_SAMPLE.length();
        char[] nonceChars = new char[NONCE_LEN];
        for (int i = 0; i < NONCE_LEN; i++) {
            nonceChars[i] = NONCE_SAMPLE.charAt(sRandom.nextInt(len));
        }
        return new String(nonceChars);
    }

    /**
     * Create the MD5 signature of the parameters for the given sign type.
     * 
     * @param params
     *            All values necessary to create the signature.
     * @return A String containing the signature value.
     * */
    public static String generateSignature(Map<String, String> params, int type) throws NoSuchAlgorithmException,
            InvalidKeyException {
        // For TAOCHE_JSON_TYPE or any unknown type, generateBaseString builds nothing, so the
        // empty string is returned unhashed. Example: TAOCHE_SIGN_TYPE with {b:"2", a:"x y"}
        // hashes "?a=x%20y&b=2" followed by the key and returns 32 upper-case hex digits. Both
        // YICHE types build the same base string and return the same lower-case hex.
        String baseString = generateBaseString(params, type);
        String reuse = baseString;
        switch (type) {
            case HTTPUtility.TAOCHE_JSON_TYPE:
                break;
            case HTTPUtility.TAOCHE_SIGN_TYPE:
                reuse = getMD5(baseString).toUpperCase();
                break;
            case HTTPUtility.YICHE_SIGN_TYPE:
                reuse = getMD5ForYiche(baseString).toLowerCase();
                break;
            case HTTPUtility.YICHE_SIGN_LOGIN_TYPE:
                reuse = getMD5ForYiche(baseString).toLowerCase();
                break;
            default:
                break;
        }
        return reuse;
    }

    /**
     * this is use to get yiche MD5
     * 
     * @param str
     * @return
     */
    public static String getMD5ForYiche(String str) {
        MessageDigest md = null;
        String dstr = null;
        try {
            // Hashes str.getBytes(), which uses the platform default charset. Each byte becomes
            // two hex digits, e.g. 0x0A becomes "0a" thanks to the padding. Returns null if MD5 is
            // unavailable.
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int temp = digest[i] & 0xFF;
                String temp2 = Integer.toHexString(temp);
                if (temp <= 0x0F) {
                    temp2 = "0" + temp2;
                }
                hexString.append(temp2);
            }
            dstr = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return dstr;
    }

    private static String getMD5(String inputText) {
        MessageDigest md;
        try {
            // Returns 32 lower-case hex digits, or an empty string if MD5 is unavailable.
            // generateSignature upper-cases the result.
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] charArray = inputText.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        // Each char is narrowed to its low 8 bits instead of being encoded with a charset. The
        // digest therefore matches a byte-wise hash only for characters up to U+00FF.
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = md.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff maps the signed byte into 0..255, e.g. (byte)0xF3 = -13 becomes
            // 243, hex "f3". Values below 16 get a leading "0".
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    private static String generateBaseString(Map<String, String> params, int type) {
        // Each signing type writes "?", then the normalized parameters, then a fixed key.
        // TAOCHE_SIGN_TYPE uses the sorted OAuth-encoded form, and both YICHE types use the
        // unsorted URLEncoder form.
        StringBuffer baseString = new StringBuffer();
        switch (type) {
            case HTTPUtility.TAOCHE_SIGN_TYPE: {
                baseString.append("?");
                baseString.append(normalizeParameters(params));
                baseString.append("YOUR_SECRET_KEY");
            }
                break;
            case HTTPUtility.YICHE_SIGN_TYPE: {
                baseString.append("?");
                baseString.append(normalizeParametersForYiChe(params));
                baseString.append("YOUR_SECRET_KEY");
            }
                break;
            case HTTPUtility.YICHE_SIGN_LOGIN_TYPE: {
                baseString.append("?");
                baseString.append(normalizeParametersForYiChe(params));
                baseString.append("YOUR_SECRET_KEY");
            }
                break;
            default:
                break;
        }
        return baseString.toString();
    }

    private static String normalizeParametersForYiChe(Map<String, String> params) {
        Iterator<String> keys;
        StringBuffer buffer = new StringBuffer();
        // Unlike normalizeParameters, this keeps the map's own iteration order. A HashMap and a
        // LinkedHashMap with the same entries can therefore produce different signatures.
        for (keys = params.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            buffer.append(key);
            buffer.append(JOIN_EQUAL);
            buffer.append(oauthEncodeForYiche(params.get(key)));
            if (keys.hasNext()) {
                buffer.append(JOIN_AND);
            }
        }
        return buffer.toString();
    }

    /**
     * Sorts the parameters by key and joins them as key=value pairs with
     * OAuth-encoded values.
     */
    private static String normalizeParameters(Map<String, String> params) {
        Iterator<String> keys;
        StringBuffer buffer = new StringBuffer();
        // The TreeMap copy orders keys by String.compareTo, which is case-sensitive, so "B" sorts
        // before "a". A null key makes the TreeMap throw NullPointerException.
        Map<String, String> sorted = new TreeMap<String, String>(params);
        for (keys = sorted.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            buffer.append(key);
            buffer.append(JOIN_EQUAL);
            buffer.append(oauthEncode(sorted.get(key)));
            if (keys.hasNext()) {
                buffer.append(JOIN_AND);
            }
        }
        return buffer.toString();
    }

    /**
     * URL encode the value, leaving '/' unescaped.
     */
    public static String urlEncode(String value) {
        // Uri.encode leaves letters, digits and "_-!.~'()*" unescaped, plus the allowed "/". For
        // example, "a b/c" becomes "a%20b/c".
        return Uri.encode(value, "/");
    }
}
