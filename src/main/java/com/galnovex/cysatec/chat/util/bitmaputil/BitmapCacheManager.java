/*
 * Loads chat pictures and avatars into ImageViews through the shared ImageLoader. Display options
 * are built lazily from the default image and rounding settings: the first load, or the first
 * after setDefaultImage, builds them and initializes ImageLoader with a default configuration if
 * it is not yet initialized. Avatars use per-call options whose placeholder is a bitmap drawn from
 * the person's name.
 */
package com.galnovex.cysatec.chat.util.bitmaputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.galnovex.cysatec.chat.util.AvatarUtil;
import com.galnovex.cysatec.chat.util.ImageLoaderUtil;
import com.galnovex.sns.im.util.JUMPHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 聊天里的头像和图片加载（内存/磁盘缓存由 ImageLoader 负责）
 *
 * isRound 为 true 时图片画成圆角，roundType 为 1 时是圆形，size 为图片边长（dp）
 */
public class BitmapCacheManager {

	private final Context context;
	private final boolean isRound;
	private final int roundType;
	private final int sizePx;
	private int defaultImage;
	private DisplayImageOptions options;

	public BitmapCacheManager(Context context, boolean isRound, int roundType, int size) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.isRound = isRound;
		this.roundType = roundType;
		// Converts dp to px: size 40 at density 2.0 gives 80 px, so roundType 1 gets radius 40
		// (half the side, a circle) and any other type radius 8 (a tenth).
		this.sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
				context.getResources().getDisplayMetrics());
	}

	public void setDefaultImage(int resId) {
		this.defaultImage = resId;
		// Clearing options makes the next load rebuild them with the new default image.
		options = null;
	}

	/**
	 * 准备缓存（ImageLoader 未初始化时用默认配置初始化）
	 */
	public void generateBitmapCacheWork() {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
		options = buildOptions();
	}

	private DisplayImageOptions buildOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true);
		// Zero means no default image, and then no placeholder is set.
		if (defaultImage != 0) {
			builder.showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage);
		}
		if (isRound) {
			builder.displayer(new RoundedBitmapDisplayer(roundType == 1 ? sizePx / 2 : sizePx / 10));
		}
		return builder.build();
	}

	/**
	 * 文件全路径：本地文件加 file://，服务器上的文件 id 转成下载地址
	 */
	public static String getFullFilePath(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		if (path.startsWith("/")) {
			return "file://" + path;
		}
		return JUMPHelper.getFullFilePath(path);
	}

	/**
	 * 加载图片（本地路径或服务器文件 id）
	 */
	public void loadFormCache(Object datakey, ImageView imageView) {
		if (options == null) {
			generateBitmapCacheWork();
		}
		String path = datakey == null ? null : String.valueOf(datakey);
		if (TextUtils.isEmpty(path)) {
			// Cancelling keeps an earlier load for this recycled view from overwriting it later;
			// without a default image the view keeps whatever it showed.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			if (defaultImage != 0) {
				imageView.setImageResource(defaultImage);
			}
			return;
		}
		// The tag holds the raw path, not the full URL.
		imageView.setTag(path);
		ImageLoader.getInstance().displayImage(getFullFilePath(path), imageView, options);
	}

	/**
	 * 加载头像；没有头像或加载失败时显示按名字生成的默认头像
	 */
	public void loadFormCache(String name, String photo, ImageView imageView) {
		// Called so ImageLoader is initialized; the avatar load below builds its own options and
		// ignores the stored ones.
		if (options == null) {
			generateBitmapCacheWork();
		}
		// The name bitmap is built on every call, even when a photo will replace it; a null name
		// becomes "".
		Bitmap nameBitmap = AvatarUtil.createDefaultUserBitmap(name == null ? "" : name);
		if (TextUtils.isEmpty(photo)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageBitmap(nameBitmap);
			return;
		}
		// Same radius rule as buildOptions, and 0 when rounding is off.
		DisplayImageOptions avatarOptions = ImageLoaderUtil.getSquareRoundedDisplayImageOptionsOnError(nameBitmap,
				isRound ? (roundType == 1 ? sizePx / 2 : sizePx / 10) : 0);
		ImageLoader.getInstance().displayImage(getFullFilePath(photo), imageView, avatarOptions);
	}

	/**
	 * 公众号头像：按公众号名字生成
	 */
	public void loadPubAccountIconFormCache(String name, ImageView imageView) {
		ImageLoader.getInstance().cancelDisplayTask(imageView);
		imageView.setImageBitmap(AvatarUtil.createDefaultUserBitmap(name == null ? "" : name));
	}
}
