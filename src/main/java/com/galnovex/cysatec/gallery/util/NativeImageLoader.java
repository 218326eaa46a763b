/*
 * Keeps one process-wide loader that decodes files on a two-thread pool and stores each bitmap in
 * an LRU cache keyed by path alone. Results are posted to the main thread. A cache hit returns at
 * once. A miss returns null, and the callback follows later, also with null if the decode failed.
 */
package com.galnovex.cysatec.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：按需要的尺寸在后台解码，结果放入内存缓存，在主线程回调。
 */
public class NativeImageLoader {

    public interface NativeImageCallBack {
        /** path 为图片路径，tag 与 path 相同，用于找到显示它的控件 */
        void onImageLoader(String path, Bitmap bitmap, String tag);
    }

    private static NativeImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    /**
     * At most two decodes run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService threadPool = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NativeImageLoader() {
        // Cache budget in kilobytes, one eighth of the heap limit: a 256 MB limit gives 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts in the same kilobyte unit as the budget; row bytes times height is the
                // bitmap's pixel memory.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    /**
     * synchronized so two first calls cannot create two loaders.
     */
    public static synchronized NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    /**
     * 已缓存时直接返回图片；否则返回 null，解码完成后通过 callBack 交回。
     */
    public Bitmap loadNativeImage(final String path, final Point size, final NativeImageCallBack callBack) {
        // The lookup uses the path only, so a bitmap decoded for one size is returned for any
        // later size.
        Bitmap cached = memoryCache.get(path);
        if (cached != null) {
            return cached;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null size, or a zero width or height, decodes at full resolution.
                final Bitmap bitmap = decode(path, size == null ? 0 : size.x, size == null ? 0 : size.y);
                if (bitmap != null) {
                    // Failed decodes are not cached, so the next request for that path tries
                    // again.
                    memoryCache.put(path, bitmap);
                }
                // Posted even when bitmap is null, so callers must check it; the path is also
                // passed as the tag.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoader(path, bitmap, path);
                    }
                });
            }
        });
        return null;
    }

    /** 清空内存缓存 */
    public void trimMemCache() {
        memoryCache.evictAll();
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass; for an unreadable file outWidth is -1, the loop below never runs, and
        // the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample while the halved image still covers the request on both sides: a
            // 4000x3000 file for 300x300 stops when the width would reach 250, giving sample 8 and
            // a 500x375 bitmap.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
