package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget;
//SKEL
public interface OnWheelChangedListener  {
}
