/*
 * Sends one multipart/form-data POST to `url`. Each text parameter becomes its own part, followed
 * by each file's bytes, and then the closing delimiter. It returns the response body decoded as
 * UTF-8, or null when the status is not 200. Connection and stream errors propagate as
 * `IOException`, and the request stream is closed even when a write fails.
 */
package com.galnovex.cysatec.upload.task;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 图片上传：以 multipart/form-data 把表单字段和文件一起 POST 到地址，返回服务器的应答文本。
 */
class ImageUtil {

    /**
     * This fixed separator must not occur inside any parameter value or file content, or the
     * server would split the body in the wrong place.
     */
    private static final String BOUNDARY = "----UploadBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    static String uploadFile(String url, Map<String, File> files, Map<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 30 seconds to connect and 60 seconds to read the response.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each parameter becomes `--boundary`, a `Content-Disposition` line naming the
                    // key, a blank line, the value and a CRLF, all encoded as UTF-8.
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    // Every file part uses the field name `file`. The map key only supplies the
                    // `filename`, so a key `a.jpg` sends `filename="a.jpg"`.
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                    InputStream in = new FileInputStream(entry.getValue());
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        // Copies the file in 8 KB chunks, so the whole image is never held in
                        // memory at once.
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // The CRLF after the raw bytes separates the file content from the next
                    // boundary line.
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The final boundary carries a trailing `--`, which marks the end of the multipart
            // body.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
        // A non-200 status returns null without reading the body, so callers must handle null as
        // well as exceptions.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            return null;
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            return result.toString("UTF-8");
        } finally {
            in.close();
            conn.disconnect();
        }
    }
}
