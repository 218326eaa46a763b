package com.galnovex.cysatec.business;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.adapter.BusinessAdapter;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import org.greenrobot.eventbus.Subscribe;

/**
 * 每日商机列表页
 */
public class DailyBusinessListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<BusinessObject>,
        VerifyBroadcastReceiver.OnReceiveListener {

    private static final String TAG = Utility.getTAG(DailyBusinessListActivity.class);
    @ViewInject(R.id.businessListView)
    private PullToRefreshListView businessListView;

    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;

    @ViewInject(R.id.titleLayout)
    private RelativeLayout titleLayout;

    private BusinessAdapter businessAdapter;

    private static final int TOREQUEST = 111;

    private int type;

    private String hashDelayKey;

    @ViewInject(R.id.title_search_iv)
    private ImageView title_search_iv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_business_list);
        BusProvider.register(this);
        String title = getIntent().getStringExtra("title");
        hashDelayKey = getIntent().getStringExtra("hashDelayKey");
        // -1 when the caller gives no summary type; it is passed to every list request unchanged.
        type = getIntent().getIntExtra("type_data_summary", -1);
        showTitle(title);
        registerBoradcastReceiver();
        title_search_iv.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) title_search_iv.getLayoutParams();
        // The search icon is pinned to the right edge of the title bar with a 10 px margin.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = 10;

        title_search_iv.setLayoutParams(params);
        title_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(DailyBusinessListActivity.this, DailyBusinessSearchActivity.class);
                intent.putExtra("hashDelayKey", hashDelayKey);
                startActivity(intent);
            }
        });
        showCommonBackButton();
        titleLayout.setOnClickListener(listener);
        businessListView.setOnRefreshListener(this);
        businessListView.setOnItemClickListener(itemClickListener);
        businessListView.setAdapter(businessAdapter = new BusinessAdapter(this));
        // setRefreshing starts the first load. onStart posts another refresh, so the list can load
        // twice when it first opens.
        businessListView.setRefreshing();
    }

    @Override protected void onStart() {
        super.onStart();
        postRefresh(businessListView);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override public void onClick(View clickedView) {
            switch (clickedView.getId()) {
                case R.id.titleLayout:
                    // Tapping the title scrolls the list back to the top.
                    businessListView.getRefreshableView().setSelection(0);
                    break;
                default:
                    break;
            }
        }
    };

    // Item点击事件
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            Intent intent = new Intent(DailyBusinessListActivity.this,
                    BusinessDetailActivity.class);
            // Position 0 is the pull-to-refresh header, so the adapter index is position minus 1.
            intent.putExtra("key_business_id",
                    businessAdapter.getItem(position - 1).ID);
            DailyBusinessListActivity.this.startActivity(intent);
        }
    };

    private int recordIndex = 1;
    /**
     * A page that returns fewer rows than this turns off pull-up loading.
     */
    private int pageSize = 10;

    BusinessService businessService = new BusinessService();

    // 下拉刷新
    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            recordIndex = 1;
            businessService.dailyBussList(this, hashDelayKey, 0, recordIndex, pageSize, "", type);
        }
    }

    // 上拉加载
    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullUpToRefresh(refreshView);
            recordIndex++;
            businessService.dailyBussList(this, hashDelayKey, 0, recordIndex, pageSize, "", type);
        }
    }

    /**
     * The register flag lets onDestroy skip unregistering a receiver that was never registered,
     * which would throw.
     */
    private VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(this);

    public void registerBoradcastReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_business");
        registerReceiver(mBroadcastReceiver, intentFilter);
        mBroadcastReceiver.setIsRegister(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A "refresh_business" broadcast or a bus message reloads from the first page through the
        // pull-down handler.
        if (businessListView != null) businessListView.setRefreshing();
    }

    @Subscribe public void modifyStage(String message) {
        if (businessListView != null) businessListView.setRefreshing();
    }

    @Override public void invoke(BusinessObject result, Throwable t, String errMsg) {
        businessListView.onRefreshComplete();
        // An empty later page keeps the rows and steps the page index back. An empty first page
        // clears the old rows and shows the placeholder.
        if (result != null && result.list != null && result.list.size() != 0) {
            noneImageView.setVisibility(View.GONE);
            // Page 1 replaces the rows; later pages append to them.
            if (recordIndex == 1) {
                businessAdapter.clear();
                businessAdapter.notifyDataSetChanged();
            }
            businessAdapter.addAll(result.list);
            // result.count is compared with the page size; a short page turns off pull-up,
            // otherwise both directions stay enabled.
            if (result.count < pageSize)
                businessListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else
                businessListView.setMode(PullToRefreshBase.Mode.BOTH);

            businessAdapter.notifyDataSetChanged();
        } else if (recordIndex == 1) {
            businessAdapter.clear();
            businessAdapter.notifyDataSetChanged();
            noneImageView.setVisibility(View.VISIBLE);
        } else {
            recordIndex--;
        }
    }

    @Override protected void onDestroy() {
        // Unregistered from the bus first so no event reaches the activity while it is being torn
        // down.
        BusProvider.unRegister(this);
        super.onDestroy();
        if (mBroadcastReceiver != null && mBroadcastReceiver.isRegister()) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
}
