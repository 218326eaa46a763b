/*
 * Shows the business deals behind one CRM report performance entry as a paged pull-to-refresh
 * list. Filters are read from the launching Intent when the top bar is configured. Both pull
 * directions call BusinessService.bussList with this activity as the callback, and invoke() merges
 * the returned page into the adapter. A "refresh_business" broadcast, any String event and a
 * matching BaseMessage all call requestData(true). The bus subscription runs only between onStart
 * and onStop.
 */
package com.galnovex.cysatec.crmreport;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnovex.cysatec.base.AbsProfessionalListActivity;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.BussinessDetailRecordFra;
import com.galnovex.cysatec.business.adapter.BusinessAdapter;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.Topbar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;

/**
 * CRM报表业绩-》相关生意列表页
 */

public class ReportBusinessListActivity extends AbsProfessionalListActivity<BusinessAdapter> implements VerifyBroadcastReceiver.OnReceiveListener,YYCallback<BusinessObject>{

    private static final String U_NAME = "u_name";
    private static final String NULL_NAME = "null";
    private static final String CONDS = "conds";
    private static final String ID = "user_id";
    private static final String BELONG_MY_ACCOUNT ="belongMyAccount";
    private static final String BUSINESS_NAME = "的生意";
    private static final String BUSINESS_LIST_NAME = "生意列表";
    /**
     * Scope value sent with every list request; getData sets it to "1" again each time it runs.
     */
    private String curBussCope = "1";
    private String title;
    private String conds;

    private int id;
    private int subtype;
    private int belongMyAccount;
    private int belongpredict;

    /**
     * Only this instance's bussList calls feed this screen. Every request passes this activity, so
     * replies arrive in invoke().
     */
    BusinessService businessService = new BusinessService();
    private String sortAttr = "DiscoverDate";
    private String sortDir = "desc";

    @Override
    protected void setUpView(View rootView) {
        super.setUpView(rootView);
        onceShowBusinessStageToast();
        setEmptyImage(isFromFeedDetail());
    }

    //显示第一次进入生意列表提示
    private void onceShowBusinessStageToast() {
        if(Preferences.isFirstRunBusinessList()){
            Toast.showTopHint(this, "现在可以在后台设置生意的销售阶段啦");
            Preferences.setFirstRunBusinessList();
        }
    }

    /**
     * Created with this activity as its listener, so each broadcast it receives is routed to
     * onReceive().
     */
    private VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(this);
    @Override
    public BusinessAdapter createAdapter() {
        return new BusinessAdapter(context);
    }

    @Override
    public void registerComponent() {
        //生意本地广播-刷新列表
        registerBoradcastReceiver();
    }

