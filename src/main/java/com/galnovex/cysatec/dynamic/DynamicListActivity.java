package com.galnovex.cysatec.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.dynamic.DynamicResponce;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.clinet.TrackClient;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.dynamic.DynamicRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.Map;

public class DynamicListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RequestCallBack {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    /**
     * 无内容页面显示图片
     */
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    @ViewInject(R.id.dynamicListView)
    private PullToRefreshListView mListView;
    private Context context;
    private DynamicListAdapter mAdapter;
    private boolean isLoadMore;
    private int type;
    private int timesTamp;
    private int objType;
    private int id = 0;//userId
    private int page = 1; // Default 1
    private int rowsPerPage = 25; // Default 25.

    // 返回结果
    private DynamicResponce mDynamicResponce;
    /**
     * 请求返回结果 -- data
     **/
    private ArrayList<ExpandableDynamic> mDatas = Utility.listNewInstance();
    private TrackClient trackClient = new TrackClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        getIntentData();
        context = this;
        initView();
        // The first load goes through the pull-down path so that page, timesTamp and isLoadMore
        // start from the same reset state as a manual refresh.
        onPullDownToRefresh(mListView);
    }

    public void getIntentData() {
        id = getIntent().getIntExtra("userId", 0);//userID
    }

    public void initView() {
        // 点击标题栏 ListView的上部
        View view = findViewById(R.id.title_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only jumps when the list is shown and has rows, so tapping the title bar on
                // the empty-content screen does nothing.
                if (mAdapter != null && mListView.getVisibility() == View.VISIBLE && mAdapter.getCount() > 0) {
                    mListView.getRefreshableView().setSelection(1);
                }
            }
        });
        // type is always 2. objType is 2 when another user's id came in the intent and 0 for the
        // current user's own feed, which also picks the title.
        if (id != 0) {
            type = 2;
            objType = 2;
            title.setText(R.string.dynamicTitle);
        } else {
            type = 2;
            objType = 0;
            title.setText(R.string.dynamicTitleMe);
        }
        backBtn.setOnClickListener(this);
        mAdapter = new DynamicListAdapter(mContext, mDatas);
        mAdapter.setType("myDy");
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        // Clearing isLoadMore makes onSuccess replace mDatas instead of appending to it.
        isLoadMore = false;
        timesTamp = 0;
        page = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        isLoadMore = true;
        loadMore();
    }

    //上拉加载更多
    public void loadMore() {
        // A load-more request sends the timestamp from the previous response along with the next
        // page. With no earlier response it falls back to 0.
        timesTamp = mDynamicResponce != null ? mDynamicResponce.timestamp : 0; // 上次请求记录最后一条数据的时间
        page++;
        requestData();
    }

    public Map<String, String> getRequestBody() {
        String json = trackClient.getjsonStr(timesTamp, String.valueOf(type), String.valueOf(page), String.valueOf(rowsPerPage), objType, String.valueOf(id));
        return new CKEncryptRequestBody().add("param", json).getParamMap();
    }

    public void requestData() {
        ICKRequestParams requestParams = new DynamicRequestParams.Builder(mContext).setRequestParams(getRequestBody()).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(mContext, RequestStatus.DYNAMIC_LIST);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_linear:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        dismissProgressDialog();
        // A null body leaves the current rows alone and shows the empty image only when page is 1.
        if (responce == null) {
            Logger.e("data 返回值：", "data is null");
            setNoContentImg(0);
        } else {
            Logger.e("data 返回值：", responce);
            DynamicResponce parsed = GsonUtils.JsonToObject(responce, DynamicResponce.class);
            if (parsed == null) {
                if (isLoadMore) {
                    isLoadMore = false;
                    page--;
                }
                setNoContentImg(0);
                return;
            }
            mDynamicResponce = parsed;
            // This reads the date of the last row already loaded, so it must run before mDatas is
            // cleared or extended. Appended groups then carry on from that date. An empty list
            // gives "".
            String time = mDatas.size() == 0 ? "" : mDatas.get(mDatas.size() - 1).dynamic.date.date + " "
                    + mDatas.get(mDatas.size() - 1).dynamic.date.week;
            if (isLoadMore) {
                // The flag is reset so that a later refresh is not treated as an append.
                isLoadMore = false;
                mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time,
                        mDynamicResponce.dynamics));
            } else {
                // A refresh starts grouping from scratch, so the previous last date is ignored.
                time = "";
                mDatas.clear();
                mAdapter.clear();
                mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time,
                        mDynamicResponce.dynamics));
            }
            // A short page means there is nothing more to fetch, so pull-up is turned off. With
            // rowsPerPage 25, a reply of 10 allows only pull-down, while a reply of 25 keeps both
            // directions.
            if (mDynamicResponce.dynamics.size() < rowsPerPage) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.notifyDataSetChanged(mDatas);
            // This passes the count from this response, not the list size. An empty load-more page
            // (page > 1) leaves the list visible.
            setNoContentImg(mDynamicResponce.dynamics.size());
        }
    }

    public void setNoContentImg(int x) {
        if (x > 0) {
            if (mListView.getVisibility() != View.VISIBLE) mListView.setVisibility(View.VISIBLE);
            if (mNoContentImg.getVisibility() != View.GONE) mNoContentImg.setVisibility(View.GONE);
        } else if (page == 1) {
            mListView.setVisibility(View.GONE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setBackgroundResource(R.drawable.img_87);
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        dismissProgressDialog();
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
    }
}
