package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactNumObject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.view.SideBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the contacts from a summary report, identified by hashDelayKey and type. It reloads when a
 * contact detail changes on the event bus.
 */
public class DailyContactListActivity extends BaseActivity implements YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	private static final String TAG = "DailyContactListActivity";
	/**
	 * This constant is not read in the code shown.
	 */
	private static final int TOREQUEST = 3;
	@ViewInject(R.id.middle)
	private TextView midTtile;
	@ViewInject(R.id.leftimg)
	private ImageView btnBack;
	@ViewInject(R.id.rightimg)
	private ImageView btnNew;
	@ViewInject(R.id.contactListView)
	private PullToRefreshListView contactListView;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterDialog;

	private ContactAdapter contactAdapter;
	private ContactService contactService = new ContactService();
	@ViewInject(R.id.iv_item_none)
	private ImageView bgNone;
	
	@ViewInject(R.id.title_bg)
	private RelativeLayout titleLayout;
	private PopupWindow popContact;
	@ViewInject(R.id.title_bg)
	private RelativeLayout relativeLayout;
	private int type;
	@ViewInject(R.id.title_search_iv)
	private ImageView title_search_iv;

	private String title;
	private int departId;
	private DepartmentTypeModel model;
	private String hashDelayKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_contact_list);
		// Registering with the bus must be paired with the unregister in onDestroy, or the bus
		// keeps a reference to the finished activity.
		BusProvider.register(this);
		ButterKnife.bind(this);
		title = getIntent().getStringExtra("title");
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");
		// Defaults to -1 when the caller omits the summary type, and that value is passed as the
		// last request argument.
		type = getIntent().getIntExtra("type_data_summary", -1);
		initTitle();
		initList();
		// Triggers the initial load through the refresh path, so the spinner shows and onRefresh
		// sends the request.
		postRefresh(contactListView);
	}

	@Override
	protected void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}

	@Subscribe
	public void refreshContactDetail(ContactDetailMessage message) {
		if (message != null && message.getContactDetail() != null) {
			postRefresh(contactListView);
		}
	}

	private void initList() {
		sideBar.setTextView(letterDialog);
		contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		contactListView.setOnRefreshListener(this);
		contactListView.setAdapter(contactAdapter = new ContactAdapter(this));
		contactListView.setOnItemClickListener(this);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = contactAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// One is added because the pull-to-refresh header occupies row 0 of the
					// underlying ListView.
					contactListView.getRefreshableView().setSelection(position + 1);
				}
			}
		});
	}
	/*显示标题*/

	private void initTitle() {
		midTtile.setText(title);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setImageResource(R.drawable.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DailyContactListActivity.this.finish();
			}
		});


		btnNew.setImageResource(R.drawable.btn_add_contact);
		btnNew.setVisibility(View.GONE);
		title_search_iv.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)title_search_iv.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin=10;
		title_search_iv.setLayoutParams(layoutParams);
		title_search_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DailyContactListActivity.this,DailyContactSearchActivity.class);
				intent.putExtra("hashDelayKey",hashDelayKey);
				startActivity(intent);
			}
		});

		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title reloads and scrolls to row 1, the first data row after the
				// header.
				postRefresh(contactListView);
				contactListView.getRefreshableView().setSelection(1);
			}
		});
	}


	/**
	 * Only reports an error through a toast. A successful count result is not used.
	 */
	private void getContactNum() {
		contactService.getContactNum(new YYCallback<ContactNumObject>() {
			@Override
			public void invoke(ContactNumObject result, Throwable t, String errMsg) {
				if (result == null && !TextUtils.isEmpty(errMsg)) {
					Toast.showToast(DailyContactListActivity.this, errMsg);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header row shifts positions by one, so position - 1 gives the adapter index.
		ContactObject contactObject = contactAdapter.getItem(position - 1);
		Intent detailIntent = new Intent();
		detailIntent.setClass(this, ContactDetailActivity.class);
		detailIntent.putExtra("contactId", contactObject.id);
		startActivity(detailIntent);
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// Always requests the same first-page parameters, so each refresh replaces the whole list
		// instead of paging.
		contactService.getDailyContactList(DailyContactListActivity.this,hashDelayKey,0,1,-1,"",type);
	}
	@Override
	public void invoke(List<ContactObject> result, Throwable t, String errMsg) {
		if (contactListView != null) {
			contactListView.onRefreshComplete();
		}
		// A null result keeps the current rows and shows only the error. An empty list shows the
		// empty-state image.
		if (result == null) {
			if (errMsg != null) {
				Toast.showToast(DailyContactListActivity.this, errMsg);
			}
		} else {
			if (result.size() > 0) {
				bgNone.setVisibility(View.GONE);
			} else {
				bgNone.setVisibility(View.VISIBLE);
			}
			contactAdapter.updateList(result);
		}
	}

}
