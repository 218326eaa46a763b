package com.galnovex.cysatec.record;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

public class DynamicFragment extends YYFragment implements
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView>,NotifyListener<ArrayList<ExpandableDynamic>> {

	@ViewInject
	private PullToRefreshListView dynamicListView;

	RecordService dynamicService = new RecordService();
	private DynamicListAdapter dynamicAdapter;
	private ArrayList<ExpandableDynamic> dynamicList = Utility.listNewInstance();
	/**
	 * Page numbers start at 1; a value of 1 when results arrive makes invoke clear the old list
	 * first.
	 */
	private int recordIndex = 1;
	private int pageSize = 25;
    private int mScrollState;
    private float startScrollY;
    private String customerId;
	private int type;
	private int objType;
	
	private RecordHead recordHead;
    
	public DynamicFragment() {
		super();
	}

	/**
	 * customerId, type and objType go in the arguments, which a fragment the system recreates
	 * with the no-argument constructor keeps; recordHead is not kept, so the list then has no
	 * header.
	 */
	public DynamicFragment(String customerId, RecordHead recordHead,int type, int objType) {
		super();
		Bundle args = new Bundle();
		args.putString("customerId", customerId);
		args.putInt("type", type);
		args.putInt("objType", objType);
		setArguments(args);
		this.recordHead = recordHead;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dynamic_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		customerId = getArguments().getString("customerId");
		type = getArguments().getInt("type");
		objType = getArguments().getInt("objType");
		dynamicListView.setOnRefreshListener(DynamicFragment.this);
		dynamicAdapter = new DynamicListAdapter(getActivity(),dynamicList);
		// The header must be added before setAdapter so the list shows it; getScrollY later reads
		// its top.
		if (recordHead != null)
			dynamicListView.getRefreshableView().addHeaderView(recordHead.getHeadView());
		dynamicListView.setAdapter(dynamicAdapter);
		dynamicListView.setOnScrollListener(this);
		
		postRefresh(dynamicListView);
		dynamicListView.setOnScrollListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		isRefresh = true;
		recordIndex = 1;
		// customerId must parse as an int, or the refresh throws NumberFormatException; 52 and 53
		// tell a refresh from a load-more in the observer.
		dynamicService.getDynamicList(new CustomContentObserver.Builder(DynamicFragment.this,getActivity()).setIsRefresh(isRefresh).setType(52).setId(Integer.parseInt(customerId)).build(),0,type, objType,customerId,recordIndex,pageSize);
		// isRefresh is reset right away, so only the observer built above carries the refresh
		// flag.
		isRefresh = false;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The page is advanced before the request and rolled back in invoke if it fails, so a retry
		// asks for the same page.
		recordIndex += 1;
		dynamicService.getDynamicList(new CustomContentObserver.Builder(DynamicFragment.this,getActivity()).setIsRefresh(isRefresh).setType(53).setId(Integer.parseInt(customerId)).build(),0,type, objType,customerId,recordIndex,pageSize);
	}
	public void invoke(ArrayList<ExpandableDynamic> data, Throwable error, String msg) {
		dynamicListView.onRefreshComplete();
		if (data != null) {
			// The clear runs before the new rows are added, so a refresh replaces the list and
			// later pages append.
			if (recordIndex == 1) {
				dynamicAdapter.clear();
			}
			// A page shorter than pageSize means there is nothing more, so pull-up is turned off
			// until a full page returns.
			if (data.size() < pageSize) {
				dynamicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				dynamicListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			for (ExpandableDynamic dynamic : data) {
				dynamicList.add(dynamic);
			}
			dynamicAdapter.notifyDataSetChanged();
		} else if (recordIndex > 1) {
			recordIndex -= 1;
		}
	}
	@Override
	public void onChange(int reqcode, ArrayList<ExpandableDynamic> object, Throwable error, String msg, String rawData,
			RequestStatus status, String tag) {
		// Code 1 brings parsed data; code 4 brings raw JSON that is parsed here first; other codes
		// are ignored.
		switch (reqcode) {
			case 1:
				invoke(object, error, msg);
				break;
			case 4:
				ArrayList<ExpandableDynamic> dynamics = (ArrayList<ExpandableDynamic>) GsonUtils.JsonToObject(rawData,  new TypeToken<ArrayList<ExpandableDynamic>>(){}.getType());
				invoke(dynamics, error, msg);
				break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		startScrollY= getScrollY(view);
			// A header top of 0 means the list is at its start, and the broadcast tells listeners
			// to reset.
			if(Math.abs(startScrollY) == 0.0){
				Intent refreshIntent = new Intent("Refresh");
				refreshIntent.putExtra("flag", false);
				BaseApplication.getInstance().sendBroadcast(refreshIntent);
			}
	}
	/**
	 * 滚动监听，判断listView所处的位置;  
	 * 并发送广播通知;  
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		float scollY = getScrollY(view);
		int top = view.getFirstVisiblePosition();
		int buttom = view.getLastVisiblePosition();
		// While the last row is not shown and the header has moved, the header offset is sent with
		// flag true.
		if(buttom != view.getCount()-1){//判断是否是最后一个
			if(Math.abs(scollY)> 0.0){
				Intent refreshIntent = new Intent("Refresh");
				refreshIntent.putExtra("flag", true);
				refreshIntent.putExtra("scrollY", scollY);
				BaseApplication.getInstance().sendBroadcast(refreshIntent);
			}
		}
		if(Math.abs(scollY) == 0.0){
			Intent refreshIntent = new Intent("Refresh");
			refreshIntent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(refreshIntent);
		}
	}

	/**
	 * 得到头部View的顶部位置（没有头部时为 0）
	 */
	public float getScrollY(AbsListView absListView) {
		return recordHead == null ? 0 : recordHead.getHeadView().getTop();
	}

}
