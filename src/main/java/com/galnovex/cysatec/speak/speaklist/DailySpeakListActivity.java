package com.galnovex.cysatec.speak.speaklist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.DataSummaryRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.MyCollectionRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 日程 日报相关
public class DailySpeakListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, RequestCallBack, VerifyBroadcastReceiver.OnReceiveListener {
	// 返回图标
	@ViewInject(R.id.speakBack)
	private ImageView speakBack;
	// 标题
	@ViewInject(R.id.speakTitle)
	private TextView speakTitle;
	// 列表
	@ViewInject(R.id.speakListView)
	private PullToRefreshListView speakListView;
	// 默认brief hash
	private String hashDelayKey;
	// 当前页码
	private int page = 1;
	// 请求每页的数量
	private int pageSize = 25;
	// 暂无数据
	@ViewInject(R.id.noDataTextView)
	private TextView noDataTextView;
	// 更新适配器
	private FeedAdapter feedAdapter;
	// 数据列表
	private List<FeedData> speakList = new ArrayList<FeedData>();
	/**
	 * Holds the "type_data_summary" extra. It defaults to -1 when the extra is absent, so a
	 * missing extra takes the collection branch in requestData.
	 */
	private int type_activity; // 页面类型：数据汇总或收藏
	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);
	public static final String FEED_LIKE = "FEED_LIKE";
	protected final int REQUEST_CODE_FEED_DETAIL = 8192;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speak_list_layout);
		speakBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Sent as "briefingHash" in every page request. A missing extra leaves it null.
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");
		// Only DataSummaryActivity.DATASUMMARY selects the summary request. Any other value,
		// including -1, requests collections.
		type_activity = getIntent().getIntExtra("type_data_summary", -1);
		speakTitle.setText("发言");
		speakListView.setOnRefreshListener(this);
		speakListView.setOnItemClickListener(itemClickListener);
		feedAdapter = new FeedAdapter(DailySpeakListActivity.this);
		speakListView.setAdapter(feedAdapter);
	}

	/** 点击进入详情 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list view wraps the adapter with header and footer rows, and those rows report a
			// negative id. Checking the id keeps a header tap from being cast to FeedData.
			int index = (int) parent.getAdapter().getItemId(position);
			if (index >= 0) {
				FeedData feed = (FeedData)parent.getAdapter().getItem(position);
				Intent intent =new Intent(DailySpeakListActivity.this, FeedDetailActivity.class);
				intent.putExtra("KEY_FEED_DETAIL", feed);
				// The detail screen is opened for a result. Returning from it runs onStart again,
				// which reloads the list.
				startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible, so the list is always reloaded from the
		// server on return.
		speakListView.setRefreshing();
		postRefresh(speakListView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 接收广播
		registerBoradcastReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver.isRegister()) {
			unregisterReceiver(receiver);
			receiver.setIsRegister(false);
		}
	}
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(FEED_LIKE);
		myIntentFilter.addAction("action_send_comment_widget_close");
		// Registration happens in onResume, and the flag lets onDestroy unregister only when this
		// has run.
		registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver!=null&&receiver.isRegister()) {
			this.unregisterReceiver(receiver);
		}
	}

	/** 下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView != null) {
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			// Pull-down always restarts from the first page. invoke uses page == 1 to replace the
			// list rather than append to it.
			page = 1;
			int requestCode = 32;
			requestData(requestCode);
		}

	}

	private void requestData(int requestCode) {
		// The page and rowsPerPage values come from the fields. With page 3 and pageSize 25, the
		// request is for rows 51 to 75. The other object and type ids are sent as fixed "0".
		Map<String, String> daily_requestBody = new CKEncryptRequestBody().add("briefingHash", hashDelayKey).add("subType", "0").add("subID", "0").add("relateType", "0").add("objType", "0").add("objID", "0").add("page", String.valueOf(page)).add("rowsPerPage", String.valueOf(pageSize)).getParamMap();
		BaseBuilder builder;
		if (type_activity == DataSummaryActivity.DATASUMMARY){
			// 我的数据 builder
			builder = new DataSummaryRequestParams.Builder(this);
		}else{
			// 收藏builder
			builder = new MyCollectionRequestParams.Builder(this);
			((MyCollectionRequestParams.Builder)builder).setDaily(true);
		}
		ICKRequestParams requestParams = builder.setRequestParams(daily_requestBody).build();
		CKRequest request = new CKRequest.Builder(requestParams, this).build();
		request.requestAsync(this, RequestStatus.DAILY_SPEAK);
	}

	/** 上拉刷新 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView != null) {
			PullToRefreshTool.showPullUpToRefresh(refreshView);
			// The page is advanced before the request is built, because requestData reads the
			// field.
			page++;
			int requestCode = 33;
			requestData(requestCode);
		}
	}

	public void invoke(String responce) {
		try {
			JSONObject jsonObject = new JSONObject(responce);
			if (jsonObject.has("error_code")) {
				int code = jsonObject.getInt("error_code");
				if (code == 0) {
					String data = jsonObject.getString("data");
					// The first page replaces the whole list, and later pages are appended to
					// speakList.
					if (page == 1) {
						if (speakList.size() > 0) {
							feedAdapter.clear();
						}
						if (!TextUtils.isEmpty(data)) {
							speakList = (List<FeedData>) GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
							}.getType());
							if (speakList == null) {
								speakList = new ArrayList<FeedData>();
							}
						}
						// A short page means there is nothing more to load. For example, 12 rows
						// against a pageSize of 25 turns off pull-up and leaves only pull-down.
						if (speakList.size() < pageSize) {
							speakListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							speakListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						feedAdapter.setData(speakList);
						if (speakList.size() > 0) {
							noDataTextView.setVisibility(View.GONE);
						} else {
							noDataTextView.setVisibility(View.VISIBLE);
						}
					} else {
						if (!TextUtils.isEmpty(data)) {
							List<FeedData> speakLists = (List<FeedData>) GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
							}.getType());
							if (speakLists != null) {
								// Mode is only narrowed here, never widened. Once a short page
								// arrives, pull-up stays off until a first-page reload.
								if (speakLists.size() < pageSize) {
									speakListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								}
								speakList.addAll(speakLists);
								feedAdapter.setData(speakList);
							}
						}

					}
				} else {
					if (page > 1) {
						page--;
					}
					Toast.showToast(DailySpeakListActivity.this, "加载失败");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (page > 1) {
				page--;
			}
			Toast.showToast(DailySpeakListActivity.this, "加载失败");
		}
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		// The refresh indicator is stopped before parsing, so it ends even when the response is
		// malformed.
		speakListView.onRefreshComplete();
		invoke(responce);
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		speakListView.onRefreshComplete();
		if (page > 1) {
			page--;
		}
		if (error != null) {
			Toast.showToast(DailySpeakListActivity.this, error);

		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || (intent.getAction() == null)) {
			return;
		}
		String action = intent.getAction();
		switch (action) {
			case FEED_LIKE:
				// "index" is the adapter position of the changed item and defaults to 0.
				int position = intent.getIntExtra("index", 0);
				String status = intent.getStringExtra("status");
				String type=  intent.getStringExtra("type");
				// 修改赞数目等状态
				if("HomeFragment".equals(type) && feedAdapter != null){
					List<FeedData> listData = feedAdapter.getData();
					FeedData feedObject = listData.get(position);
					feedObject.like = status;
					// The count is adjusted by one on like or unlike, and never drops below 0.
					if("1".equals(status)){
						if(feedObject.getLikeNum() < 0){
							feedObject.setLikeNum(0);
						}
						feedObject.setLikeNum(feedObject.getLikeNum() + 1);
					}else{
						if(feedObject.getLikeNum() < 1){
							feedObject.setLikeNum(1);
						}
						feedObject.setLikeNum(feedObject.getLikeNum() - 1);
					}
					feedAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
