/*
 * A fragment that shows a paged list of business records fetched from the server, with a total
 * amount and a record count at the bottom. onActivityCreated copies the query settings from the
 * fragment arguments, attaches the adapter and starts the first load through onPullDownToRefresh.
 * requestData turns getParam into JSON, sends it in an encrypted request body and gets the answer
 * asynchronously in onSuccess or onFailure. Those callbacks update the list, the totals, the
 * empty-content image and the pull mode. The pull handlers and the callbacks share page and
 * isLoadMore, so each callback has to know which kind of pull started the request.
 */
package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 最有价值-商机参与
 * 
 */
public class BusinessPartakeFragment extends YYFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, RequestCallBack {
	/**
	 * Page-size unit used by isCanLoadMore: a list whose size is a multiple of 25 is taken as
	 * possibly having more rows.
	 */
	protected static final int COUNT = 25;
	@ViewInject(R.id.particpateListView)
	private static PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	/**
	 * Bound to the same view id as mNoContentImg; onSuccess and onFailure use this field, while
	 * setNoContentImg uses the other.
	 */
	@ViewInject(R.id.no_content_img)
	private ImageView noneImageView;
	private static BusinessListAdapter mAdapter;

	private int timestamp;
	private int page;
	/**
	 * Page number from the arguments; every pull-down returns page to this value.
	 */
	private int firstPage;
	private int scope;
	private int rowsPerPage;
	private int timeType;
	private int stageType;
	private String sortAttr;
	private String sortDir;

	/**
	 * True only while a pull-up request is pending; onSuccess appends rows when it is set and
	 * replaces them otherwise, and both callbacks clear it.
	 */
	private boolean isLoadMore;

	private HomeRequstType subHomeRequstTypes;
	@ViewInject(R.id.tv_total_amount)
	private TextView tv_total_amount;
	@ViewInject(R.id.tv_business_acount)
	private TextView tv_business_acount;
	ArrayList<BusinessObject.BussItemData> mDatas;
	BusinessObject mBusinessResponce;

	List<BusinessParam.CondsEntity> conds = Utility.listNewInstance();

	private String amountPlan = "AmountPlan";

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_home_business;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws if the fragment was created without arguments; if the "MOSTVALUE" entry is
		// missing, every setting keeps its default (page 0, rowsPerPage 0, null sorts).
		ActionData data = (ActionData) getArguments().getSerializable("MOSTVALUE");
		if (data != null) {
			timestamp = data.timestamp;
			page = data.page;
			firstPage = data.page;
			scope = data.scope;
			rowsPerPage = data.rowsPerPage;
			timeType = data.timeType;
			stageType = data.stageType;
			// The sort attribute is always "AmountPlan" and ignores any sort attribute in the
			// arguments; only the sort direction comes from data.
			sortAttr = amountPlan;
			sortDir = data.sortDir;
			conds = data.conds;
			subHomeRequstTypes = data.sub;
		}

