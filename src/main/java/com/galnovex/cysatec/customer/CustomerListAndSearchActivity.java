package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.StringInject;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.business.BusinessCreateActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.customer.adapter.CustomerAdapter;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.List;

/**
 * 客户管理（客户查看和客户管理）
 */
public class CustomerListAndSearchActivity extends BaseActivity implements
		OnRefreshListener2<ListView>, YYCallback<List<CustomerObject>> {

	@StringInject(R.string.add_business)
	private String add_business;

	@ViewInject(R.id.customer_create)
	private LinearLayout customer_create;

	@ViewInject(R.id.customerListView)
	private PullToRefreshListView buss_createListView;
	private CustomerAdapter buss_createAdapter;

	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout buss_createSearchLayout;

	CustomerService buss_createService = new CustomerService();

	/**
	 * Count of items already loaded, used as the offset for the next page; zero means the next
	 * reply replaces the list.
	 */
	private int recordIndex = 0;
	/**
	 * A reply shorter than this is taken as the last page.
	 */
	private final int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_list);

		showTitle(add_business);
		showBackButton(this);
		showRightButton(R.drawable.btn_add_customer, new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(CustomerListAndSearchActivity.this, BusinessCreateActivity.class));
			}
		});

		buss_createSearchLayout.setVisibility(View.VISIBLE);
		customer_create.setOnClickListener(listener);

		buss_createListView.setOnRefreshListener(this);
		buss_createListView.setAdapter(buss_createAdapter = new CustomerAdapter(this));
		// Called directly so the first page is requested as soon as the screen opens, without
		// waiting for a gesture.
		onPullDownToRefresh(buss_createListView);
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// This case does nothing when tapped.
			case R.id.customer_create:// 新建客户

				break;
			}
		}
	};

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
	}

	@Override
	public void invoke(List<CustomerObject> result, Throwable error, String method) {
		// The refresh indicator is stopped on every reply, including a failed one, so it never
		// keeps spinning.
		buss_createListView.onRefreshComplete();
		if (result != null) {
			// Only a first-page load clears old rows; later pages are added to the end.
			if (recordIndex == 0)
				buss_createAdapter.clear();
			for (CustomerObject buss_createObj : result) {
				buss_createAdapter.add(buss_createObj);
			}
			// The offset becomes the total row count. Ten rows after the first page means the next
			// request starts at 10.
			recordIndex = buss_createAdapter.getCount();

			// A short page turns off pull-up loading; a full page turns it back on.
			if (result.size() < pageSize) {
				buss_createListView.setMode(Mode.PULL_FROM_START);
			} else {
				buss_createListView.setMode(Mode.BOTH);
			}
			buss_createAdapter.notifyDataSetChanged();
		}
	}




}
