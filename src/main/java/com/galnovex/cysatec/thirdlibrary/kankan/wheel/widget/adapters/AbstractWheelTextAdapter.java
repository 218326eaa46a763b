/*
 * Adds no behaviour of its own: the three constructors forward to the kankan text adapter, and the
 * class also implements this program's WheelViewAdapter so it fits wherever that type is expected.
 */
package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * 文字滚轮适配器的基类（即 kankan.wheel 的文字适配器）：每项是一个 TextView，
 * 或由项布局生成、文字放在指定 id 的 TextView 中；子类给出每项的文字。
 */
public abstract class AbstractWheelTextAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter
        implements WheelViewAdapter {

    protected AbstractWheelTextAdapter(Context context) {
        super(context);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }
}
