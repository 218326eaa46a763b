package com.galnovex.cysatec.chat.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnovex.sns.im.cache.bitmap.BitmapCallBackHanlder;

/**
 * 处理圆角位图
 */
public class RoundCornerBitmapCallBackHanlder extends BitmapCallBackHanlder {

	@Override
	protected Bitmap createBitmapFromByte(byte[] data) {
		Bitmap originBitmap = BitmapFactory.decodeByteArray(data, 0,
				data.length);
		// Crops to centre before rounding so the corner radius is computed on the final size;
		// radius is a tenth of the shorter side, e.g. 200x150 gives 15.
		Bitmap bitmap = BitmapUtils.resizeBitmapByCenterCrop(originBitmap, 1);
		int roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10;
		return BitmapUtils.toRoundCornerBitmap(bitmap, roundPx);
	}
}
