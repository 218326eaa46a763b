/*
 * Keyword search over the places near a point from the intent. Nothing loads until the user
 * submits a non-empty keyword. After that, pull-down reloads page 1 and pull-up fetches the next
 * page, with the current keyword sent on every request. A new submission goes through the
 * pull-down handler, so it resets page to 1 and its reply replaces the earlier results. Cancel
 * closes the screen without setting a result.
 */
package com.galnovex.cysatec.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.customer.adapter.PositionAdapter;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.List;

/**
 * 按关键字搜索客户地图附近的地点；结果行和位置列表一样可签到或新建客户。
 */
public class PositionListSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<List<AddressObject>> {
	@ViewInject(R.id.searchEditText) private EditText searchEditText;
	@ViewInject(R.id.tv_cancel) private TextView tvCancel;
	@ViewInject(R.id.positionListView) private PullToRefreshListView positionListView;

	private PositionAdapter positionAdapter;
	private int page = 1;
	private String mLongitude, mLatitude;
	/**
	 * Holds the last submitted keyword, and every later request reuses it. Before any submission
	 * it is null, so a manual pull-down then sends no keyword.
	 */
	private String key;
	private CustomerService customerService = new CustomerService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_list_search);
		mLongitude = getIntent().getStringExtra("mLongitude");
		mLatitude = getIntent().getStringExtra("mLatitude");
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					key = searchEditText.getText().toString().trim();
					if (!TextUtils.isEmpty(key)) {
						// An empty keyword requests nothing and keeps the current list.
						onPullDownToRefresh(positionListView);
					}
					return true;
				}
				return false;
			}
		});
		positionListView.setOnRefreshListener(this);
		// No request is made here, so the list starts empty until the first search.
		positionListView.setAdapter(positionAdapter = new PositionAdapter(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// page = 1 restarts paging for the keyword. Coordinates go through String.valueOf, so a
		// missing one is sent as the text "null".
		customerService.getAddressList(this, String.valueOf(mLongitude), String.valueOf(mLatitude), key, page = 1, null, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The pre-increment means that after pages 1 and 2, this request asks for page 3.
		customerService.getAddressList(this, String.valueOf(mLongitude), String.valueOf(mLatitude), key, ++page, null, null);
	}

	@Override
	public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
		dismissProgressDialog();
		if (!isFinishing()) {
			positionListView.onRefreshComplete();
		}
		if (result != null) {
			// Page 1 replaces rows from an earlier keyword; later pages are appended.
			if (page == 1) {
				positionAdapter.clear();
			}
			for (AddressObject addressEnty : result) {
				positionAdapter.add(addressEnty);
			}
			// Fewer than 20 rows ends paging by allowing only pull-down; a full page of 20 turns
			// pull-up back on.
			if (result.size() < 20)
				positionListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else
				positionListView.setMode(PullToRefreshBase.Mode.BOTH);
			positionAdapter.notifyDataSetChanged();
		} else if (page > 1) {
			page--;
		}
	}
}
