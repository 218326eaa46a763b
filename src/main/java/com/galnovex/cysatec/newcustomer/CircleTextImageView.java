/*
 * Clips the ImageView's own drawing to the largest circle centred in the view, then paints an
 * optional caption centred on top. setText stores the caption and invalidates, so onDraw repaints.
 * The constructors fix centre-crop scaling and a white, centred, anti-aliased 14sp text paint.
 */
package com.galnovex.cysatec.newcustomer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成圆形，图片上可再写一段文字（没有头像时显示姓名的前两个字）。
 */
public class CircleTextImageView extends ImageView {

    private CharSequence text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Uses the shorter side, so a 100x80 view gets radius 40 centred at (50, 40), and the
        // image is cut to a circle even when the view is not square.
        float radius = Math.min(w, h) / 2f;
        // The path is a reused field, so it is reset each frame before the circle for the current
        // size is added.
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The text is drawn after restore, so it is not clipped to the circle.
        if (!TextUtils.isEmpty(text)) {
            // ascent is negative, so this moves the baseline down until the glyphs sit centred
            // vertically; with ascent -20 and descent 5, the baseline lands 7.5 below the middle.
            float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), w / 2f, y, textPaint);
        }
    }
}