		mDatas = Utility.listNewInstance();
		mAdapter = new BusinessListAdapter(getActivity(), mDatas, 0);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// A 10-row query is treated as a fixed short list, so only pull-down refresh is offered;
		// onSuccess applies the same rule.
		if (rowsPerPage == 10) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mListView.setOnRefreshListener(this);
		// Starts the first load from firstPage, the same way a manual pull-down would.
		onPullDownToRefresh(mListView);
	}

	public void requestData() {
		String param = GsonUtils.ObjectToJson(getParam());
		Map<String, String> requestBody = new CKEncryptRequestBody().add("param", param).getParamMap();
		ICKRequestParams requestParams = new BusinessRequestParams.Builder(getActivity()).setRequestParams(requestBody).build();
		// The result arrives later in onSuccess or onFailure, which this fragment implements as
		// the RequestCallBack.
		new CKRequest.Builder(requestParams, this).build().requestAsync(getActivity(), RequestStatus.MOST_VALUE_BUSINESS_LIST);
	}

	/**
	 * 方法说明：获取商机参与对象
	 */
	private BusinessParam getParam() {
		BusinessParam param = new BusinessParam();
		param.page = page;
		// Scope is always sent as 4; the scope field read from the arguments is not used here.
		param.scope = 4;
		param.sortAttr = sortAttr;
		param.sortDir = sortDir;
		param.timetype = timeType;
		param.stageType = stageType;
		param.rowsPerPage = rowsPerPage;
		param.sub = subHomeRequstTypes;
		param.conds = conds;
		return param;
	}

	@Override
	public void onSuccess(String responseString, RequestStatus status) {
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		// An empty body shows the empty image but still falls through to notify the adapter with
		// the current rows.
		if (TextUtils.isEmpty(responseString)) {
			noneImageView.setVisibility(View.VISIBLE);
		} else {
			mBusinessResponce = GsonUtils.JsonToObject(responseString, BusinessObject.class);

			String totalAMount = mBusinessResponce.totalAmount;
			String totalCount = mBusinessResponce.totalCount;
			// The server totals are shown only when both are present; otherwise the labels show
			// 0.0 and "0" plus a unit string.
			if (!TextUtils.isEmpty(totalAMount) && !TextUtils.isEmpty(totalCount)) {
				totalAMount = NumUtils.getNumStr(totalAMount);
				setBotomData(getResources().getString(R.string.total_amount) + totalAMount, getResources().getString(R.string.number_of_business) + totalCount);
			} else {
				setBotomData(getResources().getString(R.string.total_amount) + 0.0, getResources().getString(R.string.number_of_business) + "0" + getResources().getString(R.string.individual));
			}

			// An empty page returns before the adapter is notified, so the rows already shown
			// stay. On a pull-up the empty image stays hidden and page is not rolled back.
			if (mBusinessResponce.list.size() > 0) {
				noneImageView.setVisibility(View.GONE);
			} else {
				if (!isLoadMore) {
					noneImageView.setVisibility(View.VISIBLE);
				}
				isLoadMore = false;
				return;
			}

			if (isLoadMore) {
				isLoadMore = false;
				mDatas.addAll(mBusinessResponce.list);
			} else {
				mDatas = mBusinessResponce.list;
			}
			// Example: 50 rows gives 50 % 25 == 0, so pull-up stays on; 37 rows switches to
			// pull-down only. A 10-row query never gets pull-up.
			if (isCanLoadMore() && rowsPerPage != 10) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

		}
		mAdapter.notifyDataSetChanged(mDatas);
	}

	private void setBotomData(String total, String count) {
		SpannableString sp = new SpannableString(total);
		// Only the characters from index 4 to the end are coloured, which leaves a four-character
		// label in the default colour. A string shorter than four characters would make setSpan
		// throw.
		sp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_1cbf9b)), 4, total.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		SpannableString sp1 = new SpannableString(count);
		sp1.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_1cbf9b)), 4, count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_total_amount.setText(sp);
		tv_business_acount.setText(sp1);
	}

	/**
	 * 方法说明：更新适配器
	 */
	protected void updateAdapter() {
		// Builds the adapter only if none exists yet; otherwise it pushes the current mDatas to
		// the existing one.
		if (mAdapter == null) {
			mAdapter = new BusinessListAdapter(getActivity(), mDatas, 0);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged(mDatas);
		}
	}

	@Override
	public void onFailure(String error, RequestStatus status) {
		noneImageView.setVisibility(View.VISIBLE);
		// Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same page
		// again.
		if (isLoadMore) {
			isLoadMore = false;
			page -= 1;
		}
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
	}

	private boolean isCanLoadMore() {
		boolean isCanLoad = false;
		// Returns false only when the list is null or its size is not a multiple of COUNT.
		if (mDatas != null && mDatas.size() % COUNT == 0) {
			isCanLoad = true;
		}
		return isCanLoad;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
		// The row id, cast to int, is used as the adapter index to find the record whose ID is
		// passed to the detail screen.
		String key = mAdapter.getItem((int) id).ID;
		intent.putExtra("key_business_id", key);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = false;
		page = firstPage;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = true;
		// Moves to the next page before the request; onFailure moves it back if the request fails.
		page += 1;
		requestData();

	}

	/**
	 * 方法说明:无内容返回的ImageView
	 * 
	 * @param size
	 */
	public void setNoContentImg(int size) {
		// A positive size shows the list and hides the image; zero or a negative size hides the
		// list and shows the image with a fixed drawable.
		if (size > 0) {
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
	 * 方法说明：选中listView第一条数据
	 */
	public static void firstSelection() {
		if (mAdapter != null) {
			if (mListView.getVisibility() == View.VISIBLE && mAdapter.getCount() > 0) {
				// Selects index 1 of the inner list view, and only when the list is visible and
				// the adapter has rows.
				mListView.getRefreshableView().setSelection(1);
			}
		}
	}
}
