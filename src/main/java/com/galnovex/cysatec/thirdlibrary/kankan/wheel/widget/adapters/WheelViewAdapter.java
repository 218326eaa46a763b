package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters;
//SKEL
public interface WheelViewAdapter  {
}
