/*
 * An ImageView that reports its measured width and height to an optional listener after each
 * measure pass, so the caller can size image decoding to the grid cell.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 相册网格中的图片：量好尺寸后通过 OnMeasureListener 告知宽高，好按格子大小解码图片。
 */
public class GalleryImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }

    private OnMeasureListener onMeasureListener;

    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure must run first so the measured size belongs to this pass; the
        // listener fires on every pass, so it can receive the same size more than once.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
