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
 * Second pager page: same flow as the first with scope 2, its own list view and empty image, and
 * no loading dialog.
 */
public class TitleTypeTwoListActivity extends YYFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		YYCallback<String> {

	@ViewInject(R.id.responsibleListView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private TitleListAdapter mAdpter;

	/**
	 * Scope value sent with the request; 2 selects this page's list.
	 */
	private static int SCOPEINT = 2;

	public String userId;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_responsible;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId = getArguments().getString("userId");
				
		mListView.setOnRefreshListener(this);
		mAdpter = new TitleListAdapter(getActivity());
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		// Starts the first load through the same path as a pull-down, so both end in invoke.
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
	 * Shows the list when size is above 0, otherwise hides it and shows the img_86 empty image.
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
			mNoContentImg.setBackgroundResource(R.drawable.img_86);
		}
	}

	TrackService trackService = new TrackService();
}
