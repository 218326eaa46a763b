package com.galnovex.cysatec.speak.speaklist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsProfessionalListActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.FeedEvent;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.MyCollectionRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.Topbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen shows the user's collected feeds with pull-to-refresh paging. It also listens for a
 * broadcast and for bus events that reload or edit the list.
 */
public class SpeakListActivity extends AbsProfessionalListActivity<FeedAdapter> implements RequestCallBack, AdapterView.OnItemClickListener, VerifyBroadcastReceiver.OnReceiveListener {

	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);
	public static final String FEED_C = "FEED_C";

	@Override
	protected void setUpView(View view) {
		super.setUpView(view);
		// This subscribes to FeedEvent. It is balanced by the unRegister call in onDestroy.
		BusProvider.register(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || (intent.getAction() == null)) {
			return;
		}
		String action = intent.getAction();
		switch (action) {
			case FEED_C:
				// A FEED_C broadcast reloads the current pageNum, not necessarily the first page.
				requestData();
				break;
		}
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(FEED_C);
		myIntentFilter.addAction("action_send_comment_widget_close");
		registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header row, so the data index is one less than the
		// list position.
		FeedData feed =  getAdapter().getItem(position - 1);
		Intent mIntent = new Intent(context, FeedDetailActivity.class);
		mIntent.putExtra("KEY_FEED_DETAIL", feed);
		context.startActivity(mIntent);

	}

	@Override
	protected void requestData(boolean update) {
		requestData();
		// requestData is called first, then postRefresh on the list.
		postRefresh(getAdapterView());
	}

	@Override
	protected void configAdapterList() {
		registerBoradcastReceiver();
		getAdapterView().setOnItemClickListener(this);
		getAdapterView().setOnRefreshListener(this);
	}

	public int pageNum = 1;
	public int pageSize = 25;

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		getAdapterView().onRefreshComplete();
		if (!TextUtils.isEmpty(responce)) {
			ArrayList<FeedData> speakList = new ArrayList<FeedData>();
			try {
				JSONObject jsonObject = new JSONObject(responce);
				if (jsonObject.has("error_code")) {
					int code = jsonObject.getInt("error_code");
					if (code == 0) {
						String data = jsonObject.getString("data");
						if (!TextUtils.isEmpty(data)) {
							speakList = (ArrayList<FeedData>) GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
							}.getType());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The mode follows the size of the page just received.
			changeListViewRefreshMode(speakList == null ? 0 : speakList.size());
			if (pageNum == 1) {
				// Page 1 clears first, so a reload replaces the list. Later pages only append.
				getAdapter().clear();
			}
			getAdapter().addData(speakList);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		// A failure ends the pull and takes back the page number a pull up advanced.
		getAdapterView().onRefreshComplete();
		if (pageNum > 1) {
			pageNum--;
		}
	}

	public void requestData() {
		// Only the page number is sent. The server decides the page length, and pageSize is used
		// locally just for the refresh mode.
		Map<String,String> requestBody = new CKEncryptRequestBody().add("fav", "1").add("qzid", "1").add("type", "0").add("page", "" + pageNum).getParamMap();
		ICKRequestParams requestParams = new MyCollectionRequestParams.Builder(this).setRequestParams(requestBody).build();
		CKRequest request = new CKRequest.Builder(requestParams, this).build();
		request.requestAsync(this, RequestStatus.MY_COLLECTION);
	}

	/** 下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		pageNum = 1;
		requestData();
	}

	/** 上拉刷新 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		pageNum++;
		requestData();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events and broadcasts from arriving while the
		// screen is being torn down.
		BusProvider.unRegister(this);
		if (receiver.isRegister()) {
			unregisterReceiver(receiver);
			receiver.setIsRegister(false);
		}
		super.onDestroy();
	}

	@Subscribe
	public void onFeedEvent(FeedEvent feedEvent){
		if(feedEvent != null){
			if("delete".equals(feedEvent.action)){
				Log.e("yy","onFeedEvent del ");
				List<FeedData> listData = getAdapter().getData();
				if(listData != null && !listData.isEmpty()){
					if(feedEvent.data != null) {
						// The break straight after remove ends the for-each loop. Continuing it
						// after a removal would throw ConcurrentModificationException.
						for (FeedData feedData : listData) {
							if (feedData.getId() == feedEvent.data.getId()) {
								Log.e("yy", "onFeedEvent del finded !!!!");
								listData.remove(feedData);
								break;
							}
						}
					}
				}
				getAdapter().notifyDataSetChanged();
				// After the local removal shows at once, the first page is fetched again to match
				// the server.
				pageNum = 1;
				requestData();
			}else if("update".equals(feedEvent.action)){
				Log.e("yy","onFeedEvent update ");
				pageNum = 1;
				requestData();
			}else if("like".equals(feedEvent.action)){
				Log.e("yy","onFeedEvent like " + feedEvent.likeStatus);
				List<FeedData> listData = getAdapter().getData();
				if(listData != null && !listData.isEmpty()){
					if(feedEvent.data != null) {
						for (int i = 0;i < listData.size() ; i++) {
							FeedData feedData = listData.get(i);
							if (feedData.getId() == feedEvent.data.getId()) {
								// Status "1" adds one like, and any other value subtracts one.
								feedData.like = feedEvent.likeStatus;
								if("1".equals(feedEvent.likeStatus)){
									feedData.setLikeNum(feedData.getLikeNum() + 1);
								}else{
									feedData.setLikeNum(feedData.getLikeNum() - 1);
								}
								// The entry is then replaced by the event's own object, so the
								// shown item takes the event's fields rather than the count
								// adjusted above.
								listData.set(i,feedEvent.data);
								break;
							}
						}
					}
				}
				getAdapter().notifyDataSetChanged();
			}else if("comment".equals(feedEvent.action)){
				Log.e("yy","onFeedEvent comment ");
				pageNum = 1;
				requestData();
			}
		}
	}

	@Override
	public void configTopbar(Topbar topbar) {
		topbar.showConfig(getString(R.string.title_my_collection));
	}

	@Override
	public FeedAdapter createAdapter() {
		return new FeedAdapter(context);
	}

	public void changeListViewRefreshMode(int rowCount) {
		// A page of fewer than 25 items disables pull-up. For example, 10 items allow only
		// pull-down, while 25 allow both.
		if (rowCount < pageSize) {
			getAdapterView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			getAdapterView().setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
}
