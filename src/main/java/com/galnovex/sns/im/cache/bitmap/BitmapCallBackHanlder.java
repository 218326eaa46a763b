/*
 * Puts loaded bytes into an ImageView as a bitmap. Targets that are not ImageViews, and empty or
 * undecodable data, leave the view unchanged; subclasses can override how the bitmap is made.
 */
package com.galnovex.sns.im.cache.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.galnovex.sns.im.cache.ICacheCallBackHandler;

/**
 * 缓存加载图片的回调:把数据解成位图放进目标ImageView;子类可改写位图的生成
 */
public class BitmapCallBackHanlder implements ICacheCallBackHandler {

	@Override
	public void onStart(Object responseObj, Object datakey) {
	}

	@Override
	public void onSuccess(Object responseObj, Object datakey, byte[] buffer) {
		// The instanceof check also rejects a null target.
		if (responseObj instanceof ImageView && buffer != null && buffer.length > 0) {
			Bitmap bitmap = createBitmapFromByte(buffer);
			if (bitmap != null) {
				((ImageView) responseObj).setImageBitmap(bitmap);
			}
		}
	}

	protected Bitmap createBitmapFromByte(byte[] data) {
		// BitmapFactory returns null for data it cannot decode, which onSuccess skips.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
