/*
 * Gives touched views press feedback by tinting their background, or, for an image view without a
 * background, its drawable. A dimming colour matrix goes on at touch down, and the identity matrix
 * comes back on touch up or cancel. The listener never consumes the event, so the view's own click
 * handling still runs.
 */
package com.selrivo.youpu.listener;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class EffectListener implements View.OnTouchListener {

	/**
	 * In ColorMatrix row order, each RGB channel becomes 0.3 times itself plus 44.45 and alpha is
	 * kept, which flattens colours toward grey: a channel of 255 gives 120.95 and a channel of 0
	 * gives 44.45.
	 */
	public static float[] SCROLL_DOWN = new float[] { 0.300f, 0, 0, 0, 44.45f, 0, 0.300f, 0, 0, 44.45f, 0, 0, 0.300f, 0, 44.45f, 0, 0, 0, 1, 0 };
	/**
	 * Identity matrix, so applying it leaves colours exactly as drawn.
	 */
	public final float[] SCROLL_CANCEL = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	@Override
	public boolean onTouch(View v,android.view.MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// An image view that has a background tints only the background; its drawable is
			// tinted only when there is no background.
			if (v instanceof ImageView) {
				if (v.getBackground() != null)
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_DOWN));
				else {
					ImageView imageView = (ImageView) v;
					if (imageView.getDrawable() != null)
						imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(SCROLL_DOWN));
				}
			} else {
				if (v.getBackground() != null)
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_DOWN));
			}

			break;

		case MotionEvent.ACTION_UP:
			if (v instanceof ImageView) {
				if (v.getBackground() != null)
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
				else {
					ImageView imageView = (ImageView) v;
					if (imageView.getDrawable() != null)
						imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
				}
			} else {
				if (v.getBackground() != null)
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			if (v instanceof ImageView) {
				if (v.getBackground() != null)
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
				else {
					ImageView imageView = (ImageView) v;
					if (imageView.getDrawable() != null)
						imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
				}
			} else {
				if (v.getBackground() != null)
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(SCROLL_CANCEL));
			}

			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// click detection, still runs.
		return false;
	}

}
