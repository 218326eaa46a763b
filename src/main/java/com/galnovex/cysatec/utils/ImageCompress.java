/*
 * Decodes an image file downscaled by a power-of-two sample size, and writes bitmaps as JPEG,
 * lowering quality until the data fits MAX_FILE_KB.
 */
package com.galnovex.cysatec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与压缩
 */
public class ImageCompress {

    /** 压缩后文件的上限(KB) */
    private static final int MAX_FILE_KB = 200;

    private ImageCompress() {
    }

    /**
     * 按目标宽高缩小读入图片(只按 2 的幂缩小,不放大),读不到时返回 null
     */
    public static Bitmap ScaledImageSize(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while the next halving still meets both requested sides. E.g. a
        // 4000x3000 image with a 1000x750 request goes 1, 2, 4 and stops before 8, so it decodes
        // at 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 JPEG 写入文件,逐步降低质量直到不超过 MAX_FILE_KB
     */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        // A null bitmap returns before any file is opened.
        if (bmp == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality 90, 80 … down to 10 and stops there even if the data is still too large.
        // size/1024 truncates, so up to 200 KB plus 1023 bytes passes.
        while (baos.size() / 1024 > MAX_FILE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
