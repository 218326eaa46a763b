package com.galnovex.cysatec.view;
//SKEL
public class FlowLayout extends android.view.ViewGroup {
}
