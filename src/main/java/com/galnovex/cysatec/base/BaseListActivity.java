/*
 * Sets up a toolbar, a pull-to-refresh layout and a RecyclerView, leaving their configuration and
 * all data loading to subclass hooks. initView reads the launch Intent first, so initToolbar,
 * initSwipeRefreshLayout and initRecyclerView can use what getReceiveData stored, and it makes the
 * first requestData(false) only after the list is ready to receive data.
 */
package com.galnovex.cysatec.base;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 工具栏 + 下拉刷新 + RecyclerView 的列表页（布局 R.layout.base_list_activity）。
 * 下拉时 requestData(true)，打开页面时 requestData(false)。
 */
public abstract class BaseListActivity extends BaseAppcompatActivity {

    protected Toolbar toolbar;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    private TextView toolbarTitle;

    @Override
    protected int getInflateLayout() {
        return R.layout.base_list_activity;
    }

    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        toolbarTitle = $(R.id.toolbar_title);
        swipeRefreshLayout = $(R.id.swipe_refresh_layout);
        recyclerView = $(R.id.recycler_view);
        getReceiveData(getIntent());
        initToolbar(toolbar);
        initSwipeRefreshLayout(swipeRefreshLayout);
        // Attached after initSwipeRefreshLayout, so any refresh listener a subclass sets there is
        // replaced by this one; each pull calls requestData(true).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
        initRecyclerView(recyclerView);
        requestData(false);
    }

    /** 标题栏中间的标题 */
    public void showTitle(String title) {
        // Works only after initView has found toolbarTitle.
        toolbarTitle.setText(title);
    }

    /** 读取启动参数 */
    protected abstract void getReceiveData(Intent intent);

    public abstract void initToolbar(Toolbar toolbar);

    public abstract void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout);

    public abstract void initRecyclerView(RecyclerView recyclerView);

    /** 请求数据；isRefresh 为 true 表示下拉刷新 */
    protected abstract void requestData(boolean isRefresh);
}
