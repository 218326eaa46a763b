package com.galnovex.cysatec.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.customer.adapter.CustomerAdapter;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Paged list of customers behind a daily summary entry; it is its own result callback,
 * pull-to-refresh listener and row click handler, so every request answers in invoke().
 */
public class DailyCustomerListActivity extends BaseActivity implements
		YYCallback<List<CustomerObject>>,
		OnRefreshListener2<ListView>, OnItemClickListener {
	private CustomerService customerService = new CustomerService();
	@ViewInject(R.id.customerListView)
	private PullToRefreshListView customerListView;
	private CustomerAdapter customerAdapter;

	@ViewInject(R.id.customer_create)
	private LinearLayout customerCreateLayout;

	@ViewInject(R.id.customerTitle)
	private TextView customerTitle;// 标题

	@ViewInject(R.id.customerMap)
	private ImageView customerMap;// 筛选

	@ViewInject(R.id.customerAdd)
	private ImageView customerAdd;// 新建

	@ViewInject(R.id.customerBack)
	private ImageView customerBack;// 返回

	@ViewInject(R.id.customerListLayout)
	private RelativeLayout customerListLayout;

	@ViewInject(R.id.textview2)
	private TextView contactHint;

	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;

	@ViewInject(R.id.customer_title_layout)
	private RelativeLayout relativeLayout;

	private String fromActivity = null;
	/**
	 * 1-based page number; a value of 1 in invoke() means the answer replaces the list instead of
	 * appending to it.
	 */
	private int recordIndex = 1;
	private final int pageSize = 10;

	private String hashDelayKey;

	private int type;
	
	private static final int TOREQUEST = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.daily_customer_list);
		BusProvider.register(this);
		final String title = getIntent().getStringExtra("title");
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");
		// -1 when the starter passes no summary type; it is forwarded unchanged to every request.
		type = getIntent().getIntExtra("type_data_summary",-1);
		customerAdd.setVisibility(View.GONE);
		LayoutParams layoutParams = (LayoutParams) customerMap
				.getLayoutParams();
		// With the add button gone, the filter icon is pinned to the right edge so the title bar
		// keeps no empty slot.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = 10;
		customerMap.setLayoutParams(layoutParams);

		customerTitle.setText(title);

		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				postRefresh(customerListView);
				customerListView.getRefreshableView()
						.setSelection(0);

			}
		});

		customerBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		customerMap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DailyCustomerListActivity.this,
						DailyCustomerSearchActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("hashDelayKey", hashDelayKey);
				startActivity(intent);
			}
		});

		customerCreateLayout.setVisibility(View.GONE);

		customerListView.setOnRefreshListener(this);
		customerAdapter = new CustomerAdapter(this);
		customerAdapter.clear();
		customerAdapter.notifyDataSetChanged();
		customerListView.setAdapter(customerAdapter);

		customerListView.setOnItemClickListener(this);
		// Loading more is enabled only after a full page arrives, see invoke().
		customerListView.setMode(Mode.PULL_FROM_START);

		// 获取数据
		postRefresh(customerListView);
		
		// This replaces the listener set above, so a tap on the title bar selects row 1, not row
		// 0.
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				postRefresh(customerListView);
				customerListView.getRefreshableView()
						.setSelection(1);

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, so any RESULT_OK for this request code must carry an
		// Intent.
		if (requestCode == TOREQUEST && resultCode == RESULT_OK) {
			String deptName = data.getStringExtra("myDeptName");
			if (TextUtils.isEmpty(deptName)) {
				customerTitle.setText("--");
			} else {
				customerTitle.setText(deptName);
			}
			// The assignment resets paging inside the call, so invoke() treats the answer as a
			// first page.
			customerService.getDailyCustomerList(this, hashDelayKey, 0,
					recordIndex = 1, pageSize, "", type);
		}
	}

	@Override
	protected void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}

	@Subscribe
	public void refreshCustomerDetail(CustomerDetailMessage message) {
		// fromActivity is never assigned in this class, so as written this branch never runs.
		if (message != null && fromActivity != null
				&& fromActivity.equals("contact")) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Answers for both first pages and later pages; the page kind is read from recordIndex at
	 * arrival time, not at request time.
	 */
	@Override
	public void invoke(List<CustomerObject> t, Throwable error, String timestamp) {

		if (progressDialog != null) {
			dismissProgressDialog();
		}
		customerListView.onRefreshComplete();
		if (t != null && t.size() != 0) {
			// Old rows are cleared only when the data has arrived, so a failed refresh keeps the
			// list on screen.
			if (recordIndex == 1) {
				customerAdapter.clear();
				customerAdapter.notifyDataSetChanged();
			}
			noneImageView.setVisibility(View.GONE);
			contactHint.setText(R.string.no_need_customer);
			for (CustomerObject customerObject : t) {
				customerAdapter.add(customerObject);
			}
			// A page shorter than 10 rows is taken as the last one and pull-up is turned off; a
			// last page of exactly 10 rows leaves it on, and the next pull returns empty.
			if (t.size() < 10) {
				customerListView.setMode(Mode.PULL_FROM_START);
			} else {
				customerListView.setMode(Mode.BOTH);
			}
			customerAdapter.notifyDataSetChanged();

		} else {
			// An empty later page changes nothing and a failed one only steps the page back; the
			// empty image shows only when page 1 is empty and no rows remain.
			if (error != null && recordIndex > 1) {
				recordIndex--;
			}
			if (recordIndex == 1 && error == null) {
				customerAdapter.clear();
				customerAdapter.notifyDataSetChanged();
			}
			if (recordIndex == 1 && customerAdapter.getCount() <= 0) {
				noneImageView.setVisibility(View.VISIBLE);
				contactHint.setText(R.string.no_choose_customer);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// Resets to page 1 before sending, so invoke() replaces the rows.
		recordIndex = 1;
		searchCutomerListDown();
		isRefresh = false;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// Bumped before the request; a failed page is rolled back in invoke(), so the next pull
		// asks for it again.
		recordIndex++;
		searchCutomerListUp();
	}

	// 上拉刷新
	private void searchCutomerListUp() {
		customerService.getDailyCustomerList(this, hashDelayKey, 0, recordIndex,
				pageSize, "", type);
	}

	// 下拉刷新
	private void searchCutomerListDown() {
		customerService.getDailyCustomerList(this, hashDelayKey, 0, recordIndex,
				pageSize, "", type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes the adapter; the pull-to-refresh header shifts
		// positions by one.
		if (id != -1) {
			CustomerObject customerObject = customerAdapter
					.getItem((int) id);
			Intent intent = new Intent();
			// When started for a pick, the chosen customer goes back to the caller; otherwise its
			// detail screen opens.
			if (fromActivity != null) {
				intent.putExtra("customerId", customerObject.id);
				intent.putExtra("customerName", customerObject.name);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				intent.setClass(this, NewCustomerDetailActivity.class);
				intent.putExtra("customerId",
						String.valueOf(customerObject.id));
				intent.putExtra("customerName", customerObject.getName());
				startActivity(intent);
			}

		}
	}

	/**
	 * Not attached to any view in this class.
	 */
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		}

		public void onNothingSelected(AdapterView<?> parent) {
			parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		}
	};
}
