/*
 * An ImageView that dims itself to 60% opacity while pressed and returns to full opacity on
 * release.
 */
package com.galnovex.cysatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的图片按钮。
 */
public class StateImageView extends ImageView {

    private static final float PRESSED_ALPHA = 0.6f;

    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs whenever the pressed state changes, so the alpha follows each
        // press and release.
        setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
    }
}
