package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.customer.adapter.CustomerListAdapter;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing customers for the user in userId, loaded a page of pageSize records at a time;
 * it is its own callback for list requests.
 */
public class ResponsibleForCustomerListActivity extends YYFragment implements OnRefreshListener2<ListView>, OnItemClickListener, YYCallback<List<CustomerObject>> {

	private CustomerService customerService = new CustomerService();

	private static final int SCOPEINT = 1;
	private int recordIndex = 1;
	private final int pageSize = 25;
	/**
	 * Static and read at onActivityCreated; when set it must parse as an int, or Integer.parseInt
	 * throws there.
	 */
	public static String userId;
	private ArrayList<CustomerObject> listData;
	/**
	 * Static so firstSelection can reach the list without an instance; holds the most recently
	 * created fragment's adapter and view.
	 */
	private static CustomerListAdapter mAdpter;

	@ViewInject(R.id.responsibleListView)
	private static PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private String conds;
	private ArrayList<CondsObject> condsObjectList = new ArrayList<CondsObject>();

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_responsible;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mListView.setOnRefreshListener(this);
		listData = new ArrayList<CustomerObject>();
		mAdpter = new CustomerListAdapter(getActivity(), listData);
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		
		
		// With a userId the request carries one JSON condition on field "ID"; without it conds is
		// null and no filter is sent.
		if (ConstantsStr.isNotEmty(userId)) {
			CondsObject condsObject = new CondsObject();
			condsObject.Name = "ID";
			condsObject.Operator = 19;
			condsObject.Value1 = Integer.parseInt(userId);
			condsObjectList.add(condsObject);
			this.conds = GsonUtils.ObjectToJson(condsObjectList);
		} else {
			this.conds = null;
		}

		onPullDownToRefresh(mListView);
	}

	@Override
	public void onDestroyView() {
		if (getView() != null && mListView == getView().findViewById(R.id.responsibleListView)) {
			mListView = null;
			mAdpter = null;
		}
		super.onDestroyView();
	}

	/** 下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		recordIndex = 1;
		showProgressDialog(getActivity(), getResources().getString(R.string.loading));
		// The request always asks for page 1, resetting recordIndex again inside the call.
		customerService.getCustomerList(this, 0, String.valueOf(SCOPEINT), recordIndex = 1, pageSize, conds, 0, 0);
	}

	/** 上拉加载 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(getActivity(), getResources().getString(R.string.loading));
		// Asks for the page after the last one received, since invoke advances recordIndex after
		// each success.
		customerService.getCustomerList(this, 0, String.valueOf(SCOPEINT), recordIndex, pageSize, conds, 0, 0);
	}

	/** 列表点击监听 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list puts a header row at position 0, so data rows are shifted by
		// one.
		CustomerObject mobj = mAdpter.getItem(position - 1);
		Intent intent = new Intent();
		intent.putExtra("customerId", String.valueOf(mobj.id));
		intent.putExtra("customerName", String.valueOf(mobj.name));
		intent.setClass(getActivity(), NewCustomerDetailActivity.class);
		startActivity(intent);
		
	}

	/** 回调方法 */
	@Override
	public void invoke(List<CustomerObject> result, Throwable t, String msg) {
		dismissProgressDialog();
		if (mListView == null) {
			return;
		}
		mListView.onRefreshComplete();
		if (result == null) {// 请求数据失败
			setNoContentImg(0);
		} else {//请求数据成功
			// Only a first-page result replaces the list; later pages are appended.
			if (recordIndex == 1) {
				mAdpter.clear();
			}
			if (result.size() == 0) {
				
			} else {
				mAdpter.addData(result);
			}
			setNoContentImg(result.size());
			// A page with fewer than pageSize rows, e.g. 10 of 25, means no more pages, so pull-up
			// is turned off.
			recordIndex++;
			if (result.size() < pageSize) {
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			mAdpter.notifyDataSetChanged();
		}
	}

	private void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			// An empty later page leaves the existing rows shown; only an empty first page shows
			// the placeholder image.
			if (recordIndex == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_87);
			}
		}
	}

	/** 滚动到列表顶部 */
	public static void firstSelection() {
		// Selection 1 is the first data row, after the header row.
		if ((mAdpter != null) && (mListView.getVisibility() == View.VISIBLE) && (mAdpter.getCount() > 0)) {
			mListView.getRefreshableView().setSelection(1);
		}
	}

}
