/*
 * Shows a paged list of business records fetched from a server, set up from an ActionData extra
 * that supplies paging, scope, time range, stage type, sort direction, filter conditions and the
 * title. onCreate copies those values into fields and starts the first load through the pull-down
 * handler. Each pull-down or pull-up calls requestData, which turns getParam into JSON, wraps it
 * in an encrypted body and sends it asynchronously with this activity as the callback. onSuccess
 * either replaces or appends to mDatas, depending on isLoadMore, then decides whether pull-up
 * stays enabled and refreshes the adapter. Tapping a row opens the detail screen with that
 * record's ID.
 */
package com.galnovex.cysatec.home.frontpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.home.adapter.BusinessListAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessParam;
import com.galnovex.cysatec.sdk.requestparams.business.BusinessRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MostValueBusinessListActivity extends BaseActivity implements
		RequestCallBack, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	@ViewInject(R.id.pull_to_refresh_list_view)
	PullToRefreshListView mListView;
	BusinessListAdapter mAdapter;
	/**
	 * Rows shown in the list; replaced on a refresh, appended to on a load-more, and handed to the
	 * adapter.
	 */
	ArrayList<BusinessObject.BussItemData> mDatas = Utility.listNewInstance();
	BusinessObject mBusinessResponce;
	private boolean isLoadMore;
	
	private int timestamp;//时间戳
	private int page;//页码
	/**
	 * Starting page taken from the extra; pull-down resets page to it, so every refresh begins
	 * from the same page.
	 */
	private int firstPage;
	private int scope;//查看权限
	private int rowsPerPage;//每页记录数
	private int timeType;//日期范围
	private int stageType;//类型
	private String sortAttr;//排序属性
	private String sortDir;//升序或降序
	List<BusinessParam.CondsEntity> conds = Utility.listNewInstance();

	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.most_value_business_list);

		showBackButton(this);

		Intent mIntent = getIntent();
		if (mIntent != null && mIntent.getExtras() != null) {
			ActionData mActionData = (ActionData) mIntent.getExtras()
					.getSerializable("key_param_action_data");
			timestamp = mActionData.timestamp;
			page = mActionData.page;
			firstPage = page;
			scope = mActionData.scope;
			rowsPerPage = mActionData.rowsPerPage;
			timeType = mActionData.timeType;
			stageType = mActionData.stageType;
			// The sort attribute is fixed here, while sortDir comes from the extra.
			sortAttr = "AmountPlan";
			sortDir = mActionData.sortDir;
			conds = mActionData.conds;
			showTitle(mActionData.title);
		}

		// 每页 10 条时只允许下拉刷新
		if(rowsPerPage ==10){
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mListView.setOnRefreshListener(this);
		
		// Going through the pull-down handler makes the first load use isLoadMore false and page
		// equal to firstPage.
		onPullDownToRefresh(mListView);
	}

	public void requestData() {
		// The dialog is dismissed in both onSuccess and onFailure.
		showProgressDialog(this);
		String json = GsonUtils.ObjectToJson(getParam());
		CKEncryptRequestBody mCkEncryptRequestBody = new CKEncryptRequestBody().add("param", json);
		Map<String , String> requestBody = mCkEncryptRequestBody.getParamMap();
		ICKRequestParams requestParams = new BusinessRequestParams.Builder(MostValueBusinessListActivity.this)
		.setRequestParams(requestBody).build();
		CKRequest mCkRequest = new CKRequest.Builder(requestParams,this).build();
		// This activity was passed to the builder as the RequestCallBack, so results come back
		// through onSuccess or onFailure.
		mCkRequest.requestAsync(MostValueBusinessListActivity.this, RequestStatus.MOST_VALUE_BUSINESS_LIST);
	}

	@NonNull
	private BusinessParam getParam() {
		BusinessParam mParam = new BusinessParam();
		mParam.page = page;
		mParam.scope = scope;
		mParam.sortAttr = sortAttr;
		mParam.sortDir = sortDir;
		mParam.timetype = timeType;
		mParam.stageType = stageType;
		mParam.rowsPerPage = rowsPerPage;
		mParam.conds = conds;
		return mParam;
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		dismissProgressDialog();
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		if (TextUtils.isEmpty(responce)) {
			noneImageView.setVisibility(View.VISIBLE);
		}else {
			mBusinessResponce = GsonUtils.JsonToObject(responce,
					BusinessObject.class);
			// An empty list shows the placeholder and returns before updateAdapter, so rows
			// already shown stay and isLoadMore keeps its value.
			if (mBusinessResponce.list.size() <= 0) {
				noneImageView.setVisibility(View.VISIBLE);
				return;
			}else {
				noneImageView.setVisibility(View.GONE);
			}
			if (isLoadMore) {
				isLoadMore = false;
				mDatas.addAll(mBusinessResponce.list);
			} else {
				mDatas = mBusinessResponce.list;
			}
			// Pull-up stays enabled only when the row count is a multiple of 25 and rowsPerPage is
			// not 10; for example, 50 rows give BOTH and 37 rows give PULL_FROM_START.
			if (isCanLoadMore() && rowsPerPage !=10) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		updateAdapter();
	}

	protected void updateAdapter() {
		// The adapter is created on the first result, and the item click listener is registered
		// along with it.
		if (mAdapter == null) {
			mAdapter = new BusinessListAdapter(this, mDatas, 0);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged(mDatas);
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		dismissProgressDialog();
		noneImageView.setVisibility(View.VISIBLE);
		if (isLoadMore) {
			isLoadMore = false;
			// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
			// same page again.
			page -= 1;
		}
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
	}

	private boolean isCanLoadMore() {
		// Zero rows would also count as a multiple, but onSuccess returns before reaching this
		// check when the list is empty.
		return mDatas != null && mDatas.size() % 25 == 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent(this, BusinessDetailActivity.class);
		// The row id, cast to int, is used as the adapter position to look up the tapped record.
		mIntent.putExtra("key_business_id", mAdapter.getItem((int) id).ID);
		startActivity(mIntent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = false;
		// Starting again from firstPage, with isLoadMore false, makes onSuccess replace mDatas
		// instead of appending to it.
		page = firstPage;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = true;
		// The page is advanced before the request and is rolled back if the request fails.
		page +=1;
		requestData();
	}
}
