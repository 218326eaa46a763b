package com.galnovex.cysatec.customerhighsea.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.TurnHighSeaActivity;
import com.galnovex.cysatec.customerhighsea.adapter.CustomerExcessFragmentAdapter;
import com.galnovex.cysatec.customerhighsea.bean.ExcessResponsCustomerBean;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CustomerExcessFragment extends AbsBaseFragment {
    private static final String CUSTOMER_EXCESS = "customer_excess";
    private static final String TAG = Utility.getTAG(CustomerExcessFragment.class);
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private boolean isLeader;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CustomerExcessFragmentAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.empty_rl)
    RelativeLayout empty_rl;
    @Bind(R.id.excess_customer_list_ll)
    LinearLayout excess_customer_list_ll;

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_customer_sea;
    }

    @Override
    protected void setUpView(View v) {
        // Only a leader gets the list, the refresh listener, the adapter and the bus subscription.
        // Every later use of adapter is therefore guarded by isLeader or reached only from leader
        // paths.
        isLeader = Preferences.getIsMaster() == 1;
        if (isLeader) {
            empty_rl.setVisibility(View.GONE);
            excess_customer_list_ll.setVisibility(View.VISIBLE);
            // Registered only for leaders, and unRegisterComponent unregisters under the same
            // condition so the calls stay paired.
            BusProvider.register(this);
            layoutManager = new LinearLayoutManager(getActivity());
            SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting before the request makes the callback see the first page, so it
                    // replaces the list instead of appending to it.
                    adapter.resetPageNum();
                    onPullDownToRefresh();
                }
            });
            initAdapter();
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            excess_customer_list_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestData() {
        // The adapter is null for non-leaders, so the guard prevents a NullPointerException.
        if (isLeader) {
            adapter.resetPageNum();
            onPullDownToRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh() {
        postRefresh();
    }

    private void postRefresh() {
        // Posting defers setRefreshing(true) until the layout is attached. Calling it directly
        // during setup may not show the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                request();
            }
        });
    }

    /**
     * Load-more skips the spinner. The page number has already been raised by the load-more
     * listener.
     */
    public void onPullUpToRefresh() {
        request();
    }

    private void request() {
        HttpUtil.request(new HttpParamsComble() {


            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<>();
                // Page and page size are read when the params are built, so they reflect the
                // adapter state at request time.
                dataMap.put("page", String.valueOf(adapter.pageNum));
                dataMap.put("rowsPerPage", String.valueOf(adapter.pageSize));
                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.excess_customer_list);
            }

            @Override
            public Object getTag() {
                return CUSTOMER_EXCESS;
            }
        }, new HttpAsynCallback<ExcessResponsCustomerBean>() {
            @Override
            public ExcessResponsCustomerBean parseData(Gson gson, String s) {
                // An empty body yields null, and onAsynSuccess would then throw on
                // getExcessResponsCustomerObjs().
                return !TextUtils.isEmpty(s) ? gson.fromJson(s, ExcessResponsCustomerBean.class) : null;
            }

            @Override
            public void onAsynSuccess(ExcessResponsCustomerBean excessResponsCustomerBean, Object t) {
                //终止刷新
                swipeRefreshLayout.setRefreshing(false);
                // The page number decides between replacing and appending. A reset followed by a
                // late response for a later page could still append stale rows.
                if (adapter.isFirstPage()) {
                    adapter.setNewData(excessResponsCustomerBean.getExcessResponsCustomerObjs());
                } else {
                    adapter.addMoreDataList(excessResponsCustomerBean.getExcessResponsCustomerObjs());
                }
            }

            @Override
            public void onAsynError(HttpException e, Object t) {
                //终止刷新
                swipeRefreshLayout.setRefreshing(false);
                handleHttpException(e);
            }
        });
    }

    public void handleHttpException(HttpException e) {
        int error_code = e.getError_code();
        // An error code of 0 is not logged, and no message is shown to the user in either case.
        if (0 != error_code) {
            Logger.e(TAG, e.showErrorMessage());
        }
    }

    private void initAdapter() {
        adapter = new CustomerExcessFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                Intent intent = new Intent(getActivity(), TurnHighSeaActivity.class);
                // Both extras read from the same item. The owner must be non-null, otherwise the
                // click throws.
                intent.putExtra("userId", adapter.getItem(position).getOwner().id);
                intent.putExtra("over", adapter.getItem(position).getOver());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so that createParamsMap sends the next
                // page.
                adapter.increasePageNum();
                onPullUpToRefresh();
            }
        });
    }

    @Override
    public void unRegisterComponent() {
        if (isLeader) {
            BusProvider.unRegister(this);
        }
    }

    @Subscribe
    public void selfFinish(String str) {
        // Uses endsWith rather than equals, so any bus string ending with the refresh token
        // triggers a reload.
        if (str != null && str.endsWith(getString(R.string.reflash_data_excess_customer))) {
            adapter.resetPageNum();
            onPullDownToRefresh();
        }
    }


}
