package com.galnovex.cysatec.newcustomer.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerBusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情 商机列表 fragment
 */
public class CustomerBusinessFragment extends BaseCustomerFragment
        implements View.OnClickListener, YYCallback<List<CustomerBusinessObject>>{
    @Bind(R.id.customer_business_listView) RecyclerView busListView;
    @Bind(R.id.SwipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomerService customerService = new CustomerService();
    private CustomerBusinessAdapter adapter;
    private String customerId;
    private int requestGeneration;
    PopupWindow mPopupWindow;

    @Override
    protected void initView() {
        // The adapter is created here, before setRefresh(true) below, because the first fetch
        // reads its page number and page size.
        busListView.setAdapter(adapter = new CustomerBusinessAdapter(getContext()));
        busListView.setLayoutManager(getLinearLayoutManager());
        busListView.setHasFixedSize(false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
        // Starts the first load as soon as the view is ready, and shows the spinner for it.
        setRefresh(true);

        busListView.setOnClickListener(this);

        // Scrolling near the end asks for the next page through onPullUpToRefresh().
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onPullUpToRefresh();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_business_fragment;
    }

    @Override
    public void scrollTop() {
        busListView.smoothScrollToPosition(0);
    }

    @Override
    public void setRefresh(final boolean refresh) {
        // Skips the fetch when a refresh is already running, so a user pull and a programmatic
        // refresh do not send two first-page requests.
        if(refresh&&!mSwipeRefreshLayout.isRefreshing())
            onPullDownToRefresh();

        // Posted to the view's queue so the spinner state is set after the layout exists; calling
        // it directly during setup may not show the indicator.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refresh);
            }
        });
    }

    /**
     * The customer id is passed as a string in the arguments, and the fetch methods later parse it
     * with Integer.parseInt.
     */
    public static CustomerBusinessFragment newInstance(String customerIds)
    {
        CustomerBusinessFragment customerContactListFragment = new CustomerBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerIds);
        customerContactListFragment.setArguments(bundle);

        return customerContactListFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        customerId = bundle.getString("customerId");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Lets the host activity refresh its own data along with this list.
        if (iRefreshListenerIsNotNull()) {
            mIRefreshListener.onRefreshRelativeActivity();
        }
        onPullDownToRefresh();
    }

    @Override
    public void onPullDownToRefresh() {
        // With no customer id nothing is requested, and the spinner stays until something cancels
        // it. A non-numeric id throws NumberFormatException here.
        if(!TextUtils.isEmpty(customerId)) {
            requestGeneration++;
            customerService.getBusinessList(pageCallback(false), Integer.parseInt(customerId), 0,
                    adapter.resetPageNum(), adapter.getPageSize(), null);
        }
    }

    public void onPullUpToRefresh() {
        // The next page is requested, and increasePageNum() moves the page forward only when it
        // arrives, so the response handler sees a page number above 1 and appends.
        if(!TextUtils.isEmpty(customerId))
            customerService.getBusinessList(pageCallback(true), Integer.parseInt(customerId), 0,
                    adapter.getPageNum() + 1, adapter.getPageSize(), null);
    }

    private YYCallback<List<CustomerBusinessObject>> pageCallback(final boolean nextPage) {
        final int generation = requestGeneration;
        return new YYCallback<List<CustomerBusinessObject>>() {
            @Override
            public void invoke(List<CustomerBusinessObject> result, Throwable t, String errMsg) {
                if (generation != requestGeneration)
                    return;
                if (nextPage && t == null)
                    adapter.increasePageNum();
                CustomerBusinessFragment.this.invoke(result, t, errMsg);
            }
        };
    }

    /**
     * Runs for both success and failure. On error, the shown list is left as it is.
     */
    @Override
    public void invoke(List<CustomerBusinessObject> result, Throwable t, String errMsg) {
        ArrayList<BusinessObject.BussItemData> lists = new ArrayList<>();
        if (iRefreshListenerIsNotNull()) {
            // The spinner is stopped only through the host listener; without one, it keeps
            // spinning after the response.
            mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
        }
        if (t != null)
            return;
        if(!CollectionsUtil.isEmpty(result)) {
            // Each server item is copied into the list-item type the shared opportunity adapter
            // draws; id and stage are turned into strings.
            for (CustomerBusinessObject res: result) {
                BusinessObject businessObject = new BusinessObject();
                BusinessObject.BussItemData object = businessObject.new BussItemData();
                object.ID = String.valueOf(res.id);
                object.Name = res.name;
                object.Stage = String.valueOf(res.stage);
                object.AmountPlanDisplay = res.amountPlanDisplay;
                object.AmountDisplay = res.amountDisplay;
                object.RefreshFlag = res.refreshFlag;
                object.StageLabel = res.stageLabel;
                object.WFFlag = res.wfflag;
                object.setOwner(res.owner);
                object.setCreatTime(res.creatTime);
                object.setEndDate(res.endDate);
                object.setCurrentStageTemplate(res.currentStageTemplate);
                lists.add(object);
            }
        }
        // Page 1 replaces the whole list, and later pages are appended. Responses from before the
        // latest refresh are dropped before they get here.
        if(adapter.getPageNum()==1)
            adapter.setNewData(lists);
        else
            adapter.addMoreDataList(lists);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        createPopupWindow(mCoordinatorLayout);
    }

    private void createPopupWindow(CoordinatorLayout mCoordinatorLayout) {
        // The popup is reused between openings; only its content view is inflated again each time.
        if (null == mPopupWindow)
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // A background drawable is set so that outside touches and the back key can close the
        // popup.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // With clipping off, the full-screen popup can also cover the system bar area.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    private View getPopupView() {
        return getPopupBusinessContenView();
    }

    private View getPopupBusinessContenView() {
        View view = View.inflate(mContext, R.layout.popup_create_business, null);
        $(view, R.id.create_business_tv).setOnClickListener(this);
        view.setAlpha(0.8f);
        // Any touch-down on the dimmed overlay closes the popup, and returning true consumes every
        // touch so nothing passes through to the views below.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissPopupWindow(mPopupWindow);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_business_tv:
                // The host activity must implement IFetchDetailSummary, or this cast throws
                // ClassCastException.
                CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) ((IFetchDetailSummary)getHostActivity()).getSummaryInfo();
                dismissPopupWindow(mPopupWindow);
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0023", null);
                Bundle bundle = new Bundle();
                bundle.putSerializable(CustomerDetail.class.getName(), summaryInfo.customerDetail);
                new SkipToBusinessCreateModle.PowerBuild()
                        .setmContext(getActivity())
                        .setBundle(bundle)
                        .setNeedFinish(false)
                        .setForResult(false)
                        .setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value())
                        .build();
                break;
        }
    }
}
