package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Customer picker page that loads the customer list from the server 25 rows at a time, with
 * pull-down reloading page 1 and pull-up fetching the next page.
 */
public class CustomerSelectFragment extends AbsSelectItemFragment<CustomerObject> implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Sent as the "scope" request parameter on every page request.
     */
    private String scope = "7";

    /**
     * The pre-selected customers travel in the fragment arguments so they survive fragment
     * re-creation; the list must be Serializable, which ArrayList is.
     */
    public static CustomerSelectFragment getInstance(ArrayList<CustomerObject> preSelectData) {
        CustomerSelectFragment f = new CustomerSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(AbsSelectItemFragment.ARG_INTENT_SELECTED_LIST, preSelectData);
        f.setArguments(bd);
        return f;
    }

    @Override
    public AbsSelectItemAdapter<CustomerObject> createAdapter(Context context) {
        return new CustomerSelectAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        // Resetting to page 1 makes onGetData clear the adapter before merging, so a refresh
        // replaces rather than appends.
        pageNum = 1;
        if (isInSearchMode()) {
            searchOnline();
        } else {
            sendRequest();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // pageNum is bumped before the request; a failed page-up steps it back so the next
        // pull-up retries that page.
        pageNum++;
        sendRequest();
    }

    @Override
    public void searchOnline() {
        sendRequest();
    }

    private void sendRequest() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("scope", CustomerSelectFragment.this.scope);
                        // The page number and row count go as strings because the params map is
                        // String to String.
                        put("page", "" + CustomerSelectFragment.this.pageNum);
                        put("rowsPerPage", 25 + "");
                        // Search conditions are only attached in search mode; otherwise the
                        // request lists without "conds".
                        if (isInSearchMode()) {
                            String conds = generateCondition();
                            put("conds", conds);
                        }
                        put("listMode", "card");
                        // Sent as 1 when isFromTask is set and 0 otherwise.
                        put("forTask", String.valueOf(isFromTask ? 1 : 0));
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.get_customer_list);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<ResponseObject>() {
            @Override
            public void onAsynSuccess(ResponseObject responseObject, Object o) {
                onGetData(responseObject.list);
            }

            @Override
            public void onAsynError(HttpException e, Object o) {
                if (CustomerSelectFragment.this.pageNum > 1) {
                    CustomerSelectFragment.this.pageNum--;
                }
                dismissProgressBar();
                showEmptyView();
                listView.onRefreshComplete();
                showToast(e.getError_description() + ":" + e.getError_code());
            }

            @Override
            public ResponseObject parseData(Gson gson, String s) {
                return gson.fromJson(s, ResponseObject.class);
            }
        });
    }

    /**
     * Merges a loaded page into the adapter, keeping items already in selectData marked as
     * selected.
     */
    private void onGetData(List<CustomerObject> list) {
        dismissProgressBar();
        listView.onRefreshComplete();
        if (pageNum == 1) {
            adapter.clear();
        }
        adapter.mergeSelectedList(list, selectData);
        showEmptyView();

        // Passes the page size of 25, matching rowsPerPage in the request.
        changeListViewRefreshMode(25);
    }

    /**
     * Opens the customer detail screen for the tapped row; the id is sent as a string extra.
     */
    @Override
    public void onPreviewItemClick(int position) {
        CustomerObject customerObject = getAdapter().getItem(position);
        Intent intent = new Intent(context, NewCustomerDetailActivity.class);
        intent.putExtra("customerId", String.valueOf(customerObject.id));
        intent.putExtra("customerName", customerObject.name);
        getActivity().startActivity(intent);
    }

    /**
     * Gson target for the customer list response; only list is read here.
     */
    class ResponseObject {
        public ArrayList<CustomerObject> list;
        public int count;
        public int timestamp;
    }

    /**
     * Must be set before the first request, since it is read when each request's params are built.
     */
    public boolean isFromTask = false;
}
