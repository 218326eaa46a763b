package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.daily.adapter.CommentAdapter;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.daily.view.FullyLinearLayoutManager;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ReportCommentFragment extends BaseCommentAndLikeFragment {

	private CommentAdapter adapter;
	private String reportId;
	private static String KEY_ID_REPORT = "KEY_ID_REPORT";
	private static String IS_ALL = "IS_ALL";
	private boolean allDisplay;
	private int ITEM_HEIGHT;
	private List<Comment> commentList = new ArrayList<Comment>();
	/**
	 * popupwindow
	 */
	private PopupWindow rPopupWindow;
	private int titleKey;
	private ReportCommentBean comment;
	private boolean isInitRequest = false;

	/**
	 * The title key, the initial comments, the display mode and the report id all travel in the
	 * arguments bundle, so getIntent can read them back. The list must be Serializable, and the
	 * cast fails otherwise.
	 */
	public static ReportCommentFragment newInstance(int title_key, List<Comment> list, boolean displayModule, String reportId) {
		Bundle bundle = new Bundle();
		bundle.putInt("key_title_report", title_key);
		bundle.putSerializable("key_comment_report_list", (Serializable) list);
		ReportCommentFragment contentFragment = new ReportCommentFragment();
		bundle.putBoolean(IS_ALL, displayModule);
		bundle.putString(KEY_ID_REPORT, reportId);
		contentFragment.setArguments(bundle);
		return contentFragment;
	}

	@Override
	protected void initView() {
		super.initView();
		if (!allDisplay) {
			initWidgetComment(commentList);
		} else {
			postRefresh();
			// Full mode loads from the network, starting at the first page. Preview mode shows the
			// list passed in through the arguments instead.
			requestComment(adapter.resetPageNum(), reportId);
		}
	}

	@Override
	protected void getIntent() {
		super.getIntent();
		Bundle bundle = getArguments();
		if (bundle != null) {
			titleKey = bundle.getInt("key_title_report");
			// commentList may come back null when no list was supplied. initNone treats null like
			// an empty list.
			commentList = (List<Comment>) bundle.getSerializable("key_comment_report_list");
			reportId = bundle.getString(KEY_ID_REPORT);
			allDisplay = bundle.getBoolean(IS_ALL);
		}
	}

	@Override
	protected void initAdappter() {
		super.initAdappter();
		SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		if (!allDisplay) {
			// FullyLinearLayoutManager is used for the preview list, and a normal
			// LinearLayoutManager for the scrollable full list.
			replyListView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		} else {
			replyListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		}
		adapter = new CommentAdapter(getActivity());
		replyListView.setAdapter(adapter);
		initItemClick();
		replyListView.addItemDecoration(new ReportLikeFragment.VerticalSpaceItemDecoration(getActivity(), 1));
		adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestComment(adapter.increasePageNum(), reportId);
			}
		});
	}

	protected void postRefresh() {
		if (swipeRefreshLayout != null) {
			// setRefreshing is posted rather than called directly, so the spinner is set after the
			// layout has been laid out.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void scrollTop() {
	}

	private void stopRefresh() {
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 局部刷新
	 * 
	 * @param commentList
	 */
	private void initWidgetComment(List<Comment> commentList) {
		initNone(commentList);
		// The empty-state check runs on the full list before trimming. The preview then shows at
		// most the first 5 items. subList returns a view backed by the original list, not a copy.
		if (commentList != null && commentList.size() > 5) {
			commentList = commentList.subList(0, 5);
		}
		// The first page replaces the adapter data and later pages append to it. resetPageNum and
		// increasePageNum decide which case applies.
		if (adapter.isFirstPage()) {
			adapter.setNewData(commentList);
		} else {
			adapter.addMoreDataList(commentList);
		}
	}

	private void initNetComment(List<Comment> commentList) {
		if (adapter.isFirstPage()) {
			adapter.setNewData(commentList);
		} else {
			adapter.addMoreDataList(commentList);
		}
	}

	private void initNone(List<Comment> commentList) {
		if (commentList == null || commentList.isEmpty()) {
			comment_none.setVisibility(View.VISIBLE);
		} else {
			comment_none.setVisibility(View.GONE);
		}
	}

	private void initItemClick() {
		adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, final int position) {
			}
		});
	}

	/**
	 * 弹出对话框
	 * 
	 * @param replyObject
	 */
	private void initReplyPop(final Comment replyObject) {
		final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.daily_more_popup, null);
		Button cancelButton = (Button) layout.findViewById(R.id.daily_pop_cancel);
		Button eButton = (Button) layout.findViewById(R.id.daily_pop_edit);
		Button deleteButton = (Button) layout.findViewById(R.id.daily_pop_delete);
		Button taskButton = (Button) layout.findViewById(R.id.daily_pop_task);
		eButton.setVisibility(View.GONE);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rPopupWindow.dismiss();
			}
		});
		if (replyObject != null) {
			// The label and the action both come from canDel. A value of 0 shows "回复" and any
			// other value shows "删除评论".
			if(replyObject.canDel == 0){
				deleteButton.setText("回复");
			}else{
				deleteButton.setText("删除评论");
			}
		}
		
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rPopupWindow.dismiss();
				// The action follows canDel, like the button label. A value of 0 posts an
				// ACTION_HUIFU reply event; any other value goes to the delete confirmation.
				if (replyObject.canDel == 0) {
					Log.e("record ", "点击了回复");
					ReportEventBus bus = new ReportEventBus(ReportEventBus.ACTION_HUIFU);
					bus.setComment_huifu(replyObject);
					BusProvider.getInstance().post(bus);
				} else {
					Log.e("record ", "点击了删除评论");
					deleteReplyMethod(replyObject);
				}
			}
		});
		taskButton.setText("评论转任务");
		taskButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rPopupWindow.dismiss();
				Intent intent = new Intent();
				intent.setClass(getActivity(), TaskCreateActivity.class);
				intent.putExtra("sourceIndex", 4);
				intent.putExtra("remark", replyObject.content);
				startActivity(intent);
			}
		});
		rPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		rPopupWindow.setTouchable(true);
		rPopupWindow.setOutsideTouchable(true);
		// 这里一定要设置,否则点击外部,不会让pop消失
		rPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		rPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	private void deleteReplyMethod(final Comment replyObject) {
		iAlertDialog.showAlertDialog(getActivity(), "提示", "确定删除评论吗？", "删除", "取消", new iAlertDialog.OnClickYesListener() {
			@Override
			public void onClickYes() {
				// A commentId of 0 sends no delete request, and the dialog closes without
				// feedback.
				if (replyObject.commentId != 0) {
					DailyService.INSTANCE.deleteRecordReply(new YYCallback<Boolean>() {

						@Override
						public void invoke(Boolean t, Throwable throwable, String errorMessage) {
							if (errorMessage == null) {
								// This empty list is the fallback when the adapter is null. The
								// loop then finds nothing to remove.
								List<Comment> commentList = Utility.listNewInstance();
								if (adapter != null) {
									commentList = adapter.getData();
								}
								// The first adapter item with a matching commentId is removed from
								// the list the adapter holds. The same list is then broadcast and
								// the adapter refreshed. If no item matches, nothing is removed,
								// but the broadcast and the success toast still happen.
								for (int m = 0; m < commentList.size(); m++) {
									if (replyObject.commentId == commentList.get(m).commentId) {
										commentList.remove(m);
										break;
									}
								}
								sendBrocastToDelegate(commentList);
								adapter.notifyDataSetChanged();
								com.galnovex.cysatec.common.Toast.showToast(getActivity(), "删除成功");

							} else {
								com.galnovex.cysatec.common.Toast.showToast(getActivity(), "删除失败");
							}
						}
					}, replyObject.commentId);
				}
			}
		}, new iAlertDialog.OnClickNoListener() {
			@Override
			public void onClickNo() {
				// 取消
				iAlertDialog.dismissDialog();
			}
		}, true);
	}

	@Subscribe
	public void onEvent(ReportEventBus reportEventBus) {
		if (reportEventBus.getAction().equals(ReportEventBus.ACTION_COMMENT)) {
			// The report id arrives from the event and is turned into a String, because
			// requestComment takes the id as text. This request resets paging to the first page.
			requestComment(adapter.resetPageNum(), "" + reportEventBus.getDailId());
		} else if (reportEventBus.getAction().equals(ReportEventBus.ACTION_COTENT)) {
			final Comment replyObject = reportEventBus.getResult();
			// initReplyPop always assigns a fresh, unshown window to rPopupWindow, so the
			// isShowing check below is false and the show branch runs.
			initReplyPop(replyObject);
			if (rPopupWindow != null && rPopupWindow.isShowing()) {
				rPopupWindow.dismiss();
			} else if (rPopupWindow == null || !rPopupWindow.isShowing()) {
				TextView replyLayout = reportEventBus.getContent();
				// The popup is anchored to the TextView carried by the event and placed
				// bottom-centre. The anchor only needs to supply a window token.
				rPopupWindow.showAtLocation(replyLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (reportEventBus.getAction().equals(ReportEventBus.ACTION_COMMENT_DELETE)) {
			Comment comment = reportEventBus.getDeleteComment();
			if (comment != null) {
				deleteReplyMethod(comment);
			}
		}
	}

	private void replyDaily(Comment result) {
		if (commentList != null) {
			// The new comment is added to the fragment's commentList field, not to the list the
			// adapter holds.
			commentList.add(result);
		} else {
			List<Comment> list = new ArrayList<Comment>();
			list.add(result);
			commentList = list;
		}
		adapter.notifyDataSetChanged();
	}

	private void requestComment(final int pageNum, final String id) {
		HttpUtil.request(new HttpParams() {

			@Override
			public String getBaseUrl() {
				return getHostActivity().getString(R.string.getBriefingComment);
			}

			@Override
			public Map<String, String> getRequestParams() {
				Map<String, String> map = Utility.mapNewInstance();
				ReportLikeFragment.Option option = new ReportLikeFragment.Option();
				option.ObjId = id;
				option.PageNum = pageNum;
				// Each page asks for 25 rows. The body is sent as one form field, for example
				// param={"option":{"ObjId":"12","PageNum":1,"PagePerRows":25}}. The exact field
				// names depend on how GsonUtils serialises Option.
				option.PagePerRows = 25;
				String optionJson = GsonUtils.ObjectToJson(option);
				String jsonStr = String.format("{\"option\":%s}", optionJson);
				map.put("param", jsonStr );
				return map;
			}

			@Override
			public Object getTag() {
				return null;
			}
		}, new HttpAsynCallback<CutomComment>() {

			@Override
			public void onAsynSuccess(CutomComment o, Object tag) {
				stopRefresh();
				if (o == null) {
					comment_none.setVisibility(View.VISIBLE);
				} else {
					comment_none.setVisibility(View.GONE);
					List<Comment> commentList = o.getRowData();
					initNetComment(commentList);
					List<Comment> allComments = new ArrayList<Comment>(adapter.getData());
					initNone(allComments);
					// Listeners receive the whole parsed response first, then the broadcast list,
					// then the count.
					ReportEventBus reportEventBus = new ReportEventBus(ReportEventBus.ACTION_COMMENT_CALLBACK);
					reportEventBus.setCutomComment(o);
					BusProvider.getInstance().post(reportEventBus);

					ReportEventBus bus = new ReportEventBus(ReportEventBus.ACTION_COMMENT_NUM);
					// The broadcast carries a copy of all rows the adapter holds across loaded pages.
					sendBrocastToDelegate(allComments);
					// The posted count is the running total of comments loaded across pages.
					if (allComments == null) {
						bus.setComment_num(0);
					} else {
						bus.setComment_num(allComments.size());
					}
					BusProvider.getInstance().post(bus);
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				stopRefresh();
				showToast(exception.showErrorMessage());
			}

			@Override
			public CutomComment parseData(Gson gson, String json) {
				// An empty response body yields null, and a null result shows the "no comments"
				// view instead of touching the adapter.
				return TextUtils.isEmpty(json) ? null : gson.fromJson(json, CutomComment.class);
			}
		});
	}

	/**
	 * Forwards span clicks to the wrapped listener and draws the span without an underline.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false); // 去除超链接的下划线
		}
	}

	private void sendBrocastToDelegate(List<Comment> commentList) {
		// Receivers must listen for the "key_commnetlist_action" action and read the
		// "key_report_comment_list" extra.
		Intent intent = new Intent("key_commnetlist_action");
		intent.putExtra("key_report_comment_list", (Serializable) commentList);
		getHostActivity().sendBroadcast(intent);
	}

	@Override
	public void onRefresh() {
		// Only full mode reloads on pull-to-refresh. Preview mode stops the spinner.
		if (allDisplay) {
			postRefresh();
			requestComment(adapter.resetPageNum(), reportId);
		} else {
			stopRefresh();
		}
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		// This installs the same load-more behaviour set up in initAdappter, replacing that
		// earlier listener.
		adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestComment(adapter.increasePageNum(), reportId);
			}
		});
	}
}
