/*
 * Bitmap helpers for center-cropping to an aspect ratio and for masking to rounded corners;
 * neither modifies src.
 */
package com.galnovex.cysatec.chat.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 位图裁剪与圆角
 */
public class BitmapUtils {

	/**
	 * 从中间裁出宽高比为 ratio（宽/高）的最大区域，例如 ratio 为 1 时裁成正方形
	 */
	public static Bitmap resizeBitmapByCenterCrop(Bitmap src, float ratio) {
		int width = src.getWidth();
		int height = src.getHeight();
		int cropWidth = width;
		// Tries the full width first and falls back to the full height when that is too tall:
		// 400x300 with ratio 1 gives height 400 > 300, so the crop is 300x300 at x 50, y 0. Ratio
		// must be positive.
		int cropHeight = Math.round(width / ratio);
		if (cropHeight > height) {
			cropHeight = height;
			cropWidth = Math.round(height * ratio);
		}
		if (cropWidth == width && cropHeight == height) {
			// Returns the same object, not a copy, when nothing needs cropping.
			return src;
		}
		return Bitmap.createBitmap(src, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
	}

	/**
	 * 画成圆角位图，roundPx 为圆角半径（像素）
	 */
	public static Bitmap toRoundCornerBitmap(Bitmap src, int roundPx) {
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps src pixels only where the rounded rectangle was painted, leaving the
		// corners transparent; ARGB_8888 is needed to store that transparency.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return output;
	}
}
