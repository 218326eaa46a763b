/*
 * The one static method, decryptGZIP, passes its input through three checks in order: character
 * set, Base64 decoding, then the gzip header. It inflates the data only when all three pass. A
 * failed check or an IO error returns the original string unchanged instead of throwing.
 */
package com.galnovex.cysatec.net;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 服务器返回的 data 可能是经过 gzip 压缩再 base64 编码的字符串,此处还原;
 * 不是这种格式的内容(如普通 JSON 文本)原样返回。
 */
public class UnzipUtils {

    private UnzipUtils() {
    }

    public static String decryptGZIP(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // Every check runs on the trimmed copy, but each fallback returns the untrimmed original.
        String trimmed = data.trim();
        // 普通 JSON / 文本不是 base64 字符
        if (!trimmed.matches("[A-Za-z0-9+/=\\r\\n_-]+")) {
            return data;
        }
        byte[] bytes;
        try {
            // A string that passes the character check can still be malformed Base64; that throws
            // IllegalArgumentException and falls back to the input.
            bytes = Base64.decode(trimmed, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return data;
        }
        // gzip 数据以 0x1f 0x8b 开头
        if (bytes == null || bytes.length < 2 || (bytes[0] & 0xff) != 0x1f || (bytes[1] & 0xff) != 0x8b) {
            return data;
        }
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(bytes));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are read in 4096-byte chunks and decoded as UTF-8; a truncated or corrupt
            // stream raises IOException and the original string comes back.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return data;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
