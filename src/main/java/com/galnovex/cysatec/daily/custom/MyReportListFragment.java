package com.galnovex.cysatec.daily.custom;

import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;

public class MyReportListFragment extends BaseReportListFragment{

    private boolean isInitRequest=false;
    private int type;

    /**
     * The keys must match the ones initView reads. A subclass that stores the title under another
     * type breaks the int cast there.
     */
    public static MyReportListFragment newInstance(int title_key,String timePeriod ){
        Bundle bun = new Bundle();
        bun.putInt("key_title_report", title_key);
        bun.putString("key_time_report", timePeriod);

        MyReportListFragment contentFragment= new MyReportListFragment();
        contentFragment.setArguments(bun);
        return contentFragment;
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_report_my;
    }

    /**
     * Fetches only on the first visible showing for this instance. Later showings rely on a
     * pull-to-refresh or on requestWithParam.
     */
    @Override protected void lazyFetchData() {
        super.lazyFetchData();
        if(!isInitRequest){
            isInitRequest=true;
            postRefresh();
            // resetPageNum makes this a first-page request, so the results replace the list.
            request(userIdList,type,timeType,timePeriod,adapter.resetPageNum(),pageSize);
        }
    }

    @Override protected void initView() {
        super.initView();
        tv_buld.setOnClickListener(this);
        tv_buld.setVisibility(View.VISIBLE);
    }

    public void setNewType(int type){
        this.type=type;
    }

    @Override protected void requestWithParam() {
        super.requestWithParam();
        postRefresh();
        request(userIdList,type,timeType,timePeriod,adapter.resetPageNum(),pageSize);
    }

    @Override protected void loadMore() {
        super.loadMore();
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            public void onLoadMore() {
                // increasePageNum advances the page before the request, and the reply is appended
                // because the page is no longer the first.
                request(userIdList, type, timeType, timePeriod, adapter.increasePageNum(), pageSize);
            }
        });
    }
}
