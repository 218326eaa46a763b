/*
 * Shrinks a picked photo in two decode passes and writes a JPEG copy to a fixed folder on external
 * storage. The caller gets the copy's path, or the original path when reading or writing fails.
 */
package com.galnovex.cysatec.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相册选图的图片处理：选中的图片压缩后存到 PICTRUE_SAVE_PATH 目录再上传。
 */
public class ImageUtils {

    /** 压缩后的图片、裁剪的头像保存的目录（以 / 结尾） */
    public static final String PICTRUE_SAVE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/galnovex/picture/";

    /** 压缩后图片的长边不超过这么多像素 */
    private static final int MAX_SIDE = 1280;
    /**
     * Quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * 把图片缩到长边不超过 1280 像素、以 JPEG 存入 PICTRUE_SAVE_PATH，返回新文件的路径；
     * 读不出图片或写不成功时返回原路径。
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds, so no pixels are allocated; outWidth is set to -1
        // when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles the sample until the long side fits: a 4000x3000 photo gives 2000 at sample 2,
        // then 1000 at sample 4, so it decodes to 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(PICTRUE_SAVE_PATH);
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws an IOException and the original path is returned.
            dir.mkdirs();
        }
        String name = new File(path).getName();
        // dot > 0 keeps a name that begins with a dot whole.
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The millisecond suffix gives each compression of the same file its own name, unless two
        // happen in the same millisecond.
        File out = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                return path;
            }
            stream.flush();
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Recycled in finally, so the decoded bitmap is released on every return path,
            // including failures.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
