/*
 * Overrides only interception, so ViewPager's own paging runs unchanged whenever the current image
 * is unzoomed or at an edge.
 */
package com.galnovex.cysatec.gallery.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galnovex.cysatec.gallery.TouchView.TouchImageView;

/**
 * 大图浏览的 ViewPager：当前页的图片放大时，手势交给图片拖动，不翻页；
 * 拖到图片边上再往外拖才翻页。mCurrentView 由适配器在 setPrimaryItem 时设置。
 */
public class GalleryViewPager extends ViewPager {

    /**
     * Null until the adapter sets it; while null, every touch goes to normal paging.
     */
    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the move events to the TouchImageView, which pans the image with
        // them.
        if (mCurrentView != null && mCurrentView.isZoomed() && !mCurrentView.isAtHorizontalEdge()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // a second finger lifted while paging: ignore the stray pointer
            return false;
        }
    }
}
