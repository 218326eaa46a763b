package com.galnovex.cysatec.base;

/**
 * MVP 中的 Presenter：由页面持有，负责请求数据并回调页面（BaseView）。
 */
public interface BasePresenter {
}
