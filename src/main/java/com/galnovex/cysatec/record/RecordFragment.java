/*
 * Shows a paged feed list for one object id, with an optional header filled from a customer
 * summary request. onActivityCreated registers a broadcast receiver, adds the header and a footer,
 * then runs a pull-down refresh that asks CustomerService for the summary and requests feed page 1
 * through CKRequest. Feed responses come back in onSuccess, which replaces the adapter contents on
 * page 1 and appends on later pages; pulling up increments page before requesting. Broadcasts for
 * likes and deletes patch one adapter row, while list, share and reply broadcasts reload from page
 * 1. Scrolling publishes the header offset as a "Refresh" broadcast.
 */
package com.galnovex.cysatec.record;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewConfig;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver.OnReceiveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for list scroll, item click and pull-to-refresh, for feed request
 * results, and for broadcasts, so every callback reads and writes the same page and adapter
 * fields.
 */
public class RecordFragment extends YYFragment implements OnScrollListener, OnItemClickListener, OnRefreshListener2<ListView>, RequestCallBack , YYCallback<Map<String, List<RecordObject>>>, OnReceiveListener
{
	// view
	@ViewInject(R.id.btn_add_layout)
	public LinearLayout btn_add_layout;
	@ViewInject(R.id.btn_add_record)
	public Button btn_send_speak;

	@ViewInject
	PullToRefreshListView recordListView;
	@ViewInject(R.id.pic_applaud)
	private TextView pic_applaud;
	// adapter
	private FeedAdapter feedAdapter;

	private static final String TAG = Utility.getTAG(RecordFragment.class);

	public static final String IS_RECORD = "IS_RECORD";
	public static final String IS_BUSINESS = "IS_BUSINESS";
	public static final String FEED_LIKE = "FEED_LIKE";
	public static final String FEED_DELETE = "FEED_DELETE";
	public static final String FEED_SHARE = "FEED_SHARE";
	public static final String FEED_REPLY = "FEED_REPLY";
	public static final String HOME_DETAIL = "HOME_DETAIL";
	public static final String FEED_LIST = "FEED_LIST";
	public static final String RECORD_DETAIL = "RECORD_DETAIL";
	// data
	private String objId;
	/**
	 * Loads from either constructor since it is a field initializer, so a fragment recreated
	 * through the no-argument constructor also gets an empty list.
	 */
	private ArrayList<Object> recordList = Utility.listNewInstance();
	CustomerService customerService = new CustomerService();
	private int type;
	private int objType;
	RecordHead recordHead;
	/**
	 * Built with this fragment as its listener, so each broadcast matching the filter in
	 * registerBoradcastReceiver reaches onReceive.
	 */
	private VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(this);
	protected final int REQUEST_CODE_FEED_DETAIL = 8192;
	private int recordIndex = 1;
	private int pageSize = 25;
	/**
	 * One-based page sent to the server; set to 1 by pull-down and by reload broadcasts, and
	 * incremented by pull-up.
	 */
	private int page = 1;
	/**
	 * Page size sent as rowsPerPage; onSuccess also compares the returned count with it to decide
	 * whether pull-up stays enabled.
	 */
	private int rowsPerPage = 25;
	private int relateType = 0;
	/**
	 * list
	 */
	private List<FeedData> speakList = new ArrayList<FeedData>();
	
	/**
	 * An empty or null objId becomes "0", so that later Integer.parseInt(objId) gets a number.
	 */
	public RecordFragment(String objId, RecordHead recordHead, int type, int objType)
	{
		super();
		if (TextUtils.isEmpty(objId))
		{
			this.objId = "0";
		}
		else
		{
			this.objId = objId;
		}
		// objId goes in the arguments, which a fragment the system recreates with the
		// no-argument constructor keeps; recordHead is not kept, so the list then has no header.
		Bundle args = new Bundle();
		args.putString("objId", this.objId);
		setArguments(args);
		this.recordHead = recordHead;
		this.type = type;
		this.objType = objType;
	}

