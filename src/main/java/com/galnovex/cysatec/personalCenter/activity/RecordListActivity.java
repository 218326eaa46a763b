/*
 * Shows a paged list of records for the current user, or for the user whose id arrives in the
 * intent, and lets the viewer comment on or reply to entries. Pull-down and pull-up gestures both
 * call TrackService.recordList with this activity as the callback, and invoke merges each response
 * into mDatas, which feeds RecordListAdapter. The shared paging state (page, timesTamp) is reset
 * on pull-down and advanced only after a successful response. Deletions and like or comment
 * changes made elsewhere come back through a "HOME_DETAIL" broadcast or an activity result and are
 * applied to the adapter's list in place.
 */
package com.galnovex.cysatec.personalCenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.ExpandableRecord;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.bean.record.RecordsResponse;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.home.adapter.RecordListAdapter;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, RecordListAdapter.CommentListener,
		YYCallback<String>, VerifyBroadcastReceiver.OnReceiveListener {

	private TrackService service = new TrackService();
	/**
	 * Sent unchanged as the type argument of every recordList request.
	 */
	private String type = "2";
	/**
	 * Page number for the next request: reset to 1 on pull-down and incremented after each
	 * successful response.
	 */
	private int page = 1;
	/**
	 * Timestamp from the last response, sent with pull-up requests; it is cleared on pull-down.
	 */
	private String timesTamp;
	/**
	 * Page size sent to the server; invoke also compares the returned row count against it to
	 * decide whether more pages may exist.
	 */
	private String rowsPerPage = "25";
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.dynamicListView)
	PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private RecordsResponse.Data recordListOrigin;
	RecordListAdapter recordAdapter;
	ArrayList<ExpandableRecord> mDatas = Utility.listNewInstance();
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.pic_applaud)
	private TextView pic_applaud;
	private String id;

	/**
	 * Empty when listing the current user's own records, "2" when a userId is supplied, as set in
	 * initView.
	 */
	private String objType;
	private String userId;

	private Context context;

	/**
	 * Prefix for the success toast after sending; replyRecord switches it to the reply label when
	 * answering a comment.
	 */
	String strContent = "评论";

	@ViewInject(R.id.btn_send_record)
	public EditText btnSend;

	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// recordAdapter is created in initView, which onCreate always runs before the activity can
		// be destroyed.
		recordAdapter.stopPlayer();
		// The flag keeps unregisterReceiver from running for a receiver that is not registered.
		if (receiver.isRegister()) {
			unregisterReceiver(receiver);
			receiver.setIsRegister(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		// The order matters: userId must be read before initView chooses the title and objType,
		// and initView must create the adapter and listeners before the first load.
		registerBoradcastReceiver();
		getIntentData();
		this.context = this;
		initView();
		onPullDownToRefresh(mListView);
	}

	/**
	 * @Description: (注册广播).
	 * @Title: registerBoradcastReceiver
	 * @Return void 返回类型
	 */
	public void registerBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("HOME_DETAIL");
		registerReceiver(receiver, intentFilter);
		receiver.setIsRegister(true);
	}

	public void getIntentData() {
		userId = getIntent().getStringExtra("userId");
	}

	public void initView() {
		findViewById(R.id.title_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only scrolls when the list is visible and has rows, so an empty or
						// hidden list is left alone.
						if (null != recordAdapter && mListView.getVisibility()==View.VISIBLE && recordAdapter.getCount() > 0)
							mListView.getRefreshableView()
									.setSelection(1);
					}
				});

		if (!ConstantsStr.isNotEmty(userId)) {
			title.setText(R.string.recordTitleMe);
			objType = "";
		} else {
			title.setText(R.string.recordTitle);
			objType = "2";
		}

		recordAdapter = new RecordListAdapter(this, mDatas, pic_applaud);
		recordAdapter.setOnClickListener(this);
		mListView.setAdapter(recordAdapter);
		backBtn.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		// Starts with pull-down only; invoke turns on pull-up once a full page has arrived.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		// A fresh load restarts at page 1 with no timestamp, so invoke replaces the list instead
		// of appending to it.
		page = 1;
		timesTamp = "";
		service.recordList(this, timesTamp, type, objType, id,
				String.valueOf(page), rowsPerPage, userId);
	}

	/**
	 * Builds lastId from the date and week of the last item shown, or leaves it empty when nothing
	 * is shown, and passes it with the new rows to ExpandableRecord. Later pages are appended;
	 * page 1 replaces mDatas with a new list.
	 */
	private void updateData() {
		String lastId = "";
		if (mDatas.size() == 0) {
			lastId = "";
		} else {
			lastId = mDatas.get(mDatas.size() - 1).RecordObject.time.date + " "
					+ mDatas.get(mDatas.size() - 1).RecordObject.time.week;
		}
		if (page > 1) {
			mDatas.addAll(ExpandableRecord.getExpandableRecordObject(lastId,
					recordListOrigin.list));
		} else {
			mDatas.clear();
			mDatas = ExpandableRecord.getExpandableRecordObject(lastId,
					recordListOrigin.list);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		// Reuses the page and timestamp left by the previous response, so results continue from
		// the last loaded page.
		service.recordList(this, timesTamp + "", type, objType, id,
				String.valueOf(page), rowsPerPage, userId);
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

	@Override
	public void invoke(String result, Throwable exception, String errorMsg) {
		// The refresh indicator and dialog close on every response, whether it succeeds or fails.
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (null == result) {
			if (ConstantsStr.isNotEmty(errorMsg)) {
				Toast.showToast(context, errorMsg);
			}
			// A failure is handled like an empty result: only a first-page load hides the list.
			setNoContentImg(0);
		} else {
			recordListOrigin = GsonUtils.JsonToObject(result,
					RecordsResponse.Data.class);
			timesTamp = recordListOrigin.timestamp + "";
			// Runs before page++, so setNoContentImg sees the number of the page that was just
			// requested.
			setNoContentImg(recordListOrigin.list.size());
			updateData();
			recordAdapter.notifyDataSetChanged(mDatas);
			page++;
			// For example, 25 rows equal rowsPerPage and enable BOTH so pull-up can load page 2;
			// 10 rows mean the end, so only pull-down stays.
			if (recordListOrigin.list.size() < Integer.valueOf(rowsPerPage)) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);

			}
		}
	}

	public void setNoContentImg(int size) {
		if (size > 0) {
			if (mListView.getVisibility() != View.VISIBLE)
				mListView.setVisibility(View.VISIBLE);
			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);
		} else {
			// An empty later page keeps the rows already shown; only an empty first page switches
			// to the placeholder image.
			if (page == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_87);
			}
		}
	}

	@Override
	public void sendComment(final int position, final String recordId,
			final Comment comment) {
		// Without a record id there is nothing to reply to, so the list is reloaded instead of
		// opening the input.
		if (TextUtils.isEmpty(recordId)) {
			onPullDownToRefresh(mListView);
		} else {
			btnSend.setFocusable(true);
			btnSend.setFocusableInTouchMode(true);
			btnSend.requestFocus();
			// Limits the input to 400 characters, showing the maxLengthContent message.
			btnSend.addTextChangedListener(new MaxLengthWatcher(400, btnSend,
					getResources().getString(R.string.maxLengthContent)));
			btnSend.setImeOptions(EditorInfo.IME_ACTION_SEND);
			btnSend.setText("");
			InputMethodManager inputManager = (InputMethodManager) btnSend
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(btnSend, InputMethodManager.SHOW_FORCED);

			// A null comment means a top-level comment on the record; otherwise the hint names the
			// owner of the comment being answered.
			if (comment == null) {
				btnSend.setHint("评论：");
			} else {
				btnSend.setHint("回复" + comment.owner.name + "：");
			}
			btnSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {

					boolean isSend = false;
					// Returns true when the send action is handled, whether rejected as empty or
					// sent, and false for other actions so default handling continues.
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						InputMethodManager imm = (InputMethodManager) btnSend
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						String sendContent = btnSend.getText().toString()
								.trim();
						if (TextUtils.isEmpty(sendContent)) {
							Toast.showToast(mContext, R.string.pleaseEditContent);
							return true;
						}

						isSend = true;
						replyRecord(recordId, sendContent, comment, position);

					}
					return isSend;
				}

			});

		}

	}

	/**
	 * 回复动态
	 */
	final void replyRecord(String recordId, String sendContent,
			Comment comment, final int position) {
		// Stays null for a top-level comment; for a reply it carries the id of the comment being
		// answered.
		String replayId = null;
		if (comment != null) {
			replayId = comment.commentId + "";
			strContent = "回复";
		}
		RecordService service = new RecordService();
		YYCallback<Comment> callback = new YYCallback<Comment>() {
			@Override
			public void invoke(Comment result, Throwable exception,
					String errorMsg) {
				if (result == null) {
					Toast.showToast(mContext, R.string.sendFailed);
				} else {
					// position indexes mDatas as it was when the input was opened, so the new
					// comment is added to that entry.
					RecordObject recordObject = mDatas.get(position).RecordObject;
					List<Comment> commentList = recordObject.commentList;
					// Records without comments may have a null list, so one is created and
					// attached before the reply is added.
					if (commentList != null) {
						commentList.add(result);
					} else {
						commentList = new ArrayList<Comment>();
						commentList.add(result);
						recordObject.commentList = commentList;
					}

					recordAdapter.notifyDataSetChanged();
					Toast.showToast(
							mContext,
							strContent
									+ getResources().getString(R.string.sendTrue));
				}
			}
		};
		service.saveRecordReply(callback, recordId, sendContent, replayId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// Request code 99 with a "del" type means the opened record was deleted; its list
			// position comes back as a decimal string.
			case 99:
				if (data != null && data.getExtras() != null) {
					String type = data.getExtras().getString("type");
					if (null != type && type.equals("del")) {
						String position = data.getExtras()
								.getString("position");
						if (ConstantsStr.isNotEmty(position)) {
							mDatas.remove(Integer.parseInt(position));
							recordAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without an action are ignored.
		if (null == intent || null == intent.getAction()) {
			return;
		}
		switch (intent.getAction()) {
		case "HOME_DETAIL":
			final String testPosition = intent.getStringExtra("testPosition");
			String isDel = intent.getStringExtra("isDel");
			if (ConstantsStr.isNotEmty(isDel)) {
				if (isDel.equals("yes")) {
					if (null != recordAdapter)
					{
						// testPosition must be a decimal index into the adapter's list; here that
						// entry is removed.
						recordAdapter.getListData().remove(
								Integer.parseInt(testPosition));
						recordAdapter.notifyDataSetChanged();
					}
				
				}
			} else {
				// Without a delete flag, the like and comment lists sent back replace those of the
				// entry at testPosition.
				ArrayList list1 = (ArrayList) intent
						.getSerializableExtra("list1");
				ArrayList list2 = (ArrayList) intent
						.getSerializableExtra("list2");

				if (null != recordAdapter) {
					ArrayList<ExpandableRecord>  listData=recordAdapter.getListData();
					final int position=Integer.parseInt(testPosition);
					listData.get(position).RecordObject.likeList = list1;
					listData.get(position).RecordObject.commentList = list2;
					recordAdapter.notifyDataSetChanged();
				}

			}
			break;
		}
	}
}
