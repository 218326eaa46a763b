/*
 * Builds Universal Image Loader display options for chat avatars; each call returns new options
 * with memory and disk caching and EXIF orientation applied.
 */
package com.galnovex.cysatec.chat.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 聊天头像用的图片加载参数
 */
public class ImageLoaderUtil {

	/**
	 * 讨论组成员头像：加载中、空地址、失败时都显示预加载图
	 */
	public static DisplayImageOptions getSimpleMucMemberIconDisplay(int resId) {
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no transparency, halving memory
		// for these icons.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 圆角方形头像；加载中、空地址、失败时显示给定的位图（按名字生成的默认头像）
	 */
	public static DisplayImageOptions getSquareRoundedDisplayImageOptionsOnError(Bitmap bitmap, int radius) {
		// One drawable wrapping the given bitmap serves as the placeholder for loading, empty URI
		// and failure alike.
		Drawable drawable = new BitmapDrawable(null, bitmap);
		// RoundedBitmapDisplayer rounds the loaded image's corners with radius given in pixels.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(drawable)
				.showImageForEmptyUri(drawable)
				.showImageOnFail(drawable)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(radius))
				.build();
	}

	public static DisplayImageOptions getStretchedDisplayImageOptions() {
		// Fully qualified because the other class shares this one's simple name; this method only
		// forwards to it.
		return com.galnovex.cysatec.base.esn.util.ImageLoaderUtil.getStretchedDisplayImageOptions();
	}
}
