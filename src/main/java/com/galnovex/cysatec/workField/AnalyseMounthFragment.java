package com.galnovex.cysatec.workField;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKFragment;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ExpandEnty;
import com.galnovex.cysatec.bean.analyse.AnalyseChildListEnty;
import com.galnovex.cysatec.bean.analyse.AnalyseTradeDeptListEnty;
import com.galnovex.cysatec.bean.analyse.AnalyseTradeListEnty;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.AnalyseParam;
import com.galnovex.cysatec.sdk.param.AnalyseSubParam;
import com.galnovex.cysatec.sdk.param.BusinessAnalyseParam;
import com.galnovex.cysatec.sdk.requestparams.analyse.AnalyseTradeRequestChildParams;
import com.galnovex.cysatec.sdk.requestparams.analyse.AnalyseTradeRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.workField.adapter.ExpandableListViewaAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description:按月分析fragment
 */
public class AnalyseMounthFragment extends CKFragment<BusinessAnalyseParam> implements RequestCallBack, VerifyBroadcastReceiver.OnReceiveListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    @ViewInject(R.id.el_analyse)
    private PullToRefreshExpandableListView ell_analyse;
    @ViewInject(R.id.tv_win)
    private TextView tv_win;
    @ViewInject(R.id.tv_shu)
    private TextView tv_shu;
    private List<AnalyseTradeListEnty> groups = new ArrayList<AnalyseTradeListEnty>();
    private ExpandableListViewaAdapter viewAdapter;
    private int[] group_checked;
    private int requsetType;
    private int myType;
    List<List<AnalyseChildListEnty.AnalyseChildEntity>> myChild = new ArrayList<List<AnalyseChildListEnty.AnalyseChildEntity>>();
    private List<AnalyseTradeListEnty> groupsCache = new ArrayList<AnalyseTradeListEnty>();
    private ArrayList<ExpandEnty> toExpand;
    int index = 0;
    private int subType = -1;
    private int subId = -1;
    private int templateID;
    private List<AnalyseChildListEnty.AnalyseChildEntity> childs;
    private AnalyseSubParam analyseSubParam;
    private boolean isRefreshing;
    //判断其所有二级请求状态组成的数组
    public static RequestStatus[] stages = {RequestStatus.ARRAY1, RequestStatus.ARRAY2,
            RequestStatus.ARRAY3, RequestStatus.ARRAY4, RequestStatus.ARRAY5,
            RequestStatus.ARRAY6, RequestStatus.ARRAY7, RequestStatus.ARRAY8};
    private int winStage = 0;
    private int loseStage = 0;
    private MyHandler analyseHandler = new MyHandler(this);
    /**
     * Holds the fragment weakly so queued messages do not keep it alive; onDestroy removes pending
     * messages.
     */
    private static class MyHandler extends Handler {
        //弱应用 防止内存泄漏
        private WeakReference<AnalyseMounthFragment> checkInActivityWeak;
        public MyHandler(AnalyseMounthFragment activity) {
            checkInActivityWeak = new WeakReference<AnalyseMounthFragment>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // May be null once the fragment has been collected; the cases below use it without a
            // check.
            AnalyseMounthFragment activity = checkInActivityWeak.get();
            switch (msg.what) {
                // winAnd and failAnd are compile-time constants, which lets them serve as case
                // labels.
                case winAnd:
                    AnalyseTradeListEnty win = (AnalyseTradeListEnty) msg.obj;
                    activity.tv_win.setText(win.stageLabel + win.per);
                    activity.winStage = win.stage;
                    break;
                case failAnd:
                    AnalyseTradeListEnty fail = (AnalyseTradeListEnty) msg.obj;
                    activity.tv_shu.setText(fail.stageLabel + fail.per);
                    activity.loseStage = fail.stage;
                    break;
                default:
                    break;
            }
        }
    }

    public static final int winAnd = 1;
    public static final int failAnd = 2;
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_win:
                    // Both labels open the trade list with status "1,2", differing only in the
                    // stage saved from the win or lose group.
                    goTradeList(winStage, "1,2");
                    break;
                case R.id.tv_shu:
                    goTradeList(loseStage, "1,2");
                    break;
            }

        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_analyse_mounth;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerAnalyseBoradcastReceiver();
        ell_analyse.getRefreshableView().setGroupIndicator(null);
        ell_analyse.getRefreshableView().setSelector(android.R.color.transparent);
        ell_analyse.setOnRefreshListener(this);
        tv_win.setOnClickListener(myClick);
        tv_shu.setOnClickListener(myClick);
        getRequestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 24 slots, one per group row, tracking which group is checked; the adapter reads this
        // array.
        group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0};
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    public void getRequestData() {
        requestData();
        showProgressDialog(getActivity());

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Marks the cycle as a refresh so onSuccess completes the pull animation and redraws the
        // existing adapter instead of building a new one.
        isRefreshing = true;
        // Reset so the count of child responses starts again for this load.
        index = 0;
        requestData();
    }

    @Override
    protected void requestData() {
        myType = 1;
        index = 0;
        ICKRequestParams requestParams = new AnalyseTradeRequestParams.Builder(
                getActivity()).setRequestParams(getRequestBody()).build();
        CKRequest request = new CKRequest.Builder(requestParams, this)
                .build();
        request.requestAsync(getActivity(), RequestStatus.ANALYSE_TRADE_MONTH);

    }

    @Override
    protected void loadMore() {
    }

    private void goTradeList(int stage, String childPosition) {
        AnalyseTradeListFragment atl = new AnalyseTradeListFragment();
        Bundle bundle = new Bundle();
        // Arguments are strings except the template and sub filter ids; "1" for timeType matches
        // the monthly timeType set in getParam.
        bundle.putString("user", String.valueOf(Preferences.getInstance(getActivity()).getUserId()));
        bundle.putString("timeType", "1");
        bundle.putString("stage", "" + stage);
        bundle.putString("status", childPosition);
        bundle.putInt("tempId", templateID);
        bundle.putInt("trade_sub_type", subType);
        bundle.putInt("trade_sub_id", subId);
        atl.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, atl);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @description 获取业务分析接口参数
     */
    @Override
    protected BusinessAnalyseParam getParam() {
        BusinessAnalyseParam params = new BusinessAnalyseParam();
        params.timeType = 1;
        // subId -1 means no filter has arrived by broadcast, so no sub filter is sent.
        if (subId == -1) {
            params.sub = null;
        } else {
            params.sub = analyseSubParam;
        }
        return params;
    }

    /**
     * @description 获取阶段分析接口参数
     */
    protected AnalyseParam getAnaParam(int timetype, AnalyseTradeListEnty requsetype) {
        AnalyseParam params = new AnalyseParam();
        params.timeType = timetype;
        params.stage = requsetype.stage;
        params.wfflag = requsetype.wfflag;
        params.templateID = templateID;
        if (subId == -1) {
            params.sub = null;
        } else {
            params.sub = analyseSubParam;
        }
        return params;
    }

    public void requestChilder(int timetype, AnalyseTradeListEnty requsetype, RequestStatus rsa) {
        // myType is shared by all in-flight requests: after the first child request it stays 2, so
        // child responses are parsed until requestData sets it back to 1. The first-level response
        // is told apart by its RequestStatus.
        myType = 2;
        String json = GsonUtils.ObjectToJson(getAnaParam(timetype, requsetype));
        Map<String, String> requestBody = new CKEncryptRequestBody().add("param", json).getParamMap();
        ICKRequestParams requestParams = new AnalyseTradeRequestChildParams.Builder(getActivity())
                .setRequestParams(requestBody)
                .build();
        CKRequest request = new CKRequest.Builder(requestParams, this)
                .build();
        request.requestAsync(getActivity(), rsa);
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        if (isRefreshing) {
            ell_analyse.onRefreshComplete();
        }
        if (responce != null) {
            if (mStatus == RequestStatus.ANALYSE_TRADE_MONTH) {
                // groups is cleared rather than replaced, so the list the adapter and child click
                // listener read from stays the same object across reloads.
                if (groups == null) {
                    groups = new ArrayList<AnalyseTradeListEnty>();
                } else {
                    groups.clear();
                }
                toExpand = new ArrayList<ExpandEnty>();
                AnalyseTradeDeptListEnty mResponse = GsonUtils.JsonToObject(responce, AnalyseTradeDeptListEnty.class);
                if (mResponse != null) {
                    templateID = mResponse.templateID;
                }
                // Tells other screens whether the current user is a master, read from each
                // first-level response.
                if (mResponse != null) {
                    sendIsMasterBrocast(mResponse.getIsMaster());
                }
                ArrayList<AnalyseTradeListEnty> resultList = mResponse != null ? mResponse.getList() : new ArrayList<AnalyseTradeListEnty>();
                // Groups with wfflag 1 (win) or 2 (lose) are not list rows; they only fill the two
                // header labels via the handler. Every other group becomes a row, and its position
                // in groups matches its position in toExpand and stages.
                for (AnalyseTradeListEnty group : resultList) {
                    if (group.wfflag == 1) {
                        Message winmss = analyseHandler.obtainMessage();
                        winmss.what = winAnd;
                        winmss.obj = group;
                        analyseHandler.sendMessage(winmss);
                    } else if (group.wfflag == 2) {
                        Message failmss = analyseHandler.obtainMessage();
                        failmss.what = failAnd;
                        failmss.obj = group;
                        analyseHandler.sendMessage(failmss);
                    } else {
                        ExpandEnty ee = new ExpandEnty();
                        ee.setGroup(group);
                        toExpand.add(ee);
                        groups.add(group);
                    }
                }
            } else if (myType == 2) {
                AnalyseChildListEnty recordResponce = GsonUtils.JsonToObject(responce, AnalyseChildListEnty.class);
                AnalyseChildListEnty.AnalyseChildEntity aal = new AnalyseChildListEnty.AnalyseChildEntity();
                aal.setStatus(0);
                if (recordResponce != null) {
                    aal.setAmount(recordResponce.getTotalAmount());
                    aal.setCount(recordResponce.getTotalCount());
                }
                childs = recordResponce != null ? recordResponce.getList() : new ArrayList<AnalyseChildListEnty.AnalyseChildEntity>();
                // The summary row, holding status 0 and the total amount and count, is put at
                // position 0, so child position 0 is the total and later rows follow the server
                // list order.
                childs.add(0, aal);
                int groupIndex = Math.min(groups.size(), stages.length);
                for (int i = 0; i < groupIndex; i++) {
                    // Each child request is sent with stages[i] as its RequestStatus, so the
                    // status that comes back identifies which group the response belongs to.
                    // stages has only 8 entries, so only the first 8 non win/lose groups get
                    // children.
                    if (mStatus == stages[i]) {
                        // index counts child responses received; when it equals groupIndex
                        // every group has its children, which is what gates dismissing the dialog
                        // or refreshing the adapter.
                        ++index;
                        toExpand.get(i).setChilds(childs);
                    }
                }
                // On a pull-down refresh the existing adapter is reused and only reset and redrawn
                // once all children have arrived; on a first load or filter change a new adapter
                // is set on each child response.
                if (isRefreshing) {
                    if (index == groupIndex) {
                        isRefreshing = false;
                    }
                    group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    if (viewAdapter != null) {
                        viewAdapter.notifyGroupButton(group_checked);
                        if (index == groupIndex) {
                            viewAdapter.notifyDataSetChanged(toExpand);
                        }
                    }
                } else {
                    // The progress dialog closes only after the last group's children arrive; the
                    // adapter is still rebuilt on every child response so rows appear as they
                    // load.
                    if (index == groupIndex) {
                        index = 0;
                        dismissProgressDialog();
                    }
                    viewAdapter = new ExpandableListViewaAdapter(getActivity(), toExpand, group_checked);
                    ell_analyse.getRefreshableView().setAdapter(viewAdapter);
                    ell_analyse.getRefreshableView().setOnGroupExpandListener(groupExpand);
                    ell_analyse.getRefreshableView().setOnChildClickListener(childListener);
                    ell_analyse.getRefreshableView().setOnGroupClickListener(groupListener);
                }
            }
        }
        // This runs after the myType branch above, so groups is already rebuilt from this response
        // before one child request is fired per group, each tagged with its own stage status.
        switch (mStatus) {
            case ANALYSE_TRADE_MONTH:
                //拿到一级列表后
                if (groups != null) {
                    for (int i = 0; i < groups.size() && i < stages.length; i++) {
                        requestChilder(1, groups.get(i), stages[i]);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        // Any failed request, first level or child, ends the pull animation and closes the dialog,
        // showing whatever children had already loaded.
        ell_analyse.onRefreshComplete();
        isRefreshing = false;
        if (viewAdapter != null) {
            viewAdapter.notifyDataSetChanged(toExpand);
        }
        dismissProgressDialog();
    }

    ExpandableListView.OnGroupExpandListener groupExpand = new ExpandableListView.OnGroupExpandListener() {
        public void onGroupExpand(int groupPosition) {
            StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0006", null);
            // Only one group stays open: opening a group collapses all others.
            for (int i = 0; i < viewAdapter.getGroupCount(); i++) {
                if (groupPosition != i) {
                    ell_analyse.getRefreshableView().collapseGroup(i);
                }
            }
        }
    };
    ExpandableListView.OnGroupClickListener groupListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // All flags are reset and pushed to the adapter before the clicked group's slot is
            // raised, so the adapter is notified with the cleared state, and the increment lands
            // on the array it now holds. Returning false lets the list still expand or collapse
            // the group.
            group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            viewAdapter.notifyGroupButton(group_checked);
            group_checked[groupPosition] = group_checked[groupPosition] + 1;
            return false;
        }


    };
    ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // childPosition is passed as the status filter; position 0 is the inserted total row.
            goTradeList(groups.get(groupPosition).stage, childPosition + "");
            return false;
        }
    };

    /**
     * Skipped when detached, since there is no activity to send from.
     */
    private void sendIsMasterBrocast(int isMaster) {
        Intent intent = new Intent("trade_is_master");
        intent.putExtra("trade_is_master", isMaster);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

    public void registerAnalyseBoradcastReceiver() {
        if (receiver.isRegister()) {
            return;
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("trade_analyse");
        getActivity().registerReceiver(receiver, myIntentFilter);
        // The flag is checked in onDestroy so unregistering only happens after a successful
        // registration.
        receiver.setIsRegister(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        analyseHandler.removeCallbacksAndMessages(null);
        if (getActivity() != null) {
            if (receiver != null) {
                if (receiver.isRegister()) {
                    getActivity().unregisterReceiver(receiver);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("trade_analyse")) {
            // 得到广播中的筛选条件，并重新请求数据
            subType = intent.getIntExtra("trade_sub_type", -1);
            subId = intent.getIntExtra("trade_sub_id", -1);
            analyseSubParam = new AnalyseSubParam();
            analyseSubParam.ID = subId;
            analyseSubParam.type = subType;
            // Reloads everything with the new filter and shows the progress dialog.
            getRequestData();
        }
    }
}
