package com.galnovex.cysatec.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseViewConfig;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.bean.business.BusinessDetailRecordObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.record.BussRecordHead;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessDetailRecordFra extends YYFragment implements
		RequestCallBack, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	public static final String FEED_LIKE = "FEED_LIKE";
	public static final String FEED_DELETE = "FEED_DELETE";
	public static final String FEED_SHARE = "FEED_SHARE";
	public static final String FEED_REPLY = "FEED_REPLY";

	private TextView pic_applaud;
	private PullToRefreshListView businessDetailRecordListView;

	private int currL = -1;
	private Context mContext;
	private String buss_id;
	private int type;
	private int objType;
	BusinessService buss_Service = new BusinessService();
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				switch (intent.getAction()) {
				case FEED_LIKE: {
					int p = intent.getIntExtra("index", 0);
					String status = intent.getStringExtra("status");
					String type = intent.getStringExtra("type");
					// Every feed screen receives the same action strings, so only broadcasts whose
					// "type" extra names this fragment may change its list.
					if ("BussinessDetailRecordFra".equals(type)
							&& feedAdapter != null) {
						List<FeedData> listData = feedAdapter.getData();
						// Guards against a stale or missing index: the extra defaults to 0 when
						// absent, and the list may have changed since the broadcast was sent, so
						// out-of-range positions are dropped instead of throwing.
						if (listData == null || p < 0 || p >= listData.size()) {
							break;
						}
						FeedData feedObject = listData.get(p);
						feedObject.like = status;
						// Status "1" means the item was just liked; anything else is treated as an
						// unlike, so the count moves by exactly one either way.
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
					int index = intent.getIntExtra("index", 0);
					String type1 = intent.getStringExtra("type");
					if ("BussinessDetailRecordFra".equals(type1)
							&& feedAdapter != null) {
						List<FeedData> listData = feedAdapter.getData();
						if (listData == null || index < 0
								|| index >= listData.size()) {
							break;
						}
						// Removes by position in the adapter's own list, so the index must refer
						// to the same ordering the adapter currently holds.
						listData.remove(index);
						feedAdapter.notifyDataSetChanged();
					}
					break;
				}
				// Shares and replies change server-side counts, so the list is reloaded from the
				// first page rather than patched locally.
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
	protected final int REQUEST_CODE_FEED_DETAIL = 8192;
	private FeedAdapter feedAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The receiver is registered in onCreateView and released in onDestroyView and here;
			// the catch absorbs the IllegalArgumentException thrown if it was never registered or
			// was already removed.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {

		}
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buss_tab_record, container, false);
		// Registration happens each time the view is created and is released when the view is
		// destroyed.
		registerBoradcastReceiver();
		businessDetailRecordListView = (PullToRefreshListView) view
				.findViewById(R.id.buss_detail_lv);

		pic_applaud = (TextView) view.findViewById(R.id.pic_applaud);
		// The headers are added before setAdapter, and they shift list positions by two; onScroll
		// relies on that when it treats firstVisibleItem 2 as the first feed row.
		if (head != null) {

			businessDetailRecordListView.getRefreshableView().addHeaderView(
					head.getHeadView1(), null, false);
			businessDetailRecordListView.getRefreshableView().addHeaderView(
					head.getHeadView2(), null, false);

		}

		BaseViewConfig.addFooterForSendSpeak(getActivity(),
				businessDetailRecordListView);

		businessDetailRecordListView.setOnScrollListener(this);

		feedAdapter = new FeedAdapter(getActivity());
		businessDetailRecordListView.setAdapter(feedAdapter);
		businessDetailRecordListView.setOnItemClickListener(this);
		businessDetailRecordListView.setOnScrollListener(this);
		businessDetailRecordListView.setOnRefreshListener(this);
		// Triggers an initial pull-down refresh, which loads the business summary and the first
		// feed page.
		postRefresh(businessDetailRecordListView);

		btn_add_layout = (LinearLayout) view.findViewById(R.id.btn_add_layout);
		btn_send_speak = (Button) view.findViewById(R.id.btn_add_record);
		btn_add_layout.setVisibility(View.VISIBLE);
		btn_send_speak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (baseInfo != null) {
					// Status 3 marks a voided business, where posting is refused regardless of
					// privileges.
					switch (baseInfo.Status) {
					case 3:// 业务已作废
						Toast.showToast(
								mContext,
								mContext.getString(R.string.disable_business_can_not_post_speak));
						break;
					default:
						if (Privileges.getInstance().tianjia_jilu != null
								&& Privileges.getInstance().tianjia_jilu.value) {
							startToSendSpeak();
						} else {
							Toast.showToast(
									mContext,
									mContext.getString(R.string.business_can_not_post_speak));
						}

						break;
					}
				}
			}
		});
		return view;
	}

	private void startToSendSpeak() {
		StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0015", null);
		Intent intent = new Intent(getActivity(),
				SpeakPostActivityFactory.create(4097));
		if (baseInfo != null) {
			intent.putExtra("KEY_VIEW_FROM", 4101);
			BusinessObject bussObj = new BusinessObject();
			BusinessObject.BussItemData ItemData = bussObj.new BussItemData();
			ItemData.ID = baseInfo.ID;
			ItemData.Name = baseInfo.Name;
			intent.putExtra("key_object_type", ItemData);
		}
		startActivityForResult(intent, 10001);
	}

	private List<FeedData> speakList = new ArrayList<FeedData>();

	public LinearLayout btn_add_layout;

	public Button btn_send_speak;

	private BusinessDetailObject.BussBaseInfo baseInfo;
	BussRecordHead head;
	private boolean needUpdate = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Compares resultCode, not requestCode, against 10001, so the list reloads only when the
		// posting screen returns that value as its result.
		if (resultCode == 10001) {
			// Resetting to page 1 makes onSuccess clear the adapter before adding the fresh rows.
			page = 1;
			requestFeedData();
		}
	}

	public BussinessDetailRecordFra() {

	}

	/**
	 * The fragment keeps the passed Context and casts it to BusinessDetailActivity in several
	 * places, so it must be given that activity.
	 */
	public BussinessDetailRecordFra(Context context, String businessId,
			int obj_type, int business_type, BussRecordHead HeadLayout) {
		mContext = context;
		buss_id = businessId;
		type = obj_type;
		objType = business_type;
		head = HeadLayout;
	}

	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only reacts when the first visible row changes, avoiding repeated title updates on every
		// scroll callback.
		if (currL != firstVisibleItem) {
			currL = firstVisibleItem;
			// Once the two header views have scrolled off, the title bar turns solid; above that
			// it turns transparent.
			if (firstVisibleItem == 2) {
				if (mContext != null) {
					((BusinessDetailActivity) mContext).setSolid();
				}
			} else if (firstVisibleItem < 2) {
				if (mContext != null) {
					((BusinessDetailActivity) mContext).setTranf();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header and footer rows report a negative item id, so only real feed rows open the detail
		// screen.
		int index = (int) parent.getAdapter().getItemId(position);
		if (index >= 0) {
			FeedData feed = (FeedData) parent.getAdapter().getItem(position);
			Intent intent = new Intent(getActivity(),
					FeedDetailActivity.class);
			intent.putExtra("KEY_FEED_DETAIL", feed);
			startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);

		}
	}

	public void onReload() {
		setTitleTranf(currL);
	}

	/**
	 * Reapplies the title style for a saved scroll position, e.g. 3 gives solid and 1 gives
	 * transparent.
	 */
	public void setTitleTranf(int currL) {
		if (currL >= 2) {
			((BusinessDetailActivity) mContext).setSolid();
		} else if (currL < 2) {
			((BusinessDetailActivity) mContext).setTranf();
		}
	}

	private int page = 1;
	private int rowsPerPage = 25;
	private int relateType = 0;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		PullToRefreshTool.showPullDownToRefresh(refreshView);
		page = 1;
		isRefresh = true;
		// Callbacks may arrive after the fragment is detached, so work that needs the activity is
		// skipped then.
		if (isAdded()) {// 判断fragment是否依附于activity
			if (!TextUtils.isEmpty(buss_id)) {

				buss_Service
						.bussSummary(
								new CustomContentObserver.Builder(
										new NotifyListener<BusinessDetailRecordObject>() {

											@Override
											public void onChange(
													int method,
													BusinessDetailRecordObject result,
													Throwable t,
													String errMsg,
													String responce,
													RequestStatus mStatus,
													String error) {

												switch (method) {
												case 1:
													if (businessDetailRecordListView != null) {
														businessDetailRecordListView
																.onRefreshComplete();
													}
													if (result != null) {
														// 如果当前商机阶段模板升级了，传给商机详情页
														boolean canUpdate = ((result.obj.Status == 0) || (result.obj.Status == 1))
																&& (result.privileges
																		.get(1) == 1)
																&& !"0".equals(result.obj.Stage)
																&& (result.obj.WFFlag == 0)
																&& (result.obj.NewestStageTemplate != null)
																&& (result.obj.CurrentStageTemplate != null)
																&& (result.obj.NewestStageTemplate.ID != result.obj.CurrentStageTemplate.ID);
														if (canUpdate) {
															BaseMessage message = new BaseMessage();
															message.to = BusinessDetailActivity.class
																	.getSimpleName();
															Bundle bundle = new Bundle();
															bundle.putSerializable(
																	"CurrentStageTemplate",
																	result.obj.CurrentStageTemplate);
															bundle.putSerializable(
																	"NewestStageTemplate",
																	result.obj.NewestStageTemplate);
															// Stage has already been checked to differ from "0"
															// but must still parse as an integer, or valueOf
															// throws.
															int stage = Integer
																	.valueOf(result.obj.Stage);
															bundle.putInt(
																	"currStage",
																	stage);
															message.data = bundle;
															BusProvider
																	.getInstance()
																	.post(message);

															needUpdate = true;
														} else {
															needUpdate = false;
														}
													} else {
														// A failed result shows the message and closes the
														// screen when access is denied or the business has
														// been deleted.
														if (isAdded()) {
															Toast.showToast(
																	getActivity(),
																	errMsg);
															if (getResources()
																	.getString(
																			R.string.notPermission)
																	.equals(errMsg)) {
																try {
																	getActivity()
																			.finish();
																} catch (Exception e) {
																	e.printStackTrace();
																}
															}
															if (errMsg
																	.contains("已删除")) {
																try {
																	getActivity()
																			.finish();
																} catch (Exception e) {
																	e.printStackTrace();
																}
															}
														}
														return;
													}
													break;
												// Method 4 parses a cached or raw response; without
												// a usable result nothing below runs.
												case 4:
													if (!TextUtils.isEmpty(responce)) {
														result = GsonUtils.JsonToObject(
																responce,
																BusinessDetailRecordObject.class);
													}
													if (result == null) {
														return;
													}
													break;
												default:
													break;
												}
												// Both successful paths reach this point with a
												// non-null result, and the shared privileges are
												// replaced with those of this business.
												baseInfo = result.obj;
												Privileges.getInstance(result.privileges);
												if (head != null) {
													head.initView(result.obj);
													head.setUpdate(needUpdate);
												}
												((BusinessDetailActivity) mContext)
														.setBaseInfo(result.obj);
											}
										}, getActivity())
										.setIsRefresh(isRefresh).setType(38)
										.setId(Integer.parseInt(buss_id))
										.build(), buss_id, "1");
				// Only the first summary request after a pull-down is marked as a refresh.
				isRefresh = false;

				requestFeedData();
			}

		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);

		// Paging is 1-based; each pull-up asks for the next block of rowsPerPage items.
		page = page + 1;

		requestFeedData();
	}

	public void requestFeedData() {
		Map<String, String> requestBody = new CKEncryptRequestBody()
				.add("subType", "0")
				.add("relateType", String.valueOf(relateType))
				.add("objType", "4").add("objID", String.valueOf(buss_id))
				.add("page", String.valueOf(page))
				.add("rowsPerPage", String.valueOf(rowsPerPage))
				.add("type", "150").getParamMap();
		ICKRequestParams requestParams = new FeedListRequestParams.Builder(
				getActivity()).setRequestParams(requestBody).build();
		new CKRequest.Builder(requestParams, BussinessDetailRecordFra.this)
				.build().requestAsync(getActivity(),
						RequestStatus.FEED_LIST);
	}

	public void invoke(Map<String, List<RecordObject>> result, Throwable t,
			String errMsg) {
	}

	@Override
	public void onPullDownToRefresh() {
		if (isAdded()) {
			postRefresh(businessDetailRecordListView);
		}
	}

	@Override
	public void onPullUpToRefresh() {
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		if (!TextUtils.isEmpty(responce)) {
			switch (mStatus) {
			case FEED_LIST:
				businessDetailRecordListView.onRefreshComplete();
				if (!TextUtils.isEmpty(responce)) {
					JSONObject jsonObject;
					speakList = new ArrayList<FeedData>();
					try {
						jsonObject = new JSONObject(responce);
						if (jsonObject.has("error_code")) {
							int code = jsonObject.getInt("error_code");
							if (code == 0) {
								String data = jsonObject.getString("data");
								if (!TextUtils.isEmpty(data)) {
									// If the response lacks data or has an error code, speakList
									// stays empty and nothing is appended.
									speakList = (List<FeedData>) GsonUtils
											.JsonToObject(
													data,
													new TypeToken<List<FeedData>>() {
													}.getType());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A page shorter than rowsPerPage, e.g. 12 of 25, means no more data, so
					// pull-up loading is turned off.
					if (speakList.size() < rowsPerPage) {
						businessDetailRecordListView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						businessDetailRecordListView
								.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// Page 1 replaces the list; later pages append to it.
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
		if (mStatus == RequestStatus.FEED_LIST) {
			businessDetailRecordListView.onRefreshComplete();
			if (page > 1) {
				page = page - 1;
			}
		}
	}
}
