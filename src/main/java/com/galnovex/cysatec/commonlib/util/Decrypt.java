/*
 * Undoes a byte-shift cipher: the trimmed input's first 32 characters are skipped, the rest is
 * Base64-decoded, and each byte has the matching KEY byte, reused cyclically, subtracted before
 * the result is read as UTF-8.
 */
package com.galnovex.cysatec.commonlib.util;

import android.util.Base64;

//加密后解密工具
public class Decrypt {
    private static final String KEY = "139E53F54A1DB2B0C850F728FD828456DABD1849420BC454F5F3CB147356EF369421899328DB3A48DE2A387C57E96949F7D76E2BBC2DFA8BB24764029AB80199";

    public static String DESDecrypt(String Context) throws Exception {
        String strDecryptedText = null;
        // Null or empty input returns null; non-empty input shorter than 32 characters makes
        // substring throw.
        if (Context != null && !"".equals(Context)) {
            String strIV = Context.trim();
            String strMesg = strIV.substring(32, strIV.length());
            byte[] data = Base64.decode(strMesg, 0);
            byte[] key = KEY.getBytes();
            byte[] byte2 = new byte[data.length];

            for (int w = 0, v = 0; w < data.length; w++) {
                if (v < key.length) {
                    int r = (data[w] & 255) - (key[v] & 255);
                    // A negative difference is raised by 255, e.g. data 5 minus key 64 gives -59,
                    // stored as 196.
                    if (r < 0) {
                        r += 255;
                    }
                    byte2[w] = (byte) r;
                    // 密钥循环使用
                    if (v + 1 == key.length) {
                        v = -1;
                    }
                    v++;
                }
            }

            strDecryptedText = new String(byte2, "UTF-8");
        }
        return strDecryptedText;
    }
}
