/*
 * Shows a yearly trade analysis as a pull-to-refresh expandable list that is filled in two rounds
 * of network requests. requestData sends one group request tagged ANALYSE_TRADE_YEAR. onSuccess
 * splits that reply into a win entry and a lose entry, which are posted to the handler for the two
 * header labels, and ordinary groups, which go into groups and toExpand. It then calls
 * requestChilder for each ordinary group, up to the length of AnalyseMounthFragment.stages,
 * tagging each request with the matching stages entry. Each child reply is matched back to its
 * group by that tag, and index counts arrivals until the adapter can be finalised. A
 * "trade_analyse" broadcast sets a sub filter and reloads, and taps open AnalyseTradeListFragment.
 */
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

public class AnalyseYearFragment extends CKFragment<BusinessAnalyseParam> implements RequestCallBack,
        VerifyBroadcastReceiver.OnReceiveListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    /**
     * One entry per ordinary group, in the same order as groups, holding the group and, once its
     * reply arrives, its child rows; the adapter is built from this list.
     */
    private ArrayList<ExpandEnty> toExpand;

    @ViewInject(R.id.el_analyse)
    private PullToRefreshExpandableListView ell_analyse;
    private List<AnalyseChildListEnty.AnalyseChildEntity> childs;
    // 请求类型
    private int myType;
    private int requsetType;
    private boolean isRefreshing;
    /**
     * Counts child replies received since the last group request; it is compared with the number
     * of child requests sent to tell when every group has its children.
     */
    private int index = 0;
    private ExpandableListViewaAdapter viewAdapter;
    private AnalyseSubParam analyseSubParam;
    /**
     * Per-group click marks handed to the adapter, indexed by group position; it always holds 24
     * slots.
     */
    private int[] group_checked;
    private int isMaster;
    private int templateID;
    /**
     * subType and subId stay -1 until a "trade_analyse" broadcast arrives; while subId is -1, both
     * request builders send sub as null.
     */
    private int subType = -1;
    private int subId = -1;
    /**
     * Time type sent in every request here, and passed on as the "timeType" argument "3" in
     * goTradeList.
     */
    private final int TIMETYPE = 3;

    @ViewInject(R.id.tv_win)
    private TextView tv_win;
    @ViewInject(R.id.tv_shu)
    private TextView tv_shu;
    /**
     * Stage numbers of the win and lose groups from the last group reply, used when the two labels
     * are tapped; both are 0 until a reply sets them.
     */
    private int winStage = 0;
    private int loseStage = 0;
    /**
     * 数据结构
     */

    private List<AnalyseTradeListEnty> groups = new ArrayList<AnalyseTradeListEnty>();
    List<List<AnalyseChildListEnty.AnalyseChildEntity>> myChild = new ArrayList<List<AnalyseChildListEnty.AnalyseChildEntity>>();
    private List<AnalyseTradeListEnty> groupsCache = new ArrayList<AnalyseTradeListEnty>();
    private MyHandler analyseHandler = new MyHandler(this);
    /**
     * Writes the win and lose group values into the two header labels from messages sent by
     * onSuccess; it holds the fragment only through a WeakReference, so queued messages do not
     * keep the fragment alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AnalyseYearFragment> checkInActivityWeak;

        public MyHandler(AnalyseYearFragment activity) {
            checkInActivityWeak = new WeakReference<AnalyseYearFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnalyseYearFragment activity = checkInActivityWeak.get();
            switch (msg.what) {
            case winAnd:
                AnalyseTradeListEnty win = (AnalyseTradeListEnty) msg.obj;
                // The label text is stageLabel joined directly with per, so a label "Won" and a
                // per of "30%" display as "Won30%".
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

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_analyse_mounth;
    }

    /**
     * Message codes: onSuccess sets them as what, and MyHandler switches on them.
     */
    public static final int winAnd = 1;
    public static final int failAnd = 2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered before the first request, so a filter broadcast can trigger a
        // reload at any time after this.
        registerAnalyseBoradcastReceiver();
        ell_analyse.getRefreshableView().setGroupIndicator(null);
        ell_analyse.getRefreshableView().setSelector(android.R.color.transparent);
        ell_analyse.setOnRefreshListener(this);
        tv_win.setOnClickListener(myClick);
        tv_shu.setOnClickListener(myClick);
        requestData();
    }

    View.OnClickListener myClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_win:

                // Both header labels pass status "1,2", whereas a child tap passes that child's
                // position.
                goTradeList(winStage, "1,2");

                break;
            case R.id.tv_shu:
                goTradeList(loseStage, "1,2");

                break;

            default:
                break;
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the marks are reset to 24 zeros, so no group is shown
        // as clicked.
        group_checked = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Setting isRefreshing makes onSuccess end the pull animation and update the existing
        // adapter instead of building a new one.
        isRefreshing = true;
        index = 0;
        requestData();
    }

    @Override
    protected void requestData() {

        myType = 1;
        // Child replies are counted again from zero for the new round.
        index = 0;
        // 第一层group
        ICKRequestParams requestParams = new AnalyseTradeRequestParams.Builder(getActivity()).setRequestParams(
                getRequestBody()).build();
        CKRequest requestDdtail = new CKRequest.Builder(requestParams, this).build();
        // This tag is how onSuccess tells the group reply apart from the child replies, which
        // carry stages entries.
        requestDdtail.requestAsync(getActivity(), RequestStatus.ANALYSE_TRADE_YEAR);
    }

    @Override
    protected void loadMore() {

    }

    /**
     * Keeps at most one group open by collapsing every other group when one expands, and logs a
     * custom analytics event each time.
     */
    ExpandableListView.OnGroupExpandListener groupExpand = new ExpandableListView.OnGroupExpandListener() {

        @Override
        public void onGroupExpand(int groupPosition) {
            StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0006", null);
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
            // All marks are cleared and pushed to the adapter before the clicked group is marked;
            // returning false lets the list expand or collapse the group as usual.
            group_checked = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            viewAdapter.notifyGroupButton(group_checked);
            group_checked[groupPosition] = group_checked[groupPosition] + 1;

            return false;
        }
    };

    ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Positions in groups match toExpand because both receive only ordinary groups, in the
            // same order. The status is the child position as text, and position 0 is the total
            // row, so tapping the third row sends "2".
            goTradeList(groups.get(groupPosition).stage, "" + childPosition);
            return false;
        }
    };

    /**
     * Opens AnalyseTradeListFragment in container R.id.fl with the user, time type, stage, status,
     * template and sub filter. It is added to the back stack, so Back returns to this list.
     */
    private void goTradeList(int stage, String childPosition) {
        AnalyseTradeListFragment tradeListFragment = new AnalyseTradeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user", String.valueOf(Preferences.getInstance(getActivity()).getUserId()));
        bundle.putString("timeType", "3");
        bundle.putString("stage", "" + stage);
        // 点击位置对应的状态
        bundle.putString("status", childPosition);
        bundle.putInt("tempId", templateID);
        bundle.putInt("trade_sub_type", subType);
        bundle.putInt("trade_sub_id", subId);
        tradeListFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, tradeListFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected BusinessAnalyseParam getParam() {
        BusinessAnalyseParam params = new BusinessAnalyseParam();
        params.timeType = TIMETYPE;
        // The sub filter is sent only after a broadcast has supplied a sub id other than -1.
        if (subId == -1) {
            params.sub = null;
        } else {
            params.sub = analyseSubParam;
        }
        return params;
    }

    /**
     * 请求子数据的参数
     */
    protected AnalyseParam getAnaParam(int timetype, AnalyseTradeListEnty requsetype) {
        AnalyseParam params = new AnalyseParam();
        // 时间类型
        params.timeType = timetype;
        // 阶段
        params.stage = requsetype.stage;
        // 赢单/输单标记
        params.wfflag = requsetype.wfflag;
        params.templateID = templateID;
        if (subId == -1) {
            params.sub = null;
        } else {
            params.sub = analyseSubParam;
        }
        return params;
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {

        // While refreshing, the pull animation is ended on every reply, group or child.
        if (isRefreshing) {
            ell_analyse.onRefreshComplete();
        }
        if (responce != null) {
            // The group reply maps to 1; any other tag is treated as a child reply.
            switch (mStatus == RequestStatus.ANALYSE_TRADE_YEAR ? 1 : 2) {
            case 1:
                if (groups == null) {
                    groups = new ArrayList<AnalyseTradeListEnty>();
                } else {
                    groups.clear();
                }
                // If parsing fails, the dialog is dismissed and groups, already cleared above,
                // stays empty, so the second switch sends no child requests.
                AnalyseTradeDeptListEnty mResponse = GsonUtils.JsonToObject(responce, AnalyseTradeDeptListEnty.class);
                if (mResponse == null) {
                    dismissProgressDialog();
                    break;
                }
                templateID = mResponse.templateID;
                sendIsMasterBrocast(mResponse.getIsMaster());
                ArrayList<AnalyseTradeListEnty> groupList = mResponse.getList();
                toExpand = new ArrayList<ExpandEnty>();
                for (AnalyseTradeListEnty group : groupList) {
                    // A wfflag of 1 goes to the win label and 2 to the lose label; these two never
                    // appear in the list, and every other group becomes a list group.
                    if (group.wfflag == 1) {
                        Message winMessage = analyseHandler.obtainMessage();
                        winMessage.what = winAnd;
                        winMessage.obj = group;
                        analyseHandler.sendMessage(winMessage);
                    } else if (group.wfflag == 2) {
                        Message failMessage = analyseHandler.obtainMessage();
                        failMessage.what = failAnd;
                        failMessage.obj = group;
                        analyseHandler.sendMessage(failMessage);
                    } else {

                        ExpandEnty expand = new ExpandEnty();
                        expand.setGroup(group);
                        toExpand.add(expand);
                        groups.add(group);
                    }
                }
                break;
            case 2:

                AnalyseChildListEnty recordResponce = GsonUtils.JsonToObject(responce, AnalyseChildListEnty.class);
                // A total row with status 0, carrying the reply's total amount and count, is put
                // at position 0 ahead of the returned rows. If parsing fails, the list holds only
                // this empty total row.
                AnalyseChildListEnty.AnalyseChildEntity totalEntity = new AnalyseChildListEnty.AnalyseChildEntity();
                totalEntity.setStatus(0);
                if (recordResponce != null) {
                    totalEntity.setAmount(recordResponce.getTotalAmount());
                    totalEntity.setCount(recordResponce.getTotalCount());
                }
                childs = recordResponce != null ? recordResponce.getList() : new ArrayList<AnalyseChildListEnty.AnalyseChildEntity>();
                childs.add(0, totalEntity);
                // This equals the number of child requests sent. With 7 groups and 6 stages, 6
                // requests go out, and index must reach 6.
                int groupIndex = Math.min(groups.size(), AnalyseMounthFragment.stages.length);
                for (int i = 0; i < groupIndex; i++) {
                    // The reply's tag identifies its group, because requestChilder tagged group i
                    // with stages[i].
                    if (mStatus == AnalyseMounthFragment.stages[i]) {
                        index++;
                        toExpand.get(i).setChilds(childs);
                    }
                }
                // During a refresh the existing adapter is kept, the marks are cleared, and the
                // data is redrawn only once the last child reply is in, which also ends the
                // refresh state; with no adapter yet, nothing is drawn.
                if (isRefreshing) {
                    if (index == groupIndex) {
                        isRefreshing = false;
                    }
                    group_checked = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                    if (viewAdapter != null) {
                        viewAdapter.notifyGroupButton(group_checked);
                        if (index == groupIndex) {
                            viewAdapter.notifyDataSetChanged(toExpand);
                        }
                    }
                } else {
                    // Outside a refresh, a new adapter is built and attached on every child reply,
                    // so groups fill in as their replies land. The dialog is dismissed and index
                    // reset only after the last reply.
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
                break;
            default:
                break;

            }
            // After the group reply, one child request is sent per group, in group order.
            switch (mStatus) {

            case ANALYSE_TRADE_YEAR:
                if (groups != null) {
                    for (int i = 0; i < groups.size() && i < AnalyseMounthFragment.stages.length; i++) {
                        requestChilder(TIMETYPE, groups.get(i), AnalyseMounthFragment.stages[i]);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Serialises the child parameters to JSON, places them under "param" in the request body, and
     * sends the request asynchronously with rs as its tag, which onSuccess later reads.
     */
    public void requestChilder(int timetype, AnalyseTradeListEnty requsetype, RequestStatus rs) {
        myType = 2;

        String json = GsonUtils.ObjectToJson(getAnaParam(timetype, requsetype));
        Map<String, String> requestBody = new CKEncryptRequestBody().add("param", json).getParamMap();
        ICKRequestParams requestParams = new AnalyseTradeRequestChildParams.Builder(getActivity()).setRequestParams(
                requestBody).build();
        CKRequest requestDdtail = new CKRequest.Builder(requestParams, this).build();
        requestDdtail.requestAsync(getActivity(), rs);
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        // On any failure the refresh ends, the adapter redraws whatever toExpand already holds,
        // and the dialog is dismissed.
        ell_analyse.onRefreshComplete();
        isRefreshing = false;
        if (viewAdapter != null) {
            viewAdapter.notifyDataSetChanged(toExpand);
        }
        dismissProgressDialog();
    }

    /**
     * 发广播改变是否可分析
     */
    private void sendIsMasterBrocast(int isMaster) {
        // Broadcasts the isMaster value from the group reply under the action and extra key
        // "trade_is_master".
        Intent intent = new Intent("trade_is_master");
        intent.putExtra("trade_is_master", isMaster);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Forwards received broadcasts to onReceive; its isRegister flag stops the receiver from being
     * registered twice.
     */
    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

    public void registerAnalyseBoradcastReceiver() {
        if (receiver.isRegister()) {
            return;
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("trade_analyse");
        getActivity().registerReceiver(receiver, myIntentFilter);
        receiver.setIsRegister(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (analyseHandler != null) {
            // Pending win and lose messages are dropped, so the handler does not update labels
            // after the fragment is destroyed.
            analyseHandler.removeCallbacksAndMessages(null);
        }
        if (getActivity() != null && receiver != null) {
            if (receiver.isRegister()) {
                getActivity().unregisterReceiver(receiver);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the sub type and id, each defaulting to -1, then reloads everything with the new
        // filter.
        if (intent.getAction().equals("trade_analyse")) {
            subType = intent.getIntExtra("trade_sub_type", -1);
            subId = intent.getIntExtra("trade_sub_id", -1);
            analyseSubParam = new AnalyseSubParam();
            analyseSubParam.ID = subId;
            analyseSubParam.type = subType;
            requestData();
        }

    }

}