	public RecordFragment()
	{
		super();
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.record_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Reads objId back from the arguments, which covers the case where the fields were not set
		// by the four-argument constructor.
		objId = getArguments().getString("objId");
		// Registers before the first refresh is started, so list and feed broadcasts sent while
		// that request is running still reach onReceive.
		registerBoradcastReceiver();
		if (getActivity() != null)
		{
			feedAdapter = new FeedAdapter(getActivity());
			if (recordHead != null)
			{
				recordListView.getRefreshableView().addHeaderView(recordHead.getHeadView());
			}
			BaseViewConfig.addFooterForSendSpeak(getActivity(), recordListView);
			// The refresh runs before the adapter is attached; its results are delivered
			// asynchronously, and by then feedAdapter already exists because it was created above.
			onPullDownToRefresh(recordListView);
			recordListView.setAdapter(feedAdapter);
			recordListView.setOnItemClickListener(this);
			recordListView.setOnScrollListener(this);
			recordListView.setOnRefreshListener(this);
			btn_add_layout.setVisibility(View.VISIBLE);
			btn_send_speak.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					startToSendSpeak();
				}
			});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 only when the result code equals 10001; other result codes,
		// including those from the feed detail screen, leave the list unchanged.
		if(resultCode == 10001)
		{
			page = 1;
			requestFeedData();
		}
	}
	
	final void startToSendSpeak()
	{
		Intent intent = new Intent(getActivity(), SpeakPostActivityFactory.create(4097));
		// The customer id and name are passed only when the header holds customer details;
		// otherwise the post screen opens without an object.
		if (recordHead != null && recordHead.customerDetail != null)
		{
			intent.putExtra("KEY_VIEW_FROM", 4103);
			CustomerObject object = new CustomerObject();
			object.id = recordHead.customerDetail.id;
			object.name = recordHead.customerDetail.name;
			intent.putExtra("key_object_type", object);
		}
		startActivityForResult(intent, 10001);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The isRegister flag set in registerBoradcastReceiver keeps this from unregistering a
		// receiver that was never registered.
		if (getActivity() != null && mBroadcastReceiver != null && mBroadcastReceiver.isRegister())
		{
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null || intent.getAction() == null)
		{
			return;
		}
		String action = intent.getAction();
		switch (action)
		{
		case FEED_LIST:
			page = 1;
			requestFeedData();
			break;
		case FEED_LIKE:
			// A missing index defaults to 0, and the row is changed only when the type extra
			// equals "RecordFragment" and the index falls inside the adapter data.
			int index = intent.getIntExtra("index", 0);
			String status = intent.getStringExtra("status");
			String type = intent.getStringExtra("type");
			if ("RecordFragment".equals(type) && feedAdapter != null && index >= 0 && index < feedAdapter.getData().size())
			{
				FeedData data = (FeedData) feedAdapter.getData().get(index);
				data.like = status;
				// Status "1" adds one like and any other status removes one: with 3 likes, "1"
				// gives 4 and "0" gives 2.
				if ("1".equals(status))
				{
					data.setLikeNum(data.getLikeNum() + 1);
				}
				else
				{
					data.setLikeNum(data.getLikeNum() - 1);
				}
				feedAdapter.notifyDataSetChanged();
			}
			break;
		case FEED_DELETE:
			index = intent.getIntExtra("index", 0);
			type = intent.getStringExtra("type");
			if ("RecordFragment".equals(type) && feedAdapter != null && index >= 0 && index < feedAdapter.getData().size())
			{
				// Removing by index shifts later rows down, so indexes held by other screens for
				// rows after this one then point one row further on.
				feedAdapter.getData().remove(index);
				feedAdapter.notifyDataSetChanged();
			}
			break;
		case FEED_SHARE:
			page = 1;
			requestFeedData();
			break;
		case FEED_REPLY:
			page = 1;
			requestFeedData();
			break;
		default:
			break;
		}
	}

	public void registerBoradcastReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(IS_BUSINESS);
		intentFilter.addAction(FEED_LIST);
		intentFilter.addAction(FEED_LIKE);
		intentFilter.addAction(FEED_DELETE);
		intentFilter.addAction(FEED_SHARE);
		intentFilter.addAction(FEED_REPLY);
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
		mBroadcastReceiver.setIsRegister(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows with a negative id are skipped; header and footer rows of a list wrapped by
		// HeaderViewListAdapter report -1.
		if ((int) (parent.getAdapter().getItemId(position)) >= 0)
		{
			FeedData feedData = (FeedData) parent.getAdapter().getItem(position);
			Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
			intent.putExtra("KEY_FEED_DETAIL", feedData);
			startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		page = 1;
		// isRefresh is set only for building this observer and is reset right after the call.
		isRefresh = true;
		NotifyListener<CustomerSummaryInfo> listener = new NotifyListener<CustomerSummaryInfo>()
		{
			@Override
			public void onChange(int status, CustomerSummaryInfo data, Throwable error, String message, String json,
					RequestStatus requestStatus, String other)
			{
				switch (status)
				{
				// Status 1 only ends the refresh animation, and status 4 parses the raw json into
				// the summary; with any other status, data stays as delivered.
				case 1:
					recordListView.onRefreshComplete();
					break;
				case 4:
					data = GsonUtils.JsonToObject(json, CustomerSummaryInfo.class);
					break;
				default:
					break;
				}
				if (data == null)
				{
					if (isAdded() && !TextUtils.isEmpty(message))
					{
						Toast.showToast(getActivity(), message);
						// When the message matches the notPermission string, the hosting activity
						// is closed instead of showing an empty summary.
						if (getResources().getString(R.string.notPermission).equals(message))
						{
							try
							{
								getActivity().finish();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				else if (recordHead != null)
				{
					recordHead.initView(data);
					Logger.e("testuser record list ", String.valueOf(data.records.count));
				}
			}
		};
		CustomContentObserver.Builder<CustomerSummaryInfo> builder = new CustomContentObserver.Builder<CustomerSummaryInfo>(
				listener, getActivity());
		// objId must parse as an int here, or parseInt throws before the feed request below is
		// sent.
		customerService.getCustomerDetailInfo(builder.setIsRefresh(isRefresh).setType(50).setId(Integer.parseInt(objId)).build(), objId, "1");
		isRefresh = false;
		requestFeedData();
	}
	
	public void requestFeedData()
	{
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("subType", "0");
		formEncodingBuilder.add("relateType", String.valueOf(relateType));
		formEncodingBuilder.add("objType", "1");
		formEncodingBuilder.add("objID", String.valueOf(objId));
		formEncodingBuilder.add("page", String.valueOf(page));
		formEncodingBuilder.add("rowsPerPage", String.valueOf(rowsPerPage));
		// objType is always sent as "1" and subType as "0", whatever the objType field holds; only
		// objId, relateType and the page fields change between requests.
		formEncodingBuilder.add("type", "150");
		FeedListRequestParams requestParams = new FeedListRequestParams.Builder(getActivity())
				.setRequestParams(formEncodingBuilder.build()).build();
		CKRequest ckRequest = new CKRequest.Builder(requestParams, this).build();
		// The result comes back to onSuccess or onFailure of this fragment, tagged FEED_LIST.
		ckRequest.requestAsync(getActivity(), RequestStatus.FEED_LIST);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// page is raised before the request, so the next onSuccess sees page above 1 and appends
		// rather than clearing.
		recordIndex++;
		page++;
		requestFeedData();
	}

	@Override
	public void invoke(Map<String, List<RecordObject>> data, Throwable error, String url)
	{
		recordListView.onRefreshComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1)
	{
		// The header top is 0 when it sits at the top of the list, and also when there is no
		// header, so in both cases a "Refresh" broadcast with flag false is sent.
		startScrollY = getScrollY();
		if (Math.abs(startScrollY) == 0)
		{
			Intent intent = new Intent("Refresh");
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	private float startScrollY;

	@Override
	public void onScroll(AbsListView listView, int arg1, int arg2, int arg3)
	{
		float scrollY = getScrollY();
		// While the last row is visible, no offset broadcast is sent; otherwise any non-zero
		// header top goes out with flag true.
		if (listView.getLastVisiblePosition() != listView.getCount() - 1)
		{
			if (Math.abs(scrollY) > 0)
			{
				Intent intent = new Intent("Refresh");
				intent.putExtra("flag", true);
				intent.putExtra("scrollY", scrollY);
				BaseApplication.getInstance().sendBroadcast(intent);
			}
		}
	}

	/**
	 * 获取ScrollY的相对值
	 */
	public float getScrollY()
	{
		// Returns the header view's top edge, which is 0 or negative once the list scrolls past
		// the header's start; without a header it is always 0.
		return recordHead == null ? 0 : recordHead.getHeadView().getTop();
	}

	@Override
	public void onSuccess(String result, RequestStatus requestStatus)
	{
		Logger.d(TAG, result);
		// An empty result returns before the switch, so onRefreshComplete is not called for that
		// response.
		if (TextUtils.isEmpty(result))
		{
			Logger.e("data 返回值：", "data is null");
			return;
		} 
		else 
		{
			Logger.e("data 返回值：", result);			
		}
		switch (requestStatus)
		{
		case FEED_LIST:
			recordListView.onRefreshComplete();
			if (!TextUtils.isEmpty(result))
			{
				speakList = new ArrayList<FeedData>();
				try {
					JSONObject json = JSONObjectInstrumentation.init(result);
					// Rows are parsed only when error_code is present and equals 0; a
					// JSONException is caught and leaves speakList as the empty list made above.
					if (json.has("error_code")&&json.getInt("error_code")==0) {
						String data2 = json.getString("data");
						if(!TextUtils.isEmpty(data2)){
							@SuppressWarnings({ "serial", "unchecked" })
							List<FeedData> feedDataList = (List<FeedData>) GsonUtils.JsonToObject(data2, new TypeToken<List<FeedData>>(){}.getType());
							// speakList is emptied before parsing, so when error_code is missing or
							// non-zero, or when data is empty, the mode check and addData below
							// then act on an empty list.
							speakList=feedDataList;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A short page ends paging: with rowsPerPage 25, a reply of 12 rows sets
				// PULL_FROM_START, so only pull-down stays available, while 25 rows set BOTH.
				if(speakList.size()<rowsPerPage)
				{
					recordListView.setMode(Mode.PULL_FROM_START);
				}
				else
				{
					recordListView.setMode(Mode.BOTH);
				}
				// Page 1 replaces the adapter contents and later pages are appended, so a reload
				// never duplicates rows already shown.
				if (page == 1)
				{
					feedAdapter.clear();
				}
			
				feedAdapter.addData(speakList);
				feedAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(String result, RequestStatus requestStatus)
	{
	}
}
