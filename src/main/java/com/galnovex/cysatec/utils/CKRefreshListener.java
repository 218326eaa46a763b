package com.galnovex.cysatec.utils;

/**
 * The two callbacks are for pull-down refresh and pull-up load-more.
 */
public interface CKRefreshListener {
    //下拉刷新
    void onPullDownToRefresh();

    //上拉加载更多
    void onPullUpToRefresh();
}
