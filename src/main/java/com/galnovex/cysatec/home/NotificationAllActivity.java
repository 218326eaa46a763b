package com.galnovex.cysatec.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.bugly.crashreport.inner.InnerApi;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.NoticeBean;
import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.chat.recevier.AllReadManager;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.personalCenter.adapter.NoticeListAdapter;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver.OnReceiveListener;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.entity.YYRecentChat;

import org.greenrobot.eventbus.Subscribe;

/**
 * Paged notice list. Pull-down resets to page 1, pull-up fetches the next page using the server
 * timestamp from the last response.
 */
public class NotificationAllActivity extends BaseActivity implements
OnClickListener, OnRefreshListener2<ListView>, YYCallback<String>, OnItemClickListener,OnReceiveListener {

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.title)
	private TextView title;
	private ImageView mNoContentImg;
	/**
	 * Belongs to this activity instance and is set in initView.
	 */
	private PullToRefreshListView mListView;
	private NoticeListAdapter mAdapter;

	private int page = 1;
	private String timesTamp;
	private int rowsPerPage = 25;
	private NoticeBean noticeBean;
	private TrackService service = new TrackService();
	private int box = 4;

	public  static int position= 0;
	private AllReadManager manager;
	YYRecentChat chat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		manager = new AllReadManager.Builder(this).build();
		manager.registerReceiver(this);
		getIntentData();
		InnerApi.context = this;
		initView();
		// Runs after initView because the refresh uses mListView and mAdapter.
		onPullDownToRefresh(mListView);
		BusProvider.register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.unRegister(this);
		if (manager != null) {
			manager.unregisterReceiver();
		}
		if (InnerApi.context == this) {
			InnerApi.context = null;
		}
		
	}

	public void getIntentData() {
		box = getIntent().getIntExtra("box", 4);
		chat = (YYRecentChat) getIntent().getSerializableExtra("key_recent_chat_object");
		if (chat != null) {
			// Tells the all-read receiver registered just above to mark this chat's notices read.
			Intent intent = new Intent("com.galnovex.cysatec.ACTION_ALL_READ_NOTIFICATION");
			intent.putExtra("key_im_chat_group_id_string", chat.getFromId());
			sendBroadcast(intent);
		}
	}
	
	public void initView() {
		title.setText("通知");
		backBtn.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.dynamicListView);
		mNoContentImg = (ImageView) findViewById(R.id.no_content_img);
		mAdapter = new NoticeListAdapter(this);

		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		// Page 1 with a null timestamp starts a fresh listing; invoke clears the adapter when page
		// is 1.
		page = 1;
		timesTamp = null;
		service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
	}

	@Override
	public void invoke(String result, Throwable t, String msg) {

		// Refresh state and dialog are cleared before checking the result, so a failed request
		// does not leave the spinner running.
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (result == null) {
			if (msg != null) {
				ToastCustom.showToast(this, msg);
			}
			setNoContentImg(0);
		} else {
			noticeBean = GsonUtils.JsonToObject(result, NoticeBean.class);
			// A null timestamp becomes the string "null", which the next page request sends.
			timesTamp = "" + noticeBean.timestamp;
			if (page == 1) {
				mAdapter.clearList();
			}
			if (noticeBean.modelList != null
					&& noticeBean.modelList.size() != 0) {
				mAdapter.setList(noticeBean.modelList);
			}
			// A page shorter than rowsPerPage (25) is the last one, so pull-up is turned off; a
			// full page of 25 keeps it on.
			if (noticeBean.modelList == null || noticeBean.modelList.size() < rowsPerPage) {
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			setNoContentImg(noticeBean.modelList == null ? 0 : noticeBean.modelList.size());
			// Incremented only on success, so a failed pull-up retries the same page.
			page++;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * x is the item count just received. Zero items hides the list only on page 1, so an empty
	 * later page keeps already loaded rows visible.
	 */
	public void setNoContentImg(int x)

	{

		if (x > 0) {

			if (mListView.getVisibility() != View.VISIBLE)

				mListView.setVisibility(View.VISIBLE);

			if (mNoContentImg.getVisibility() != View.GONE)

				mNoContentImg.setVisibility(View.GONE);

		} else if (page == 1) {

			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Subtracts 1 for the pull-to-refresh header row that occupies position 0.
		NoticeModel noticeModel = (NoticeModel) mAdapter
				.getItem(index - 1);

		mAdapter.getList().get(index - 1).isRead = "1";
		jumpToDetailForResult(noticeModel);
	}

	private void jumpToDetailForResult(NoticeModel noticeModel) {
		Intent intent = NotificationHandle.getIntent(this, noticeModel);
		// Only starts the detail screen if some activity can handle the intent; the item is marked
		// read either way.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, 88);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (((resultCode == RESULT_OK))) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void firstSelection() {
		if (mAdapter != null&&mListView.getVisibility() == View.VISIBLE &&mAdapter.getCount() > 0) {
			// Selection 1 is the first data row, after the header.
			mListView.getRefreshableView().setSelection(1);
		}
	}

	@Subscribe
	public void onRefreshEvent(TaskEvent update) {
		onPullDownToRefresh(mListView);
	}

	/**
	 * Handles the all-read broadcast sent by getIntentData, and IM message or public-account
	 * changes that re-mark the current chat read.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.galnovex.cysatec.ACTION_ALL_READ_NOTIFICATION")) {
			String chatGroupId = intent.getStringExtra("key_im_chat_group_id_string");
			if (!TextUtils.isEmpty(chatGroupId)) {
				AllReadManager.allReadCysatecAndIm(chatGroupId);
			}
		}else if (action.equals(YYIMDBNotifier.MESSAGE_UPDATE)
				|| action.equals(YYIMDBNotifier.PUB_ACCOUNT_CHANGE)) {
			if (chat != null) {
				AllReadManager.allReadCysatecAndIm(chat.getFromId());
			}
		}
	}

}
