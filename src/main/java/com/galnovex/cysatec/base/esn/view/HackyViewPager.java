/*
 * Wraps ViewPager's touch interception so that an IllegalArgumentException thrown there is printed
 * and the touch is reported as not intercepted, which leaves the event to the child view; any
 * other exception still propagates to the caller.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放可缩放图片（PhotoView）的 ViewPager：缩放时多指触摸会让 ViewPager 的拦截抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉它、不拦截这次触摸。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
