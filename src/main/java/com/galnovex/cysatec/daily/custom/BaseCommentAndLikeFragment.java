package com.galnovex.cysatec.daily.custom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.utils.BusProvider;

public class BaseCommentAndLikeFragment extends BaseFragment{

	@Bind(R.id.daily_detail_reply_list)
	RecyclerView replyListView;

	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.comment_none)
	ImageView comment_none;

	@Bind(R.id.Like_none)
	TextView Like_none;

	private boolean hasFetchData;
	/**
	 * 标志fragment是否已经初始化完成
	 */
	protected boolean isViewPrePared;


	@Override
	public void scrollTop() {

	}
	@Override
	public void onRefresh() {

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_report_comment;
	}

	protected void initAdappter() {

	}
	@Override
	protected void initView() {
		// Template order: subclasses read their arguments first, then build the adapter, then load
		// the first page, so the adapter must exist before loadMore fills it.
		getIntent();
		initAdappter();
		loadMore();
	}

	protected void getIntent() {

	}

	protected void loadMore() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Each register must be paired with the unregister below, or the bus keeps a reference to a
	 * destroyed fragment and still delivers events to it.
	 */
	@Override
	public void registerComponent() {
		super.registerComponent();
		BusProvider.register(this);
	}

	@Override
	public void unRegisterComponent() {
		super.unRegisterComponent();
		BusProvider.unRegister(this);
	}
}
