/*
 * Shows a paged, pull-to-refresh list of business records and two summary totals, loaded over the
 * network. onActivityCreated copies the query settings from the serialized "MOSTVALUE" argument,
 * then calls onPullDownToRefresh to start the first load. requestData turns getParam's fields into
 * JSON and sends it asynchronously with this fragment as callback. onSuccess and onFailure then
 * update the footer, the empty-state image and the list. Pulling down resets to firstPage and
 * replaces the rows, while pulling up advances page and sets isLoadMore so the next reply is
 * appended. Tapping a row opens BusinessDetailActivity with that row's ID.
 */
package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.home.adapter.BusinessListAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessParam;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.sdk.requestparams.business.BusinessRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.NumUtils;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessUnderlingFragment extends YYFragment implements
		RequestCallBack, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
	
    /**
     * Starts as an empty list and is replaced by the argument's conds only when the argument is
     * present.
     */
    List<BusinessParam.CondsEntity> conds= Utility.listNewInstance();
	/**
	 * Page-size test for isCanLoadMore: a row count that is a multiple of 25 is treated as
	 * possibly having further pages.
	 */
	protected static final int COUNT = 25;
	BusinessObject mBusinessResponce;// 传递的数据
	ArrayList<BusinessObject.BussItemData> mDatas;// 传递的数据
	
	/**
	 * Bound to the same view id as mNoContentImg, so both fields name one view.
	 */
	@ViewInject(R.id.no_content_img)
	private ImageView noneImageView;
	
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	@ViewInject(R.id.tv_total_amount)
	private TextView tv_total_amount;
	@ViewInject(R.id.tv_business_acount)
	private TextView tv_business_acount;
	@ViewInject(R.id.particpateListView)
	private PullToRefreshListView mListView;
	private  BusinessListAdapter mAdapter;

	private boolean isLoadMore;
	private int page;
	/**
	 * Remembers the starting page from the arguments so a pull-down can return to it after
	 * pull-ups have advanced page.
	 */
	private int firstPage;
	private int rowsPerPage;
	private int timestamp;
	private int scope;
	private String sortAttr;/* 排序参数 */
	private String sortDir;
	private int timeType;
	private int stageType;
	private HomeRequstType subHomeRequstTypes;
	private ActionData mActionData;
	private String amountPlan="AmountPlan";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If the argument is absent, the query fields keep their defaults (0 or null) and conds
		// stays empty.
		ActionData mActionData = (ActionData) getArguments().getSerializable("MOSTVALUE");
		if (mActionData != null) {
			timestamp = mActionData.timestamp;
			page = mActionData.page;
			firstPage = page;
			scope = mActionData.scope;
			rowsPerPage = mActionData.rowsPerPage;
			timeType = mActionData.timeType;
			stageType = mActionData.stageType;
			// The sort attribute is fixed to amountPlan rather than read from the arguments.
			sortAttr = amountPlan;
			sortDir = mActionData.sortDir;
			conds = mActionData.conds;
			subHomeRequstTypes = mActionData.sub;
		}

		mDatas = Utility.listNewInstance();
		mAdapter = new BusinessListAdapter(getActivity(), mDatas,0);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// A page size of exactly 10 allows only pull-down, while any other size allows both
		// directions until onSuccess decides otherwise.
		if(rowsPerPage == 10){
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mListView.setOnRefreshListener(this);
		// Calling the refresh handler directly performs the first load.
		onPullDownToRefresh(mListView);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_home_business;
	}

	public void requestData() {
		String json = GsonUtils.ObjectToJson(getParam());

		Map<String, String> requestBody = new CKEncryptRequestBody().add(
				"param", json).getParamMap();

		ICKRequestParams requestParams = new BusinessRequestParams.Builder(
				getActivity()).setRequestParams(requestBody).build();
		new CKRequest.Builder(requestParams, this).build().requestAsync(
				getActivity(), RequestStatus.MOST_VALUE_BUSINESS_LIST);
	}

	@NonNull
	private BusinessParam getParam() {
		BusinessParam mParam = new BusinessParam();
		mParam.page = page;
		// Scope is sent as 2 regardless of the scope copied from the arguments.
		mParam.scope = 2;
		mParam.sortAttr = sortAttr;
		mParam.sortDir = sortDir;
		mParam.timetype = timeType;
		mParam.stageType = stageType;
		mParam.rowsPerPage = rowsPerPage;
		mParam.sub = subHomeRequstTypes;
		mParam.conds = conds;
		return mParam;
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {

		if (mListView != null) {

			// Stops the refresh indicator before any other handling, so it ends whatever the reply
			// contains.
			mListView.onRefreshComplete();
		}
		// An empty reply only shows the empty image; the adapter is still notified with the
		// current rows.
		if (TextUtils.isEmpty(responce)) {
			noneImageView.setVisibility(View.VISIBLE);
		} else {
			mBusinessResponce = GsonUtils.JsonToObject(responce,
					BusinessObject.class);
			String toatleMoney = mBusinessResponce.totalAmount;
			String toatleTrde = mBusinessResponce.totalCount;
			if (!TextUtils.isEmpty(toatleMoney)&&!TextUtils.isEmpty(toatleTrde)) {
				String yesMoney = NumUtils.getNumStr(toatleMoney);
				String haveMoney = getResources().getString(
						R.string.total_amount)
						+ yesMoney;

				String haveTrde = getResources().getString(
						R.string.number_of_business)
						+ toatleTrde;
				setBotomData(haveMoney, haveTrde);
 
			} else {
				String noMoney = getResources().getString(
						R.string.total_amount)
						+ "0.00";

				String noTrde = getResources().getString(
						R.string.number_of_business)
						+ "0"
						+ getResources().getString(R.string.individual);
				setBotomData(noMoney, noTrde);
			}
			// Returns before notifying the adapter, so rows already shown stay on screen beneath
			// the empty image.
			if (mBusinessResponce.list.size() <= 0) {
				noneImageView.setVisibility(View.VISIBLE);
				
				return;
			}
			noneImageView.setVisibility(View.GONE);
			if (isLoadMore) {
				isLoadMore = false;
				mDatas.addAll(mBusinessResponce.list);
			} else {
				// Replaces the list reference instead of copying, and the adapter receives the new
				// list through notifyDataSetChanged(mDatas).
				mDatas = mBusinessResponce.list;
			}
			// Example: 25 rows gives 25 % 25 == 0, so pull-up stays enabled, while 13 rows gives
			// 13, so only pull-down remains.
			if (isCanLoadMore()&&rowsPerPage != 10){
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				
			}else{
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		mAdapter.notifyDataSetChanged(mDatas);
	}

	private void setBotomData(String toatleMoney, String toatleTrde) {

		SpannableString spMoney = new SpannableString(toatleMoney);
		// The colour span runs from index 4 to the end, so the label prefix is left uncoloured; a
		// string shorter than 4 characters would make setSpan throw.
		spMoney.setSpan(new ForegroundColorSpan(getActivity().getResources()
				.getColor(R.color.color_1cbf9b)), 4, toatleMoney.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		SpannableString spTrade = new SpannableString(toatleTrde);
		spTrade.setSpan(new ForegroundColorSpan(getActivity().getResources()
				.getColor(R.color.color_1cbf9b)), 4, toatleTrde.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		tv_total_amount.setText(spMoney);
		tv_business_acount.setText(spTrade);

	}

	/**
	 * Creates the adapter and click listener when none exists, otherwise only refreshes it with
	 * mDatas.
	 */
	protected void updateAdapter() {
		if (mAdapter == null) {
			mAdapter = new BusinessListAdapter(getActivity(), mDatas,0);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged(mDatas);
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		
		// A failure shows the empty image but leaves existing rows and the page counter unchanged.
		noneImageView.setVisibility(View.VISIBLE);
		
		if (mListView != null) {
			mListView.onRefreshComplete();
		}

	}
	/**
	 * 是否能加载更多
	 * @return
	 */
	private boolean isCanLoadMore() {
		return mDatas != null && mDatas.size() % COUNT==0;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),
				BusinessDetailActivity.class);
		// Uses the row id, not the position, as the adapter index.
		intent.putExtra("key_business_id", mAdapter.getItem((int) id).ID);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = false;
		// Resets isLoadMore and page so the reply replaces the list from the first page.
		page = firstPage;
		requestData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = true;
		// Advances page before requesting, so the reply is the next page and onSuccess appends it.
		page++;
		requestData();
	}

	/**
	 * A positive x shows the list and hides the image, changing visibility only when needed; zero
	 * or less hides the list and shows the image with the img_87 background.
	 */
	public void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}
	
	public void firstSelection(){
		// Selects position 1 of the inner ListView only when the list is visible and the adapter
		// has rows.
		if(mAdapter!=null&&mListView.getVisibility()==View.VISIBLE&&mAdapter.getCount()>0){
			mListView.getRefreshableView().setSelection(1);
		}
	}
}
