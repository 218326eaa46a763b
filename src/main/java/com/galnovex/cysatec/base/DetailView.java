package com.galnovex.cysatec.base;

/**
 * 详情页：H 为头部信息，C 为页签配置，P 为 Presenter。
 */
public interface DetailView<H, C, P extends BasePresenter> extends BaseView<P> {

    /** 显示详情头部 */
    void initHeader(H header);

    /** 按服务端的配置建立页签 */
    void setConfig(C config);
}
