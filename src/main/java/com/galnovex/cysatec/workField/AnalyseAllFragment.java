package com.galnovex.cysatec.workField;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.param.AnalyseParam;
import com.galnovex.cysatec.sdk.param.AnalyseSubParam;
import com.galnovex.cysatec.sdk.param.BusinessAnalyseParam;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.workField.adapter.ExpandableListViewaAdapter;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Analysis screen that lists stages as expandable groups, each filled by a separate child request,
 * with the win and lose stages shown in two separate labels.
 */
public class AnalyseAllFragment extends CKFragment<BusinessAnalyseParam> implements VerifyBroadcastReceiver.OnReceiveListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    @ViewInject(R.id.el_analyse)
    private PullToRefreshExpandableListView ell_analyse;
    @ViewInject(R.id.tv_win)
    private TextView tv_win;
    @ViewInject(R.id.tv_shu)
    private TextView tv_shu;
    private List<AnalyseTradeListEnty> groups = new ArrayList<>();
    private List<AnalyseChildListEnty.AnalyseChildEntity> childs;
    private int[] group_checked;
    private int INDEX = 0;
    private int SUBTYPE = -1;
    private int SUBID = -1;
    private boolean isRefreshing;
    private AnalyseSubParam analyseSubParam;
    private int MYTYPE;
    private final int TIMETYPE = 4;
    private ExpandableListViewaAdapter viewAdapter;
    private ArrayList<ExpandEnty> toExpand;
    private int templateID;
    private int WINSTAGE = 0;
    private int LOSESTAGE = 0;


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
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // One counter per group for group clicks; a group position of 24 or more would go out of
        // bounds.
        group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0};
    }


    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Marks this load as a refresh so the child responses update the existing adapter instead
        // of building a new one.
        isRefreshing = true;
        INDEX = 0;
        requestData();
    }

    @Override
    protected void requestData() {
        this.MYTYPE = 1;
        INDEX = 0;
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                BusinessAnalyseParam businessAnalyseParamparams = getParam();
                HashMap<String, String> map = new HashMap<>();
                map.put("timeType", String.valueOf(businessAnalyseParamparams.timeType));
                if (businessAnalyseParamparams.sub != null) {
                    String subStr = GsonUtils.ObjectToJson(businessAnalyseParamparams.sub);
                    map.put("sub", subStr);
                }
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.analyse_trade);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<AnalyseTradeDeptListEnty>() {

            @Override
            public AnalyseTradeDeptListEnty parseData(Gson gson, String data) {
                return gson.fromJson(data, AnalyseTradeDeptListEnty.class);
            }

            @Override
            public void onAsynSuccess(AnalyseTradeDeptListEnty analyseTradeDeptListEnty, Object tag) {
                // Any success ends a refresh animation, even when the body is null.
                if (isRefreshing) {
                    ell_analyse.onRefreshComplete();
                }
                if (analyseTradeDeptListEnty == null) {
                    Toast.showToast(getActivity(), R.string.server_error);
                } else {
                    if (groups == null) {
                        groups = new ArrayList<>();
                    } else {
                        groups.clear();
                    }
                    AnalyseTradeDeptListEnty mResponse = analyseTradeDeptListEnty;
                    if (mResponse != null) {
                        templateID = mResponse.templateID;
                    }
                    // Read before the trade list, so a null body has already been ruled out by the
                    // branch above.
                    sendIsMasterBrocast(mResponse.getIsMaster());
                    ArrayList<AnalyseTradeListEnty> tradeList = mResponse.getList();
                    toExpand = new ArrayList<>();
                    for (AnalyseTradeListEnty group : tradeList) {
                        // The win and lose stages go through the handler to the labels and are
                        // kept out of the expandable groups.
                        if (group.wfflag == 1) {
                            Message winmss = analyseHandler.obtainMessage();
                            winmss.what = WINAND;
                            winmss.obj = group;
                            analyseHandler.sendMessage(winmss);
                        } else if (group.wfflag == 2) {
                            Message failmss = analyseHandler.obtainMessage();
                            failmss.what = FAILAND;
                            failmss.obj = group;
                            analyseHandler.sendMessage(failmss);
                        } else {
                            ExpandEnty ee = new ExpandEnty();
                            ee.setGroup(group);
                            toExpand.add(ee);
                            groups.add(group);
                        }
                    }
                    if (groups != null) {
                        for (int i = 0; i < groups.size() && i < AnalyseMounthFragment.stages.length; i++) {
                            // Each group is paired with the stage at the same index in
                            // AnalyseMounthFragment.stages, so only as many groups as that array
                            // holds get children.
                            requestChilder(TIMETYPE, groups.get(i), AnalyseMounthFragment.stages[i]);
                        }
                    }

                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // Ends the refresh and redraws the last data even when no refresh was running.
                ell_analyse.onRefreshComplete();
                isRefreshing = false;
                if (viewAdapter != null) {
                    viewAdapter.notifyDataSetChanged(toExpand);
                }
                Toast.showToast(getActivity(), exception.showErrorMessage());
            }
        });
    }

    @Override
    protected void loadMore() {

    }

    public static final int WINAND = 1;
    public static final int FAILAND = 2;
    private MyHandler analyseHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private WeakReference<AnalyseAllFragment> checkInActivityWeak;

        public MyHandler(AnalyseAllFragment activity) {
            checkInActivityWeak = new WeakReference<AnalyseAllFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment can be gone by now; messages are removed in onDestroy, but the
            // reference is not checked for null.
            AnalyseAllFragment activity = checkInActivityWeak.get();
            switch (msg.what) {
                case WINAND:
                    AnalyseTradeListEnty win = (AnalyseTradeListEnty) msg.obj;
                    activity.tv_win.setText(win.stageLabel + win.per);
                    activity.WINSTAGE = win.stage;
                    break;
                case FAILAND:
                    AnalyseTradeListEnty fail = (AnalyseTradeListEnty) msg.obj;
                    activity.tv_shu.setText(fail.stageLabel + fail.per);
                    activity.LOSESTAGE = fail.stage;
                    break;
            }
        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_win:
                    // Both labels send the status "1,2"; only the stage differs.
                    goTradeList(WINSTAGE, "1,2");
                    break;
                case R.id.tv_shu:
                    goTradeList(LOSESTAGE, "1,2");
                    break;
            }
        }
    };


    ExpandableListView.OnGroupExpandListener groupExpand = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            //统计展开事件，并收起其他分组
            StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0006", null);
            // Only one group stays open: every other group is collapsed when a group expands.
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
            // Counts clicks per group position and hands the counts to the adapter, which uses
            // them to draw the group buttons.
            group_checked[groupPosition] = group_checked[groupPosition] + 1;
            viewAdapter.notifyGroupButton(group_checked);
            // Returning false lets the list expand or collapse the group as usual.
            return false;
        }
    };
    ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The child position is sent as the status; position 0 is the total row added in front
            // of the child list.
            goTradeList(groups.get(groupPosition).stage, "" + childPosition);
            return false;
        }
    };

    private void goTradeList(int stage, String childPosition) {
        AnalyseTradeListFragment atl = new AnalyseTradeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user", String.valueOf(Preferences.getInstance(getActivity()).getUserId()));
        bundle.putString("timeType", String.valueOf(TIMETYPE));
        bundle.putString("stage", String.valueOf(stage));
        bundle.putString("status", childPosition);
        bundle.putInt("tempId", templateID);
        bundle.putInt("trade_sub_type", SUBTYPE);
        bundle.putInt("trade_sub_id", SUBID);
        atl.setArguments(bundle);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces the content of R.id.fl and adds it to the back stack, so going back returns to
        // this screen.
        transaction.replace(R.id.fl, atl);
        transaction.addToBackStack(null);//添加事务
        transaction.commit();
    }

    @Override
    public BusinessAnalyseParam getParam() {
        BusinessAnalyseParam params = new BusinessAnalyseParam();
        params.timeType = TIMETYPE;
        // SUBID is -1 until a "trade_analyse" broadcast sets a sub filter; until then no "sub"
        // parameter is sent.
        if (SUBID == -1) {
            params.sub = null;
        } else {
            params.sub = this.analyseSubParam;
        }
        return params;
    }

    protected AnalyseParam getAnaParam(int timetype, AnalyseTradeListEnty requsetype) {
        AnalyseParam params = new AnalyseParam();
        params.timeType = timetype;
        params.stage = requsetype.stage;
        params.wfflag = requsetype.wfflag;
        params.templateID = this.templateID;
        if (SUBID == -1) {
            params.sub = null;
        } else {
            params.sub = this.analyseSubParam;
        }
        return params;
    }

    public void requestChilder(int timetype, AnalyseTradeListEnty requsetype, RequestStatus rs) {
        this.MYTYPE = 2;
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                AnalyseParam analyseParam = getAnaParam(timetype, requsetype);
                HashMap<String, String> map = new HashMap<>();

                map.put("timeType", String.valueOf(analyseParam.timeType));
                map.put("stage", String.valueOf(analyseParam.stage));
                map.put("wfflag", String.valueOf(analyseParam.wfflag));
                map.put("templateID", String.valueOf(analyseParam.templateID));
                if (analyseParam.sub != null) {
                    String subStr = GsonUtils.ObjectToJson(analyseParam.sub);
                    map.put("sub", subStr);
                }
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.analyse_trade_child);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<AnalyseChildListEnty>() {

            @Override
            public AnalyseChildListEnty parseData(Gson gson, String data) {
                return gson.fromJson(data, AnalyseChildListEnty.class);
            }

            @Override
            public void onAsynSuccess(AnalyseChildListEnty analyseChildListEnty, Object tag) {
                if (isRefreshing) {
                    ell_analyse.onRefreshComplete();
                }
                if (analyseChildListEnty != null) {
                    final AnalyseChildListEnty recordResponce = analyseChildListEnty;
                    // A summary row with status 0 holding the totals goes in front, so child
                    // positions from the server shift by one.
                    AnalyseChildListEnty.AnalyseChildEntity aal = new AnalyseChildListEnty.AnalyseChildEntity();
                    aal.setStatus(0);
                    aal.setAmount(recordResponce.getTotalAmount());
                    aal.setCount(recordResponce.getTotalCount());
                    childs = recordResponce.getList();
                    childs.add(0, aal);
                    for (int i = 0; i < groups.size() && i < AnalyseMounthFragment.stages.length; i++) {
                        // Responses can arrive in any order; each one is matched to its group by
                        // its stage.
                        if (rs == AnalyseMounthFragment.stages[i]) {
                            INDEX++;
                            toExpand.get(i).setChilds(childs);
                        }
                    }

                    if (isRefreshing) {
                        isRefreshing = false;
                        // Clears the group click counts after a refresh.
                        group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                0, 0, 0, 0, 0, 0, 0};
                        if (viewAdapter != null) {
                            viewAdapter.notifyGroupButton(group_checked);
                            // The value 4 is the number of child responses this code waits for
                            // before redrawing; the adapter is only redrawn once the fourth one
                            // has arrived.
                            if (INDEX == 4) {
                                viewAdapter.notifyDataSetChanged(toExpand);
                            }
                        }
                    } else {
                        if (INDEX == 4) {
                            INDEX = 0;
                            dismissProgressDialog();
                        }
                        // Outside a refresh, each child response builds a new adapter on the
                        // shared toExpand list, so the last response to arrive sets up the list.
                        viewAdapter = new ExpandableListViewaAdapter(getActivity(), toExpand, group_checked);
                        ell_analyse.getRefreshableView().setAdapter(viewAdapter);
                        ell_analyse.getRefreshableView().setOnGroupExpandListener(groupExpand);
                        ell_analyse.getRefreshableView().setOnChildClickListener(childListener);
                        ell_analyse.getRefreshableView().setOnGroupClickListener(groupListener);
                    }
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.showToast(getActivity(), exception.showErrorMessage());
            }
        });
    }


    /**
     * 发送分析-商机 广播
     */
    private void sendIsMasterBrocast(int isMaster) {
        Intent intent = new Intent("trade_is_master");
        intent.putExtra("trade_is_master", isMaster);
        getActivity().sendBroadcast(intent);
    }

    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

    /**
     * 注册分析界面布局广播
     */
    public void registerAnalyseBoradcastReceiver() {
        if (receiver.isRegister()) {
            return;
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("trade_analyse");
        getActivity().registerReceiver(receiver, myIntentFilter);
        receiver.setIsRegister(true);
    }

    /**
     * 取消注册分析界面布局广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending label updates so the handler does not touch the destroyed fragment.
        analyseHandler.removeCallbacksAndMessages(null);
        if (getActivity() != null && receiver != null && receiver.isRegister()) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("trade_analyse")) {
            // An extra that is missing gives -1 for both values, which getParam and getAnaParam
            // then treat as no sub filter.
            SUBTYPE = intent.getIntExtra("trade_sub_type", -1);
            SUBID = intent.getIntExtra("trade_sub_id", -1);
            analyseSubParam = new AnalyseSubParam();
            analyseSubParam.ID = SUBID;
            analyseSubParam.type = SUBTYPE;
            requestData();
        }
    }
}
