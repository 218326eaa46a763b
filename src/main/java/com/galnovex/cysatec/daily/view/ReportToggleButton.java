/*
 * Draws a switch as a rounded track and a white circular knob, both sized from the view's bounds.
 * A tap flips toggleOn and reports isClick=true; toggleOn and toggleOff set the state from code
 * with the caller's isClick flag. Every change, even to the same value, redraws and notifies the
 * listener.
 */
package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮（简报"领导可见"）：点击切换并以 isClick=true 回调；toggleOn/toggleOff 由代码设置状态并回调。
 */
public class ReportToggleButton extends View {

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ReportToggleButton(Context context) {
        this(context, null);
    }

    public ReportToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is set in the constructor, so every tap flips the current
                // state.
                toggle(!toggleOn, true);
            }
        });
    }

    public void toggleOn(boolean isClick) {
        toggle(true, isClick);
    }

    public void toggleOff(boolean isClick) {
        toggle(false, isClick);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * No comparison with the old state, so the listener fires even when the value is unchanged.
     */
    private void toggle(boolean on, boolean isClick) {
        toggleOn = on;
        invalidate();
        if (listener != null) {
            listener.onToggle(on, isClick);
        }
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50×30 dp, adjusted by resolveSize to the parent's spec; at density 2
        // that is 100×60 px.
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes the track ends fully round and the knob as tall as the
        // track.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? Color.parseColor("#1CBF9B") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the right end when on and the left end when off, 2px smaller than the
        // track's radius so a rim of track colour shows.
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
    }

    /** 开关状态改变 */
    public interface OnToggleChanged {
        void onToggle(boolean on, boolean isClick);
    }
}
