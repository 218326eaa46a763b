package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerAdapter;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.List;

/**
 * 客户--》搜索客户
 */
public class DailyCustomerSearchActivity extends BaseActivity implements
		 YYCallback<List<CustomerObject>>, OnItemClickListener, OnRefreshListener2<ListView> {
	/**
	 * Search screen over the same daily customer set; a query runs only on the keyboard search
	 * action, and pull gestures reuse the last submitted query.
	 */
	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;// 取消
	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout serchLayout;// 搜索
	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;// 输入框
	@ViewInject(R.id.customerListView)
	private PullToRefreshListView customerListView;
	private CustomerAdapter customerAdapter;
	// 新建客户
	@ViewInject(R.id.customer_create)
	private LinearLayout customerCreateLayout;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	@ViewInject(R.id.tv_tip)
	private TextView contactHint;
	@ViewInject(R.id.textview1)
	private TextView hintShow;
	/**
	 * Last submitted query; pulls use this, not the live field text.
	 */
	private String conds = "";
	private String isShowCreate;
	private LinearLayout ll_search_foot;
	private View view_foot;

	private CustomerService customerService = new CustomerService();
	private int recordIndex = 1;
	private final int pageSize = 10;
	private int searchType;

	@ViewInject(R.id.searchduphint)
	private TextView searchduphint;
	@ViewInject(R.id.customerListLayout)
	public RelativeLayout customerListLayout;

	private String hashDelayKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search_customer);
		customerCreateLayout.setVisibility(View.GONE);
		contactHint.setText(R.string.no_need_customer);
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");
		isShowCreate = getIntent().getStringExtra("isShowCreate");
		// The extra key is spelled "serachType" and must match the starter; -1 when it is missing.
		searchType = getIntent().getIntExtra("serachType", -1);
		// A non-empty isShowCreate shows the duplicate-check hint; the create entry stays hidden
		// either way.
		if (ConstantsStr.isNotEmty(isShowCreate)) {
			if (customerCreateLayout.getVisibility() == View.VISIBLE) {
				customerCreateLayout.setVisibility(View.GONE);
			}
			searchduphint.setVisibility(View.VISIBLE);
		} else {
			searchduphint.setVisibility(View.GONE);
		}
		customerListView.setAdapter(customerAdapter = new CustomerAdapter(this));
		customerListView.setOnItemClickListener(this);
		customerListView.setOnRefreshListener(this);
		serchLayout.setVisibility(View.VISIBLE);
		customerListView.setMode(Mode.PULL_FROM_START);// 下拉刷新
		serchEditText.addTextChangedListener(new myTextWatcher());
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清空输入框
				serchEditText.setText("");
				serchEditText.clearFocus();
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(serchEditText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});
		serchEditText.setHint(R.string.search_coustomer_hint);
		serchEditText
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String string = serchEditText.getText().toString().trim();
							// Blank text and the literal "null" are both refused and give a hint
							// toast.
							if (!"".equals(string) && !"null".equals(string)) {
								conds = string;
								customerAdapter.clear();
								customerAdapter.notifyDataSetChanged();
								searchOnline(conds);
								return true;
							} else {
								Toast.showToast(
										DailyCustomerSearchActivity.this,
										"请输入检索条件");
							}
						}
						// false lets the editor handle other actions and empty searches the usual
						// way.
						return false;
					}
				});
		customerCreateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DailyCustomerSearchActivity.this,
						CustomerCreateActivity.class);
				startActivity(intent);
				// The search screen closes so going back from the create form skips it.
				finish();
			}
		});
	}

	private void searchOnline(String conds) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		// This overload passes no summary type, unlike the list screen; the assignment makes the
		// answer a first page.
		customerService.getDailyCustomerList(this, hashDelayKey, 0, recordIndex = 1, pageSize, conds);
	}

	/**
	 * Empty on purpose; typing starts no search.
	 */
	private class myTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refresh needs text in the field and a submitted query; otherwise the pull starts no
		// request.
		if (ConstantsStr.isNotEmty(serchEditText.getText().toString())) {
			if (ConstantsStr.isNotEmty(conds)) {
				PullToRefreshTool.showPullDownToRefresh(refreshView);
				customerService.getDailyCustomerList(this, hashDelayKey, 0, recordIndex = 1, pageSize, conds);
				return;
			}
		}
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// Pre-increment: the request asks for the page after the one shown; a failed page is
		// rolled back in invoke.
		customerService.getDailyCustomerList(this, hashDelayKey, 0, ++recordIndex, pageSize, conds);
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexed by id, as in the list screen, to skip the header row; the screen closes after
		// opening the detail.
		CustomerObject customerObject = customerAdapter.getItem((int) id);
		Intent intent = new Intent();
		intent.setClass(this, NewCustomerDetailActivity.class);
		intent.putExtra("customerId", String.valueOf(customerObject.id));
		intent.putExtra("customerName", String.valueOf(customerObject.name));
		startActivity(intent);
		finish();
	}

	@Override
	public void invoke(List<CustomerObject> t, Throwable error, String timestamp) {
		customerListView.onRefreshComplete();
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		if (error != null) {
			if (recordIndex > 1) {
				recordIndex--;
			}
			Toast.showToast(this, "加载失败，请重试");
			return;
		}
		// The duplicate hint goes away after the first answer, whether or not it has rows.
		searchduphint.setVisibility(View.GONE);
		if (t != null && t.size() != 0) {
			if (recordIndex == 1) {
				customerAdapter.clear();
				customerAdapter.notifyDataSetChanged();
			}
			noneImageView.setVisibility(View.GONE);
			customerCreateLayout.setVisibility(View.GONE);
			for (CustomerObject customerObject : t) {
				customerAdapter.add(customerObject);
			}
			// Fewer than 10 rows is taken as the last page and disables pull-up.
			if (t.size() < 10) {
				customerListView.setMode(Mode.PULL_FROM_START);
			} else {
				customerListView.setMode(Mode.BOTH);
			}
			customerAdapter.notifyDataSetChanged();

		} else {
			// Empty later pages are ignored; only an empty first page changes the display.
			if (recordIndex == 1) {
				// With search type 7 the rows of the last search stay when a new search finds
				// nothing.
				if (searchType != 7) {
					customerAdapter.clear();
					customerAdapter.notifyDataSetChanged();
				}
				// After an empty answer in duplicate-check mode a distinct image is shown without
				// hint text; in other modes the plain no-customer hint is shown.
				if (customerAdapter.getCount() <= 0) {
					if (ConstantsStr.isNotEmty(isShowCreate)) {
						if (customerCreateLayout.getVisibility() == View.VISIBLE) {
							customerCreateLayout.setVisibility(View.GONE);
						}
						searchduphint.setVisibility(View.GONE);
						noneImageView.setImageResource(R.drawable.img_307);
						noneImageView.setVisibility(View.VISIBLE);
					} else {
						customerCreateLayout.setVisibility(View.GONE);
						noneImageView.setVisibility(View.VISIBLE);
						contactHint.setText(R.string.no_need_customer);
					}
				}
			}
		}
	}
}
