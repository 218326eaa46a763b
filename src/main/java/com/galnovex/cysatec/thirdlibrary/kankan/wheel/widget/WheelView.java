package com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget;
//SKEL
public class WheelView extends android.view.View {
}
