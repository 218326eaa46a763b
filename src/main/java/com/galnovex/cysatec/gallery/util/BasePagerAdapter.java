package com.galnovex.cysatec.gallery.util;

import android.support.v4.view.PagerAdapter;

/**
 * 大图浏览的翻页适配器的基类（GalleryViewPager 的页由它提供）。
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
