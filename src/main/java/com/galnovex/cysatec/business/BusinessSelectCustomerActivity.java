package com.galnovex.cysatec.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.StringInject;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerAdapter;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.MyEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 BusinessSelectCustomerActivity.java
 * @包名 com.galnovex.cysatec.business
 * @描述 新建商机选择客户
 */
public class BusinessSelectCustomerActivity extends BaseActivity implements
		YYCallback<List<CustomerObject>>,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * 新建商机选择客户返回code
	 */
	public static final int intentRspCode = 98;
	/**本页面的tag*/
	private static final String TAG = Utility.getTAG(BusinessSelectCustomerActivity.class);
	@StringInject(R.string.select_customer)
	private String add_business;
	@ViewInject(R.id.customerListView)
	private PullToRefreshListView buss_createListView;
	/** 输入框 */
	@ViewInject(R.id.searchEditText)
	public MyEditText searchEditText;
	/** 搜索结果 */
	List<CustomerObject> mDatas = Utility.listNewInstance();
	private CustomerAdapter mAdapter;
	/** 没有搜索结果的提示语 */
	@ViewInject(R.id.create_customer)
	private TextView createCustomer;
	/** 搜索框 */
	@ViewInject(R.id.customerSearchLayout)
	public LinearLayout buss_createSearchLayout;
	/** 取消 */
	@ViewInject(R.id.tv_cancel)
	public TextView editCancel;
	/** 搜索条件 */
	private String conds;
	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;
	/** 跳转到新建客户 */
	@ViewInject(R.id.customer_create)
	public LinearLayout customer_create;
	/** 处理客户相关请求的类 */
	CustomerService customerService = new CustomerService();
	/**
	 * Holds the filter conditions sent to the server; every request keeps IsPool = "0".
	 */
	private ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
	/** 获取服务端数据的起始index */
	private int recordIndex = 0;
	/** 一次从服务端获取数据的数量 */
	private int pageSize = 10;
	/** 选中的id */
	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.buss_add_list);
		showTitle(add_business);
		showCommonBackButton();
		if (getIntent() != null) {
			customerId = getIntent().getStringExtra(
					"key_customer_id");
		}
		createCustomer.setMovementMethod(LinkMovementMethod.getInstance());
		buss_createSearchLayout.setVisibility(View.VISIBLE);
		// 键盘上点击搜索
		serchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// Cleared first so earlier keyword conditions do not pile up; IsPool
							// is added again below.
							condsObjectList.clear();
							String keyEdit = serchEditText.getText().toString()
									.trim();
							if (TextUtils.isEmpty(keyEdit)) {
								Toast.showToast(
										BusinessSelectCustomerActivity.this,
										getResources()
												.getString(
														R.string.please_enter_a_search_condition));
							} else {
								ServerFilterCommand condsObject = new ServerFilterCommand(
										"Name", 19, keyEdit);
								condsObjectList.add(condsObject);
								condsObject = new ServerFilterCommand("IsPool",
										3, "0");
								condsObjectList.add(condsObject);
								conds = GsonUtils.ObjectToJson(condsObjectList);
								mAdapter.clear();
								mAdapter.notifyDataSetChanged();
								searchOnline(conds);
								return true;
							}
						}
						return false;
					}
				});
		// 输入框内容变化时的处理
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 输入框为空时显示原始列表，否则显示取消图标
				if (mAdapter != null) {
					// Clearing the box drops the keyword condition and reloads the full list
					// from the server.
					if (TextUtils.isEmpty(s)) {
						condsObjectList.clear();
						condsObjectList.add(new ServerFilterCommand("IsPool", 3, "0"));
						conds = GsonUtils.ObjectToJson(condsObjectList);
						onPullDownToRefresh(buss_createListView);
						mAdapter.updateData(mDatas);
						mAdapter.notifyDataSetChanged();
						
					} else {
						editCancel.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 点击取消图标
		editCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				searchEditText.setText("");
				// 隐藏键盘
				searchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				editCancel.setVisibility(View.GONE);
			}
		});

		buss_createListView.setOnRefreshListener(this);
		buss_createListView.setAdapter(mAdapter = new CustomerAdapter(this));
		buss_createListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView,
							View view, int pos, long id) {
						Intent intent = new Intent();
						// position - 1 skips the pull-to-refresh header row at index 0.
						CustomerObject customer = mAdapter.getItem(pos - 1);
						intent.putExtra("key_customer_id", String.valueOf(customer.id));
						intent.putExtra("key_customer_name", customer.name);
						setResult(intentRspCode, intent);
						finish();
					}
				});

		// The first load uses only the IsPool condition, so the full list shows before any keyword
		// is typed.
		ServerFilterCommand condsObject = new ServerFilterCommand("IsPool", 3, "0");
		condsObjectList.add(condsObject);
		conds = GsonUtils.ObjectToJson(condsObjectList);
		
		onPullDownToRefresh(buss_createListView);
	}




	/**
	 * Resets recordIndex to 1 and passes pageSize like the pull requests.
	 */
	private void searchOnline(String filterJson) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		customerService.getCustomerList(this, 0,
				String.valueOf(7), recordIndex = 1, pageSize, filterJson, 0, 0);
	}

	/**
	 * Callback of getting data from service. 对列表的全部数据处理 1.没有数据 2.有数据 3.加载更多.
	 */
	@Override
	public void invoke(List<CustomerObject> customerObject, Throwable error,
			String msg) {
		buss_createListView.onRefreshComplete();
		dismissProgressDialog();
		if (customerObject != null) {
			if (recordIndex == 1) {
				mAdapter.clear();
				if (customerObject.size() == 0) {
					createCustomer.setText(SpannableStringUtils
							.getSpannableString(
									this,
									getString(R.string.no_select_customer_create),
									getString(R.string.now_to_create),
									new SpannableStringUtils.SpanClickListener<String>() {

										@Override
										public void onSpanClick(String t) {
											Intent intent = new Intent(
													BusinessSelectCustomerActivity.this,
													CustomerCreateActivity.class);
											intent.putExtra("fromActivity",
													TAG);
											startActivityForResult(intent, 0);
										}
									}));
				} else {
					createCustomer.setText(SpannableStringUtils
							.getSpannableString(
									this,
									getString(R.string.no_need_customer_create),
									getString(R.string.now_to_create),
									new SpannableStringUtils.SpanClickListener<String>() {

										@Override
										public void onSpanClick(String t) {
											Intent intent = new Intent(
													BusinessSelectCustomerActivity.this,
													CustomerCreateActivity.class);
											intent.putExtra("fromActivity",
													TAG);
											startActivityForResult(intent, 0);
										}
									}));
				}
			}
			for (CustomerObject customer : customerObject) {
				mAdapter.add(customer);
			}
			// Puts the selection on the customer passed in by the caller; customerId must parse as
			// an int or this throws.
			if (!TextUtils.isEmpty(customerId)) {
				mAdapter.setSelection(mAdapter.indexOf(Integer
						.parseInt(customerId)));
			}
			// Raised only after a non-null result, so the next pull-up asks for the following
			// page.
			recordIndex++;
			// A page shorter than pageSize (10) is taken as the last one and turns pull-up off.
			if (customerObject.size() < pageSize) {
				buss_createListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				buss_createListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Kept so clearing the search box can restore this list.
			mDatas = mAdapter.getList();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this);
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		customerService.getCustomerList(this, 0,
				String.valueOf(7), recordIndex = 1, pageSize,
				conds, 0, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		customerService.getCustomerList(this, 0,
				String.valueOf(7), recordIndex, pageSize, conds,
				0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the create-customer screen is forwarded, with the same extras, under
		// intentRspCode; other results leave this screen open.
		switch (resultCode) {
		case Activity.RESULT_OK:// 添加客户成功，将结果返回给新建商机页面
			data.setClass(this, BusinessBuildActivity.class);
			setResult(intentRspCode, data);
			finish();
			break;
		}
	}
}
