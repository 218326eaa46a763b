package com.galnovex.cysatec.personalCenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.personalCenter.adapter.TitleListAdapter;
import com.galnovex.cysatec.personalCenter.baen.TitleListBean;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

/**
 * First pager page: lists titles for scope 1, for userId or, when it is null, for the current user
 * as handled by the service.
 */
public class TitleTypeOneListActivity extends YYFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		YYCallback<String> {

	@ViewInject(R.id.particpateListView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	private TitleListAdapter mAdpter;
	/**
	 * Scope value sent with the request to choose which title list the server returns.
	 */
	private static int SCOPEINT = 1;
	public String userId;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_particpate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId = getArguments().getString("userId");
		// This page shows the loading dialog for the first load; it is dismissed in invoke.
		showProgressDialog(getActivity(), getResources().getString(R.string.loading));
		mListView.setOnRefreshListener(this);
		mAdpter = new TitleListAdapter(getActivity());
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		// The first load goes through the same path as a pull-down, so both share invoke.
		onRefresh(mListView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		trackService.getTitleList(this,String.valueOf(SCOPEINT),userId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void invoke(String message, Throwable thrown, String errorMsg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if(message==null){
			if(errorMsg != null){
				Toast.showToast(getActivity(), errorMsg);
			}
			setNoContentImg(0);
		}else{
			TitleListBean titleListBean = GsonUtils.JsonToObject(message, TitleListBean.class);
			mAdpter.updateList(titleListBean.getList());
			setNoContentImg(titleListBean.getList().size());
		}	
		
	}

	/**
	 * Swaps between the list and the empty image; a size of 0 or less hides the list.
	 */
	public void setNoContentImg(int size) {
		if(size>0){
			if (mListView.getVisibility() != View.VISIBLE)
				mListView.setVisibility(View.VISIBLE);
			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);
		}else{
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_85);
		}
	}


	TrackService trackService = new TrackService();

}
