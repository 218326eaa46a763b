package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactSummary;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.contact.message.ContactSummaryMessage;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that shows a contact's activity feed under a contact header. A pull-down first loads
 * the contact summary and only then requests page 1 of the feed; a pull-up requests the next page.
 */
public class ContactDynamicFragment extends YYFragment implements YYCallback<ArrayList<ExpandableDynamic>>,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	RecordService dynamicService = new RecordService();

	@ViewInject(R.id.dynamicListView)
	private PullToRefreshListView dynamicListView;

	private DynamicListAdapter dynamicAdapter;

	/**
	 * Shared with dynamicAdapter, so rows are added here and then the adapter is notified rather
	 * than handed a new list.
	 */
	private ArrayList<ExpandableDynamic> dynamicList = Utility.listNewInstance();

	private int contactId;

	private ContactRecordHead head;

	private ContactService contactService = new ContactService();

	/**
	 * 1-based page number. Page 1 replaces the list and any later page appends to it.
	 */
	private int recordIndex = 1;

	private int pageSize = 25;

	public static ContactDynamicFragment newInstance(int contactID) {
		ContactDynamicFragment crf = new ContactDynamicFragment();
		Bundle args = new Bundle();
		args.putInt("contactId", contactID);
		crf.setArguments(args);
		return crf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.register(this);
		// Throws if the fragment was not built through newInstance, since getArguments() is then
		// null.
		contactId = getArguments().getInt("contactId");
	}	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.dynamic_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		dynamicListView.setOnRefreshListener(this);

		dynamicAdapter = new DynamicListAdapter(getActivity(), dynamicList);
		head = new ContactRecordHead(getActivity(), contactId);
		
		dynamicListView.getRefreshableView().addHeaderView(head.getHeadView());
		dynamicListView.setAdapter(dynamicAdapter);
		dynamicListView.setOnItemClickListener(this);

		dynamicListView.setOnScrollListener(this);

		dynamicListView.setOnScrollListener(this);
		// Starts the first load by going through the pull-down path, so the summary is fetched
		// before the feed.
		postRefresh(dynamicListView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This is the header's top edge, which is 0 while the list is scrolled fully up and
		// negative once it has scrolled past.
		float startScrollY = getScrollY();
		if (Math.abs(startScrollY) == 0) {
			Intent intent = new Intent("Refresh");
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		float scrollY = getScrollY();
		// No broadcast is sent while the last row is visible, so reaching the bottom does not
		// update the header offset.
		if (view.getLastVisiblePosition() != view.getCount() - 1) {
			if (Math.abs(scrollY) > 0) {
				Intent intent = new Intent("Refresh");
				intent.putExtra("flag", true);
				intent.putExtra("height", head.getHeadView().getHeight());
				intent.putExtra("scrollY", scrollY);
				BaseApplication.getInstance().sendBroadcast(intent);
			}
		}
	}
	
	public float getScrollY() {
		return head.getHeadView().getTop();
	}

	@Subscribe
	public void refreshContactDetail(ContactDetailMessage message) {
		ContactDetail contactDetail = message.getContactDetail();
		head.setContactDetail(contactDetail);
	}

	@Override
	public void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// A pull-down always starts again from page 1.
		recordIndex = 1;
		isRefresh = true;
		
		int type = 2;
		final int fromWhere = 0;
		final int sortFlag = 3;
		contactService.getContactSummary(new CustomContentObserver.Builder(
				new NotifyListener<ContactSummary>() {

					@Override
					public void onChange(int method, ContactSummary result, Throwable t,
							String errMsg, String responce, RequestStatus mStatus,
							String error) {
						switch (method) {
						// Method 1 only stops the spinner. The null check covers a callback that
						// arrives after the view has gone.
						case 1:
							if (dynamicListView != null)
								dynamicListView.onRefreshComplete();
							break;
						case 4:
							// Method 4 rebuilds the summary from the raw response text.
							result = GsonUtils.JsonToObject(responce, ContactSummary.class);
							break;
						}	
						if (result == null) {
							if (errMsg != null)
								Toast.showToast(getActivity(), errMsg);
						} else {
							// The feed is requested only after a summary has arrived. recordIndex
							// is reset to 1 so invoke() clears the old rows.
							dynamicService.getDynamicList(ContactDynamicFragment.this, fromWhere, sortFlag,
									2, contactId + "", recordIndex = 1, pageSize);
							head.setContactSummary(result);
							ContactSummaryMessage message = new ContactSummaryMessage();
							message.setContactSummary(result);
							BusProvider.getInstance().post(message);
						}
					}
				}, getActivity()).setIsRefresh(isRefresh).setType(68).setId(contactId).build(), 
				contactId, type);
		// isRefresh was already passed to the builder above, so resetting it here affects only
		// later builds.
		isRefresh = false;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The page is advanced before the request is made. A failed page is rolled back in
		// invoke(), so the next pull-up requests it again.
		recordIndex++;
		dynamicService.getDynamicList(this, 0, 3, 2, contactId + "", recordIndex, pageSize);
	}
	
	@Override
	public void invoke(ArrayList<ExpandableDynamic> result,
			Throwable t, String errMsg) {
		// The spinner stops even on failure. A null result leaves the current rows untouched.
		dynamicListView.onRefreshComplete();
		if (result != null) {
			// Clearing relies on the adapter sharing dynamicList. Without this, a refresh would
			// append duplicates.
			if (recordIndex == 1) {
				dynamicAdapter.clear();
			} 
			for (ExpandableDynamic res : result) {
				dynamicList.add(res);
			}

			dynamicAdapter.notifyDataSetChanged();
		} else if (recordIndex > 1) {
			recordIndex--;
		}
	}
}
