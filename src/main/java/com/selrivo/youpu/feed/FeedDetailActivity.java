package com.selrivo.youpu.feed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.ReplyData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.feed.FeedAdapter.OnFeedClickedListener;
import com.selrivo.youpu.feed.db.FeedInfo;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.user.UserCardsActivity;
import com.selrivo.youpu.util.ContentParser;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.base.esn.view.ActionSheet.ActionSheetListener;
import com.selrivo.youpu.view.ContentWithMutliAttachmentView;
import com.selrivo.youpu.view.FeedContentView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.FeedShareData;
import com.galnovex.cysatec.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedDetailActivity extends MFragmentActivity2 implements OnClickListener,
		OnItemClickListener, OnCheckedChangeListener,
		OnRefreshListener<ListView>, OnFeedClickedListener,
		OnTaskListener {
	
	public static final int REQUEST_CODE_FEED_DETAIL = 0x2010;
	public static final int REQUEST_CODE_SHARE = 0x2011;
	public static final int REQUEST_CODE_REPLY = 0x2012;
	public static final int REQUEST_CODE_DELECT = 0x0102;

	public static final String EXTRA_FEED_ID = "feed_id";
	public static final String EXTRA_FEED_DETAIL_INFO = "KEY_FEED_DETAIL";

	private int feedId;
	PullToRefreshListView refreshLv;
	private FeedDetailAdapter mAdapter;
	private RadioButton likeRadioBt;
	private RadioButton shareRadioBt;
	private RadioButton replyRadioBt;
	private FeedContentView feedContentView;
	private ImageView likeIv;

	private boolean hasChanged;

	FeedData mFeed;
	int listHeight;

	public static void startNewInstanceForResult(Activity activity,
			Bundle bundle, int request_code) {
		Intent intent = new Intent(activity, FeedDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, request_code);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feed_detail);

		feedId = getIntent().getIntExtra(EXTRA_FEED_ID, -1);

		// A full feed passed as JSON takes priority over EXTRA_FEED_ID, and its id replaces
		// feedId. If parsing fails, mFeed stays null, and setupViews fetches the feed by the id
		// from the intent, which may be -1.
		if (getIntent().getStringExtra(EXTRA_FEED_DETAIL_INFO) != null) {
			try {
				mFeed = new FeedData(
						getIntent().getStringExtra(EXTRA_FEED_DETAIL_INFO));
				feedId = mFeed.getId();
			} catch (JSONException e) {
			}
		}

		setupViews();
	}

	private void setupViews() {
		NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);

		refreshLv = (PullToRefreshListView) findViewById(R.id.refresh_list);
		View detailContentView = LayoutInflater.from(this).inflate(
				R.layout.feed_detail_content_view, refreshLv.getRefreshableView(), false);
		feedContentView = (FeedContentView) detailContentView
				.findViewById(R.id.feed_content);
		feedContentView.setOnFeedClickedListener(this);
		refreshLv.getRefreshableView().addHeaderView(detailContentView);
		
		// The list height is captured after the first layout so the adapter can work out how many
		// filler rows fill the screen.
		refreshLv.getRefreshableView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						listHeight = refreshLv.getRefreshableView().getHeight();
						// removeOnGlobalLayoutListener exists only from JELLY_BEAN on. On older
						// platforms the listener stays attached and listHeight is updated on every
						// layout.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
							refreshLv.getRefreshableView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				});
		
		View detailTabBar = LayoutInflater.from(this).inflate(R.layout.feed_detail_tab,
				refreshLv.getRefreshableView(), false);
		((RadioGroup) detailTabBar.findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
		likeRadioBt = (RadioButton) detailTabBar.findViewById(R.id.like_button);
		shareRadioBt = (RadioButton) detailTabBar.findViewById(R.id.share_button);
		replyRadioBt = (RadioButton) detailTabBar.findViewById(R.id.reply_button);
		refreshLv.getRefreshableView().addHeaderView(detailTabBar);

		feedContentView.setOnFeedClickedListener(this);
		
		mAdapter = new FeedDetailAdapter(this);
		refreshLv.setAdapter(mAdapter);
		refreshLv.setOnItemClickListener(this);
		refreshLv.setOnRefreshListener(this);
		// The reply tab is the initial tab, so its first page is requested before the feed itself
		// may have arrived. Both requests use feedId, not mFeed.
		refreshLv.setMode(Mode.PULL_FROM_END);
		mAdapter.setCurrentViewType(FeedDetailAdapter.REPLY_TYPE);
		requestFeedReplyInfo(0);

		likeIv = (ImageView) findViewById(R.id.like_iv);
		findViewById(R.id.like_container).setOnClickListener(this);
		findViewById(R.id.share_container).setOnClickListener(this);
		findViewById(R.id.reply_container).setOnClickListener(this);

		// With no feed JSON passed in, the header is filled only after
		// INVOKE_FEED_GET_FEED_IN_QZ_BY_ID returns. Until then the like, share and reply actions
		// do nothing, because mFeed is null.
		if (mFeed != null) {
			updateViews(mFeed);
		} else {
			requestFeedInfo(feedId);
		}
	}

	private void updateViews(FeedData mFeed) {
		if (mFeed != null) {
			feedContentView.setFeed(mFeed);
			likeRadioBt.setText("喜欢 " + mFeed.getLikeNum());
			shareRadioBt.setText("转发 " + mFeed.getSNum());
			replyRadioBt.setText("评论 " + mFeed.getReplyNum());
			if (mFeed.isLike()) {
				likeIv.setImageResource(R.drawable.feed_like_highlight);
			} else {
				likeIv.setImageResource(R.drawable.feed_like);
			}
		}
	}

	private void requestFeedInfo(int feedId) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("fid", String.valueOf(feedId));
		mParams.put("reply", String.valueOf(1));
		MAsyncTask.invokeApi(InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_GET_FEED_IN_QZ_BY_ID, mParams, this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.like_button:
			// The likers list is not paged, so pull-to-load is turned off on this tab.
			refreshLv.setMode(Mode.DISABLED);
			mAdapter.setCurrentViewType(FeedDetailAdapter.LIKE_TYPE);
			// The likers list is only refetched when it was never loaded or its size no longer
			// matches the feed's like count. mFeed must be non-null here, or the comparison
			// throws.
			if (mAdapter.getLikeUsers() == null
					|| mAdapter.getLikeUsers().size() != mFeed.getLikeNum()) {
				requestFeedLikeInfo();
			}
			break;

		case R.id.share_button:
			refreshLv.setMode(Mode.PULL_FROM_END);
			mAdapter.setCurrentViewType(FeedDetailAdapter.SHARE_TYPE);
			if (mAdapter.getFeedShare() == null) {
				// Shares are loaded only on the first visit to the tab. A later refresh comes from
				// pulling or from onActivityResult.
				requestFeedShareInfo(1000000);
			}
			break;

		case R.id.reply_button:
			refreshLv.setMode(Mode.PULL_FROM_END);
			mAdapter.setCurrentViewType(FeedDetailAdapter.REPLY_TYPE);
			if (mAdapter.getReplies() == null) {
				requestFeedReplyInfo(0);
			}
			break;

		default:
			break;
		}
	}

	private void requestFeedLikeInfo() {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("fid", String.valueOf(feedId));
		MAsyncTask.invokeApi(InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_GET_LIKE_LIST, mParams,
				this);
	}

	private void requestFeedShareInfo(int offset) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("fid", String.valueOf(feedId));
		mParams.put("max_id", String.valueOf(offset));
		mParams.put("count", String.valueOf(10));
		// The offset is echoed back as message.what, so onPostExecute can tell a first load from a
		// later page.
		MAsyncTask.invokeApi(new TaskMessage(offset, null),
				InvokeRequestCategory.FEED,
				RequestInterface.INVOKE_FEED_GET_SHARE_LIST, mParams, this);
	}

	private void requestFeedReplyInfo(int offset) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("fid", String.valueOf(feedId));
		mParams.put("count", String.valueOf(10));
		// Page is 1-based and computed from the number of replies already loaded, 10 per page:
		// offset 0 gives page 1, offset 10 gives page 2, offset 15 rounds up to 1 and gives page
		// 3. The value goes out via doubleValue(), so the server receives text such as "2.0".
		mParams.put("page", String.valueOf(BigDecimal.valueOf(offset/(float)10).setScale(0, BigDecimal.ROUND_UP).doubleValue() + 1));
		MAsyncTask.invokeApi(new TaskMessage(offset, null),
				InvokeRequestCategory.FEED,
				RequestInterface.INVOKE_FEED_GET_FEED_REPLY_LIST_IN_QZ, mParams, this);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		switch (mAdapter.getCurrentViewType()) {
		case FeedDetailAdapter.SHARE_TYPE: {
			List<FeedShareData> mShares = mAdapter.getFeedShare();
			// Share paging is cursor based. A pull asks for entries older than the id of the last
			// loaded share, and an empty list restarts from the 1000000 start value.
			int offset = 1000000;
			if (mShares != null && mShares.size() > 0) {
				offset = mShares.get(mShares.size() - 1).getId();
			}
			requestFeedShareInfo(offset);
		}
			break;
		case FeedDetailAdapter.REPLY_TYPE: {
			// The number of replies already held becomes the offset that requestFeedReplyInfo
			// turns into a page number.
			requestFeedReplyInfo(mAdapter.getReplies() == null ? 0 : mAdapter.getReplies().size());
		}
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Callers receive RESULT_OK only when something changed here. Otherwise the default result
		// is returned.
		if (hasChanged){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.like_container: {
			if (mFeed != null) {
				Map<String, String> mParams = new HashMap<String, String>();
				mParams.put("fid", String.valueOf(mFeed.getId()));
				// The request toggles the current state: status 1 likes and status 0 unlikes. The
				// local count and icon change only when the server reports error_code 0.
				mParams.put("status", String.valueOf(mFeed.isLike() ? 0 : 1));
				MAsyncTask.invokeApi(InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_LIKE,
						mParams, this);
			}

		}
			break;
		case R.id.share_container: {
			if (mFeed != null) {
				Intent intent = new Intent(this, FeedOperateActivity.class);
				intent.putExtra("KEY_SHARE_INFO",
						mFeed.toString());
				intent.putExtra("KEY_VIEW_MODE", 2);
				startActivityForResult(intent, REQUEST_CODE_SHARE);
			}
		}
			break;
		case R.id.reply_container: {
			if (mFeed != null) {
				Intent intent = new Intent(this, FeedOperateActivity.class);
				intent.putExtra("KEY_SHARE_INFO",
						mFeed.toString());
				intent.putExtra("KEY_VIEW_MODE", 3);
				startActivityForResult(intent, REQUEST_CODE_REPLY);
			}
		}
			break;
		case R.id.nav_left_bt:
			feedContentView.setFeed(mFeed);
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Padding rows return a null item, so taps on them are ignored.
		if (parent.getAdapter().getItem(position) != null) {
			switch (mAdapter.getCurrentViewType()) {
			case FeedDetailAdapter.LIKE_TYPE: {
				UserData uData = (UserData) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent(this, UserCardsActivity.class);
				intent.putExtra("user_info", uData.toString());
				intent.putExtra("request_user_info", true);
				startActivity(intent);
				break;
			}

			case FeedDetailAdapter.SHARE_TYPE:
				List<String> btnTitles = new ArrayList<String>();
				final FeedShareData shareData = (FeedShareData) parent
						.getAdapter().getItem(position);
				if (shareData != null) {
					btnTitles.add("查看该发言");
					btnTitles.add("转发");
					btnTitles.add("评论");
					ActionSheet.createBuilder(this, getSupportFragmentManager())
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles(
									btnTitles.toArray(new String[] {}))
							.setCancelableOnTouchOutside(true)
							.setListener(new ActionSheetListener() {
								@Override
								public void onOtherButtonClick(
										ActionSheet actionSheet, int index) {
									switch (index) {
									// Viewing the item and commenting on it both open the shared
									// original in a new detail screen.
									case 0: {
										Intent intent = new Intent(
												FeedDetailActivity.this,
												FeedDetailActivity.class);
										intent.putExtra(EXTRA_FEED_ID,
												shareData.getFid());
										startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
									}
										break;

									case 1: {
										Intent intent = new Intent(
												FeedDetailActivity.this,
												FeedOperateActivity.class);
										// A minimal feed is built from the share fields so
										// FeedOperateActivity can forward the shared item.
										JSONObject json = new JSONObject();
										try {
											json.put("fid",
													shareData.getFid());
											json.put("content",
													shareData.getContent());
											json.put("client_type",
													shareData.getClientType());
											json.put("create",
													shareData.getCreated());
											json.put("shareId",
													shareData.getShareid());
											json.put("muid",
													shareData.getMuid());
											json.put("uname",
													shareData.getName());
											json.put("avatar",
													shareData.getAvatar());
											intent.putExtra(
													"KEY_SHARE_INFO",
													new FeedData(json)
															.toString());
											intent.putExtra(
													"KEY_VIEW_MODE",
													2);
											startActivityForResult(intent, REQUEST_CODE_SHARE);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
										break;

									case 2: {
										Intent intent = new Intent(
												FeedDetailActivity.this,
												FeedDetailActivity.class);
										intent.putExtra(EXTRA_FEED_ID,
												shareData.getFid());
										startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
									}
										break;

									default:
										break;
									}

								}

								@Override
								public void onDismiss(ActionSheet actionSheet,
										boolean isCancle) {
								}
							}).show();
				}

				break;

			case FeedDetailAdapter.REPLY_TYPE:
				List<String> optTitles = new ArrayList<String>();
				final ReplyData replyData = (ReplyData) parent.getAdapter()
						.getItem(position);
				if (replyData != null) {
					optTitles.add("回复");
					// Deleting is offered only to the reply's author or to an admin. The same
					// check is repeated when a button is pressed, so that index 1 means delete
					// only for those users.
					if (replyData.getUid() == UserInfoManager.getInstance()
							.getUserId()
							|| UserInfoManager.getInstance().isAdmin()) {
						optTitles.add("刪除");
					}
					ActionSheet.createBuilder(this, getSupportFragmentManager())
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles(
									optTitles.toArray(new String[] {}))
							.setCancelableOnTouchOutside(true)
							.setListener(new ActionSheetListener() {
								@Override
								public void onOtherButtonClick(
										ActionSheet actionSheet, int index) {
									if (replyData.getUid() == UserInfoManager
											.getInstance().getUserId()
											|| UserInfoManager.getInstance()
													.isAdmin()) {
										switch (index) {
										case 0:
											onFeedReply(mFeed,
													replyData.getId());
											break;

										case 1:
											Builder builder = new AlertDialog.Builder(
													FeedDetailActivity.this)
													.setTitle("删除提醒")
													.setMessage("是否要删除此动态评论？")
													.setIcon(
															R.drawable.alert_dialog_icon)
													.setPositiveButton(
															android.R.string.ok,
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	deleteReply(replyData
																			.getId());
																}
															})
													.setNegativeButton(
															android.R.string.cancel,
															null);
											builder.create().show();
											break;
										}
									} else {
										if (index == 0) {
											onFeedReply(mFeed, replyData.getId());
										}
									}
								}

								@Override
								public void onDismiss(ActionSheet actionSheet,
										boolean isCancle) {
								}
							}).show();

				}

				break;
			}

		}
	}

	final void deleteReply(int id) {
		HashMap<String, String> mParams = new HashMap<String, String>();
		mParams.put("rid", String.valueOf(id));
		MAsyncTask.invokeApi(new TaskMessage(id, null),
				InvokeRequestCategory.FEED,
				RequestInterface.INVOKE_FEED_DELETE_REPLY, mParams, this);
	}

	@Override
	public void onPreExecute(TaskMessage message, RequestInterface ri) {
		switch (ri) {
		case INVOKE_FEED_REPLY:
			showProgressDialog(R.string.reply);
			break;
		case INVOKE_FEED_DELETE_FEED:
			showProgressDialog(R.string.feed_deleting_feed);
			break;
		case INVOKE_FEED_GET_FEED_IN_QZ_BY_ID:
			showProgressDialog(R.string.feed_get_feed_info);
			break;
		case INVOKE_FEED_LIKE:
			showProgressDialog(R.string.load_data);
			break;
		case INVOKE_FEED_GET_LIKE_LIST:
			showProgressDialog(R.string.load_data);
			break;
		}
	}

	@Override
	public void onPostExecute(TaskMessage message, RequestInterface ri,
			String result) {
		// Every response clears the progress dialog and any pull-to-refresh spinner, whatever the
		// request was. The completion is posted so it runs after the current layout pass.
		dismissProgressDialog();
		refreshLv.post(new Runnable() {
			@Override
			public void run() {
				refreshLv.onRefreshComplete();
			}
		});
		try {
			switch (ri) {
			case INVOKE_FEED_GET_FEED_IN_QZ_BY_ID: {
				mFeed = new FeedData(result);
				updateViews(mFeed);
				FeedInfo.updateNum(mFeed.getId(), mFeed.getLikeNum(),
						mFeed.getSNum(), mFeed.getReplyNum());
			}
				break;
			case INVOKE_FEED_GET_SHARE_LIST: {
				List<FeedShareData> mShareList = (List<FeedShareData>) GsonUtils
						.toObject(
								result,
								new TypeToken<List<FeedShareData>>() {
								}.getType());
				// 1000000 is the starting max_id that requestFeedShareInfo is called with for a
				// first or fresh load. Only that value replaces the list; any other max_id appends
				// the next page.
				if (message.what == 1000000) {
					mAdapter.setFeedShares(mShareList);
				} else {
					mAdapter.addFeedShares(mShareList);
				}
			}
				break;
			case INVOKE_FEED_REPLY: {
				Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
				Map<String, String> mParams = new HashMap<String, String>();
				mParams.put("fid", String.valueOf(mFeed.getId()));
				mParams.put("reply", String.valueOf(1));
				MAsyncTask.invokeApi(InvokeRequestCategory.FEED,
						RequestInterface.INVOKE_FEED_GET_FEED_IN_QZ,
						mParams, this);
			}
				break;
			case INVOKE_FEED_GET_FEED_REPLY_LIST_IN_QZ: {
				List<ReplyData> mReplyList = new ArrayList<ReplyData>();
				JSONArray mJsonRet = NBSJSONArrayInstrumentation.init(result);
				int mListSize = mJsonRet.length();
				for (int i = 0; i < mListSize; i++) {
					JSONObject json = mJsonRet.optJSONObject(i);
					mReplyList.add(new ReplyData(json));
				}
				// The offset of 0 that is echoed back means the first page, so that load replaces
				// the list. A positive offset means replies were already loaded, so the page is
				// appended.
				if (message.what > 0) {
					mAdapter.addReplies(mReplyList);
				} else {
					mAdapter.setReplies(mReplyList);
				}
			}
				break;
			case INVOKE_FEED_LIKE: {
				JSONObject mJsonRet = NBSJSONObjectInstrumentation.init(result);
				// error_code defaults to -1 when it is absent, so a reply without the field counts
				// as a failure.
				if (mJsonRet.optInt("error_code", -1) == 0) {
					boolean isLike = mFeed.isLike();
					int likeCount = mFeed.getLikeNum();
					if (isLike) {
						// Unliking never drives the count below 0, even if the cached count was
						// already 0.
						--likeCount;
						mFeed.setLikeNum(Math.max(0, likeCount));
					} else {
						mFeed.setLikeNum(++likeCount);
					}
					likeRadioBt.setText("喜欢 " + mFeed.getLikeNum());
					mFeed.setIsLike(!isLike);
					if (mFeed.isLike()) {
						likeIv.setImageResource(R.drawable.feed_like_highlight);
					} else {
						likeIv.setImageResource(R.drawable.feed_like);
					}

					// The current user's entry is inserted into or removed from the cached likers
					// list locally, so it stays in step without a refetch. The id put here must
					// match the one deleteLikeUser compares against.
					if (mFeed.isLike()) {
						JSONObject json = new JSONObject();
						json.put("id", UserInfoManager.getInstance()
								.getMuserId());
						json.put("name", UserInfoManager.getInstance()
								.getUserName());
						json.put("avatar", UserInfoManager.getInstance()
								.getAvatar());
						mAdapter.insertLikeUser(new UserData(json));
					} else {
						mAdapter.deleteLikeUser(UserInfoManager.getInstance()
								.getMuserId());
					}
					// Only the like count is written to FeedInfo here. The share and reply numbers
					// are passed as 0.
					FeedInfo.updateNum(mFeed.getId(), mFeed.getLikeNum(), 0, 0);
				} else {
					MLog.showToast(this, mJsonRet.optString("error_description"));
				}
			}
				break;
			case INVOKE_FEED_DELETE_FEED: {
				Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
				Map<String, String> mParams = new HashMap<String, String>();
				mParams.put("fid", String.valueOf(mFeed.getId()));
				mParams.put("reply", String.valueOf(1));
				MAsyncTask.invokeApi(InvokeRequestCategory.FEED,
						RequestInterface.INVOKE_FEED_GET_FEED_IN_QZ,
						mParams, this);
			}
				break;
			case INVOKE_FEED_GET_LIKE_LIST: {
				List<UserData> mLikeList = new ArrayList<UserData>();
				JSONArray mJsonRet = NBSJSONArrayInstrumentation.init(result);
				int mListSize = mJsonRet.length();
				for (int i = 0; i < mListSize; i++) {
					JSONObject json = mJsonRet.optJSONObject(i);
					mLikeList.add(new UserData(json));
				}
				mAdapter.setLikeUsers(mLikeList);
				likeRadioBt.setText("喜欢 " + mLikeList.size());
				// The fetched likers list becomes the source of truth for the like count, so the
				// size check in onCheckedChanged matches on later visits.
				mFeed.setLikeNum(mLikeList.size());
			}
				break;
				case INVOKE_FEED_DELETE_REPLY: {
					JSONObject mJsonRet = NBSJSONObjectInstrumentation.init(result);
					if (mJsonRet.optInt("error_code", -1) == 0) {
						// message.what carries the reply id that deleteReply passed in, so the
						// matching row can be removed.
						mAdapter.deleteReplyItem(message.what);
						int rNum = mFeed.getReplyNum();
						// The count is decremented once, and the displayed value is clamped at 0.
						// The stored value is not clamped, so it can go to -1.
						replyRadioBt.setText("评论 " + Math.max(0, --rNum));
						mFeed.setRNum(rNum);
					} else {
						Toast.makeText(this, mJsonRet.optString("error_description"), Toast.LENGTH_SHORT).show();
					}
				}
					break;
			}
		} catch (JSONException e) {
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-cancelled result from a child screen marks the feed as changed, so onBackPressed
		// reports RESULT_OK. The feed is then refetched, along with the list that child affects.
		if (resultCode != RESULT_CANCELED){
			hasChanged = true;
			requestFeedInfo(feedId);
			
			switch(requestCode){
			case REQUEST_CODE_REPLY:
				requestFeedReplyInfo(0);	
				break;
			case REQUEST_CODE_SHARE:
				requestFeedShareInfo(1000000);
				break;
			}
		}
	}

	/**
	 * This adapter shows one of three lists, likers, shares or replies, chosen by currentViewType.
	 * Every row in the list has that type. getCount pads each list up to a per-type minimum, so
	 * the list fills the screen below the headers, and getItem returns null for padded rows.
	 */
	class FeedDetailAdapter extends BaseAdapter {
		public static final int LIKE_TYPE = 0;
		public static final int SHARE_TYPE = 1;
		public static final int REPLY_TYPE = 2;

		private List<UserData> users;
		private List<FeedShareData> shares;
		private List<ReplyData> replies;

		/**
		 * Each minimum starts at 1, so an empty or not-yet-loaded tab still shows one blank row.
		 */
		private int likeMinCount = 1;
		private int shareMinCount = 1;
		private int replyMinCount = 1;

		private final int mViewTypeCount = 3;
		private int currentViewType = 0;
		private LayoutInflater mInflater;

		public FeedDetailAdapter(Context context) {
			super();
			mInflater = LayoutInflater.from(context);
		}

		// like type
		public void setLikeUsers(List<UserData> users) {
			this.users = users;
			if(currentViewType == LIKE_TYPE){
				// The minimum is measured only while this type is showing, because the measurement
				// reads the list as it is currently rendered.
				likeMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				notifyDataSetChanged();
			}
		}

		public void insertLikeUser(UserData user) {
			if (this.users == null) {
				this.users = new ArrayList<UserData>();
			}
			this.users.add(user);
			if(currentViewType == LIKE_TYPE){
				likeMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				notifyDataSetChanged();
			}
		}

		public void deleteLikeUser(int user_id) {
			if (this.users != null) {
				Iterator<UserData> it = users.iterator();
				while (it.hasNext()) {
					UserData uData = it.next();
					if (uData.getId() == user_id) {
						it.remove();
					}
				}
				if(currentViewType == LIKE_TYPE){
					likeMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
					notifyDataSetChanged();
				}
			}
			
			
		}

		public List<UserData> getLikeUsers() {
			return users;
		}

		public void setFeedShares(List<FeedShareData> shares) {
			this.shares = shares;
			if(currentViewType == SHARE_TYPE){
				shareMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				notifyDataSetChanged();
			}
		}

		/**
		 * On the first page, the caller's list object is kept as the backing list, so later pages
		 * are added to that same object.
		 */
		public void addFeedShares(List<FeedShareData> shares) {
			if (this.shares == null) {
				this.shares = shares;
			} else {
				this.shares.addAll(shares);
			}
			if(currentViewType == SHARE_TYPE){
				shareMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				notifyDataSetChanged();
			}
		}

		public List<FeedShareData> getFeedShare() {
			return shares;
		}

		public void setReplies(List<ReplyData> replies) {
			this.replies = replies;
			if(currentViewType == REPLY_TYPE){
				replyMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				notifyDataSetChanged();
			}
		}

		public void addReplies(List<ReplyData> replies) {
			if (this.replies == null) {
				this.replies = replies;
			} else {
				this.replies.addAll(replies);
			}
			if(currentViewType == REPLY_TYPE){
				replyMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				notifyDataSetChanged();
			}
		}

		public List<ReplyData> getReplies() {
			return replies;
		}
		
		/**
		 * This throws if replies was never loaded. Only the first row with a matching id is
		 * removed.
		 */
		public void deleteReplyItem(int id){
			Iterator<ReplyData> it = replies.iterator();
			while (it.hasNext()) {
				ReplyData rData = it.next();
				if (rData.getId() == id) {
					it.remove();
					notifyDataSetChanged();
					break;
				}
			}
		}

		/**
		 * notifyDataSetChanged runs before measuring, so the list shows the new type. It runs
		 * again after the minimum row count for that type is updated.
		 */
		public void setCurrentViewType(int viewType) {
			this.currentViewType = viewType;
			notifyDataSetChanged();
			switch (this.currentViewType) {
			case LIKE_TYPE:
				likeMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				break;

			case SHARE_TYPE:
				shareMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				break;

			case REPLY_TYPE:
				replyMinCount = Util.measureListViewHeightBasedOnChildren(refreshLv.getRefreshableView(), listHeight);
				break;
			}
			notifyDataSetChanged();
		}

		public int getCurrentViewType() {
			return currentViewType;
		}

		@Override
		public Object getItem(int position) {
			Object mObject = null;
			switch (currentViewType) {
			case LIKE_TYPE:
				if (users != null && position < users.size()) {
					mObject = users.get(position);
				}
				break;

			case SHARE_TYPE:
				if (shares != null && position < shares.size()) {
					mObject = shares.get(position);
				}
				break;

			case REPLY_TYPE:
				if (replies != null && position < replies.size()) {
					mObject = replies.get(position);
				}
				break;
			}
			return mObject;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return mViewTypeCount;
		}

		/**
		 * Every row shares the current type, so recycled views always match the holder expected
		 * for the tab being shown.
		 */
		@Override
		public int getItemViewType(int position) {
			return currentViewType;
		}

		@Override
		public int getCount() {
			int count = 0;
			switch (currentViewType) {
			case LIKE_TYPE:
				if (users != null) {
					count = users.size();
				}
				if (count < likeMinCount) {
					count = likeMinCount;
				}
				break;

			case SHARE_TYPE:
				if (shares != null) {
					count = shares.size();
				}
				if (count < shareMinCount) {
					count = shareMinCount;
				}
				break;

			case REPLY_TYPE:
				if (replies != null) {
					count = replies.size();
				}
				if (count < replyMinCount) {
					count = replyMinCount;
				}
				break;
			}
			return count;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			switch (getItemViewType(position)) {
			case LIKE_TYPE: {
				LikeViewHolder viewHolder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.feed_detail_like_item, parent, false);
					viewHolder = new LikeViewHolder();
					viewHolder.avatarIv = (ImageView) convertView
							.findViewById(R.id.avatar);
					viewHolder.nameView = (TextView) convertView
							.findViewById(R.id.name);
					viewHolder.footerDivider = (View) convertView
							.findViewById(R.id.footer_divider);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (LikeViewHolder) convertView.getTag();
				}
				Object obj = getItem(position);
				// A null item is a padding row. Its views are hidden, not removed, so the row
				// keeps its height.
				if (obj != null) {
					viewHolder.avatarIv.setVisibility(View.VISIBLE);
					viewHolder.nameView.setVisibility(View.VISIBLE);
					viewHolder.footerDivider.setVisibility(View.VISIBLE);

					UserData user = (UserData) obj;
					// Only the first avatar is shown. The avatar array must not be empty.
					ImageLoader.getInstance().displayImage(user.getAvatars()[0],
							viewHolder.avatarIv);
					viewHolder.nameView.setText(user.getName());
				} else {
					viewHolder.avatarIv.setVisibility(View.INVISIBLE);
					viewHolder.nameView.setVisibility(View.INVISIBLE);
					viewHolder.footerDivider.setVisibility(View.INVISIBLE);
				}

			}
				break;

			case SHARE_TYPE: {
				CommonViewHolder viewHolder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.reply_item,
							parent, false);
					viewHolder = new CommonViewHolder();
					viewHolder.avatarIv = (ImageView) convertView
							.findViewById(R.id.avatar);
					viewHolder.nameView = (TextView) convertView
							.findViewById(R.id.name);
					viewHolder.timeView = (TextView) convertView
							.findViewById(R.id.time);
					viewHolder.contentView = (TextView) convertView
							.findViewById(R.id.content);
					viewHolder.contentView
							.setOnTouchListener(new FeedContentView.TextOnTouchListener());
					// Shares reuse the reply row layout but never show attachments.
					convertView.findViewById(R.id.attachment).setVisibility(
							View.GONE);
					viewHolder.footerDivider = (View) convertView
							.findViewById(R.id.footer_divider);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (CommonViewHolder) convertView.getTag();
				}
				Object obj = getItem(position);
				if (obj != null) {
					viewHolder.avatarIv.setVisibility(View.VISIBLE);
					viewHolder.nameView.setVisibility(View.VISIBLE);
					viewHolder.timeView.setVisibility(View.VISIBLE);
					viewHolder.contentView.setVisibility(View.VISIBLE);
					viewHolder.footerDivider.setVisibility(View.VISIBLE);

					FeedShareData share = (FeedShareData) obj;
					ImageLoader.getInstance().displayImage(share.getAvatar(), viewHolder.avatarIv);
					viewHolder.nameView.setText(share.getName());
					viewHolder.timeView.setText(Util.getCreatedTime(share
							.getCreated()));

					CharSequence content = ContentParser.getInstance()
							.parsorContent(share.getContent(),
									FeedDetailActivity.this, true,
									new ContentParser.AtOnTextClcikedListener(),
									null,
									new ContentParser.RULClickedListener());
					viewHolder.contentView.setText(content);
				} else {
					viewHolder.avatarIv.setVisibility(View.INVISIBLE);
					viewHolder.nameView.setVisibility(View.INVISIBLE);
					viewHolder.timeView.setVisibility(View.INVISIBLE);
					viewHolder.contentView.setVisibility(View.INVISIBLE);
					viewHolder.footerDivider.setVisibility(View.INVISIBLE);
				}
			}

				break;

			case REPLY_TYPE: {
				CommonViewHolder viewHolder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.reply_item,
							parent, false);
					viewHolder = new CommonViewHolder();
					viewHolder.avatarIv = (ImageView) convertView
							.findViewById(R.id.avatar);
					viewHolder.nameView = (TextView) convertView
							.findViewById(R.id.name);
					viewHolder.timeView = (TextView) convertView
							.findViewById(R.id.time);
					viewHolder.contentView = (TextView) convertView
							.findViewById(R.id.content);
					viewHolder.contentView
							.setOnTouchListener(new FeedContentView.TextOnTouchListener());
					viewHolder.attachment = (ContentWithMutliAttachmentView) convertView
							.findViewById(R.id.attachment);
					viewHolder.footerDivider = (View) convertView
							.findViewById(R.id.footer_divider);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (CommonViewHolder) convertView.getTag();
				}
				Object obj = getItem(position);
				if (obj != null) {
					viewHolder.avatarIv.setVisibility(View.VISIBLE);
					viewHolder.nameView.setVisibility(View.VISIBLE);
					viewHolder.timeView.setVisibility(View.VISIBLE);
					viewHolder.contentView.setVisibility(View.VISIBLE);
					viewHolder.attachment.setVisibility(View.VISIBLE);
					viewHolder.footerDivider.setVisibility(View.VISIBLE);

					ReplyData reply = (ReplyData) obj;
					ImageLoader.getInstance().displayImage(reply.getAvatars()[0],
							viewHolder.avatarIv);
					viewHolder.nameView.setText(reply.getUname());
					viewHolder.timeView.setText(reply.getCreateTime());

					CharSequence content = ContentParser.getInstance()
							.parsorContent(
									reply.getContent(),
									FeedDetailActivity.this,
									true,
									new ContentParser.AtOnTextClcikedListener(),
									null,
									new ContentParser.RULClickedListener());
					viewHolder.contentView.setText(content);

					viewHolder.attachment.setImages(reply.getFiles());
					viewHolder.attachment.setVideos(reply.getVideos());
					viewHolder.attachment.setFiles(reply.getFileFiles());
				} else {
					viewHolder.avatarIv.setVisibility(View.INVISIBLE);
					viewHolder.nameView.setVisibility(View.INVISIBLE);
					viewHolder.timeView.setVisibility(View.INVISIBLE);
					viewHolder.contentView.setVisibility(View.INVISIBLE);
					// The attachment view uses GONE, unlike the other views, so a padding row does
					// not keep the attachment's space.
					viewHolder.attachment.setVisibility(View.GONE);
					viewHolder.footerDivider.setVisibility(View.INVISIBLE);

				}

			}
				break;

			default:
				convertView = null;
				break;
			}
			return convertView;
		}

		class LikeViewHolder {
			public ImageView avatarIv;
			public TextView nameView;
			public View footerDivider;
		}

		class CommonViewHolder {
			public ImageView avatarIv;
			public TextView nameView;
			public TextView timeView;
			public TextView contentView;
			public ContentWithMutliAttachmentView attachment;
			public View footerDivider;
		}
	}

	@Override
	public void onFeedFavatar(FeedData feed) {
		if(feed.isFav()) {
			showCustomDialog("收藏成功", 1000); 
		} else {
			showCustomDialog("取消收藏成功", 1000); 
		}
	}

	@Override
	public void onFeedDelete(final FeedData feed) {
		showCustomDialog("删除成功", 1000); 
		// Finishing is delayed by the same 1000 ms the confirmation dialog is shown. The result
		// code REQUEST_CODE_DELECT, together with the id, tells the caller to drop this feed.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent i = new Intent();
				i.putExtra("id", feed.getId());
				setResult(REQUEST_CODE_DELECT, i);
				finish();
			}
		}, 1000);
	}

	@Override
	public void onFeedShare(final FeedData feed) {
		// This uses the screen's own mFeed, not the feed argument.
		Intent intent = new Intent(this, FeedOperateActivity.class);
		intent.putExtra("KEY_SHARE_INFO",
				mFeed.toString());
		intent.putExtra("KEY_VIEW_MODE", 2);
		startActivityForResult(intent, REQUEST_CODE_SHARE);
	}

	@Override
	public void onFeedLike(final FeedData feed) {
		// Only the return result is marked as changed. The header view handles the like itself.
		hasChanged = true;
	}

	@Override
	public void onFeedReply(final FeedData feed, int ruid) {
		Intent intent = new Intent(this, FeedOperateActivity.class);
		intent.putExtra("KEY_SHARE_INFO",
				mFeed.toString());
		intent.putExtra("rid", ruid);
		intent.putExtra("KEY_VIEW_MODE", 3);
		startActivityForResult(intent, REQUEST_CODE_REPLY);
	}
	
	@Override
	public void onContentClicked(FeedData feed) {
		Intent intent = new Intent(this, FeedDetailActivity.class);
		intent.putExtra(FeedDetailActivity.EXTRA_FEED_DETAIL_INFO, feed.toString());
		startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
	}
}
