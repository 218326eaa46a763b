package com.galnovex.cysatec.business;

import android.app.Activity;
import android.content.Intent;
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
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.adapter.BusinessListAdapter;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

/**
 * Fragment that pages through the list of businesses in scope 1, newest discovery date first,
 * filtered by owner when a user ID is set. Pull-down reloads page 1; pull-up fetches the next
 * page.
 */
public class ResponsibleForBusinessListActivity extends YYFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,YYCallback<BusinessObject>{
	@ViewInject(R.id.responsibleListView)
	private static PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private static BusinessListAdapter mAdpter;
	private ArrayList<BusinessObject.BussItemData> listData;//list의 데이터 받는 곳
	BusinessService businessService = new BusinessService();
	private String conds;
	private static int SCOPEINT = 1;
	private int recordIndex = 1;// 서버에 요청page번호
	private int pageSize = 25;
	private ArrayList<CondsObject> condsObjectList = new ArrayList<CondsObject>();
	private String ownerIDStr = "OwnerID";
	private String sortAttr = "DiscoverDate";
	private String sortDir = "desc";
	public String userId;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_responsible;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setOnRefreshListener(this);
		listData = new ArrayList<BusinessObject.BussItemData>();
		mAdpter = new BusinessListAdapter(getActivity(),listData);
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		//获取users个人账户ID
		if(ConstantsStr.isNotEmty(userId)){
			CondsObject condsObject = new CondsObject();
			condsObject.Name = ownerIDStr;
			condsObject.Operator = 19;
			// Throws NumberFormatException if userId is not numeric text.
			condsObject.Value1 = Integer.parseInt(userId);
			condsObjectList.add(condsObject);
			conds = GsonUtils.ObjectToJson(condsObjectList);
		}else{
			conds = null;
		}
		// Loads page 1 straight away so the list fills without a pull gesture.
		onPullDownToRefresh(mListView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// Reset before the request so invoke treats the reply as page 1 and clears old rows.
		recordIndex = 1;
		businessService.bussList(this, String.valueOf(SCOPEINT), recordIndex, pageSize, conds, 0, 0, sortAttr, sortDir);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// recordIndex already points at the next page, because invoke increments it after each
		// successful reply.
		businessService.bussList(this, String.valueOf(SCOPEINT), recordIndex, pageSize, conds, 0, 0, sortAttr , sortDir);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
		// Subtract 1 because the pull-to-refresh list counts its header as position 0; e.g.
		// tapping position 3 opens adapter item 2.
		intent.putExtra("key_business_id", mAdpter.getItem(position - 1).ID);
		intent.putExtra("businessPosition", position - 1);// 记录当前销售机会的position
		// Request code 55; onActivityResult does not check it and relies on the result extras
		// instead.
		startActivityForResult(intent, 55);	
	}

	@Override
	public void invoke(BusinessObject result, Throwable error, String msg) {
		if (mListView == null)
			return;
		// Always stop the refresh spinner first, even when the reply failed.
		mListView.onRefreshComplete();
		if (null == result) {
			if (null != msg)
				Toast.showToast(getActivity(), msg);
			// On failure the empty image appears only if no rows are shown yet.
			setNoContentImg(mAdpter.getCount());
		} else {
			if (recordIndex == 1)
				mAdpter.clearData();
			if (result.list.size() != 0)
				mAdpter.addData(result.list);
			setNoContentImg(result.list.size());
			// Runs before the mode check and only on success, so a failed request retries the same
			// page.
			++recordIndex;
			// A short page means the server has no more rows, so pull-up is turned off; a full
			// page of 25 keeps it on.
			if (result.list.size() < pageSize) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			mAdpter.notifyDataSetChanged();
		}
	}
	/**
	 * Shows the list when size is positive. With size 0, the empty image replaces the list only
	 * while on page 1, so an empty later page keeps earlier rows visible.
	 */
	public void setNoContentImg(int size) {
		if (size > 0) {
			if (mListView.getVisibility() != View.VISIBLE)
				mListView.setVisibility(View.VISIBLE);
			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);
		} else {
			if (recordIndex == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_87);
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mListView = null;
		mAdpter = null;
	}

	public static void firstSelection(){
		// Selects index 1 rather than 0 because index 0 is the header row.
		if(mAdpter!=null && mListView.getVisibility()==View.VISIBLE && mAdpter.getCount()>0) {
			mListView.getRefreshableView().setSelection(1);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		if (null == data || null == data.getExtras())
			return;
		int businessPosition = data.getExtras().getInt("businessPosition", -1);
		String stageStr = data.getExtras().getString("stageStr");
		if (!ConstantsStr.isNotEmty(stageStr)) {
			return;
		}
		// Guards against a missing position (-1) or one past the current rows after a reload.
		if (businessPosition != -1 && mAdpter != null
				&& businessPosition < mAdpter.getCount()) {
			mAdpter
					.getItem(businessPosition).StageLabel = stageStr;
			mAdpter.notifyDataSetChanged();
		}
	}
}
