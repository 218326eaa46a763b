package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters;

/**
 * 滚轮的数据适配器（与 kankan.wheel 的适配器同一接口）：项数、每项的视图、数据变化的观察者。
 */
public interface WheelViewAdapter extends kankan.wheel.widget.adapters.WheelViewAdapter {
}
