/*
 * Pages through the business list of one contact, whose id comes from the intent extra "id" (0 if
 * absent). Pull-down resets page to 1 and pull-up advances it. Both show a progress dialog and ask
 * ContactService for PAGE_SIZE rows, and the result arrives in invoke through the YYCallback.
 * invoke clears the adapter for page 1, appends the rows, and turns off pull-up once a page comes
 * back short. onCreate starts the first load by calling onPullDownToRefresh directly.
 */
package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.adapter.BusinessListAdapter;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;

/**
 * 联系人相关的商机列表（联系人详情的“商机”入口）；点一项进入商机详情。
 */
public class ContactBusinessListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, YYCallback<BusinessObject> {
	/**
	 * A page with fewer rows than this is taken to be the last one.
	 */
	private static final int PAGE_SIZE = 20;

	@ViewInject(R.id.back) private ImageView backButton;
	@ViewInject(R.id.positionListView) private PullToRefreshListView listView;

	private BusinessListAdapter adapter;
	private ArrayList<BusinessObject.BussItemData> datas = new ArrayList<>();
	private ContactService contactService = new ContactService();
	private int contactId;
	/**
	 * 1-based number of the page last requested; invoke steps it back when a later page fails.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_list);
		showTitle(getString(R.string.businessTitle));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contactId = getIntent().getIntExtra("id", 0);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter = new BusinessListAdapter(this, datas));
		// Starts the first load exactly as if the user had pulled down.
		onPullDownToRefresh(listView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// Assigning page = 1 inside the call resets paging, so a refresh always replaces the list.
		contactService.getBusinessList(this, contactId, page = 1, PAGE_SIZE);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The pre-increment requests the next page, e.g. 2 after the first load.
		contactService.getBusinessList(this, contactId, ++page, PAGE_SIZE);
	}

	@Override
	public void invoke(BusinessObject result, Throwable t, String errMsg) {
		dismissProgressDialog();
		// The refresh indicator is reset only while the activity is not finishing.
		if (!isFinishing()) {
			listView.onRefreshComplete();
		}
		// A null result counts as a failure. The page counter steps back so the next pull-up asks
		// for the same page again, and the error message is shown if there is one.
		if (result == null) {
			// Guarding with page > 1 keeps a failed first page from dropping the counter to 0.
			if (page > 1) {
				page--;
			}
			if (errMsg != null) {
				Toast.showToast(this, errMsg);
			}
			return;
		}
		// Page 1 replaces the rows, and later pages append to them.
		if (page == 1) {
			adapter.clearData();
		}
		adapter.addData(result.list);
		// A page with fewer than 20 rows, or with none, means no more pages, so only pull-down
		// remains; a full page of 20 turns pull-up back on with BOTH.
		if (result.list == null || result.list.size() < PAGE_SIZE)
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		else
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading through the parent's adapter accounts for any header rows the list adds.
		// Positions that hold no BussItemData are ignored by the instanceof check.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof BusinessObject.BussItemData) {
			Intent intent = new Intent(this, BusinessDetailActivity.class);
			// The item's ID is passed under the "key_business_id" extra.
			intent.putExtra("key_business_id", ((BusinessObject.BussItemData) item).ID);
			startActivity(intent);
		}
	}
}
