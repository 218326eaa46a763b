// Stand-in for RoundProgressBarWidthNumber (com.zhy.view, a custom view from a blog, not in any registry): a round
// progress bar that draws its progress as a ring with the percentage in the middle.
package com.zhy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Measures 40 dp square unless the parent fixes a size. The ring is grey with a blue arc starting
 * at twelve o'clock: progress 25 of max 100 sweeps 90 degrees and prints "25%".
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        setIndeterminate(false);
        setMax(100);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = 3 * density;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFD3D6DA);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFF2F9BF4);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int max = getMax() <= 0 ? 100 : getMax();
        canvas.drawArc(oval, -90, 360f * getProgress() / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = getProgress() * 100 / max + "%";
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
