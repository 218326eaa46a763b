/*
 * Draws an AnimatedGifDrawable inside text; each draw fetches the frame that is current at that
 * moment, so a redraw after the listener fires shows the next frame.
 */
package com.galnovex.cysatec.chat.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * 在文字中显示会动的表情，每次重画时取当前帧
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {

	private final AnimatedGifDrawable gifDrawable;

	public AnimatedImageSpan(AnimatedGifDrawable gifDrawable) {
		super(ALIGN_BOTTOM);
		this.gifDrawable = gifDrawable;
	}

	@Override
	public Drawable getDrawable() {
		return gifDrawable.getDrawable();
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable drawable = getDrawable();
		// Each frame takes the parent's bounds (0, 0, size, size) before drawing.
		drawable.setBounds(gifDrawable.getBounds());
		canvas.save();
		// Aligns the frame's bottom with the line bottom: bottom 60 and size 40 give a shift of
		// 20; save and restore keep the shift from affecting later drawing.
		int transY = bottom - drawable.getBounds().bottom;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
