/*
 * Draws its drawable through one Matrix that combines a fit-to-view base scale with the user's
 * zoom. fitCenter resets that matrix whenever the size or the drawable changes. Pinches and
 * single-finger moves then post further scale and translate steps on it, and fixTranslation
 * corrects each step. isZoomed and isAtHorizontalEdge let GalleryViewPager decide whether a swipe
 * pans the image or turns the page.
 */
package com.galnovex.cysatec.gallery.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可用两指缩放、单指拖动的图片：图片先按比例完整放在控件中间，可放大到 4 倍，
 * 放大后可拖动（不会拖出边界）。量好尺寸后通过 OnMeasureListener 告知宽高。
 */
public class TouchImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }

    /**
     * Limit for scale, which is relative to the fitted size: 4 means four times the fit-center
     * size, not four times the image's pixels.
     */
    private static final float MAX_SCALE = 4f;

    private OnMeasureListener onMeasureListener;
    private final Matrix matrix = new Matrix();
    /**
     * Ratio that fits the whole drawable in the view; set only by fitCenter.
     */
    private float baseScale = 1f;
    /**
     * Zoom relative to baseScale, kept between 1 and MAX_SCALE; 1 means fitted.
     */
    private float scale = 1f;
    /**
     * Last pointer position, so each move pans by the change since the previous event.
     */
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // ImageView only applies setImageMatrix under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The new zoom is clamped first and the applied factor is recomputed from it, so
                // the limits hold: at scale 3.5 a pinch factor of 1.5 gives target 4 and an
                // applied factor of about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                // Scaling about the focus point keeps the spot between the fingers in place;
                // fixTranslation then pulls back any edge.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    /** 图片是否已被放大 */
    public boolean isZoomed() {
        // Small tolerance, so float error after zooming back to 1 does not count as zoomed.
        return scale > 1.01f;
    }

    /** 放大的图片是否已拖到左边或右边的边上 */
    public boolean isAtHorizontalEdge() {
        RectF rect = getImageRect();
        // One pixel of slack on each side; either edge touching is enough, and with no drawable it
        // returns true so the pager may page.
        return rect == null || rect.left >= -1f || rect.right <= getWidth() + 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            // Reports on every measure pass, which can happen several times per layout.
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, which also drops any zoom.
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is fitted afresh and the zoom returns to 1.
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when the move branch
        // checks it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only while zoomed and not mid-pinch; the last position is updated in either
                // case, so a later pan does not jump.
                if (!scaleDetector.isInProgress() && isZoomed()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking switches to a pointer that stays down so the next
                // delta starts from it: if index 0 lifts it uses 1, otherwise 0.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            default:
                break;
        }
        // Consumes every event, starting with the down event, so the view receives the rest of the
        // gesture.
        return true;
    }

    private void fitCenter() {
        if (matrix == null) {
            // called by ImageView's constructor, before this view's fields are set
            return;
        }
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit: a 2000x1000 image in a 1000x1000 view gives
        // 0.5, drawn 1000x500 and offset 250 from the top.
        baseScale = Math.min((float) width / dw, (float) height / dh);
        scale = 1f;
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((width - dw * baseScale) / 2f, (height - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's own bounds through the current matrix to get where it is drawn in
        // the view.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    // keeps the image over the view: centred where it is smaller, no gap at an edge where it is larger
    private void fixTranslation() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        // Example: a 1500-wide image in a 1000-wide view with its left edge at 100 gets dx -100,
        // so the left edge sits at 0.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
