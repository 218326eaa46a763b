package com.galnovex.cysatec.view;
//SKEL
public class MapCircleView extends android.view.View {
}
