package com.galnovex.cysatec.clue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewConfig;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.clue.data.ClueChangeState;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.clue.data.ClueDetailModel;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueOwner;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing the feed list for one clue, with a clue header view on top. It serves as its
 * own callback for the clue summary (YYCallback), the feed list (RequestCallBack), broadcasts,
 * scrolling and pull-to-refresh.
 */
public class ClueSpeakListActivity extends YYFragment implements VerifyBroadcastReceiver.OnReceiveListener, RequestCallBack, AbsListView.OnScrollListener, ClueDetailHeadView.HeadClick, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, YYCallback<String> {

	protected final int REQUEST_CODE_FEED_DETAIL = 8192;

	TrackService trackService = new TrackService();
	@ViewInject(R.id.particpateListView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private FeedAdapter mAdpter;
	private int page;

	private ClueDataObj clueDataObj = new ClueDataObj();

	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

	public static final String FEED_LIKE = "FEED_LIKE";
	public static final String FEED_DELETE = "FEED_DELETE";
	public static final String FEED_SHARE = "FEED_SHARE";
	public static final String FEED_REPLY = "FEED_REPLY";

	@ViewInject(R.id.btn_add_record)
	public Button mForwardToSpeakPost;

	private ClueDetailHeadView mHeadView;
	private int typeState;

	public int clueId;
	private static int SCOPEINT = 1;
	private float startScrollY;
	@ViewInject(R.id.layout)
	public LinearLayout btn_add_layout;

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(FEED_LIKE);// 点赞
		myIntentFilter.addAction(FEED_DELETE);// 删除
		myIntentFilter.addAction(FEED_SHARE);// 转发
		myIntentFilter.addAction(FEED_REPLY);// 回复
		myIntentFilter.addAction("action_send_comment_widget_close");
		getActivity().registerReceiver(receiver, myIntentFilter);

		receiver.setIsRegister(true);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_particpate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		BusProvider.register(this);
		registerBoradcastReceiver();
		btn_add_layout.setVisibility(View.VISIBLE);
		mForwardToSpeakPost.setVisibility(View.VISIBLE);
		mHeadView = new ClueDetailHeadView(getActivity());
		mHeadView.setClick(this);
		mListView.setOnRefreshListener(this);
		mAdpter = new FeedAdapter(getActivity());
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mForwardToSpeakPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startToSendSpeak();
			}
		});
		// The header must be added before the footer and the first refresh, so that it appears at
		// position 0 as soon as data loads.
		mListView.getRefreshableView().addHeaderView(mHeadView.getHeadView(clueId));
		BaseViewConfig.addFooterForSendSpeak(getActivity(), mListView);
		postRefresh(mListView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// A pull-down refreshes both the clue header (through invoke) and page 1 of the feed. page
		// must be reset before requestFeedData, because onSuccess clears the adapter only when
		// page == 1.
		trackService.getClueSummary(this, SCOPEINT, clueId);
		page = 1;
		requestFeedData(clueId, page);
	}

	private void startToSendSpeak() {
		/** 启动话题发布页面 */
		Intent intent = new Intent(getActivity(), SpeakPostActivityFactory.create(4097));
		if (clueDataObj != null && clueDataObj.id != 0) {
			intent.putExtra("KEY_VIEW_FROM", 4104);
			intent.putExtra("key_object_type", clueDataObj);
		}
		startActivityForResult(intent, 10001);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// page is advanced before the request, and it is not rolled back if the request fails.
		page += 1;
		requestFeedData(clueId, page);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// A negative item id means the row is not a feed, so tapping it does nothing. Only rows
		// with id >= 0 are cast to FeedData.
		int flag = (int) adapterView.getAdapter().getItemId(position);
		if (flag >= 0) {
			FeedData feed = (FeedData) adapterView.getAdapter().getItem(position);
			Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
			intent.putExtra("KEY_FEED_DETAIL", feed);
			startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			switch (action) {
			case FEED_LIKE: {
				// 点赞
				int p = intent.getIntExtra("index", 0);
				String status = intent.getStringExtra("status");
				if (mAdpter != null && p >= 0 && p < mAdpter.getData().size()) {
					List<FeedData> listData = mAdpter.getData();
					final FeedData feedObject = listData.get(p);
					feedObject.like = status;
					// Status "1" counts as a like, so the count goes up by one. Any other value,
					// including null, lowers it by one.
					if ("1".equals(status)) {
						feedObject.setLikeNum(feedObject.getLikeNum() + 1);

					} else {
						feedObject.setLikeNum(feedObject.getLikeNum() - 1);
					}
					mAdpter.notifyDataSetChanged();
				}
				break;
			}
			case FEED_DELETE: {
				// 删除
				int index = intent.getIntExtra("index", 0);
				if (mAdpter != null) {
					List<FeedData> listData = mAdpter.getData();
					// The size check skips indexes past the end, so a stale broadcast cannot
					// remove the wrong row or throw.
					if (listData.size() > index) {
						listData.remove(index);
						mAdpter.notifyDataSetChanged();
					}
				}
				break;
			}
			// A share or reply changes server-side content, so the list is reloaded from page 1
			// instead of being patched in place.
			case FEED_SHARE:
				// 分享
				page = 1;
				requestFeedData(clueId, page);
				break;
			case FEED_REPLY:
				// 回复
				page = 1;
				requestFeedData(clueId, page);
				break;
			}
		}
	}

	@Override
	public void invoke(String result, Throwable exception, String errMsg) {
		mListView.onRefreshComplete();
		if (result == null) {
			if (errMsg != null) {
				Toast.showToast(getActivity(), errMsg);
			}
		} else {
			/** 获取线索信息; */
			ClueDetailModel clueDetailModel = GsonUtils.JsonToObject(result, ClueDetailModel.class);
			// Only id and relatedName are copied into clueDataObj; startToSendSpeak attaches the
			// clue to the post only after this has set a non-zero id.
			clueDataObj.id = clueDetailModel.clueDetailObj.id;
			clueDataObj.relatedName = clueDetailModel.clueDetailObj.name;
			mHeadView.updateView(clueDetailModel.clueDetailObj, clueDetailModel.privileges);
			BusProvider.getInstance().post(clueDetailModel.clueDetailObj);
		}
	}

	@Override
	public void headSelectState(ClueDetailObj clueDetailObj) {
		int userId = Preferences.getInstance(getActivity()).getUserId();
		if (clueDetailObj != null && clueDetailObj.owner != null && clueDetailObj.owner.id == userId) {
			// typeState is zero-based, one below the server status. For example, status 2 gives
			// typeState 1. Only the clue's owner may change the state, and only while the clue is
			// not converted (haveTransed == 0) and status is not 3.
			typeState = clueDetailObj.status - 1;
			if (clueDetailObj.haveTransed == 0 && clueDetailObj.status != 3) {
				Intent intent2 = new Intent(getActivity(), SelectStateActivity.class);
				intent2.putExtra("type", typeState);
				startActivityForResult(intent2, 1111);
			}
		}
	}

	public void requestFeedData(int objID, int page) {
		// The request always asks for 25 rows per page. The other fixed codes select the feed type
		// for this clue.
		Map<String, String> requestBody = new CKEncryptRequestBody().add("subType", "0").add("relateType", "3").add("objType", "3").add("objID", String.valueOf(objID)).add("page", String.valueOf(page)).add("rowsPerPage", "25").add("type", "150").getParamMap();
		ICKRequestParams requestParams = new FeedListRequestParams.Builder(getActivity()).setRequestParams(requestBody).build();
		CKRequest request = new CKRequest.Builder(requestParams, this).build();
		request.requestAsync(getActivity(), RequestStatus.FEED_LIST);
	}

	List<FeedData> speakList = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branches test resultCode, not requestCode. The state picker returns 1111, and the
		// post page returns 10001.
		if (resultCode == 1111) {
			if (data != null && data.getExtras() != null) {
				int stateIndex = data.getIntExtra("type", -1);
				// The picker returns the zero-based type, so 1 is added to get the server state.
				// For example, type 1 sends state 2. A missing extra gives -1, which becomes 0 and
				// is ignored by getRequstChangeState.
				getRequstChangeState(stateIndex + 1);
				typeState = stateIndex + 1;
			}
		} else if (10001 == resultCode) {
			page = 1;
			onPullDownToRefresh(mListView);
		}
	}

	/**
	 * state is one-based, and 0 means no request is made. On success the zero-based value (state -
	 * 1) is posted on the bus and handled by clueChange.
	 */
	public void getRequstChangeState(final int state) {
		if (state != 0) {
			showProgressDialog(getActivity(), "加载ing...");
			trackService.changeClueState(new YYCallback<String>() {
				@Override
				public void invoke(String result, Throwable throwable, String errMsg) {
					dismissProgressDialog();
					if (errMsg != null) {
						Toast.showToast(getActivity(), errMsg);
					} else {
						ClueChangeState message = new ClueChangeState();
						message.clueStatus = state - 1;
						BusProvider.getInstance().post(message);

					}
				}
			}, clueId, state);
		}
	}

	/**
	 * Maps a zero-based clue status to its label. Any value outside 0..2 gives an empty string.
	 */
	public String getClueState(int state) {
		String clueState = "";
		switch (state) {
		case 0:
			clueState = "未处理";
			break;
		case 1:
			clueState = "已处理";
			break;
		case 2:
			clueState = "已关闭";
			break;
		}
		return clueState;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		// Only the first visible child's top is measured. It is 0 when the list is empty or when
		// the first child sits flush with the top; at the first row the host activity is then told
		// to stop, with flag false.
		startScrollY = getScrollY(absListView);
		if (Math.abs(startScrollY) == 0 && absListView.getFirstVisiblePosition() == 0) {
			Intent intent = new Intent(com.galnovex.cysatec.clue.ClueDetailActivity.Refresh);
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}

	}

	public float getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		return c.getTop();
	}

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		final float scroll = getScrollY(view);

		// Reaching the last item sends flag true with no scrollY. Otherwise scrollY is sent only
		// when the first child is offset. An offset of 0 at the first row ends with flag false,
		// even right after a flag-true broadcast.
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", true);
			BaseApplication.getInstance().sendBroadcast(intent);
		} else {
			if (Math.abs(scroll) > 0) {
				Intent intent = new Intent(ClueDetailActivity.Refresh);
				intent.putExtra("flag", true);
				intent.putExtra("scrollY", scroll);
				BaseApplication.getInstance().sendBroadcast(intent);
			}
		}
		if (Math.abs(scroll) == 0 && view.getFirstVisiblePosition() == 0) {
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * Reads the header's offset, not the list's. It calls getHeadView(clueId) in the same way that
	 * onActivityCreated builds the header.
	 */
	public float getScrollY() {
		return mHeadView.getHeadView(clueId).getTop();
	}

	@Override
	public void onDestroy() {
		BusProvider.unRegister(this);
		getActivity().unregisterReceiver(receiver);
		receiver.setIsRegister(false);
		super.onDestroy();
	}

	@Subscribe
	public void clueChange(ClueChangeState clueChangeState) {
		if (clueChangeState != null) {
			String clueStateStr = getClueState(clueChangeState.clueStatus);
			mHeadView.changeState(clueStateStr, clueChangeState.clueStatus);
		}
	}

	public void clueChangeStatus(ClueChangeStatus clueChangeStatus) {
		if (clueChangeStatus != null) {
			String clueStateStr = getHaveTransed(clueChangeStatus.clueStatus);
			mHeadView.changeStatus(clueStateStr, clueChangeStatus.clueStatus);
		}
	}
	public void clueChangeImage (ClueOwner clueOwner){
		if (clueOwner != null){
			mHeadView.changeOwner(clueOwner);
		}
	}

	/**
	 * Values 1, 2 and 3 mean converted to a customer, to a contact, or to both. Any other value,
	 * including 0, falls to the default label.
	 */
	public String getHaveTransed(int haveTransed) {
		String clueState = "";
		switch (haveTransed) {
		default:
			clueState = "已处理";
			break;
		case 1:
			clueState = "已转客户";
			break;
		case 2:
			clueState = "已转联系人";
			break;
		case 3:
			clueState = "已转客户和联系人";
			break;
		}
		return clueState;
	}

	@Override
	public void onSuccess(String response, RequestStatus status) {
		// An empty response leaves the refresh indicator running. A JSON parse error keeps the
		// current rows.
		if (!TextUtils.isEmpty(response)) {
			mListView.onRefreshComplete();
			if (!TextUtils.isEmpty(response)) {
				speakList = null;
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("error_code")) {
						int code = jsonObject.getInt("error_code");
						if (code == 0) {
							String data = jsonObject.getString("data");
							if (!TextUtils.isEmpty(data)) {
								// speakList is reset for each response. A response that is not
								// error_code 0, or has empty data, adds no items.
								speakList = GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
								}.getType());
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.showToast(getActivity(), "数据解析失败");
					return;
				}
				// Page 1 replaces the list, and later pages append to it.
				if (page == 1) {
					mAdpter.clear();
				}
				if (speakList != null) {
					mAdpter.addData(speakList);
				}
			}
		}
	}

	@Override
	public void onFailure(String error, RequestStatus status) {
		mListView.onRefreshComplete();
		if (page > 1) {
			page -= 1;
		}
		if (error != null) {
			Toast.showToast(getActivity(), error);
		}
	}
	/**
	 * Reloads from page 1. page is reset first, so that onSuccess clears the existing rows.
	 */
	public void getRequst(){
		page = 1;
		postRefresh(mListView);
	}
}
