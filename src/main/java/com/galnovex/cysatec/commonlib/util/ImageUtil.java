/*
 * Fetches the image at a URL over HttpURLConnection and decodes the response body into a Bitmap.
 */
package com.galnovex.cysatec.commonlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片的读取。
 */
public class ImageUtil {

    /** 下载 url 所指的图片；取不到时返回 null（在后台线程调用） */
    public static Bitmap getUserImg(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15-second limits on connecting and on each read keep an unresponsive server from
            // blocking the calling thread indefinitely.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so a body that is not an image
            // also yields null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and the connection are released on every path, including a successful
            // return.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
