package com.galnovex.cysatec.gallery.util;
//SKEL
public class BasePagerAdapter extends android.support.v4.view.PagerAdapter {
}
