package com.galnovex.cysatec.customerhighsea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.adapter.TurnHighSeaReasonFragmentAdapter;
import com.galnovex.cysatec.customerhighsea.bean.TurnHighSeaReasonBean;
import com.galnovex.cysatec.customerhighsea.bean.TurnHighSeaReasonObj;
import com.galnovex.cysatec.customerhighsea.interfaces.ExcessCustomerCount;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 转交公海原因
 */

public class TurnHighSeaReasonFragment extends AbsBaseFragment {
    private static final String TURN_HIGH_SEA_REASON = "turn_high_sea_reason";
    @Bind(R.id.excess_customer_count_tv)
    TextView excess_customer_count_tv;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private TurnHighSeaReasonFragmentAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void setUpView(View view) {
        // The host activity must implement ExcessCustomerCount, or the cast fails. The text is set
        // once and is not updated on refresh.
        excess_customer_count_tv.setText(String.format(context.getString(R.string.excess_customer_count_reason),
                ((ExcessCustomerCount) getActivity()).getExcessCustomerCount()));

        layoutManager = new LinearLayoutManager(getActivity());
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to the first page makes the success callback replace the rows instead
                // of appending to them.
                adapter.resetPageNum();
                onPullDownToRefresh();
            }
        });
        initAdapter();
    }

    @Override
    protected void requestData() {
        adapter.resetPageNum();
        onPullDownToRefresh();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_customer_sea_reason;
    }

    @Override
    public void onPullDownToRefresh() {
        // The rows are about to be replaced, so any earlier selection is cleared first.
        if (getSelectedItems().size() > 0) getSelectedItems().clear();
        postRefresh();
        request();
    }

    private void postRefresh() {
        // Posting defers the spinner until the layout has run, so it is actually shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void onPullUpToRefresh() {
        request();
    }

    private void request() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                // This endpoint is called with no parameters. The page number changes locally but
                // is never sent.
                return null;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.charge_high_sea_reason);
            }

            @Override
            public Object getTag() {
                return TURN_HIGH_SEA_REASON;
            }
        }, new HttpAsynCallback<TurnHighSeaReasonBean>() {
            @Override
            public TurnHighSeaReasonBean parseData(Gson gson, String data) {
                return !TextUtils.isEmpty(data) ? gson.fromJson(data, TurnHighSeaReasonBean.class) : null;
            }

            @Override
            public void onAsynSuccess(TurnHighSeaReasonBean result, Object tag) {
                // The spinner is stopped before the null check, so it also stops when the body is
                // empty.
                swipeRefreshLayout.setRefreshing(false);
                // an empty response body yields no bean
                if (result == null) {
                    return;
                }
                // The first page replaces the rows and any later page appends to them.
                if (adapter.isFirstPage()) {
                    adapter.setNewData(result.getList());
                } else {
                    adapter.addMoreDataList(result.getList());
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // On error the rows already shown are kept. Only the spinner is stopped.
                swipeRefreshLayout.setRefreshing(false);
                handleHttpException(exception);
            }
        });

    }


    public void handleHttpException(HttpException exception) {
        if (exception.getError_code() != 0) {
            Logger.e("dev_user", exception.showErrorMessage());
            // Unlike the other list, a nonzero error code here is also shown to the user as a
            // toast.
            showToast(exception.getError_description());
        }
    }

    private void initAdapter() {
        adapter = new TurnHighSeaReasonFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The endpoint is not paged: every reason is already shown, so nothing is fetched
                // again or appended.
            }
        });
    }

    public List<TurnHighSeaReasonObj> getSelectedItems() {
        return adapter.getSelectedItem();
    }

}
