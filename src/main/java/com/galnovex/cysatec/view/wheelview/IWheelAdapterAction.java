package com.galnovex.cysatec.view.wheelview;

import com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 设置数据适配器
 */
public interface IWheelAdapterAction extends WheelViewAdapter{
}
