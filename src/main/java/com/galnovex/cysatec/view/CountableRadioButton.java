package com.galnovex.cysatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.galnovex.cysatec.common.AntiAliasPaint;

/**
 * 功能：进入底部按钮，显示圆点或者红点
 */
public class CountableRadioButton extends RadioButton {

    private static final int COUNT_TEXT_STYLE = Typeface.ITALIC;
    private static final int COUNT_BG_COLOR = Color.rgb(241, 101, 100);
    private static final int COUNT_BG_BORDER_COLOR = Color.rgb(255, 255, 255);
    private static final int COUNT_NUM_COLOR = Color.rgb(255, 255, 255);

    private String counts;
    private boolean isCountable;
    private int countNum;
    private boolean showRedPoint;
    private final float density;
    private final float dp3;
    private final float dp8;

    private final float dp15;
    private RectF countRectF;
    private final Paint mPaint;

    public CountableRadioButton(final Context context) {
        this(context, null);
    }

    public CountableRadioButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountableRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        isCountable = false;
        countNum = 0;
        showRedPoint = false;
        density = getContext().getResources().getDisplayMetrics().density;
        dp3 = (3.0f * density);
        // dp8 and dp15 both use 6dp despite their names; radius and badge width derive from these.
        dp8 = (6.0f * density);
        dp15 = (6.0f * density);
        countRectF = new RectF();
        mPaint = new AntiAliasPaint();
    }

    private boolean isCountable() {
        return isCountable;
    }

    public void setCountable(boolean isCountable) {
        this.isCountable = isCountable;
        // Turning counting on or off forces a redraw.
        invalidate();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;

        invalidate();
    }

    public int getCountNum() {
        return this.countNum;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
        invalidate();
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float padding = getPaddingTop();
        final float radius = CountableRadioButton.this.dp8;
        // The red point lays out countRectF the same way as the count badge before drawing.
        if (showRedPoint) {
            setOnDrawParameter(width, padding, radius);
            drawCountBackground(width, padding, radius, canvas, mPaint);
        }
        // A count shows when countNum is positive or counts holds text; counts wins over countNum
        // for the label.
        if (isCountable() && (getCountNum() > 0 || !TextUtils.isEmpty(getCounts()))) {
            drawCount(width, padding, radius, canvas, mPaint);
        }
    }

    private void drawCount(float width, float padding, float radius, final Canvas canvas, Paint mPaint) {
        setOnDrawParameter(width, padding, radius);
        drawCountBorder(width, padding, radius, canvas, mPaint);
        drawCountBackground(width, padding, radius, canvas, mPaint);
        drawCountNumText(width, padding, radius, canvas, mPaint);
    }

    private void setOnDrawParameter(float width, float padding, float radius) {
        float left, right, top, bottom;
        // On API 10 and below the badge is right-aligned; from API 11 it starts just left of
        // center. With density 2: radius 12, dp3 6, dp15 12, width 36, height 24.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            left = width - radius - (radius * 2 + dp15);
            right = width - radius;
        } else {
            left = width / 2 - dp3;
            right = width / 2 - dp3 + (radius * 2 + dp15);
        }
        top = padding + dp3;
        bottom = padding + (radius * 2) + dp3;
        countRectF.set(left, top, right, bottom);
    }

    private void drawCountBorder(final float width, final float padding, final float radius, final Canvas canvas, Paint mPaint) {
        // The shared paint is reset before each draw step, so no style leaks between border, fill
        // and text.
        mPaint.reset();
        mPaint.setColor(COUNT_BG_BORDER_COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        // Border is drawn before the fill, so the fill covers its inner half and only the outer
        // stroke shows white.
        mPaint.setStrokeWidth(5.0f);
        canvas.drawRoundRect(countRectF, radius, radius, mPaint);
    }

    private void drawCountBackground(final float width, final float padding, final float radius, final Canvas canvas, Paint mPaint) {
        mPaint.reset();
        mPaint.setColor(COUNT_BG_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(countRectF, radius, radius, mPaint);
    }

    private void drawCountNumText(final float width, final float padding, final float radius, final Canvas canvas, Paint mPaint) {
        mPaint.reset();
        mPaint.setTextSize((float) (1.5 * radius));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.defaultFromStyle(COUNT_TEXT_STYLE));
        mPaint.setColor(COUNT_NUM_COLOR);
        if (TextUtils.isEmpty(getCounts())) {
            // Baseline at padding + 2·radius sits 3dp above the badge bottom; text size is
            // 1.5·radius, 18px at density 2.
            canvas.drawText(String.valueOf(getCountNum()), countRectF.centerX(), padding + radius * 2, mPaint);
        } else {
            canvas.drawText(getCounts(), this.countRectF.centerX(), padding + radius * 2, mPaint);
        }

    }


}