    @Override
    public void unRegisterComponent() {
        // The isRegister check matters because unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        if(mBroadcastReceiver!=null && mBroadcastReceiver.isRegister()) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void configTopbar(Topbar tb) {
        // getData must run before any bussList request, since it fills the filter fields that
        // every request sends.
        getData();
        try {
            // u_name comes URL-encoded; for example "%E5%BC%A0" decodes to one Chinese character
            // before the suffix is appended.
            title= URLDecoder.decode(title,"utf-8");
            tb.setTitle(title+BUSINESS_NAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            tb.setTitle(BUSINESS_LIST_NAME);
        }
    }

    private void getData() {
        Intent intent = getIntent();
        title = intent.getStringExtra(U_NAME);
        conds = intent.getStringExtra(CONDS);
        String id_str = intent.getStringExtra(ID);

        String belongpredictStr = intent.getStringExtra("belongpredict");
        // A missing or empty extra means 0. Only a present value is parsed.
        if(!TextUtils.isEmpty(belongpredictStr)){
            belongpredict = Integer.parseInt(belongpredictStr);
        }else{
            belongpredict = 0;
        }

        try{
            // Integer.parseInt(null) throws NumberFormatException, so a missing belongMyAccount
            // extra also ends up as 0 through this catch.
            belongMyAccount = Integer.parseInt(intent.getStringExtra(BELONG_MY_ACCOUNT));
        }catch(NumberFormatException e){
            e.printStackTrace();
            belongMyAccount = 0;
        }

        // Both a real null and the literal text "null" from the caller are treated as "no user",
        // which is id 0.
        if(id_str==null || NULL_NAME.equals(id_str) ){
            id = 0;
        }else{
            try{
                id = Integer.parseInt(id_str);
            }catch(NumberFormatException e){
                e.printStackTrace();
                id = 0;
            }
        }
        subtype = 1;
        curBussCope = "1";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long e) {
        Intent intent = new Intent(context, BusinessDetailActivity.class);
        // The list's positions count one leading row, so position - 1 is the adapter index; a tap
        // at position 3 opens the item at index 2.
        intent.putExtra("key_business_id",getAdapter().getItem(position - 1).ID);
        startActivity(intent);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            // A pull-down always restarts at page 1, so invoke() will clear the adapter before
            // adding the rows.
            pageNum =  1;
            businessService.bussList(this, curBussCope, pageNum, pageSize, conds, subtype, id, feedID, isRecord, sortAttr, sortDir, belongMyAccount, belongpredict);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullUpToRefresh(refreshView);
            // The page is advanced before the reply. invoke() steps it back if the load fails or
            // returns no list, so a failed pull-up from page 2 to 3 leaves pageNum at 2.
            pageNum++;
            businessService.bussList(this, curBussCope, pageNum, pageSize, conds, subtype, id, feedID, isRecord, sortAttr, sortDir, belongMyAccount, belongpredict);
        }
    }
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_business");
        registerReceiver(mBroadcastReceiver, intentFilter);
        mBroadcastReceiver.setIsRegister(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any "refresh_business" broadcast reloads the list with the progress state shown. The
        // Intent content is not examined.
        requestData(true);
    }

    /**
     * 订阅Event
     */
    @Override
    public void onStart() {
        super.onStart();
        BusProvider.register(this);
    }

    /**
     * 取消订阅Event
     */
    @Override
    public void onStop() {
        super.onStop();
        BusProvider.unRegister(this);
    }

    /**
     * 通过Event刷新页面
     * @param event
     */
    @Subscribe
    public void modifyStage(String event){
        requestData(true);
    }

    @Override
    protected void requestData(boolean isProgress) {
        // Shows the refreshing indicator first, then posts the refresh on the list view itself.
        getAdapterView().setRefreshing();
        postRefresh((PullToRefreshBase<ListView>) getAdapterView());
    }

    @Override
    protected void configAdapterList() {
        getAdapterView().setOnItemClickListener(this);
        getAdapterView().setOnRefreshListener(this);
    }

    /**
     * 处理发给生意详情记录页的更新消息，刷新列表
     * @param message
     */
    @Subscribe
    public void update(BaseMessage message){
        if(message==null){
            return;
        }

        // Only messages addressed to BussinessDetailRecordFra by simple class name with target
        // "update" cause a reload. Other BaseMessages are ignored.
        if(BussinessDetailRecordFra.class.getSimpleName().equals(message.to)){
            if("update".equals(message.target)){
                requestData(true);
            }
        }
    }

    @Override
    public void invoke(BusinessObject result, Throwable t, String errMsg) {
        // The refresh indicator is stopped before the reply is checked, so it ends on both success
        // and error.
        getAdapterView().onRefreshComplete();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.showToast(this, errMsg);
            if (pageNum > 1) {
                pageNum--;
            }
        } else {
            if (result != null && result.list != null) {
                // Page 1 replaces the list contents. Later pages append to what is already shown.
                if (pageNum == 1) {
                    getAdapter().clear();
                }
                getAdapter().addAll(result.list);
                configPullToRefreshMode(result.list.size());
            } else if (pageNum > 1) {
                pageNum--;
            }
            getAdapter().notifyDataSetChanged();
            // The argument is true when the adapter holds at least one row, including rows kept
            // from earlier pages.
            showEmptyView(getAdapter().getCount()>0);
        }
    }
}
