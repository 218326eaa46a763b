package com.galnovex.cysatec.view;
//SKEL
public class PullToZoomListView extends android.widget.ListView {
}
