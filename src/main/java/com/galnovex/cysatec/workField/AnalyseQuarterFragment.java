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
 * Quarter view of trade stage analysis. One request loads the stage groups, then one child request
 * per follow-up stage fills the expandable list.
 */
public class AnalyseQuarterFragment extends CKFragment<BusinessAnalyseParam> implements RequestCallBack, VerifyBroadcastReceiver.OnReceiveListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	@ViewInject(R.id.el_analyse)
	private PullToRefreshExpandableListView ell_analyse;
	@ViewInject(R.id.tv_win)
	private TextView tv_win;
	@ViewInject(R.id.tv_shu)
	private TextView tv_shu;
	private List<AnalyseTradeListEnty> groups = new ArrayList<AnalyseTradeListEnty>();
	List<List<AnalyseChildListEnty.AnalyseChildEntity>> myChild = new ArrayList<List<AnalyseChildListEnty.AnalyseChildEntity>>();
	private ExpandableListViewaAdapter viewAdapter;
	private List<AnalyseTradeListEnty> groupsCache = new ArrayList<AnalyseTradeListEnty>();
	private ArrayList<ExpandEnty> toExpand;
	private int index = 0;
	
	private List<AnalyseChildListEnty.AnalyseChildEntity> childs;
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_analyse_mounth;
	}
	
	@Override
	protected void requestData() {
		// myType records the last request kind. 1 means the group list, and requestChilder later
		// sets it to 2. onSuccess parses each response by its RequestStatus.
		myType = 1;
		index = 0;
		final ICKRequestParams requestParams = new AnalyseTradeRequestParams.Builder(getActivity())
				.setRequestParams(getRequestBody())
				.build();
		final CKRequest request = new CKRequest.Builder(requestParams, this)
				.build();
		request.requestAsync(getActivity(), RequestStatus.ANALYSE_TRADE_JI);
	}

	@Override
	protected void loadMore() {
	}
	

	private AnalyseSubParam analyseSubParam;

	private int[] group_checked;
	
	private void goTradeList(int stage, String childPosition){
		AnalyseTradeListFragment atl =new AnalyseTradeListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("user", String.valueOf(Preferences.getInstance(getActivity()).getUserId()));
		bundle.putString("timeType", String.valueOf(TIMETYPE));
		bundle.putString("status", childPosition);
		bundle.putString("stage", stage+"");
		bundle.putInt("tempId", templateID);
		bundle.putInt("trade_sub_type", subType);
		bundle.putInt("trade_sub_id", subId);
		atl.setArguments(bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl, atl);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private int myType;
	
	View.OnClickListener myClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_win:
				goTradeList(winStage, "1,2");
				break;
			case R.id.tv_shu:
				goTradeList(loseStage, "1,2");
				break;
			}
		}
	};
	/**
	 * 2 is sent as timeType in both the group and child requests and passed on to the trade list.
	 */
	private final int TIMETYPE = 2;
	private int winStage = 0;
	private int loseStage = 0;
	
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
		// Reset here so the expanded-group marks start at zero each time the fragment resumes. The
		// array has 24 slots, so group positions must stay below 24.
		group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	}

	private int requsetType;
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		isRefreshing=true;
		index = 0;
		requestData();
	}
	
	@Override
	protected BusinessAnalyseParam getParam(){
		BusinessAnalyseParam params = new BusinessAnalyseParam();
		params.timeType = TIMETYPE;
		if(subId==-1){
			params.sub = null;
		}else{
			params.sub = analyseSubParam;
		}
		return params;
	}
	
	
	protected AnalyseParam getAnaParam(int timetype, AnalyseTradeListEnty requsetType){
		AnalyseParam params = new AnalyseParam();
		params.user = Preferences.getInstance(getActivity()).getUserId();
		params.timeType = timetype;
		params.stage = requsetType.stage;
		params.wfflag = requsetType.wfflag;
		params.templateID = templateID;
		if(subId==-1){
			params.sub = null;
		}else{
			params.sub = analyseSubParam;
		}
		return params;
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		// On pull-down refresh the spinner is stopped as soon as any response arrives, group or
		// child.
		if(isRefreshing){
			ell_analyse.onRefreshComplete();
		}
		if(responce!=null){
			if(mStatus == RequestStatus.ANALYSE_TRADE_JI){
		        if(groups == null){
		            groups = new ArrayList<AnalyseTradeListEnty>();
		        }else{
		            groups.clear();
		        }
		        AnalyseTradeDeptListEnty mResponse = GsonUtils.JsonToObject(responce, AnalyseTradeDeptListEnty.class);
		        // An unparsable group response is handled like a failed request.
		        if(mResponse==null){
		            toExpand = new ArrayList<ExpandEnty>();
		            onFailure(null, mStatus);
		            return;
		        }
		        templateID = mResponse.templateID;
		        sendIsMasterBrocast(mResponse.getIsMaster());
		        ArrayList<AnalyseTradeListEnty> list = mResponse.getList();
		        toExpand = new ArrayList<ExpandEnty>();
		        // A wfflag of 1 or 2 fills the win or lose label through the handler. All other
		        // stages become expandable groups, in response order.
		        for (AnalyseTradeListEnty group : list) {
					if(group.wfflag==1){
						//展示为输赢率
						Message winmss = analyseHandler.obtainMessage();
						winmss.what=winAnd;
						winmss.obj = group;
						analyseHandler.sendMessage(winmss);
					}else if(group.wfflag==2){
						//展示为失败率
						Message failmss = analyseHandler.obtainMessage();
						failmss.what=failAnd;
						failmss.obj = group;
						analyseHandler.sendMessage(failmss);
					}else{
						//走到这里为继续跟进的阶段，加入到可展开的list里
						ExpandEnty ee = new ExpandEnty();
						ee.setGroup(group);
						toExpand.add(ee);
						groups.add(group);
					}
				}
			}else{
				AnalyseChildListEnty recordResponce = GsonUtils.JsonToObject(responce, AnalyseChildListEnty.class);			
				AnalyseChildListEnty.AnalyseChildEntity aal = new AnalyseChildListEnty.AnalyseChildEntity();
				aal.setStatus(0);
				if(recordResponce!=null){
					aal.setAmount(recordResponce.getTotalAmount());
					aal.setCount(recordResponce.getTotalCount());
				}
				childs = recordResponce!=null ? recordResponce.getList() : new ArrayList<AnalyseChildListEnty.AnalyseChildEntity>();
				// Position 0 is a synthetic total row with status 0. Real children start at 1, so
				// a child's position is passed on as its status.
				childs.add(0, aal);
				int groupsCount = Math.min(groups.size(), AnalyseMounthFragment.stages.length);
				for (int i = 0; i < groupsCount; i++) {
	                // The child response is matched to its group by the RequestStatus it was sent
	                // with. Group i always uses stages[i], so both sides must keep the same order.
	                if(mStatus == AnalyseMounthFragment.stages[i]){
	                    // Counts child responses so the list is rebuilt only after every group has
	                    // its children.
	                    index++;
	                    toExpand.get(i).setChilds(childs);
	                }
	            }
				if (isRefreshing) {
	                if(index == groupsCount){
	                    isRefreshing = false;
	                }
	                group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	                if(viewAdapter!= null){
	                    viewAdapter.notifyGroupButton(group_checked);
	                    // After a refresh the adapter is kept and only redrawn once all children
	                    // are in. Earlier responses do not touch the view.
	                    if(index == groupsCount){
	                        viewAdapter.notifyDataSetChanged(toExpand);
	                    }
	                }
	            }else{
	                if (index == groupsCount) {
	                    index = 0;
	                    dismissProgressDialog();
	                }
	                // On the first load a new adapter is set on every child response, even before
	                // all groups are filled.
	                viewAdapter = new ExpandableListViewaAdapter(getActivity(), toExpand, group_checked);
	                ell_analyse.getRefreshableView().setAdapter(viewAdapter);
	                ell_analyse.getRefreshableView().setOnGroupExpandListener(groupExpand);
	                ell_analyse.getRefreshableView().setOnChildClickListener(childListener);
	                ell_analyse.getRefreshableView().setOnGroupClickListener(groupListener);
	            }
			}
			
	        // Child requests start only after the group response arrives. They are keyed by group
	        // index, which follows the order of groups.
	        switch (mStatus) {
			case ANALYSE_TRADE_JI:
				if(groups!=null){
					for(int i=0; i<groups.size() && i<AnalyseMounthFragment.stages.length; i++){
						requestChilder(2, groups.get(i), AnalyseMounthFragment.stages[i]);
					}
				}
				break;
			}
		}
	}
	
	public void requestChilder(int timeType, AnalyseTradeListEnty requsetTypex, RequestStatus rss){
		// This is set before the request goes out. The callbacks for child requests are told
		// apart by their RequestStatus.
		myType = 2;
		final String json = GsonUtils.ObjectToJson(getAnaParam(timeType, requsetTypex));
		final Map<String, String> requestBody = new CKEncryptRequestBody().add("param", json).getParamMap();
		final ICKRequestParams requestParams = new AnalyseTradeRequestChildParams.Builder(getActivity())
				.setRequestParams(requestBody)
				.build();
		final CKRequest request = new CKRequest.Builder(requestParams, this)
				.build();
		request.requestAsync(getActivity(), rss);
	}

	private int templateID;

	private boolean isRefreshing;

	private int subType = -1;
	private int subId = -1;
	
	ExpandableListView.OnGroupExpandListener groupExpand =  new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
        	StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0006", null);
            // Only one group may be open at a time, so every other group is collapsed.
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
            // The marks are cleared and pushed to the adapter before the clicked group is marked.
            // The adapter is then given the old array, not the new one.
            group_checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            viewAdapter.notifyGroupButton(group_checked);
            group_checked[groupPosition] += 1;
            // Returning false keeps the default expand and collapse handling.
            return false;
        }
    };
    
    ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// The child position is sent as the status string. The win and lose labels send "1,2"
			// instead.
			goTradeList(groups.get(groupPosition).stage, ""+childPosition);
			return false;
		}
	};

	
	public static final int winAnd = 1;
	public static final int failAnd = 2;
	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);
	public void registerAnalyseBoradcastReceiver(){
		if(receiver.isRegister()){
			return;
		}
		IntentFilter myIntentFilter = new IntentFilter(); 
		myIntentFilter.addAction("trade_analyse");
		getActivity().registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}
	
	/**
	 * The handler holds the fragment through a WeakReference so queued messages do not keep it
	 * alive. handleMessage does not check for null.
	 */
	private MyHandler analyseHandler = new MyHandler(this);
	
	private static class MyHandler extends Handler {  
        private WeakReference<AnalyseQuarterFragment> checkInActivityWeak;
        
        public MyHandler(AnalyseQuarterFragment activity) {
            checkInActivityWeak = new WeakReference<AnalyseQuarterFragment>(activity);
        }

		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnalyseQuarterFragment activity = checkInActivityWeak.get();
            switch(msg.what){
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
            }
        }  
    }
	
	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		ell_analyse.onRefreshComplete();
		isRefreshing = false;
		if(viewAdapter!=null){
			viewAdapter.notifyDataSetChanged(toExpand);
		}
		dismissProgressDialog();
	}
	
	private void sendIsMasterBrocast(int isMaster){
		Intent intent = new Intent("trade_is_master");
		intent.putExtra("trade_is_master", isMaster);
		getActivity().sendBroadcast(intent);
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Queued label updates are dropped so they cannot touch the views after destroy.
        analyseHandler.removeCallbacksAndMessages(null);
        // The receiver is registered in onActivityCreated and is only unregistered if that
        // registration actually ran.
        if(getActivity()!=null&&receiver!=null){
        	if(receiver.isRegister())
        		getActivity().unregisterReceiver(receiver);
        }
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("trade_analyse")){
			// An ID of -1 means no sub filter. getParam and getAnaParam then send sub as null.
			subType = intent.getIntExtra("trade_sub_type", -1);
			subId = intent.getIntExtra("trade_sub_id", -1);
			analyseSubParam = new AnalyseSubParam();
			analyseSubParam.ID = subId;
			analyseSubParam.type = subType;
		    // Any sub filter change reloads everything from the group request.
		    requestData();
		}
	} 
}
