package com.galnovex.cysatec.daily.custom;

import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;

/**
 * 我发布的报表
 */

public class SubmitReportListFragment extends BaseReportListFragment {
    /**
     * Type 2 is the default list type passed to request; setNewType changes it for later requests.
     */
    private int type = 2;
    private boolean isInitRequest = false;

    public static SubmitReportListFragment newInstance(int title_key, String timePeriod) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_title_report", title_key);
        bundle.putString("key_time_report", timePeriod);
        SubmitReportListFragment contentFragment = new SubmitReportListFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_submit;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // The flag makes the first fetch happen once, however many times lazyFetchData is called.
        if (!isInitRequest) {
            isInitRequest = true;
            postRefresh();
            request(userIdList, type, timeType, timePeriod, adapter.resetPageNum(), 25);
        }


    }

    public void setNewType(int type) {
        this.type = type;
    }
    @Override
    protected void initView() {
        super.initView();
        tv_buld.setOnClickListener(this);
        tv_buld.setVisibility(View.VISIBLE);
    }

    @Override
    protected void requestWithParam() {
        super.requestWithParam();
        postRefresh();
        // A changed filter always goes back to page one with 25 rows.
        request(userIdList, type, timeType, timePeriod, adapter.resetPageNum(), 25);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // This replaces any load-more listener set before, so each load asks for the next page of
        // the current type.
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                request(userIdList, type, timeType, timePeriod, adapter.increasePageNum(), 25);
            }
        });
    }
}
