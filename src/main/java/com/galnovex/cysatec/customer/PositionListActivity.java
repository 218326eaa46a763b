/*
 * A paged list of places near a point taken from the intent, with pull-down to reload and pull-up
 * for the next page. page holds the last requested page: pull-down sets it to 1, pull-up
 * pre-increments it, and invoke clears the adapter on page 1 and appends otherwise. A failed later
 * page rolls page back, so the next pull-up retries the same page. The search button opens the
 * keyword search with the same coordinates.
 */
package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
 * 客户地图上点选位置后的附近地点列表：每个地点可签到或用它新建客户；右上角进入地点搜索。
 */
public class PositionListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<List<AddressObject>> {
	@ViewInject(R.id.back) private ImageView backButton;
	@ViewInject(R.id.positionListView) private PullToRefreshListView positionListView;

	private PositionAdapter positionAdapter;
	private int page = 1;
	private String mLongitude, mLatitude;
	private CustomerService customerService = new CustomerService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_list);
		showTitle("位置选择");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLongitude = getIntent().getStringExtra("mLongitude");
		mLatitude = getIntent().getStringExtra("mLatitude");
		showRightButton(R.drawable.btn_search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PositionListActivity.this, PositionListSearchActivity.class);
				intent.putExtra("mLatitude", mLatitude);
				intent.putExtra("mLongitude", mLongitude);
				startActivity(intent);
			}
		});

		positionListView.setOnRefreshListener(this);
		positionListView.setAdapter(positionAdapter = new PositionAdapter(this));
		// The first page is loaded at once by calling the pull-down handler directly.
		onPullDownToRefresh(positionListView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// page = 1 both resets the counter and supplies it to the request. String.valueOf turns a
		// missing coordinate into the text "null" instead of passing null.
		customerService.getAddressList(this, String.valueOf(mLongitude), String.valueOf(mLatitude), null, page = 1, null, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The pre-increment sends the new value: after page 2 has loaded, this request asks for
		// page 3.
		customerService.getAddressList(this, String.valueOf(mLongitude), String.valueOf(mLatitude), null, ++page, null, null);
	}

	@Override
	public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
		dismissProgressDialog();
		// The list view is not touched once the activity is finishing.
		if (!isFinishing()) {
			positionListView.onRefreshComplete();
		}
		if (result != null) {
			// Page 1 means a fresh load, so the old rows are dropped; later pages are appended.
			if (page == 1) {
				positionAdapter.clear();
			}
			for (AddressObject addressEnty : result) {
				positionAdapter.add(addressEnty);
			}
			// A page shorter than 20 rows is taken as the last one, so pull-up is switched off.
			// For example, 12 rows leave only pull-down, while 20 rows keep both directions.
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
