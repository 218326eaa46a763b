package com.selrivo.youpu.app.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.BookCarOrder;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Descrition 订车订单列表
 */
public class BookCarOrderListActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, TabHost.TabContentFactory, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * The tag doubles as the tab indicator text; the radio group, not the tab widget, drives
     * switching by this tag.
     */
    private final String TAB_HOST_TAG_PROCESSING = "processing";
    private final String TAB_HOST_TAG_PROCESSED = "processed";

    private NavBar mNavBar;
    private TabHost mTabHost;

    private PullToRefreshListView mRefreshLvProcessing;
    private PullToRefreshListView mRefreshLvProcessed;

    private OrderAdapter mProcessingAdapter;
    private OrderAdapter mProcessedAdapter;

    /**
     * Both adapters exist before the tabs are added, because createTabContent binds them to the
     * lists as each tab is created.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_book_car_order_list);
        mNavBar = (NavBar) findViewById(R.id.nav_bar);
        RadioGroup rg = (RadioGroup) findViewById(R.id.order_rg);
        rg.setOnCheckedChangeListener(this);
        mProcessingAdapter = new OrderAdapter(this);
        mProcessedAdapter = new OrderAdapter(this);
        // Only the processed list forwards checkbox changes to this activity; the processing
        // adapter keeps no listener, so its checkbox events stop in the adapter.
        mProcessedAdapter.setOnCheckedChangeListener(this);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        TabHost.TabSpec ts = mTabHost.newTabSpec(TAB_HOST_TAG_PROCESSING);
        ts.setIndicator(TAB_HOST_TAG_PROCESSING);
        ts.setContent(this);
        mTabHost.addTab(ts);

        ts = mTabHost.newTabSpec(TAB_HOST_TAG_PROCESSED);
        ts.setIndicator(TAB_HOST_TAG_PROCESSED);
        ts.setContent(this);
        mTabHost.addTab(ts);
        // The single request fills both tabs; the response is split by status afterwards.
        requestOrderList();
    }

    /**
     * Always asks for page 1 with 10 items, so pull-up loads the same first page again rather than
     * appending.
     */
    private void requestOrderList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(UserInfoManager.getInstance().getMuserId()));
        params.put("page", String.valueOf(1));
        params.put("pageSize", String.valueOf(10));
        // TODO: 注意传入的状态参数
        params.put("status", String.valueOf(0));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_USER_ORDER_LIST,
                params, this);
    }

    /**
     * The right nav text toggles checkbox visibility on the processed list only, flipping its
     * label between the two states.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_right_tv:
                if (mProcessedAdapter.isExpandable()) {
                    mProcessedAdapter.setExpandable(false);
                    mNavBar.setRightText("编辑");
                } else {
                    mProcessedAdapter.setExpandable(true);
                    mNavBar.setRightText("完成");
                }
                break;
        }
    }

    /**
     * Selecting the processing tab disables the right nav action, so edit mode can only be entered
     * from the processed tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.processing_order:
                mNavBar.setRightMode(NavBar.RightMode.DISABLED);
                mTabHost.setCurrentTabByTag(TAB_HOST_TAG_PROCESSING);
                break;
            case R.id.processed_order:
                mNavBar.setRightMode(NavBar.RightMode.TEXT);
                mNavBar.setRightText("编辑");
                mTabHost.setCurrentTabByTag(TAB_HOST_TAG_PROCESSED);
                break;
        }
    }

    /**
     * Called by TabHost for each added tab; an unknown tag yields a null view.
     */
    @Override
    public View createTabContent(String tag) {
        View view = null;
        if (tag.equals(TAB_HOST_TAG_PROCESSING)) {
            view = LayoutInflater.from(this).inflate(R.layout.app_bookcar_order_list, null);
            mRefreshLvProcessing = (PullToRefreshListView) view.findViewById(R.id.list_view);
            mRefreshLvProcessing.setAdapter(mProcessingAdapter);
            mRefreshLvProcessing.setOnRefreshListener(this);
            mRefreshLvProcessing.setOnItemClickListener(this);
        } else if (tag.equals(TAB_HOST_TAG_PROCESSED)) {
            view = LayoutInflater.from(this).inflate(R.layout.app_bookcar_order_list, null);
            mRefreshLvProcessed = (PullToRefreshListView) view.findViewById(R.id.list_view);
            mRefreshLvProcessed.setAdapter(mProcessedAdapter);
            mRefreshLvProcessed.setOnRefreshListener(this);
            mRefreshLvProcessed.setOnItemClickListener(this);
        }
        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestOrderList();
    }

    /**
     * The processing list is dereferenced without a null check, while the processed list may not
     * exist yet if its tab content was never created.
     */
    @Override
    public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestCode, String json) {
        super.onPostExecute(taskMessage, requestCode, json);
        mRefreshLvProcessing.onRefreshComplete();
        if (null != mRefreshLvProcessed) {
            mRefreshLvProcessed.onRefreshComplete();
        }
        switch (requestCode) {
            case INVOKE_BOOK_CAR_GET_USER_ORDER_LIST:
                Jmodel jmodel = GsonUtils.getJmodel(json, new TypeToken<List<BookCarOrder>>() {
                }.getType());
                // On a non-zero error code both adapters keep their previous data.
                if (jmodel.getError_code().equals("0")) {
                    List<BookCarOrder> entities = (List<BookCarOrder>) jmodel.getData();

                    // Orders with status 2 are moved out of the fetched list, so the processing
                    // tab gets everything else, e.g. statuses 1 and 3.
                    List<BookCarOrder> processedEntities = new ArrayList<BookCarOrder>();
                    Iterator<BookCarOrder> iterator = entities.iterator();
                    while (iterator.hasNext()) {
                        BookCarOrder order = iterator.next();
                        // TODO: 替换status
                        if (order.getStatus() == 2) {
                            processedEntities.add(order);
                            iterator.remove();
                        }
                    }
                    mProcessingAdapter.setData(entities);
                    mProcessedAdapter.setData(processedEntities);
                }
                break;
        }
    }

    /**
     * The order id goes to the detail screen under the extra key "id".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookCarOrder order = (BookCarOrder) parent.getAdapter().getItem(position);
        int orderId = order.getId();
        Intent intent = new Intent(this, BookCarDetailActivity.class);
        intent.putExtra("id", orderId);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Shared row adapter for both tabs; edit mode shows a per-row checkbox tagged with its order.
     */
    class OrderAdapter extends CommonAdapter<BookCarOrder> implements CompoundButton.OnCheckedChangeListener {

        private boolean mIsExpandable = false;
        private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

        public OrderAdapter(Context context) {
            super(context, R.layout.list_item_book_car_order);
        }

        /**
         * Redraws all rows so checkbox visibility follows the new mode.
         */
        public void setExpandable(boolean isExpandable) {
            mIsExpandable = isExpandable;
            notifyDataSetChanged();
        }

        public boolean isExpandable() {
            return mIsExpandable;
        }

        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            mOnCheckedChangeListener = onCheckedChangeListener;
        }

        @Override
        public void convert(ViewHolder holder, BookCarOrder entity, int position) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.operation_cb);
            checkBox.setTag(entity);
            // The listener is reattached on every bind because rows are recycled and the tag is
            // reset to the current order.
            checkBox.setOnCheckedChangeListener(this);
            if (mIsExpandable) {
                holder.setVisibility(R.id.operation_cb, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.operation_cb, View.GONE);
            }
            holder.setText(R.id.time, entity.getStime());
            // Status values outside 1 to 3 leave the operation text as it was, which on a recycled
            // row is the previous order's text.
            switch (entity.getStatus()) {
                case 1:
                    holder.setText(R.id.operation, "取消订单");
                    break;
                case 2:
                    holder.setText(R.id.operation, "已完成");
                    break;
                case 3:
                    holder.setText(R.id.operation, "已取消");
                    break;
            }

            holder.setText(R.id.start_address, entity.getSplace());
            holder.setText(R.id.end_address, entity.getEplace());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (null != mOnCheckedChangeListener) {
                mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    }
}
