/*
 * Static helpers for images on the device: downsampled decoding from a path or content uri, video
 * thumbnails, MIME lookup, registering a file in MediaStore and resolving a uri to a file path.
 * Both downsampling paths decode twice, first with inJustDecodeBounds to read only the dimensions,
 * then for real with an inSampleSize worked out from them by calculateInSampleSize.
 */
package com.galnovex.cysatec.base.esn.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 图片工具：按尺寸压缩解码、视频缩略图、加入系统相册、content uri 转文件路径。
 */
public class BitmapUtils {

    /** 解码并缩小到不小于 reqWidth x reqHeight 的最小 2 的幂倍，读不出时为 null */
    public static Bitmap getCompressBitmap(String filePath, int reqWidth, int reqHeight) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // An unreadable file leaves the dimensions non-positive, so the sample size stays 1 and
        // the second decode returns null.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** 普通图片的显示选项（加载中与失败时显示默认图） */
    public static DisplayImageOptions getSimpleDisplayImageOptions() {
        return ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
    }

    /** 圆形头像的显示选项：resId 为默认图，dimension 为头像边长的尺寸资源 */
    public static DisplayImageOptions getDisplayImageOptions(Context context, int resId, int dimension) {
        return ImageLoaderUtil.getCircleDisplayImageOptions(context, resId, dimension);
    }

    /** 解码本地图片文件，读不出时为 null */
    public static Bitmap loadFromFile(String filePath) {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }

    /** 从 uri 解码并缩小到不超过 maxWidth x maxHeight */
    public static Bitmap createBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            // The first stream serves only the bounds pass and is closed, since a consumed stream
            // cannot be rewound; a fresh one is opened for the pixel pass.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
            // calculateInSampleSize keeps the image at least the requested size, so this loop
            // keeps doubling until the rounded-up decoded size fits within the maximum; 4000x3000
            // with max 1000x700 starts at 4, giving 1000x750, whose height is too large, so it
            // ends at 8, giving 500x375.
            while (maxWidth > 0 && maxHeight > 0
                    && ((options.outWidth + options.inSampleSize - 1) / options.inSampleSize > maxWidth
                    || (options.outHeight + options.inSampleSize - 1) / options.inSampleSize > maxHeight)) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A uri that cannot be opened throws FileNotFoundException, an IOException, and yields
            // null.
            return null;
        }
    }

    /** 本地视频的缩略图；kind 为 MediaStore.Images.Thumbnails 的种类 */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        // createVideoThumbnail returns null when no frame can be read.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail centre-crops and scales to width x height; OPTIONS_RECYCLE_INPUT
        // recycles the full-size frame, which must not be used afterwards.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** 按扩展名得到图片的 MIME 类型，默认 image/jpeg */
    public static String getImageMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        // The extension is lower-cased so "JPG" matches as "jpg"; a missing or unknown extension
        // leaves mime null and falls back to image/jpeg.
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return mime == null ? "image/jpeg" : mime;
    }

    /** 把图片文件登记到系统相册 */
    public static void insertImageFileToMedia(Context context, String filePath, String mimeType) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // DATE_ADDED holds seconds, hence the division of the millisecond clock.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Only a MediaStore row pointing at the existing file is inserted; the file itself is
        // neither copied nor moved.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** content uri 对应的文件路径；file uri 直接取路径 */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            // When the provider returns no cursor, the uri's own path is the fallback.
            return uri.getPath();
        }
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column; a cursor with no rows gives null.
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A non-positive requested size turns downsampling off.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // For 4000x3000 with request 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would
        // give 500 wide, below 1000, so the result is 4.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
