/*
 * Decodes images from files or resources at a reduced size in two passes: first only the bounds,
 * then pixels with a power-of-two sample size chosen by sampleSize. Separately reads the EXIF
 * orientation of a file and rotates a bitmap by that angle.
 */
package com.galnovex.sns.im.util.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 大图按目标尺寸缩小解码,及按EXIF方向旋转
 */
public class LocalBigImageUtil {

	/**
	 * Doubles the sample size while both halved dimensions still reach the request: 4000x3000 with
	 * 1000x750 gives 2 then 4, and stops at 8 since 500 < 1000; a non-positive width or height
	 * keeps 1.
	 */
	private static int sampleSize(BitmapFactory.Options o, int reqWidth, int reqHeight) {
		int size = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (o.outWidth / (size * 2) >= reqWidth && o.outHeight / (size * 2) >= reqHeight) {
				size *= 2;
			}
		}
		return size;
	}

	public static Bitmap getBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This pass fills outWidth and outHeight without allocating pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = sampleSize(o, reqWidth, reqHeight);
		// Must be reset, otherwise the second decode would again return no bitmap.
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}

	public static Bitmap getBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, o);
		o.inSampleSize = sampleSize(o, reqWidth, reqHeight);
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, o);
	}

	/**
	 * 图片的EXIF旋转角度(0/90/180/270)
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			// An unreadable file is treated as unrotated.
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degree);
		// Returns a new filtered bitmap; the input bitmap is left as is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
