package com.galnovex.cysatec.gallery.util;
//SKEL
public class GalleryViewPager extends android.support.v4.view.ViewPager {
}
