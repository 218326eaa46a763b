package com.galnovex.cysatec.base.esn.listener;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 效果监听器 1.如果ImageView添加了android:background属性，且其background不为null，则使用该
 * ImageView的background为操作对象，否则使用其ImageView的src为操作对象；
 * 2.如果不为ImageView，则直接使用第一层背景为操作对象 3.如果无第一层背景，则直接返回
 */
public class EffectListener implements View.OnTouchListener {

    /**
     * A 4x5 color matrix, row by row: each RGB channel is scaled to 0.3 and offset by 44.45, and
     * alpha is kept. The result is a dimmed, flattened pressed look.
     */
    public static float[] SCROLL_DOWN = new float[] { 0.3f, 0, 0, 0, 44.45f, 0, 0.3f, 0, 0, 44.45f, 0, 0, 0.3f, 0,
            44.45f, 0, 0, 0, 1.0f, 0};

    /**
     * This is the identity 4x5 matrix, so applying it restores the drawable's original colors.
     */
    public final float[] SCROLL_CANCEL = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};

    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouch(View view, MotionEvent event) {
        // Only CANCEL, DOWN and UP are handled, and MOVE leaves the pressed tint in place. The
        // target is chosen the same way in every case, so DOWN and UP always tint the same
        // drawable.
        switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL: {
            if (view instanceof ImageView) {
                // A background takes priority over the src drawable, as the class comment
                // describes.
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
                }
                else if (((ImageView) view).getDrawable() != null) {
                    ((ImageView) view).getDrawable().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
                }
            }
            else {
                // A non-ImageView with no background has nothing to tint and is left unchanged.
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
                }
            }
            break;
        }
        case MotionEvent.ACTION_DOWN:
            if (view instanceof ImageView) {
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_DOWN));
                }
                else if (((ImageView) view).getDrawable() != null) {
                    ((ImageView) view).getDrawable().setColorFilter(new ColorMatrixColorFilter(SCROLL_DOWN));
                }
            }
            else {
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_DOWN));
                }
            }
            break;
        case MotionEvent.ACTION_UP: {
            if (view instanceof ImageView) {
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
                }
                else if (((ImageView) view).getDrawable() != null) {
                    ((ImageView) view).getDrawable().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
                }
            }
            else {
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
                }
            }
            break;
        }
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
