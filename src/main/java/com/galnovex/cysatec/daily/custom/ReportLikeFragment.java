package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.daily.adapter.LikeAdapter;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 点赞的fragment
 */

public class ReportLikeFragment extends BaseCommentAndLikeFragment {

    /**
     * Shows the like list for a report, either from a list passed in or from paged server
     * requests.
     */
    private LikeAdapter adapter;
    private List<ReportLikeBean> likeList = new ArrayList<>();
    private int titleKey;
    private static String KEY_ID_REPORT = "KEY_ID_REPORT";
    private static String IS_ALL = "IS_ALL";
    private String reportId;
    private boolean allDisplay;
    public ReportLikeFragment() {
    }

    private boolean isInitRequest = false;

    /**
     * The list must be Serializable to go into the Bundle; a null list is stored as null.
     */
    public static ReportLikeFragment newInstance(int title_key, List<ReportLikeBean> list, boolean displayModule, String reportId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_title_report", title_key);
        bundle.putString(KEY_ID_REPORT, reportId);
        bundle.putSerializable("key_comment_report_list", (Serializable) list);
        bundle.putBoolean(IS_ALL, displayModule);

        ReportLikeFragment contentFragment = new ReportLikeFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // When not in all-display mode only the passed list is shown and no request is made.
        if (!allDisplay) {
            initWidgetComment(likeList);
        } else {
            postRefresh();
            // resetPageNum runs before the request, so the first page replaces the adapter data.
            requestLike(adapter.resetPageNum(), reportId);
        }
    }

    @Override
    protected void getIntent() {
        super.getIntent();
        Bundle bundle = getArguments();
        // comment_none is hidden even when there are no arguments, because this runs before the
        // bundle check.
        comment_none.setVisibility(View.GONE);
        if (bundle != null) {
            titleKey = bundle.getInt("key_title_report");
            reportId = bundle.getString(KEY_ID_REPORT);
            allDisplay = bundle.getBoolean(IS_ALL);
            likeList = (List<ReportLikeBean>) bundle.getSerializable("key_comment_report_list");
        }
    }

