/*
 * Keeps max and progress under the view's lock so setProgress can run on any thread, and uses
 * postInvalidate so the redraw is scheduled on the UI thread. onDraw centres a ring on the smaller
 * side of the view and sweeps progress/max of a full circle from the top.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（语音播放进度）：灰色底环上按 progress/max 画一段蓝色圆弧，从正上方顺时针。
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** 可在任意线程调用 */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Clamped to the current max: with max 100, setProgress(150) stores 100.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 3dp stroke, and the radius subtracts half of it so the stroke stays inside the view: a
        // 100 px view at density 2.0 has a 6 px ring and radius 47.
        float ringWidth = 3 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - ringWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // With max 0 the sweep would divide by zero, so only the grey ring is drawn.
        if (max > 0) {
            paint.setColor(0xFF2F8AE5);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Sweep is 360 * progress / max degrees clockwise from -90, the top: progress 25 of
            // 100 gives 90 degrees, ending at three o'clock.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
