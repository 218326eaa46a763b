/*
 * Shows a paged pull-to-refresh list of customers, limited by the ActionData from the launching
 * intent, and opens a customer's detail screen on tap. onCreate copies the paging values, and each
 * pull builds a CustomerParam in getParam, sends it as encrypted JSON through CKRequest and gets
 * the reply in onSuccess or onFailure. Pull-down goes back to page 1 and replaces the rows, while
 * pull-up moves to the next page and appends them; isLoadMore tells the callbacks which kind of
 * request a reply belongs to.
 */
package com.galnovex.cysatec.home.frontpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerObjectResponse;
import com.galnovex.cysatec.customer.adapter.CustomerListAdapter;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessParam;
import com.galnovex.cysatec.sdk.param.CustomerParam;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.sdk.requestparams.customer.CustomerRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：客户列表
 */
public class CustomerListActivity extends BaseActivity implements RequestCallBack, PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {
    List<BusinessParam.CondsEntity> conds = Utility.listNewInstance();
    @ViewInject(R.id.customer_list_view)
    PullToRefreshListView mListView;
    CustomerObjectResponse.Data mResponse;
    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    private int page, rowsPerPage, scope, cycleType, timestamp;
    private String sortAttr, sortDir;
    private boolean isLoadMore;
    ArrayList<CustomerObject> mDatas = Utility.listNewInstance();
    private CustomerListAdapter mAdapter;
    private HomeRequstType sub;

    @Override
    protected void onCreate(Bundle intance) {
        super.onCreate(intance);
        setContentView(R.layout.pull_to_refresh_list_view);
        showBackButton(this);
        Intent mIntent = getIntent();
        // Without extras the fields keep their defaults, and the first pull-down still sets page 1
        // and 25 rows.
        if (mIntent != null && mIntent.getExtras() != null) {
            ActionData mActionData = (ActionData) mIntent.getExtras().getSerializable(
                    "key_param_action_data");
            timestamp = mActionData.timestamp;
            page = mActionData.page;
            scope = mActionData.scope;
            rowsPerPage = mActionData.rowsPerPage;
            cycleType = mActionData.cycleType;
            sub = mActionData.sub;
            showTitle(mActionData.title);
        }
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        // Starts the first load directly rather than waiting for a gesture.
        onPullDownToRefresh(mListView);
    }

    /**
     * Shows a progress dialog, logs the JSON, wraps it as the encrypted "param" field and sends it
     * asynchronously tagged CUSTOMER_LIST, with this activity as the callback.
     */
    public void requestData() {
        showProgressDialog(this);
        String json = GsonUtils.ObjectToJson(getParam());
        Logger.e("getParam---", json);
        Map<String, String> requestBody = new CKEncryptRequestBody().add("param",
                json).getParamMap();
        ICKRequestParams requestParams = new CustomerRequestParams.Builder(this)
                .setRequestParams(requestBody)
                .build();
        new CKRequest.Builder(requestParams, this)
                .build()
                .requestAsync(this, RequestStatus.CUSTOMER_LIST);
    }

    @NonNull
    private CustomerParam getParam() {
        CustomerParam mParam = new CustomerParam();
        mParam.timeStamp = timestamp;
        mParam.page = page;
        mParam.scope = scope;
        mParam.sortAttr = sortAttr;
        mParam.sortDir = sortDir;
        mParam.cycleType = cycleType;
        mParam.rowsPerPage = rowsPerPage;
        mParam.conds = conds;
        // A sub with id 0 is sent as null; when sub itself is null, mParam.sub keeps whatever
        // value CustomerParam starts with.
        if (sub != null) {
            if (sub.id == 0) {
                mParam.sub = null;
            } else {
                mParam.sub = sub;
            }
        }
        return mParam;
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        dismissProgressDialog();
        if (mListView != null){
            mListView.onRefreshComplete();
        }
        // An empty reply body shows the empty-state image.
        if (TextUtils.isEmpty(responce)) {
            noneImageView.setVisibility(View.VISIBLE);
        } else {
            mResponse = GsonUtils.JsonToObject(responce, CustomerObjectResponse.Data.class);
            // A load-more that returns no rows only turns off pull-up and keeps the rows already
            // shown; a refresh with no rows shows the empty image instead.
            if (mResponse.list.size() <= 0) {
                if (isLoadMore) {
                    isLoadMore = false;
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    noneImageView.setVisibility(View.VISIBLE);
                }
            } else {
                noneImageView.setVisibility(View.GONE);
                updateData();
                updateAdapter();
            }
        }
    }

    /**
     * Load-more appends to the current list. A refresh clears the old list and then takes the
     * reply's list object itself as the new data.
     */
    private void updateData() {
        if (isLoadMore) {
            isLoadMore = false;
            mDatas.addAll(mResponse.list);
        } else {
            mDatas.clear();
            mDatas = mResponse.list;
        }
        if (isCanLoadMore()) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * The list can grow only while the row count is a multiple of the 25-row page, e.g. 50 keeps
     * pull-up and 37 turns it off. Exactly 25 rows with nothing more still keeps pull-up, and the
     * next empty page turns it off in onSuccess.
     */
    private boolean isCanLoadMore() {
        return mDatas != null && (mDatas.size() % 25 == 0);
    }

    /**
     * The first reply with rows creates the adapter and the item listener; later replies only pass
     * in the current list.
     */
    protected void updateAdapter() {
        if (mAdapter == null) {
            mAdapter = new CustomerListAdapter(this, mDatas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged(mDatas);
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        dismissProgressDialog();
        if (mListView != null){
            mListView.onRefreshComplete();
        }
        // Takes back the page step from a failed pull-up, e.g. if page 3 fails the counter returns
        // to 2 and the next pull-up asks for 3 again.
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
        noneImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        rowsPerPage = 25;
        isLoadMore = false;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        isLoadMore = true;
        requestData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The customer is looked up by the id argument rather than by position, so the adapter's
        // item ids must equal row indexes for the right customer to open.
        CustomerObject customerObject = mAdapter.getItem((int) id);
        Intent intent = new Intent();
        intent.putExtra("customerId", String.valueOf(customerObject.id));
        intent.putExtra("customerName", String.valueOf(customerObject.name));
        intent.setClass(CustomerListActivity.this, NewCustomerDetailActivity.class);
        this.startActivity(intent);
    }
}
