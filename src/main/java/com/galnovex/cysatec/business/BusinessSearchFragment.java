package com.galnovex.cysatec.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.adapter.BusinessAdapter;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

/**
 * 商机的搜索fragment
 * 
 */
public class BusinessSearchFragment extends YYFragment implements
		YYCallback<BusinessObject>, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.customerListView)
	private PullToRefreshListView businessListView;
	private BusinessAdapter businessAdapter;
	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;
	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;
	@ViewInject(R.id.tv_tip)
	private TextView contactHint;
	@ViewInject(R.id.textview1)
	private TextView hintShow;
	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout serchLayout;
	@ViewInject(R.id.customer_create)
	public LinearLayout customerCreateLayout;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	private DepartmentTypeModel model;
	private String conds;
	private int recordIndex = 1;
	private int pageSize = 25;
	private int departId;
	private int requstDeptId;
	private String curBussCope = "7";
	BusinessService businessService = new BusinessService();
	private String sortAttr = "DiscoverDate";
	private String sortDir = "desc";

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_search_customer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		businessListView.setOnRefreshListener(this);
		businessListView.setOnItemClickListener(this);
		hintShow.setVisibility(View.GONE);
		contactHint.setText(R.string.no_choose_business);
		// The adapter is kept in a field because the search action and invoke clear and fill it
		// directly.
		businessListView.setAdapter(businessAdapter = new BusinessAdapter(
				getActivity()));
		serchLayout.setVisibility(View.VISIBLE);
		serchEditText.setHint("");

		serchEditText.addTextChangedListener(new myTextWatcher());
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				serchEditText.setText("");
				serchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(serchEditText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				tvCancel.setVisibility(View.GONE);
			}
		});
		/* 键盘上搜索响应事件 */
		serchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String keyEdit = serchEditText.getText().toString()
									.trim();
							if (TextUtils.isEmpty(keyEdit)) {
								Toast.showToast(
										getActivity(),
										getResources()
												.getString(
														R.string.please_enter_a_search_condition));
							} else {
								// A new filter list is built on each search, so conds holds only
								// the Name condition and pull refreshes repeat the last search.
								ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
								ServerFilterCommand condsObject = new ServerFilterCommand(
										"Name", 19, keyEdit);
								condsObjectList.add(condsObject);
								conds = GsonUtils.ObjectToJson(condsObjectList);
								recordIndex = 1;
								businessAdapter.clear();
								businessAdapter.notifyDataSetChanged();
								searchOnline(conds);
								return true;
							}
						}
						return false;
					}
				});
		// 点击添加
		customerCreateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CustomModuleEnum moduleEnum = CustomModuleEnum.BUSINESS_MODULE_BUILD;
				new SkipToBusinessCreateModle.PowerBuild()
						.setmContext(getActivity()).setBundle(null)
						.setNeedFinish(false).setForResult(false)
						.setModule(moduleEnum.value()).build();
			}
		});
	}

	/**
	 * Each call starts at the stored recordIndex with the scope in curBussCope; the progress
	 * dialog is closed again in invoke.
	 */
	private void searchOnline(String filterJson) {
		showProgressDialog(getActivity(),
				getResources().getString(R.string.loading));
		businessService.bussList(this, curBussCope, recordIndex, pageSize,
				filterJson, departId, requstDeptId, sortAttr, sortDir);
	}

	/**
	 * Handles both first pages and later pages; recordIndex is never raised here, the pull
	 * handlers set it before each request.
	 */
	@Override
	public void invoke(BusinessObject buss, Throwable error, String msg) {
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		businessListView.onRefreshComplete();
		// A null result, a null list and an empty list are all treated as no data; only the first
		// page shows the empty state.
		if (buss == null || buss.list == null || buss.list.size() == 0) {
			if (recordIndex == 1) {
				// Under the default scope "7" the list is not cleared here because the search
				// action already cleared it before the request.
				if (!curBussCope.equals("7")) {
					businessAdapter.clear();
					businessAdapter.notifyDataSetChanged();
				}
				customerCreateLayout.setVisibility(View.VISIBLE);
				contactHint.setText(R.string.no_choose_business);
				noneImageView.setVisibility(View.VISIBLE);

			}
			return;
		}
		noneImageView.setVisibility(View.GONE);
		customerCreateLayout.setVisibility(View.VISIBLE);
		contactHint.setText(R.string.no_need_business);
		if (recordIndex == 1) {
			businessAdapter.clear();
			businessAdapter.notifyDataSetChanged();
		}
		businessAdapter.addAll(buss.list);
		// Fewer than pageSize records (25) means no further page, so pull-up is turned off; 25 or
		// more keeps both directions.
		if (buss.count < pageSize) {
			businessListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			businessListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		businessAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position - 1 skips the header row the pull-to-refresh list puts at index 0, so the first
		// result is item 0.
		Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
		intent.putExtra("key_business_id",
				businessAdapter.getItem(position - 1).ID);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		recordIndex = 1;
		businessService.bussList(this, curBussCope, recordIndex, pageSize,
				conds, departId, requstDeptId, sortAttr, sortDir);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		recordIndex++;
		businessService.bussList(this, curBussCope, recordIndex, pageSize,
				conds, departId, requstDeptId, sortAttr, sortDir);
	}

	/**输入文本后显示取消按钮*/
	private class myTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s)) {
				tvCancel.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

}