    @Override
    protected void initAdappter() {
        super.initAdappter();
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        replyListView.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new LikeAdapter(getHostActivity());
        // Passing null clears the adapter's empty view; Like_none is used to show the empty state
        // instead.
        adapter.setEmptyView(null);
        initItemClick();
        replyListView.setAdapter(adapter);
        replyListView.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), 1));//分割线
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLike(adapter.increasePageNum(), reportId);
            }
        });
    }

    protected void postRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void stopRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initWidgetComment(List<ReportLikeBean> likeList) {
        initNone(likeList);
        // On the first page the data is replaced; on later pages it is appended.
        if (adapter.isFirstPage()) {
            adapter.setNewData(likeList);
        } else {
            adapter.addMoreDataList(likeList);
        }
    }

    private void initNetComment(List<ReportLikeBean> likeList) {
        initNone(likeList);

        if (adapter.isFirstPage()) {
            adapter.setNewData(likeList);
        } else {
            adapter.addMoreDataList(likeList);
        }
    }

    private void initNone(List<ReportLikeBean> likeList) {
        if (likeList == null || likeList.isEmpty()) {
            Like_none.setVisibility(View.VISIBLE);
        } else {
            Like_none.setVisibility(View.GONE);
        }
    }

    private void initItemClick() {
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }
    @Override
    public void scrollTop() {

    }

    @Override
    public void onRefresh() {
        // In the passed-list mode no request is made, so the spinner is stopped at once.
        if (allDisplay) {
            postRefresh();
            requestLike(adapter.resetPageNum(), reportId);
        } else {
            stopRefresh();
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLike(adapter.increasePageNum(), reportId);
            }
        });
    }

    @Subscribe
    public void onEvent(ReportEventBus reportEventBus) {
        if (reportEventBus.getAction().equals(ReportEventBus.ACTION_LIKE)) {
            int id = reportEventBus.getDailIdLike();
            // The request uses the event's id, not reportId, so later load-more calls still page
            // through reportId.
            requestLike(adapter.resetPageNum(), id + "");
        }

    }

    private void requestLike(final int pageNum, final String id) {
        HttpUtil.request(new HttpParams() {


            @Override
            public String getBaseUrl() {
                return getHostActivity().getString(R.string.getBriefingClaps);
            }

            @Override
            public Map<String, String> getRequestParams() {
                HashMap<String, String> map = Utility.mapNewInstance();
                Option option = new Option();
                option.ObjId = id;
                option.PageNum = pageNum;
                // Pages hold 25 rows, so PageNum 2 covers rows 26 to 50.
                option.PagePerRows = 25;

                String optionJson = GsonUtils.ObjectToJson(option);
                // The server expects the options wrapped as {"option":{...}} in a single "param"
                // field.
                String jsonStr = String.format("{\"option\":%s}", optionJson);
                map.put("param", jsonStr);
                return map;
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<CutomLike>() {
            @Override
            public void onAsynSuccess(CutomLike cutomLike, Object tag) {
                stopRefresh();
                // A null result is what an empty response body gives, per parseData; it shows the
                // empty view and posts no events.
                if (cutomLike == null) {
                    Like_none.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Like_none.setVisibility(View.GONE);
                }
                List<ReportLikeBean> likeList = cutomLike.getRowData();
                ReportEventBus reportEventBus = new ReportEventBus(ReportEventBus.ACTION_LIKE_CALLBACK);
                reportEventBus.setCutomLike(cutomLike);
                BusProvider.getInstance().post(reportEventBus);
                initNetComment(likeList);
                ReportEventBus bus = new ReportEventBus(ReportEventBus.ACTION_LIKE_NUM);
                Intent intent = new Intent("key_likelist_action");
                intent.putExtra("key_report_like_list", (Serializable) likeList);
                getHostActivity().sendBroadcast(intent);
                if (likeList == null) {
                    bus.setLike_num(0);
                } else {
                    // The count is the server's total of likes, not the size of this page; without
                    // a total the page's size is used.
                    bus.setLike_num(TextUtils.isEmpty(cutomLike.getTotal()) ? likeList.size() : Integer.parseInt(cutomLike.getTotal())); //点赞人数
                }
                BusProvider.getInstance().post(bus);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                stopRefresh();
                showToast(exception.showErrorMessage());
            }

            @Override
            public CutomLike parseData(Gson gson, String data) {
                // An empty body is turned into null so Gson never parses an empty string.
                return TextUtils.isEmpty(data) ? null : gson.fromJson(data, CutomLike.class);
            }
        });
    }

    static class Option {
        public List<Integer> UserID;
        public String TimeType;
        public String TimePeriod;
        public String ObjId;

        public int PageNum;
        public int PagePerRows;
    }

    /**
     * 分割线
     */
    public static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mVerticalSpaceHeight;
        private Paint dividerPaint;

        public VerticalSpaceItemDecoration(FragmentActivity topActivity, int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;


            // 定义画笔
            dividerPaint = new Paint();
            dividerPaint.setColor(topActivity.getResources().getColor(R.color.color_f0f0f0));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mVerticalSpaceHeight;
        }

        /**
         * Draw any appropriate decorations into the Canvas supplied to the RecyclerView.
         * Any content drawn by this method will be drawn before the item views are drawn,
         * and will thus appear underneath the views.
         *
         * @param c      Canvas to draw into
         * @param parent RecyclerView this ItemDecoration is drawing into
         * @param state  The current state of RecyclerView
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();// 子视图的数量
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The loop stops before the last child, so no divider is drawn under the final visible
            // row, although its offset is still reserved.
            for (int i = 0; i < childCount - 1; i++) {//绘制时去掉最后一条线条
                View view = parent.getChildAt(i);
                float top = view.getBottom();
                // The bar is mVerticalSpaceHeight pixels tall, 1 here, filling the gap that
                // getItemOffsets leaves.
                float bottom = view.getBottom() + mVerticalSpaceHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
