/*
 * ViewPager whose two touch handlers catch IllegalArgumentException thrown by the superclass and
 * report the event as not handled, so a multi-finger gesture on a page cannot crash the pager.
 */
package com.galnovex.cysatec.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片的翻页控件：PhotoView 双指缩放时 ViewPager 可能抛出 IllegalArgumentException，这里吃掉它
 */
public class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false means the pager does not intercept, and the gesture stays with the
			// child page.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// The failing event is dropped as unconsumed instead of letting the exception
			// propagate.
			return false;
		}
	}
}
