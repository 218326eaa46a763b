package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.galnovex.cysatec.R;

import java.io.File;
import java.io.IOException;

/**
 * imageLoader工具类
 */
public class ImageLoaderUtil {

    public static void initImageLoader(Context context) {

        DisplayImageOptions commonOptions = getSquareRoundedDisplayImageOptions(context, R.drawable.avatar_default, R.dimen.avatar_width);

        //先计算缓存大小
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        File cacheDir = Util.getCacheDir(context, Environment.DIRECTORY_PICTURES);
        DiskCache diskCache;
        try {
            diskCache = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), 256 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = null;
        }

        // This must run once before any ImageLoader use. The options from this method become the
        // default for every display call without its own options, and they are null if context is
        // null.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(cacheSize)
                .diskCache(diskCache)
                .diskCacheSize(256 * 1024 * 1024)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(commonOptions)
                .writeDebugLogs()
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static DisplayImageOptions getCommonSimpleDisplayImageOptions() {
        return getSimpleDisplayImageOptions(R.drawable.ad_bg);
    }

    public static DisplayImageOptions getSimpleDisplayImageOptions(int resId) {
        return getDisplayImageOptions(resId, new SimpleBitmapDisplayer());
    }

    public static DisplayImageOptions getDisplayImageOptions(int resId, BitmapDisplayer displayer) {
        return getCommonDisplayImageOptionsBuilder(resId, displayer).build();
    }

    public static DisplayImageOptions getSquareRoundedDisplayImageOptions(Context context, int resId, int dimension) {
        if (context == null) return null;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // The radius is half the given dimension, so a square image of that size shows as a
        // circle.
        int radius = (int) context.getResources().getDimension(dimension) / 2;
        RoundedBitmapDisplayer.RoundedDrawable d = new RoundedBitmapDisplayer.RoundedDrawable(bitmap, radius, 0);

        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(d)
                .showImageForEmptyUri(d)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SquareRoundedBitmapDisplayer(radius));
        return imageOptionsBuilder.build();
    }

    public static RoundedBitmapDisplayer.RoundedDrawable getRoundedDrawable(Context context, int resId, int dimension) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        int radius = (int) context.getResources().getDimension(dimension) / 2;
        return new RoundedBitmapDisplayer.RoundedDrawable(bitmap, radius, 0);
    }

    private static class SquareRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

        public SquareRoundedBitmapDisplayer(int cornerRadiusPixels) {
            super(cornerRadiusPixels);
        }

        public SquareRoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
            super(cornerRadiusPixels, marginPixels);
        }

        /**
         * Crops the bitmap to a centred square from its shorter side before rounding, so
         * non-square images don't turn into ovals.
         */
        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, min, min);

            super.display(bitmap, imageAware, loadedFrom);
        }
    }

    public static DisplayImageOptions getCircleDisplayImageOptions(Context context, int resId, int dimension) {
        Drawable d = getRoundedDrawable(context, resId, dimension);

        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(d)
                .showImageForEmptyUri(d)
                .showImageOnFail(d)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new CircleBitmapDisplayer());
        return imageOptionsBuilder.build();
    }

    public static DisplayImageOptions getCircleDisplayImageOptions(int resId) {
        return getDisplayImageOptions(resId, new CircleBitmapDisplayer());
    }

    private static DisplayImageOptions.Builder getCommonDisplayImageOptionsBuilder(int resId, BitmapDisplayer displayer) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(displayer);
    }

    public static DisplayImageOptions getCommonDisplayImageOptions() {
        // RGB_565 uses half the memory of ARGB_8888 but has no alpha. Unlike the other options
        // here, EXIF orientation is not applied.
        return getCommonDisplayImageOptionsBuilder2(R.drawable.ad_bg, new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private static DisplayImageOptions.Builder getCommonDisplayImageOptionsBuilder2(int resId, BitmapDisplayer displayer) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .displayer(displayer);
    }

    public static DisplayImageOptions getAvatarCircleDisplayImageOptions() {
        return getCircleDisplayImageOptions(R.drawable.avatar_default);
    }

    /**
     * No placeholders or caching, so each display loads the image again and the view keeps its old
     * content while loading.
     */
    public static DisplayImageOptions getSimpleNoLoadingDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    public static DisplayImageOptions getStretchedDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    public static DisplayImageOptions getCommon565SimpleDisplayImageOptions() {
        return getCommonDisplayImageOptionsBuilder(R.drawable.ad_bg, new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
