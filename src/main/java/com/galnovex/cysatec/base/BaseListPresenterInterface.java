package com.galnovex.cysatec.base;

/**
 * 列表页的页签配置：请求配置，按浏览方式 T 切换列表碎片。
 */
public interface BaseListPresenterInterface<T> {

    /** 请求页签与浏览方式的配置，返回后建立页签 */
    void requestConfig();

    /** 切换到浏览方式 mode 对应的列表碎片 */
    void changeViewPage(T mode);
}
