/*
 * Turns HTML strings into Spanned text whose img tags are filled from a cache of downloaded
 * bitmaps. getHtmlStr1 parses with an image getter that looks each source up in a map of weak
 * bitmap references. A hit is drawn at 60% size, while a miss starts a background download and
 * returns null. The download stores its bitmap on the main thread, so an image appears only when
 * the same HTML is parsed again after it arrives.
 */
package com.galnovex.cysatec.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;

import com.galnovex.cysatec.commonlib.SenseInterface;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 获取html字符串并且包含有图片
 */
public class HtmlImagesUtil2 {
    Context mContext;

    /**
     * Keyed by the img source string; weak values let bitmaps be collected, so an entry can
     * outlive its bitmap.
     */
    TreeMap<String, WeakReference<Bitmap>> imageCache;
    SenseInterface mSenseInterface;

    public HtmlImagesUtil2(final SenseInterface mSenseInterface, final Context mContext) {
        this.mSenseInterface = mSenseInterface;
        this.mContext = mContext;
        imageCache = new TreeMap<String, WeakReference<Bitmap>>();
    }

    /**
     * 获取html文字信息并且图片随着文字信息一起呈现
     */
     public Spanned getHtmlStr1(String sourceStr) {
        Spanned emsg = null;
        // When Util.isNull reports the input, null is returned without parsing.
        if (!Util.isNull(sourceStr)) {
            emsg = Html .fromHtml(sourceStr, imgGetter, null);
        }
        return emsg;
    }

    Html.ImageGetter imgGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {

            if (imageCache != null) {
                if (imageCache.containsKey(source)) {
                    //技巧要把这个key存进map
                    WeakReference<Bitmap> mWeakRerf = imageCache.get(source);
                    Bitmap bitmap = mWeakRerf.get();
                    if (bitmap != null) {
                        Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
                        // Scales the intrinsic size to 60%: a 100x50 bitmap gets bounds 0,0,60,30,
                        // and the casts truncate fractions.
                        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.6), (int) (d.getIntrinsicHeight() * 0.6));

                        return d;
                    } else {
                        // The referent was collected, so the stale key is dropped before fetching
                        // again.
                        imageCache.remove(source);
                        getHtmlimage(source);
                    }
                } else {
                    getHtmlimage(source);
                }
            } else {
                getHtmlimage(source);
            }
            // Reached on every miss; the image is only available on a later parse.
            return null;
        }
    };

    /**
     * 异步获取html中的图片并放入缓存
     */
    final void getHtmlimage(final String position) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void params[]) {
                Bitmap mphoto = null;
                mphoto = ImageUtil.getUserImg(position);

                return mphoto;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // If the download returned null, the entry holds an empty reference, so the next
                // lookup removes it and fetches again.
                WeakReference<Bitmap> mWeakRerf = new WeakReference<Bitmap>(result);
                imageCache.put(position, mWeakRerf);
            }
        }.execute();
    }

    /**
     * 清楚Map中的图片
     */
    public void recyled() {
        // Bitmaps already collected or recycled are skipped; the map entries themselves are kept.
        if (imageCache != null && !imageCache.isEmpty()) {
            Set<Map.Entry<String, WeakReference<Bitmap>>> entrys = imageCache.entrySet();
            for (Map.Entry<String, WeakReference<Bitmap>> mEntry : entrys) {
                Bitmap bitmap = mEntry.getValue().get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
