package com.galnovex.cysatec.dynamic.factory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.dynamic.DynamicResponce;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.newcustomer.detail.CustomerDynamicAdapter;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动态Fragment
 */
public abstract class DynamicFragmentParent extends BaseCustomerFragment {
    /**
     * Both views are filled by the generated view binder; they stay null until binding runs and
     * are cleared again on unbind.
     */
    @Bind(R.id.dynamicListView) protected RecyclerView dynamicListView;
    @Bind(R.id.SwipeRefreshLayout) protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the rows already shown. It is replaced on a first-page load and read on later pages to
     * find the last loaded entry.
     */
    protected ArrayList<ExpandableDynamic> dynamicDatas;

    //是否是下拉刷新
    protected boolean isRefresh;
    //获取第几页数据
    protected int page;
    //dynamic里面adapter
    protected CustomerDynamicAdapter adapter;

    protected PopupWindow mPopupWindow;

    //userId,customerId,taskId,orderId等对象所对应的type。默认为1:客户
    protected int objType = 1;

    public DynamicFragmentParent() {
        dynamicDatas = Utility.listNewInstance();
    }

    @Override
    protected void initView() {
        //下拉刷新
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);

        // The adapter must exist before setRefresh below, because the refresh path reads adapter
        // page numbers.
        adapter = new CustomerDynamicAdapter(getHostActivity());

        dynamicListView.setAdapter(adapter);
        dynamicListView.setLayoutManager(getLinearLayoutManager());
        dynamicListView.setHasFixedSize(false);
        // This starts the first load right away by going through onPullDownToRefresh when the
        // layout is not already refreshing.
        setRefresh(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //自定义滚动监听
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //获取下一页的页号
                page = adapter.increasePageNum();
                getDynamicList();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_dynamic_fragment;
    }

    @Override
    public void onRefresh() {
        // The host activity is told first, then the list reloads from page one.
        if (iRefreshListenerIsNotNull()) {
            mIRefreshListener.onRefreshRelativeActivity();
        }
        onPullDownToRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh() {
        //标识为下拉刷新数据
        isRefresh = true;
        //重置获取页数
        page = adapter.resetPageNum();
        getDynamicList();
        // The request is asynchronous, so this flag goes back to false before any response
        // arrives. It only marks the call that was just made.
        isRefresh = false;
    }

    /**
     * 获取动态列表
     */
    protected void getDynamicList() {
        // Requests are skipped while the fragment is detached, because getString and the callbacks
        // need a host.
        if (isAdded()) {
            HttpUtil.request(new HttpParams() {
                @Override
                public String getBaseUrl() {
                    return getString(R.string.dynamic_list);
                }

                @Override
                public HashMap<String, String> getRequestParams() {
                    return getParam();
                }

                @Override
                public Object getTag() {
                    return null;
                }
            }, new HttpAsynCallback<DynamicResponce>() {

                @Override
                public DynamicResponce parseData(Gson gson, String string) {
                    return gson.fromJson(string, DynamicResponce.class);
                }

                @Override
                public void onAsynSuccess(DynamicResponce object, Object _tag) {
                    if (object != null) {
                        if (iRefreshListenerIsNotNull()) {
                            mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
                        }
                        // First page: the list is rebuilt from scratch. Later pages are appended
                        // and grouped relative to the last shown entry.
                        if (adapter.isFirstPage()) {
                            dynamicDatas = ExpandableDynamic.getExpandableDynamic(null, object.dynamics);
                            adapter.setNewData(dynamicDatas);
                        } else {

                            String longestDate;
                            // An empty string tells the grouping that there is no previous date.
                            // Otherwise the value is the last item's date and week joined by a
                            // space, such as "date week".
                            if (dynamicDatas.size() == 0) {
                                longestDate = "";
                            } else {
                                longestDate = dynamicDatas.get(dynamicDatas.size() - 1).dynamic.date.date + " " + dynamicDatas.get(dynamicDatas.size() - 1).dynamic.date.week;
                            }
                            adapter.addMoreDataList(ExpandableDynamic.getExpandableDynamic(longestDate, object.dynamics));
                        }
                    }
                }

                // A failure stops the refresh spinner and takes back the page number a next-page
                // load advanced, so the failed page is asked for again rather than skipped.
                @Override
                public void onAsynError(HttpException e, Object tag) {
                    if (iRefreshListenerIsNotNull()) {
                        mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
                    }
                    if (!adapter.isFirstPage()) {
                        page = --adapter.pageNum;
                    }
                }
            });
        }
    }

    @Override
    public void scrollTop() {
    }

    /**
     * 刷新动态列表
     */
    @Override
    public void setRefresh(final boolean refresh) {
        // 如果没有在刷新，则进行刷新数据
        if (refresh && !mSwipeRefreshLayout.isRefreshing()) {
            onPullDownToRefresh();
        }
        // The spinner state is posted so that it is applied after the layout is ready, even when
        // called from initView.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refresh);
            }
        });
    }

    /**
     * 传递给服务器的数据
     */
    protected abstract HashMap<String, String> getParam();

}
