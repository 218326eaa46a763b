/*
 * Shows a pull-to-refresh list of business items fetched page by page from the server, plus a
 * footer with a colored total amount and item count. onActivityCreated copies query settings from
 * the "MOSTVALUE" argument, binds the adapter and starts the first load through
 * onPullDownToRefresh. Pull-down resets to the first page and replaces the data, while pull-up
 * advances the page and appends. Both go through requestData, whose asynchronous reply arrives in
 * onSuccess or onFailure. The list view and adapter are static, so every instance of this fragment
 * and the static firstSelection share them.
 */
package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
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
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.NumUtils;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MostValueBusinessAllFragment extends YYFragment implements
		RequestCallBack, PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener {

	/**
	 * Held in a static field, so every instance and the static firstSelection share one list view
	 * reference.
	 */
	@ViewInject(R.id.particpateListView)
	private static PullToRefreshListView mListView;
	private int timestamp;// 时间戳
	private int page;// 第几页
	/**
	 * The page number the query started on; pull-down resets page back to it.
	 */
	private int firstPage;
	private int scope; // 搜索范围
	private String sortAttr;
	private String sortDir;
	private HomeRequstType subHomeRequstTypes;
	@ViewInject(R.id.tv_total_amount)
	private TextView tv_total_amount;// 成交总金额
	@ViewInject(R.id.tv_business_acount)
	private TextView tv_business_acount;// 成交商机个数
	private int timeType; // 时间类型
	private int stageType;
	private static BusinessListAdapter mAdapter; // 适配器
	/**
	 * Page size that isCanLoadMore uses to judge whether another page may exist.
	 */
	protected static final int COUNT = 25;
	List<BusinessParam.CondsEntity> conds = Utility.listNewInstance(); 
	private boolean isLoadMore;
	BusinessObject mBusinessResponce; // 服务器返回的实体类信息
	@ViewInject(R.id.no_content_img)
	private ImageView noneImageView; // 当前页面没有数据时的图片
	ArrayList<BusinessObject.BussItemData> mDatas;
	private String discoverDateStr = "DiscoverDate"; // 排序字段：发现时间
	private static final String TAG = MostValueBusinessAllFragment.class
			.getSimpleName();
	private int rowsPerPage;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_home_business;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Query settings arrive as a serializable ActionData; when it is absent, the numeric
		// fields keep their default zero and conds keeps its empty list.
		ActionData mActionData = (ActionData) getArguments().getSerializable(
				"MOSTVALUE");
		if (mActionData != null) {
			timestamp = mActionData.timestamp;
			page = mActionData.page;
			firstPage = page;
			scope = mActionData.scope;
			rowsPerPage = mActionData.rowsPerPage;
			timeType = mActionData.timeType;
			stageType = mActionData.stageType;
			// The sort attribute is always the discover date, while the sort direction comes from
			// the arguments.
			sortAttr = discoverDateStr;
			sortDir = mActionData.sortDir;
			conds = mActionData.conds;
			subHomeRequstTypes = mActionData.sub;
		}
		mDatas = Utility.listNewInstance();
		mAdapter = new BusinessListAdapter(getActivity(), mDatas, 1);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Ten rows per page turns off pull-up loading entirely; other sizes allow both directions
		// until onSuccess narrows the mode.
		if (rowsPerPage == 10) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mListView.setOnRefreshListener(this);
		// Starts the first load the same way a user pull-down would, so page begins at firstPage.
		onPullDownToRefresh(mListView);
	}

	/**
	 * 请求服务器
	 */
	public void requestData() {
		// Serializes the current query to JSON, sends it under the "param" key in an encrypted
		// body, and issues an asynchronous request tagged MOST_VALUE_BUSINESS_LIST whose result
		// comes back to this fragment's onSuccess or onFailure.
		showProgressDialog(getActivity());
		String json = GsonUtils.ObjectToJson(getParam());
		Map<String, String> requestBody = new CKEncryptRequestBody().add(
				"param", json).getParamMap();
		// 初始化参数
		ICKRequestParams requestParams = new BusinessRequestParams.Builder(
				getActivity()).setRequestParams(requestBody).build();
		// 初始化CKRequest
		new CKRequest.Builder(requestParams, this).build().requestAsync(
				getActivity(), RequestStatus.MOST_VALUE_BUSINESS_LIST);
	}

	private BusinessParam getParam() {
		BusinessParam mParam = new BusinessParam();
		mParam.page = page;
		mParam.scope = scope;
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
		dismissProgressDialog();
		// 停止刷新
		if (mListView != null) {
			mListView.onRefreshComplete();
		}

		// An empty reply shows the empty image but still notifies the adapter with the data
		// already held.
		if (TextUtils.isEmpty(responce)) {
			noneImageView.setVisibility(View.VISIBLE);
		} else {
			Logger.e(TAG, responce);
			mBusinessResponce = GsonUtils.JsonToObject(responce,
					BusinessObject.class);
			String toatleMoney = mBusinessResponce.totalAmount;
			String toatleTrde = mBusinessResponce.totalCount;
			// Both totals must be present to be formatted; otherwise both labels fall back to
			// zero, and the count label gets the unit suffix.
			if(!TextUtils.isEmpty(toatleMoney)&&!TextUtils.isEmpty(toatleTrde)){
				String yesMoney=NumUtils.getNumStr(toatleMoney);
				String haveMoney = getResources().getString(
						R.string.i_return_the_total_amount_new)
						+ yesMoney;
				String haveTrde = getResources().getString(
						R.string.number_of_business)
						+ toatleTrde;
				setBotomData(haveMoney, haveTrde);
			}else{
				String noMoney = getResources().getString(
						R.string.i_return_the_total_amount_new)
						+ "0.00";
				String noTrde = getResources().getString(
						R.string.number_of_business) + 0 + getResources().getString(R.string.individual);
				setBotomData(noMoney, noTrde);
			}

			// An empty page returns early, which leaves the adapter contents and the pull mode as
			// they were.
			if (mBusinessResponce.list.size() <= 0) {
				noneImageView.setVisibility(View.VISIBLE);
				return;
			} else {
				noneImageView.setVisibility(View.GONE);
			}

			// Load-more appends to the held list; a refresh swaps in the reply's list object,
			// which the adapter receives at the end of the method.
			if (isLoadMore) {
				isLoadMore = false;
				mDatas.addAll(mBusinessResponce.list);
			} else {
				mDatas = mBusinessResponce.list;
			}
			// Pull-up stays enabled only when the held count is a multiple of COUNT and the page
			// size is not 10; for example, 50 rows keeps it and 37 rows turns it off.
			if (isCanLoadMore() && rowsPerPage != 10) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		mAdapter.notifyDataSetChanged(mDatas);
	}

	/**
	 * Colors everything after the first full-width colon. For a 5-character label followed by the
	 * colon and "1,200", the span runs from index 6 to the end. Each text is expected to contain
	 * that colon.
	 */
	private void setBotomData(String toatleMoney, String toatleTrde) {
		SpannableString spMoney = new SpannableString(toatleMoney);
		String[] str_money = toatleMoney.split("："); // 拆分总金额文本
		int money_len = str_money[0].length() + 1;
		spMoney.setSpan(
				new ForegroundColorSpan(BaseApplication.getInstance()
						.getResources().getColor(R.color.color_1cbf9b)),
				money_len, toatleMoney.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置总金额的颜色
		SpannableString spTrade = new SpannableString(toatleTrde);
		String[] str_trade = toatleTrde.split("："); // 拆分商机个数文本
		int trade_len = str_trade[0].length() + 1;
		spTrade.setSpan(
				new ForegroundColorSpan(BaseApplication.getInstance()
						.getResources().getColor(R.color.color_1cbf9b)),
				trade_len, toatleTrde.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置商机个数的颜色
		tv_total_amount.setText(spMoney);
		tv_business_acount.setText(spTrade);
	}
	
	/**
	 * Creates and binds the adapter if none exists yet; otherwise it clears the adapter and
	 * notifies it with mDatas.
	 */
	protected void updateAdapter() {
		if (mAdapter == null) {
			mAdapter = new BusinessListAdapter(getActivity(), mDatas, 1);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		} else {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged(mDatas);
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		// Any failure shows the empty image and ends the refresh animation, and the page counter
		// is left unchanged.
		dismissProgressDialog();
		noneImageView.setVisibility(View.VISIBLE);
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
	}

	private boolean isCanLoadMore() {
		// An empty list also passes this check, since 0 % COUNT is 0.
		return mDatas != null && mDatas.size() % COUNT == 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
		// The item is looked up by the row id cast to int rather than by position, and its ID is
		// passed under "key_business_id".
		intent.putExtra("key_business_id",
				mAdapter.getItem((int) id).ID);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = false;
		// A refresh always restarts from the page the fragment was opened with.
		page = firstPage;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = true;
		// The page is advanced before the request, so onSuccess appends the following page.
		page++;
		requestData();
	}
	
	/**
	 * Injected from the same view id as noneImageView.
	 */
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	/**
	 * A positive count shows the list and hides the empty image; zero or less hides the list and
	 * shows the image with the img_87 background.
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

	/**
	 * 回到顶部
	 */
	public static void firstSelection() {
		// Selects row index 1 of the inner list, but only when an adapter exists, the list is
		// visible and it has items; otherwise it does nothing.
		if (mAdapter != null && mListView.getVisibility() == View.VISIBLE&&mAdapter.getCount()>0) {
			mListView.getRefreshableView().setSelection(1);
		}
	}

}
