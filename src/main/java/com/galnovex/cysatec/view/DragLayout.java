package com.galnovex.cysatec.view;
//SKEL
public class DragLayout extends android.widget.FrameLayout {
}
