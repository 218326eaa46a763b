package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.customer.adapter.SearchDupCustomerListAdapter;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchDupActivity extends BaseActivity implements
		YYCallback<List<CustomerObject>>, OnClickListener,
		OnRefreshListener2<ListView>, OnItemClickListener {
	
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.back_imgview)
	private ImageView back_imgview;
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.dynamicListView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	
	private SearchDupCustomerListAdapter mAdpter;
	private ArrayList<CustomerObject> listData;

	/**
	 * One-based page number sent with each search request.
	 */
	private int recordIndex = 1;
	private final int pageSize = 25;
	
	private String seachStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_seachdup_list);
		getIntentData();
		initView();
		// Loads the first page on open as if the user had pulled down.
		onPullDownToRefresh(mListView);
	}

	private void getIntentData() {
		seachStr = getIntent().getStringExtra("seachStr");
	}
	
	private void initView() {
		back_imgview.setBackgroundResource(R.drawable.search_backbtn_selector);
		
		View view = findViewById(R.id.title_layout);
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tapping the title bar scrolls back to the first data row, position 1, past the
				// header.
				if (mAdpter != null && mListView.getVisibility() == View.VISIBLE){
					if(mAdpter.getCount() > 0){
						mListView.getRefreshableView().setSelection(1);
					}
				}
			}
		});
		
		title.setText("查重结果");
		backBtn.setOnClickListener(this);
		listData = new ArrayList<CustomerObject>();
		mAdpter = new SearchDupCustomerListAdapter(this, listData);
		mListView.setAdapter(mAdpter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	private CustomerService customerService = new CustomerService();
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		recordIndex = 1;
		// The request always starts from page 1, so invoke() sees recordIndex == 1 and clears the
		// adapter before adding the new rows.
		customerService.seachDupCustomerList(this, recordIndex = 1,
				pageSize, seachStr);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		customerService.seachDupCustomerList(this, recordIndex, pageSize,
				seachStr);
	}
	public void invoke(List<CustomerObject> result, Throwable t, String msg) {
		dismissProgressDialog();
		mListView.onRefreshComplete();
		// A null result leaves recordIndex and the list mode unchanged, so the same page is
		// requested on the next pull.
		if (result == null) {
			setNoContentImg(0);
			return;
		}

		// A first-page response replaces the list; later pages append. This relies on recordIndex
		// being incremented only after a successful response.
		if (recordIndex == 1) {
			mAdpter.clear();
		}
		if (result.size() != 0) {
			mAdpter.addData(result);
		}
		setNoContentImg(result.size());

		// Advances to the next page even when the result is empty or short; pull-up is then
		// disabled below, so that page is not requested again.
		recordIndex++;
		// A short page (fewer than 25 rows) is taken as the last one, so only pull-down stays
		// enabled; a full page keeps pull-up on.
		if (result.size() < pageSize) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mAdpter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;

		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			// The empty image replaces the list only on the first page; an empty later page keeps
			// the rows already shown.
			if (recordIndex == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_307);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long id) {
		// The pull-to-refresh list has a header row at position 0, so adapter index is the click
		// position minus one.
		CustomerObject object = mAdpter.getItem(i-1);
		Intent intent = new Intent();
		intent.setClass(this, NewCustomerDetailActivity.class);
		intent.putExtra("customerId", String.valueOf(object.id));
		intent.putExtra("customerName", String.valueOf(object.name));
		startActivity(intent);
	}
}
