package com.galnovex.cysatec.view;
//SKEL
public class ViewPagerForScrollView extends android.support.v4.view.ViewPager {
}
