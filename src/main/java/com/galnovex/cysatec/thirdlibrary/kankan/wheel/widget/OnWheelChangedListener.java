/*
 * The wheel argument is this program's WheelView, because WheelView passes itself in when it
 * forwards the call.
 */
package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget;

/**
 * 滚轮当前项改变时的回调。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
