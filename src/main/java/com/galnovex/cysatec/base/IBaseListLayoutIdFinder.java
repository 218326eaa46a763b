/*
 * Each getter gives one resource id that a list screen is built from.
 */
package com.galnovex.cysatec.base;

/**
 * 列表页面的布局与控件 id：标题栏、列表、空视图、页面布局；0 表示没有。
 */
public interface IBaseListLayoutIdFinder {
    int getTopbarId();

    int getAdapterViewId();

    int getEmptyViewId();

    int getLayoutId();
}
