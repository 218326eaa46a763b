/*
 * Draws a rounded switch and keeps one on/off flag. A click flips the flag through toggle, which
 * goes to toggleOn or toggleOff. Those two set the flag, redraw and call the listeners, while
 * setToggleOn and setToggleOff only set the flag and redraw. Each redraw paints the track in the
 * colour for the state and a white knob at the matching end.
 */
package com.galnovex.cysatec.libs.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮:点击切换并通知监听;toggleOn/toggleOff 切换并通知,setToggleOn/setToggleOff 只改状态。
 */
public class ToggleButton extends View {

    /** 开关状态改变 */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /** 列表中的开关状态改变,带位置 */
    public interface OnCustomToggleChanged {
        void onCustomToggle(boolean on, int position);
    }

    private static final int ON_COLOR = Color.parseColor("#1CBF9B");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private OnCustomToggleChanged customListener;
    /**
     * Passed back unchanged with every custom toggle event, so a list can tell which row's switch
     * changed.
     */
    private int position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    public void toggleOn() {
        setToggleOn();
        notifyToggle();
    }

    public void toggleOff() {
        setToggleOff();
        notifyToggle();
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * Both listeners may be set; each gets the new state, and the custom one also gets its
     * position.
     */
    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
        if (customListener != null) {
            customListener.onCustomToggle(toggleOn, position);
        }
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void SetOnCustomToggleChanged(OnCustomToggleChanged listener, int position) {
        this.customListener = listener;
        this.position = position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 × 30 dp unless the parent fixes the size; at density 2 that is 100 × 60
        // pixels.
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height, so the track ends in semicircles and the knob fills the height.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the left when off or from the right when on.
        // Its radius is 2 pixels smaller so the track shows around it.
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
    }
}
