package com.galnovex.cysatec.feed.factory;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.newcustomer.detail.CustomerFeedAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for paged feed lists tied to one object; subclasses supply the request and store the
 * object's id in objId before any request is made.
 */
public abstract class FeedFragmentParent extends BaseCustomerFragment implements RequestCallBack, VerifyBroadcastReceiver.OnReceiveListener {
    public static final String IS_BUSINESS = "IS_BUSINESS";
    public static final String FEED_LIKE = "FEED_LIKE";
    public static final String FEED_LIST = "FEED_LIST";
    public static final String FEED_DELETE = "FEED_DELETE";
    public static final String FEED_SHARE = "FEED_SHARE";
    public static final String FEED_REPLY = "FEED_REPLY";

    @Bind(R.id.feedListView)
    protected RecyclerView feedListView;
    @Bind(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.iv_empty)
    protected ImageView emptyView;

    protected PopupWindow mPopupWindow;
    protected CustomerFeedAdapter feedAdapter;
    protected CustomerDetail customerDetail;
    protected List<Integer> privilegesList;
    protected LinearLayoutManager layoutManager;
    protected String objId;
    /**
     * Pages start at 1; page 1 replaces the adapter data and any higher page appends to it.
     */
    protected int page = 1;
    protected int rowsPerPage = 25;
    protected int relateType = 0;

    protected VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(this);

    public final int REQUEST_CODE_FEED_DETAIL = 8192;

    @Override
    protected void initView() {
        // Receivers are registered here and unregistered only in onDestroy, so initView must not
        // run twice without a destroy in between.
        layoutManager = new LinearLayoutManager(getHostActivity());
        registerBoradcastReceiver();
        // Without a host activity no adapter is created, and later calls that use feedAdapter will
        // fail.
        if (getHostActivity() != null) {
            feedAdapter = new CustomerFeedAdapter(getHostActivity());
            feedListView.setAdapter(feedAdapter);
            feedListView.setLayoutManager(getLinearLayoutManager());
            feedListView.setHasFixedSize(false);
            // Starting the refresh spinner also fires the first request through
            // onPullDownToRefresh.
            setRefresh(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);

            feedAdapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMoreFeed();
                }
            });

            feedAdapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    FeedData feed = feedAdapter.getItem(position);
                    Intent intent = new Intent(getHostActivity(), FeedDetailActivity.class);
                    intent.putExtra("KEY_FEED_DETAIL", feed);
                    // The result is checked in onActivityResult, where code 10001 reloads page 1.
                    startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
                }
            });
        }
    }

    protected List<FeedData> speakList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_fragment;
    }

    @Override
    public void scrollTop() {
        feedListView.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        if (iRefreshListenerIsNotNull()) {
            mIRefreshListener.onRefreshRelativeActivity();
        }
        // Reset before the request so the adapter replaces its list instead of appending.
        page = 1;
        onPullDownToRefresh();
    }

    @Override
    protected void onPullDownToRefresh() {
        speakList.clear();
        feedAdapter.setPageNum(page);
        requestFeedData();
    }

    @Override
    public void setRefresh(final boolean refresh) {
        // Skips the load while a refresh is already showing, so two page-1 requests are not sent
        // together.
        if (refresh && (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing())) {
            // Posted so the spinner is set after the layout is attached and measured.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(refresh);
                }
            });
            onPullDownToRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001) {
            page = 1;
            feedAdapter.setPageNum(page);
            requestFeedData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getHostActivity() != null) {
            // Guarded by the registered flag because unregistering a receiver that was never
            // registered throws.
            if (mBroadcastReceiver != null && mBroadcastReceiver.isRegister()) {
                getHostActivity().unregisterReceiver(mBroadcastReceiver);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case FEED_LIKE: {
                int position = intent.getIntExtra("index", 0);
                // Only status "1" adds a like; any other value, null included, takes one away.
                String status = intent.getStringExtra("status"); //  0 为未赞过  1 为赞过
                String type = intent.getStringExtra("type");
                // Only like broadcasts tagged "RecordFragment" are applied here; the index is
                // bounds-checked because it may point past the current list.
                if ("RecordFragment".equals(type) && feedAdapter != null) {
                    List<FeedData> listData = feedAdapter.getData();
                    if (listData == null || position < 0 || position >= listData.size()) {
                        break;
                    }
                    FeedData feedObject = listData.get(position);
                    feedObject.like = status;
                    if ("1".equals(status)) {
                        feedObject.setLikeNum(feedObject.getLikeNum() + 1);
                    } else {
                        feedObject.setLikeNum(feedObject.getLikeNum() - 1);
                    }
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            }
            case FEED_DELETE: {
                int index = intent.getIntExtra("index", 0);
                String feedType = intent.getStringExtra("type");
                // Only delete broadcasts tagged "FeedFragmentParent" remove a row, and only when
                // the index is within the list.
                if ("FeedFragmentParent".equals(feedType) && feedAdapter != null) {
                    List<FeedData> listData = feedAdapter.getData();
                    if (listData == null || index < 0 || index >= listData.size()) {
                        break;
                    }
                    listData.remove(index);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            }

            // Share and reply reload from page 1; FEED_LIST reloads the current page, so after
            // loading more pages the list shows only that page's reply, appended, not a full refresh.
            case FEED_SHARE:
                page = 1;
                feedAdapter.setPageNum(page);
                requestFeedData();
                break;
            case FEED_REPLY:
                page = 1;
                feedAdapter.setPageNum(page);
                requestFeedData();
                break;
            case FEED_LIST:
                feedAdapter.setPageNum(page);
                requestFeedData();
                break;
            default:
                break;
        }
    }

    /**
     * FEED_LIST is handled in onReceive but not added to this filter, so that case is reached only
     * if another registration delivers it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(IS_BUSINESS);
        myIntentFilter.addAction(FEED_LIKE);
        myIntentFilter.addAction(FEED_DELETE);
        myIntentFilter.addAction(FEED_SHARE);
        myIntentFilter.addAction(FEED_REPLY);
        getHostActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
        mBroadcastReceiver.setIsRegister(true);
    }

    protected abstract void requestFeedData();

    protected void loadMoreFeed() {
        // The page number is bumped before the request; onFailure steps it back.
        page = page + 1;
        feedAdapter.setPageNum(page);
        requestFeedData();
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        if (iRefreshListenerIsNotNull()) {
            // The spinner is stopped on every reply, even empty or failed ones.
            mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
        }
        // An empty body shows the empty image and leaves the list unchanged.
        if (TextUtils.isEmpty(responce)) {
            showEmptyView(emptyView, true);
            return;
        }
        showEmptyView(emptyView, false);
        switch (mStatus) {
            case FEED_LIST:
                if (!TextUtils.isEmpty(responce)) {
                    speakList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(responce);
                        if (jsonObject.has("error_code")) {
                            int code = jsonObject.getInt("error_code");
                            if (code == 0) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    // If the code is non-zero or data is empty, speakList stays
                                    // empty and nothing is added.
                                    speakList = (List<FeedData>) GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
                                    }.getType());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter's page number, not this fragment's page field, decides whether
                    // to replace or append.
                    if (feedAdapter.getPageNum() == 1) {
                        feedAdapter.setNewData(speakList);
                    } else {
                        feedAdapter.addMoreDataList(speakList);
                    }
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        if (iRefreshListenerIsNotNull()) {
            mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
        }
        if (mStatus == RequestStatus.FEED_LIST && page > 1) {
            page = page - 1;
            feedAdapter.setPageNum(page);
        }
    }
}
