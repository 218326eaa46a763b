package com.galnovex.cysatec.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewConfig;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.ContactSummary;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.ContactSummaryMessage;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人 互动记录
 */
public class ContactRecordFragment extends YYFragment implements RequestCallBack,
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private int contactId;
	private String businessId;
	private ContactRecordHead head;

	@ViewInject(R.id.recordListView)
	private PullToRefreshListView recordListView;

	// 添加纪要
	@ViewInject(R.id.btn_add_layout)
	public LinearLayout btn_add_layout;

	@ViewInject(R.id.btn_add_record)
	public Button btn_send_speak;

	public static ContactRecordFragment newInstance(int contactId, String businessid) {
		ContactRecordFragment crf = new ContactRecordFragment();
		Bundle args = new Bundle();
		args.putInt("contactId", contactId);
		args.putString("businessId", businessid);
		crf.setArguments(args);
		return crf;
	}

	public final static String FEED_LIKE = "FEED_LIKE";
	public final static String FEED_DELETE = "FEED_DELETE";
	public final static String FEED_SHARE = "FEED_SHARE";
	public final static String FEED_REPLY = "FEED_REPLY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle must come from newInstance. A fragment without arguments throws
		// here.
		contactId = getArguments().getInt("contactId");
		businessId = getArguments().getString("businessId");
		registerBoradcastReceiver();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(FEED_LIKE);
		myIntentFilter.addAction(FEED_DELETE);
		myIntentFilter.addAction(FEED_SHARE);
		myIntentFilter.addAction(FEED_REPLY);
		// 注册广播
		getActivity().registerReceiver(receiver, myIntentFilter);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.record_fragment;
	}

	private ContactService contactService = new ContactService();

	private FeedAdapter feedAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		feedAdapter = new FeedAdapter(getActivity());
		// The header is built after the view exists and before the first refresh. The scroll
		// callbacks dereference it, so it must exist before the scroll listener is set.
		head = new ContactRecordHead(getActivity(), contactId, businessId);
		recordListView.getRefreshableView().addHeaderView(head.getHeadView());
		BaseViewConfig.addFooterForSendSpeak(getActivity(), recordListView);
		recordListView.setAdapter(feedAdapter);
		recordListView.setOnItemClickListener(this);
		recordListView.setOnScrollListener(this);
		recordListView.setOnRefreshListener(this);
		recordListView.setMode(PullToRefreshBase.Mode.BOTH);
		// This starts the first load through the pull-down path, which fetches both the summary
		// and page 1 of the feed.
		postRefresh(recordListView);

		btn_add_layout.setVisibility(View.VISIBLE);
		btn_send_speak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startToSendSpeak();
			}
		});

	}

	private void startToSendSpeak() {
		StatService.trackCustomKVEvent(activity, "CRM_lianxiren_0010", null);
		Intent intent = new Intent(getActivity(), SpeakPostActivityFactory.create(4097));
		// Without a loaded contact detail, the post screen is opened with no preset object.
		if (contactDetail != null) {
			intent.putExtra("KEY_VIEW_FROM", 4102);
			ContactObject contactObject = new ContactObject();
			contactObject.id = contactDetail.id;
			contactObject.name = contactDetail.name;
			intent.putExtra("key_object_type", contactObject);
		}
		startActivityForResult(intent, 10001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// This checks resultCode against 10001, the same number used as the request code when
		// opening the post screen. Only a child activity that returns exactly that result triggers
		// a reload of the first page.
		if (resultCode == 10001) {
			page = 1;
			requestFeedData();
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent it) {
			if (it != null && it.getAction() != null) {
				String action = it.getAction();
				switch (action) {
				case FEED_LIKE: {
					int position = it.getIntExtra("index", 0);
					String status = it.getStringExtra("status");
					String type = it.getStringExtra("type");
					// Broadcasts carry a type tag. Only events tagged for this fragment change its
					// list, because other screens listening for the same actions hold different
					// lists.
					if ("ContactRecordFragment".equals(type) && feedAdapter != null) {
						List<FeedData> listData = feedAdapter.getData();
						// The index comes from the broadcast, so it is bounds-checked against the
						// current list before use. A stale index for a list that was reloaded
						// meanwhile is ignored.
						if (listData == null || position < 0 || position >= listData.size()) {
							break;
						}
						FeedData feedObject = listData.get(position);
						feedObject.like = status;
						// A status of "1" means liked and adds one. Any other status subtracts one
						// without a lower bound.
						if ("1".equals(status)) {
							feedObject.setLikeNum(feedObject.getLikeNum() + 1);
						} else {
							feedObject.setLikeNum(feedObject.getLikeNum() - 1);
						}
						feedAdapter.notifyDataSetChanged();
					}
					break;
				}
				case FEED_DELETE: {
					int index = it.getIntExtra("index", 0);
					String type1 = it.getStringExtra("type");
					if ("ContactRecordFragment".equals(type1) && feedAdapter != null) {
						List<FeedData> listData = feedAdapter.getData();
						if (listData == null || index < 0 || index >= listData.size()) {
							break;
						}
						listData.remove(index);
						feedAdapter.notifyDataSetChanged();
					}
					break;
				}
				// Share and reply reload from the first page rather than patching one row.
				case FEED_SHARE:
					page = 1;
					requestFeedData();
					break;
				case FEED_REPLY:
					page = 1;
					requestFeedData();
					break;
				}
			}
		}
	};

	protected final int REQUEST_CODE_FEED_DETAIL = 0x2000;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer rows are expected to report a negative item id, which keeps them from
		// opening the feed detail screen.
		int index = (int) parent.getAdapter().getItemId(position);
		if (index >= 0) {
			FeedData feed = (FeedData) parent.getAdapter().getItem(position);
			Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
			intent.putExtra("KEY_FEED_DETAIL", feed);
			startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
		}

	}

	private int page = 1;

	private int rowsPerPage = 25;

	private List<FeedData> speakList = new ArrayList<FeedData>();

	public void requestFeedData() {

		int relateType = 0;

		Map<String, String> requestBody = new CKEncryptRequestBody().add("subType", "0")
				.add("relateType", String.valueOf(relateType))
				.add("objType", "2").add("objID", String.valueOf(contactId))
				.add("page", String.valueOf(page))
				.add("rowsPerPage", String.valueOf(rowsPerPage)).add("type", "150")
				.getParamMap();

		ICKRequestParams requestParams = new FeedListRequestParams.Builder(getActivity()).setRequestParams(requestBody)
				.build();
		CKRequest request = new CKRequest.Builder(requestParams, this).build();
		request.requestAsync(getActivity(), RequestStatus.FEED_LIST);
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		if (!TextUtils.isEmpty(responce)) {
			switch (mStatus) {
			case FEED_LIST:
				recordListView.onRefreshComplete();
				if (!TextUtils.isEmpty(responce)) {
					speakList = new ArrayList<FeedData>();
					try {
						JSONObject jsonObject = new JSONObject(responce);
						if (jsonObject.has("error_code")) {
							int code = jsonObject.getInt("error_code");
							if (code == 0) {
								String data = jsonObject.getString("data");
								if (!TextUtils.isEmpty(data)) {
									speakList = GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
									}.getType());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// speakList is empty when the reply has a non-zero error_code or empty
					// data, so nothing is appended.
					if (speakList.size() < rowsPerPage) {
						recordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						// Pull-up paging stays enabled only when the last response filled a whole
						// page. For example, with 25 rows per page, a reply of 25 items keeps BOTH
						// modes, and a reply of 12 allows only pull-down.
						recordListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// Only page 1 replaces the adapter contents. Later pages append, so the page
					// counter must be reset to 1 before any full reload.
					if (page == 1) {
						feedAdapter.clear();
					}
					feedAdapter.addData(speakList);
					feedAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		page = 1;
		// isRefresh is set only for building the summary observer and is cleared right after, so
		// only this call sees it as true.
		isRefresh = true;
		// 联系人详情
		contactService.getContactSummary(
				new CustomContentObserver.Builder(new NotifyListener<ContactSummary>() {

					@Override
					public void onChange(int method, ContactSummary result, Throwable t, String errMsg, String responce,
							RequestStatus mStatus, String error) {
						// Method 1 stops the pull spinner even before the summary result is
						// checked.
						if (1 == method)
						{
							if (null != recordListView)
								recordListView.onRefreshComplete();
						}
						switch (method) {
						// For method 4 the summary is parsed from the raw response text instead of
						// using the result argument.
						case 4:
							result = GsonUtils.JsonToObject(responce, ContactSummary.class);
							break;
						}
						// A missing summary with an error message closes the whole hosting
						// activity, not only this fragment.
						if (result == null) { // 提示server端错误
							if (errMsg != null) {
								Toast.showToast(getActivity(), errMsg);
								if (getActivity() != null) {
									getActivity().finish();
								}
							}
						} else {
							head.setContactSummary(result);
							ContactSummaryMessage message = new ContactSummaryMessage();
							message.setContactSummary(result);
							// The contact detail saved here is what lets a new post be pre-bound
							// to this contact. Before the first summary arrives, posts open
							// without an object.
							contactDetail = result.contactDetail;
							BusProvider.getInstance().post(message);//发布联系人信息
						}

					}
				}, getActivity()).setIsRefresh(isRefresh).setType(66).setId(contactId)
						.build(),
				contactId, 1);
		isRefresh = false;
		// The feed request runs in parallel with the summary request and does not wait for it.
		requestFeedData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// Page is incremented before the request and is not rolled back if the request fails or
		// returns nothing.
		page++;
		requestFeedData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		// The receiver was registered on the activity in onCreate, so it must be removed from the
		// same activity here to avoid a leaked receiver.
		getActivity().unregisterReceiver(receiver);
	}

	/** 接口定义 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The header's top offset serves as the scroll position. It is 0 while the header is fully
		// at the top and negative once scrolled.
		float startScrollY = getScrollY();
		// At the top, the host is told to turn its own refresh off.
		if (Math.abs(startScrollY) == 0) {
			Intent intent = new Intent("Refresh");
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	/** 接口定义 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		float scrollY = getScrollY();

		// The offset is not reported while the last row is visible.
		if (view.getLastVisiblePosition() != view.getCount() - 1) {

			if (Math.abs(scrollY) > 0) {
				Intent intent = new Intent("Refresh");
				intent.putExtra("flag", true);
				// The host receives the header height with the offset so it can compare how far
				// the header has moved.
				intent.putExtra("height", head.getHeadView().getHeight());
				intent.putExtra("scrollY", scrollY);
				BaseApplication.getInstance().sendBroadcast(intent);
			}

		}

	}

	/**
	 * 获取当前滚动的Y坐标位置
	 */
	public float getScrollY() {
		View c = head.getHeadView();
		return c.getTop();
	}

	private ContactDetail contactDetail;

}
