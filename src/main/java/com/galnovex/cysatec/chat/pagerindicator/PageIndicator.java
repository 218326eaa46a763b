package com.galnovex.cysatec.chat.pagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    
    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);
    
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param initialPosition 导航初始化位置,为了在页面刷新时显示上次的位置
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>设置当前显示的页</p>
     * @param item 0<=item< getCount()
     */
    void setCurrentItem(int item);
    
    /**
     * 设置ViewPager的页面更改,必需在ViewPager的setViewPager方法之后调用该函数
     *
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
    
}
