/*
 * A kankan WheelView that also accepts this program's listener type. addChangingListener wraps
 * each listener in a library listener that forwards calls with this view as the wheel. Each pair
 * is kept in changingListeners so removeChangingListener can find and unregister the same wrapper.
 */
package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 滚轮控件（kankan.wheel 的 WheelView）；加减当前项改变的监听时，把本程序的监听包成库的监听交给它。
 */
public class WheelView extends kankan.wheel.widget.WheelView {

    // listeners handed to the wheel, so that they can be removed again
    private final Map<OnWheelChangedListener, kankan.wheel.widget.OnWheelChangedListener> changingListeners =
            new HashMap<OnWheelChangedListener, kankan.wheel.widget.OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adding the same listener twice registers two wrappers, but the map keeps only the second, so
     * one removal unregisters only that one.
     */
    public void addChangingListener(final OnWheelChangedListener listener) {
        kankan.wheel.widget.OnWheelChangedListener wrapper = new kankan.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(kankan.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                // The wrapper passes WheelView.this instead of the library's wheel argument, so
                // the listener gets this subclass type.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        };
        changingListeners.put(listener, wrapper);
        // Because wrapper has the library's type, this call goes to the inherited overload rather
        // than recursing.
        addChangingListener(wrapper);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        kankan.wheel.widget.OnWheelChangedListener wrapper = changingListeners.remove(listener);
        // Removing a listener that was never added does nothing.
        if (wrapper != null) {
            removeChangingListener(wrapper);
        }
    }
}
