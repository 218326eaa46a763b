package com.galnovex.cysatec.schedule.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.schedule.adapter.CommonScheduleListRecyclerAdapter;
import com.galnovex.cysatec.task.bean.ScheduleModelResponse;
import com.galnovex.cysatec.task.fragment.AbsTaskCommonListFragment;
import com.galnovex.cysatec.view.CommonSearchLayout;

import java.util.List;

/**
 * Schedule list page that also serves as a search page; in search mode pull-to-refresh is disabled
 * and nothing loads until a search key is entered.
 */
public class ScheduleCommonListFragment extends AbsBaseScheduleListFragment<ScheduleModelResponse> {

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.cv_search_layout) CommonSearchLayout commonSearchLayout;
    private CommonScheduleListRecyclerAdapter adapter;

    public static ScheduleCommonListFragment getInstance(ScheduleListParams taskListParams, boolean openSearchMode) {
        ScheduleCommonListFragment customerCardListFragment = new ScheduleCommonListFragment();
        customerCardListFragment.setArguments(createBundle(taskListParams, openSearchMode));
        return customerCardListFragment;
    }

    @Override
    protected void requestData() {
        // In search mode the initial load is skipped so the list stays empty until onSearchOk
        // runs.
        if (!isSearchMode) sendRequest(getRequestObj());
    }

    private void postRefresh() {
        // Posted rather than called directly so the spinner is set after the layout is ready;
        // calling setRefreshing too early may not show it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    protected void setUpView(View view) {
        // Pull-to-refresh is turned off in search mode, so only the search box can reload the
        // list.
        swipeRefreshLayout.setEnabled(!isSearchMode);
        commonSearchLayout.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        commonSearchLayout.setTip(R.string.no_need_schedule);
        commonSearchLayout.setTipColor(R.color.schedule_colorPrimary);
        commonSearchLayout.setGoCreateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ScheduleCreateActivity.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        configDivider();
        adapter = new CommonScheduleListRecyclerAdapter(context);
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances the adapter's page number and requests that page;
                // onRequestComplete appends because it is no longer the first page.
                request(adapter.increasePageNum());
            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to the first page, so the response replaces the list instead of
                // appending to it.
                request(adapter.resetPageNum());
            }
        });
        commonSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
            @Override
            public void onFilter(String searchKey) {
                onSearchOk(searchKey);
            }

            @Override
            public void onReset() {
                // Reset only empties the list; the last scheduleName stays in the request object.
                adapter.clear();
            }
        });
        changeRefreshLayoutProgressColor();
    }

    public void configDivider() {
        recyclerView.addItemDecoration(new AbsTaskCommonListFragment.VerticalSpaceItemDecoration(20));
    }

    private void changeRefreshLayoutProgressColor() {
        int resId = getAttrByTheme(context, R.attr.colorPrimary);
        swipeRefreshLayout.setColorSchemeResources(resId);
    }

    /**
     * Returns false and shows a toast for a null or empty key without touching the list or sending
     * a request.
     */
    private boolean onSearchOk(String searchKey) {
        boolean result;
        if (TextUtils.isEmpty(searchKey)) {
            showToast(context.getString(R.string.enter_filter_text));
            result = false;
        } else {
            // The list is cleared and the key stored before requesting, so the first-page result
            // replaces the old results.
            adapter.clear();
            getRequestObj().scheduleName = searchKey;
            request(adapter.resetPageNum());
            result = true;
        }
        return result;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.task_list_fragment;
    }

    @Override
    public void clear() {
        adapter.clear();
    }

    @Override
    public void sendRequest(ScheduleListParams taskListParams) {
        // The spinner is posted first so it shows while the request for the new parameters runs;
        // onRequestComplete stops it.
        postRefresh();
        setRequestObj(taskListParams);
        request(adapter.resetPageNum());
    }

    @Override
    protected void onRequestComplete(ScheduleModelResponse result) {
        // Runs on every completion, so the spinner stops even when result is null.
        swipeRefreshLayout.setRefreshing(false);
        // The create-schedule tip is only offered in search mode.
        commonSearchLayout.showTip(isSearchMode);
        if (result != null) {
            List<ScheduleModelResponse.ScheduleListBean> list = result.getList();
            // A first-page result replaces the list, any later page is appended; a null result
            // leaves the list as it is.
            if (adapter.isFirstPage()) {
                adapter.setNewData(list);
            } else {
                adapter.addMoreDataList(list);
            }
        }
    }

    @Override
    protected Class<ScheduleModelResponse> getRequestClass() {
        return ScheduleModelResponse.class;
    }
}
