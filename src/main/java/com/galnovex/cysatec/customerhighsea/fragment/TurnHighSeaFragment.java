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
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerObjectResponse;
import com.galnovex.cysatec.customer.CustomersListSimilarModel;
import com.galnovex.cysatec.customerhighsea.adapter.TurnHighSeaFragmentAdapter;
import com.galnovex.cysatec.customerhighsea.interfaces.TurnHighSeaIf;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 转交到公海Fragment
 */

public class TurnHighSeaFragment extends AbsBaseFragment {

    private static final String EMPTY_STRING = "";
    private static final String TURN_HIGH_SEA_LIST = "turn_high_sea_list";
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.excess_customer_tv)
    TextView excessCustomerTv;
    private TurnHighSeaFragmentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int over;
    private int userId;

    @Override
    protected void setUpView(View view) {
        // Must run before the label is set, because the label reads over. The host activity must
        // implement TurnHighSeaIf, or the cast fails.
        getIntentData();
        excessCustomerTv.setVisibility(View.VISIBLE);
        // The label is shown and filled once here with the count taken from the host activity. It
        // is not refreshed when the list reloads.
        excessCustomerTv.setText(String.format(context.getString(R.string.excess_customer_count), over));
        layoutManager = new LinearLayoutManager(getActivity());
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to the first page makes onRequestComplete replace the list instead of
                // appending to it.
                adapter.resetPageNum();
                onPullDownToRefresh();
            }
        });
        // The adapter is created only here. The refresh listener looks up adapter when it fires,
        // so it does not depend on the order it was registered in.
        initAdapter();
    }

    private void getIntentData() {
        over = ((TurnHighSeaIf) getActivity()).getOver();
        userId = ((TurnHighSeaIf) getActivity()).getUserId();
    }


    @Override
    protected void requestData() {
        adapter.resetPageNum();
        onPullDownToRefresh();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_customer_sea;
    }

    @Override
    public void onPullDownToRefresh() {
        // The list is about to be replaced, so any selection from the old rows is dropped first.
        if (getSelectedItems().size() > 0) getSelectedItems().clear();
        postRefresh();
        request();
    }

    private void postRefresh() {
        // Posting defers the spinner until the layout has run. A refreshing flag set before layout
        // may not show.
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
                HashMap<String, String> dataMap = new HashMap<String, String>();
                // listMode, concern and scope are fixed for every page. Only page, isShow and the
                // paging fields vary.
                dataMap.put("listMode", String.valueOf(1));
                dataMap.put("concern", EMPTY_STRING);
                dataMap.put("scope", String.valueOf(3));
                dataMap.put("page", String.valueOf(adapter.pageNum));
                if (adapter != null) {
                    // isShow is 1 only for the first page and 0 for every later page.
                    if (adapter.isFirstPage()) {
                        dataMap.put("isShow", String.valueOf(1));
                    } else {
                        dataMap.put("isShow", String.valueOf(0));
                    }
                }
                dataMap.put("uid", String.valueOf(userId));
                // Sorting and page size are sent only when pageSize is positive. Otherwise the
                // server picks its own.
                if (adapter.pageSize > 0) {
                    dataMap.put("sortDir", "desc");
                    dataMap.put("rowsPerPage", String.valueOf(adapter.pageSize));
                }
                CustomersListSimilarModel model = new CustomersListSimilarModel();
                List<ServerFilterCommand> defaultConditions = model.getDefaultConditions();
                // The IsPool condition is added to the default list, and the whole list goes out
                // as JSON under "conds".
                ServerFilterCommand serverDongJieFilterCommand = new ServerFilterCommand("IsPool", 3, String.valueOf(0), EMPTY_STRING);
                defaultConditions.add(serverDongJieFilterCommand);
                dataMap.put("conds", new Gson().toJson(defaultConditions));
                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.customer_list);
            }

            @Override
            public Object getTag() {
                return TURN_HIGH_SEA_LIST;
            }
        }, new HttpAsynCallback<List<CustomerObject>>() {
            @Override
            public List<CustomerObject> parseData(Gson gson, String data) {
                ArrayList<CustomerObject> list;
                // An empty body gives a null list, which onRequestComplete treats like an empty
                // result.
                if (!TextUtils.isEmpty(data)) {
                    CustomerObjectResponse.Data CustomerData = gson.fromJson(data, CustomerObjectResponse.Data.class);
                    list = CustomerData.list;
                } else {
                    list = null;
                }
                return list;
            }

            @Override
            public void onAsynSuccess(List<CustomerObject> result, Object tag) {
                onRequestComplete(result);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // An empty list stops the spinner and leaves the rows already shown in place. Only
                // nonzero error codes are logged.
                onRequestComplete(CollectionsUtil.<CustomerObject>createEmptyCollection());
                // A failed later page steps the page number back so the next load-more asks for it again.
                if (!adapter.isFirstPage()) {
                    adapter.pageNum--;
                }
                handleHttpException(exception);
            }
        });

    }

    /**
     * The spinner is always stopped. Rows change only when the result has items: the first page
     * replaces them and later pages append.
     */
    private void onRequestComplete(List<CustomerObject> result) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty later page adds nothing, so the rows loaded so far stay.
        if (!CollectionsUtil.isEmpty(result)) {
            if (adapter.isFirstPage()) {
                adapter.setNewData(result);
            } else {
                adapter.addMoreDataList(result);
            }
        }
    }

    public void handleHttpException(HttpException exception) {
        if (exception.getError_code() != 0) {
            Logger.e("dev_user", exception.showErrorMessage());
        }
    }

    private void initAdapter() {
        adapter = new TurnHighSeaFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request because the request reads
                // adapter.pageNum when it builds its parameters.
                adapter.increasePageNum();
                onPullUpToRefresh();
            }
        });
    }

    /**
     * Refreshing clears this list in place, so callers should not rely on it across a reload.
     */
    public List<CustomerObject> getSelectedItems() {
        return adapter.getSelectedItem();
    }
}
