package com.galnovex.cysatec.view;
//SKEL
public class ListViewForScrollView extends android.widget.ListView {
}
