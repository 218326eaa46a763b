package com.galnovex.cysatec.home.frontpage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKFragment;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.dynamic.DynamicResponce;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.RecordParam;
import com.galnovex.cysatec.sdk.requestparams.dynamic.DynamicRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.RefreshCompleteListener;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.ListViewForScrollView;

import java.util.ArrayList;

/**
 * Home page activity feed. Data can come from the fragment arguments, from updateDynamicResponce,
 * or from its own paged requests.
 */
public class HomeDynamicFragment extends CKFragment<RecordParam> implements AdapterView.OnItemClickListener, RequestCallBack {

    @ViewInject(R.id.list_view_for_scroll)
    private ListViewForScrollView mListView;
    private DynamicResponce mDynamicResponce;
    private DynamicListAdapter mAdapter;
    private ArrayList<ExpandableDynamic> mDatas = Utility.listNewInstance();
    private int type = 1;
    private int objType = 0;
    private int id = 0;
    private RefreshCompleteListener refreshCompleteListener;
    private int timesTamp;
    private int page = 1;
    private int rowsPerPage = 25;

    public static HomeDynamicFragment newInstance(DynamicResponce dynamicList) {
        HomeDynamicFragment mFragment = new HomeDynamicFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("dynamic_list_responce", dynamicList);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mDynamicResponce = (DynamicResponce) mBundle.getSerializable("dynamic_list_responce");
            updateData();
        }
    }

    /**
     * The date and week of the last item currently held are passed as the grouping time, so
     * appended items continue that last date group rather than repeating its header. An empty list
     * or a page that replaces the list passes "".
     */
    private void updateData() {
        String time;
        if (mDatas.size() == 0 || !isLoadMore) {
            time = "";
        } else {
            time = mDatas.get(mDatas.size() - 1).dynamic.date.date + " "
                    + mDatas.get(mDatas.size() - 1).dynamic.date.week;
        }
        if (isLoadMore) {
            isLoadMore = false;
            mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time, mDynamicResponce.dynamics));
        } else {
            mDatas.clear();
            mDatas = ExpandableDynamic.getExpandableDynamic(time, mDynamicResponce.dynamics);
        }
    }

    public void updateDynamicResponce(DynamicResponce mDynamicResponce) {
        this.mDynamicResponce = mDynamicResponce;
        updateData();
        updateAdapter();
    }

    public void setRefreshCompleteListener(RefreshCompleteListener refreshCompleteListener) {
        this.refreshCompleteListener = refreshCompleteListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    protected void requestData() {
        showProgressDialog(getActivity());
        ICKRequestParams requestParams = new DynamicRequestParams.Builder(getActivity())
                .setRequestParams(getRequestBody()).build();
        CKRequest mCkRequest = new CKRequest.Builder(requestParams, this).build();
        mCkRequest.requestAsync(getActivity(), RequestStatus.DYNAMIC_LIST);
    }

    @Override
    public void onPullUpToRefresh() {
        isLoadMore = true;
        loadMore();
    }

    @Override
    protected void loadMore() {
        // The timestamp from the last response is sent back with paged requests. Before any
        // response it is 0.
        timesTamp = mDynamicResponce != null ? mDynamicResponce.timestamp : 0;
        // The page is derived from the item count, e.g. 50 items at 25 per page gives page 3.
        // Grouping entries added by getExpandableDynamic would count toward this size as well.
        page = mDatas.size() / rowsPerPage + 1;
        requestData();
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        dismissProgressDialog();
        if (responce == null) {
            Logger.e("data 返回值：", "data is null");
            isLoadMore = false;
            return;
        }
        Logger.e("data 返回值：", responce);
        mDynamicResponce = GsonUtils.JsonToObject(responce, DynamicResponce.class);
        String time;
        if (mDatas.size() == 0 || !isLoadMore) {
            time = "";
        } else {
            time = mDatas.get(mDatas.size() - 1).dynamic.date.date + " "
                    + mDatas.get(mDatas.size() - 1).dynamic.date.week;
        }
        if (isLoadMore) {
            if (refreshCompleteListener != null) {
                // The listener is told before the new items are appended. isCanLoadMore reads the
                // response just parsed.
                refreshCompleteListener.onRefreshComplete(isCanLoadMore());
            }
            isLoadMore = false;
            mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time, mDynamicResponce.dynamics));
        } else {
            mDatas.clear();
            mDatas = ExpandableDynamic.getExpandableDynamic(time, mDynamicResponce.dynamics);
        }
        updateAdapter();
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        dismissProgressDialog();
        isLoadMore = false;
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onRefreshComplete(isCanLoadMore());
        }
    }

    @Override
    public boolean isCanLoadMore() {
        // More pages are assumed while the server count is a non-zero multiple of 25.
        return mDynamicResponce != null && mDynamicResponce.count > 0
                && mDynamicResponce.count % rowsPerPage == 0;
    }

    @Override
    protected void updateAdapter() {
        if (mAdapter == null) {
            mAdapter = new DynamicListAdapter(getActivity(), mDatas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged(mDatas);
        }
    }

    @Override
    protected RecordParam getParam() {
        RecordParam mRecordParam = new RecordParam();
        mRecordParam.timesTamp = timesTamp;
        mRecordParam.type = type;
        mRecordParam.objType = objType;
        mRecordParam.id = id;
        mRecordParam.page = page;
        mRecordParam.rowsPerPage = rowsPerPage;
        return mRecordParam;
    }
}
