package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters;
//SKEL
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
}
