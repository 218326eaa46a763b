package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.b_2;

/**
 * 滚轮控件（kankan.wheel 的 WheelView），以完整的方法名交给它：
 * 带动画设当前项、加减当前项改变的监听、是否循环。
 */
public class WheelView extends kankan.wheel.widget.WheelView {

    // listeners handed to the wheel, so that they can be removed again
    private final Map<OnWheelChangedListener, b_2> changingListeners = new HashMap<OnWheelChangedListener, b_2>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCurrentItem(int index, boolean animated) {
        a(index, animated);
    }

    public boolean isCyclic() {
        return c();
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        b_2 wrapper = new b_2() {
            @Override
            public void onChanged(kankan.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        };
        changingListeners.put(listener, wrapper);
        a(wrapper);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        b_2 wrapper = changingListeners.remove(listener);
        if (wrapper != null) {
            b(wrapper);
        }
    }
}
