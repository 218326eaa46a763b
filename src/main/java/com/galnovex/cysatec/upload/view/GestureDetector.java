package com.galnovex.cysatec.upload.view;

import android.view.MotionEvent;

/**
 * 触摸事件处理接口
 */
public interface GestureDetector {

	boolean onTouchEvent(MotionEvent event);

	/**
	 * True while a multi-touch scale gesture is in progress.
	 */
	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
