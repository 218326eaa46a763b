package com.galnovex.cysatec.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.adapter.BusinessAdapter;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;

/**
 * 搜索商机的结果界面
 */

public class DailyBusinessSearchActivity extends BaseActivity implements
		YYCallback<BusinessObject>, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private int recordIndex = 1;
	private int pageSize = 10;
	@ViewInject(R.id.customerListView)
	private PullToRefreshListView businessListView;
	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;
	@ViewInject(R.id.tv_tip)
	private TextView contactHint;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;
	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout serchLayout;

	@ViewInject(R.id.customer_create)
	public LinearLayout customerCreateLayout;
	BusinessService businessService = new BusinessService();
	private BusinessAdapter businessAdapter;
	@ViewInject(R.id.textview1)
	private TextView hintShow;

	private String conds;

	private String hashDelayKey ; // 延迟报表标识key

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search_customer);
		
		//获取延迟报表标识key
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");

		businessListView.setOnRefreshListener(this);

		businessListView.setOnItemClickListener(this);
		hintShow.setVisibility(View.GONE);
		customerCreateLayout.setVisibility(View.GONE);
		contactHint.setText(R.string.no_need_business);
		businessListView.setAdapter(businessAdapter = new BusinessAdapter(
				this));
		serchLayout.setVisibility(View.VISIBLE);
		serchEditText.setHint(R.string.search_business_hint);

		serchEditText.addTextChangedListener(new myTextWatcher());

		tvCancel.setVisibility(View.VISIBLE);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				serchEditText.setText("");
				serchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is only asked to hide when the input method reports itself active.
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(serchEditText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});

		serchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String textContent = serchEditText.getText().toString().trim();
                    if (ConstantsStr.isNotEmty(textContent)) {
                        // The trimmed text is stored in conds so later pull-down and pull-up
                        // requests reuse the same search term.
                        conds = textContent;
                        businessAdapter.clear();
                        businessAdapter.notifyDataSetChanged();
                        searchOnline(conds);
                        consumed = true;
                    } else {
                        // Blank or whitespace-only input does not start a search and leaves the
                        // action unconsumed.
                        Toast.showToast(DailyBusinessSearchActivity.this,
                                getResources().getString(R.string.please_enter_a_search_condition));
                    }
                }
                return consumed;
            }
        });
	}

	private void searchOnline(String conds) {
		showProgressDialog(this,
				getResources().getString(R.string.loading));
		// The 0 argument is passed unchanged by every call in this screen.
		businessService.dailyBussList(this, hashDelayKey,0, (recordIndex = 1), pageSize,
				conds);
	}

	@Override
	public void invoke(BusinessObject result, Throwable t, String errMsg) {
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		businessListView.onRefreshComplete();
		if (result != null && result.list != null && result.list.size() != 0) {
			noneImageView.setVisibility(View.GONE);
			customerCreateLayout.setVisibility(View.GONE);
			// Only a first-page reply replaces the list; later pages are appended to what is
			// already shown.
			if (recordIndex == 1) {
				businessAdapter.clear();
				businessAdapter.notifyDataSetChanged();
			}
			businessAdapter.addAll(result.list);
			// A page with fewer than pageSize items is taken as the last one, so pull-up is turned
			// off until the next pull-down.
			if (result.count < pageSize) {
				businessListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				businessListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			businessAdapter.notifyDataSetChanged();
		} else {
			// An empty reply on a later page leaves the rows already loaded visible; the
			// empty-state image shows only for the first page.
			if (recordIndex == 1) {
				customerCreateLayout.setVisibility(View.GONE);
				contactHint.setText(R.string.no_need_business);
				noneImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, BusinessDetailActivity.class);
		intent.putExtra("key_business_id",
				businessAdapter.getItem(position - 1).ID);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (ConstantsStr.isNotEmty(serchEditText.getText().toString())
				&& ConstantsStr.isNotEmty(conds)) {
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			// A pull-down restarts paging from the first page; recordIndex is reset inline so
			// invoke() treats the reply as a fresh list.
			businessService.dailyBussList(this, hashDelayKey, 0, (recordIndex = 1),
					pageSize, conds);
		} else {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The page index is advanced before the request and is not rolled back when the request
		// fails or returns nothing.
		recordIndex++;
		businessService.dailyBussList(this, hashDelayKey, 0, recordIndex, pageSize, conds);
	}

	private class myTextWatcher implements TextWatcher {

		public myTextWatcher() {
			super();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// This comparison has no effect because its body is empty.
			if (!s.equals("")) {
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
