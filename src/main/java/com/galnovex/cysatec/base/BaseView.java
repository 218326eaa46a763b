package com.galnovex.cysatec.base;

/**
 * MVP 中的页面：接收为它服务的 Presenter。
 */
public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
