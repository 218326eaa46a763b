/*
 * Shows one internal mail message and the actions on it. The message arrives as JSON in the
 * intent, or is fetched by id through INVOKE_MESSAGE_MESSAGEINFO; either way setData fills the
 * header, recipients, CC, attachments, replies and HTML body. Taps, list items and action-sheet
 * choices either start other activities or send async requests, and every result lands in
 * onPostExecute. A successful fetch redraws through setData, while a successful move, restore or
 * delete closes the screen with RESULT_OK. The fields mtype, SHEET_TYPE and mid are shared across
 * handlers and decide which buttons, sheet entries and request ids are used.
 */
package com.selrivo.youpu.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.attachment.AttachmentDeletableAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.db.DbHelper;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.user.UserActivity;
import com.selrivo.youpu.util.ContentParser;
import com.selrivo.youpu.util.DownloadUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.NetWorkUtils;
import com.galnovex.cysatec.base.esn.util.RelativeDateFormat;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.selrivo.youpu.view.ContentWithMutliAttachmentView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.PopupWindowBar;
import com.selrivo.youpu.vo.ErrorModel;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.Memail;
import com.selrivo.youpu.vo.MemailFile;
import com.selrivo.youpu.vo.Member;
import com.selrivo.youpu.vo.Rplays;
import com.galnovex.cysatec.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewMemailActivity extends MFragmentActivity2 implements View.OnClickListener, 
		AdapterView.OnItemClickListener, MAsyncTask.OnTaskListener, ActionSheet.ActionSheetListener,PopupWindowBar.PopupWindowBarListener {
	/**
	 * Intent extra key for the message as JSON. When it is present, init parses it locally and
	 * makes no server request.
	 */
	public static final String EXTRA_MESSAGE_INFO = "message_info";
	/**
	 * Request code for every FeedOperateActivity launch (reply, append, reply comment). An OK
	 * result makes onActivityResult refetch the message by mid.
	 */
	private static final int REQ_REPLY = 0;
	
	/**
	 * 修改收件人请求码
	 */
	public static final int MODIFY_RECEIVE_REQUEST_CODE = 19712;
	
	/**
	 * 修改抄送人请求码
	 */
	public static final int MODIFY_CC_REQUEST_CODE = 19713;

	private NavBar navBar;
	private ListView lv_memail_rplay, lv_memail_view;
	private TextView ll_memail_cc,contactsSelectedView;

	private LinearLayout memail_content;

	/**
	 * The progress dialog, target directory, file name and prefs below are shared between
	 * download(), its worker thread and handler.
	 */
	ProgressDialog pd;
	String path;
	String fileName;
	SharedPreferences sp1;
	// 主线程
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A what of 1 carries the download percentage in arg1. At exactly 100 the dialog
			// closes and the file is opened.
			if (msg.what == 1) {
				pd.setProgress(msg.arg1);
				if (msg.arg1 == 100) {
					if(pd!=null&& pd.isShowing()){
						pd.dismiss();
					}
					// Opens path plus fileName, so download() must already have set fileName
					// before progress messages arrive.
					Intent i = FileUtil.openFile(path + fileName);
					startActivity(i);


				}
			}
		}

	};

	/**
	 * The message on screen. It is replaced by each successful detail fetch and patched in place
	 * by recipient or CC edits before setData redraws it.
	 */
	Memail memailInfo;

	/**
	 * "0" means the open action sheet belongs to the message itself. Any other value is the id of
	 * the reply the sheet was opened for.
	 */
	private String SHEET_TYPE = "0";
	PullToRefreshScrollView pull_refresh_scrollview;
	/**
	 * Intent extra, default 0. A value of 2 adds the append entry to the sheet, 3 and 4 hide the
	 * reply button, and 4 turns op2 into restore.
	 */
	private int mtype;
	/**
	 * The id used for every refetch. It comes from the intent, else from the parsed message, and
	 * is overwritten by previous/next navigation.
	 */
	String mid;
	/**
	 * Stores the caller statically so previous/next can query it. The caller must be a
	 * MemailBoxActivity or the cast throws. Only JSON is passed, so init takes mid from the parsed
	 * message.
	 */
	public static void startNewIntance(Activity activity, String msgInfo) {
		mbActivity = (MemailBoxActivity)activity;
		activity.startActivity(new Intent(activity, ViewMemailActivity.class).putExtra(EXTRA_MESSAGE_INFO, msgInfo));
	}
	/**
	 * Static. When null, the previous/next buttons keep the current mid and refetch the same
	 * message.
	 */
	public static MemailBoxActivity mbActivity;

	/**
	 * Contract for handing out neighbouring message ids. An empty or null id makes the navigation
	 * buttons show the first-page or last-page toast.
	 */
	public interface OnMeailOtherListener{
		public String onNextEmail();
		public String onPreEmail();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_memail_view);
	
		mid = getIntent().getStringExtra("mid");
		mtype = getIntent().getIntExtra("mtype",0);
		String msgInfo = getIntent().getStringExtra(EXTRA_MESSAGE_INFO);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		
		contactsSelectedView = (TextView) findViewById(R.id.ll_add_contact);
	
		memail_content = (LinearLayout) findViewById(R.id.memail_content);
	
		lv_memail_rplay = (ListView) findViewById(R.id.lv_memail_rplay);

		ll_memail_cc = (TextView) findViewById(R.id.ll_memail_cc);
	
		lv_memail_view = (ListView) findViewById(R.id.lv_memail_view);

		findViewById(R.id.sender_name).setOnClickListener(this);
		findViewById(R.id.rl_memail_receiver).setOnClickListener(this);
		findViewById(R.id.rl_memail_copyer).setOnClickListener(this);
		findViewById(R.id.memail_op1).setOnClickListener(this);
		findViewById(R.id.memail_op2).setOnClickListener(this);
		findViewById(R.id.memail_op3).setOnClickListener(this);

		// In this mode op2 is relabelled "恢复" (restore), and onClick sends the recover request
		// instead of the remove request.
		if (mtype == 4) {
			setText(R.id.memail_op2, "恢复");
		}
		
		if (mtype == 3 || mtype == 4) {
			findViewById(R.id.memail_op1).setVisibility(View.INVISIBLE);
		}

		// JSON path: the message is drawn immediately, and mid falls back to its id so
		// pull-to-refresh and reply refetches have an id.
		if (msgInfo != null) {
			memailInfo = (Memail) GsonUtils.toObject(msgInfo, Memail.class);
			if (mid == null) {
				mid = memailInfo.getId();
			}
			setData();
		} else {
			// Id-only path: nothing is drawn yet. setData runs later, from onPostExecute, once the
			// fetch succeeds.
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", mid);
			MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
					RequestInterface.INVOKE_MESSAGE_MESSAGEINFO, params, this);
		}
		// Prefs store and external-storage directory handed to the downloader. They are set here
		// before any download can start, because downloads only begin from a dialog.
		sp1 = getSharedPreferences("download", 0);
		path = Environment.getExternalStorageDirectory().getPath() + "/galnovex/";

	}

	/**
	 * Rebuilds every section from memailInfo and may be called repeatedly. Each section sets its
	 * visibility in both branches, and the body container is cleared before a new WebView is
	 * added.
	 */
	private void setData() {
		navBar.setTitle(memailInfo.getTitle());


		// Each name is written as a space, the name and a comma. Members A and B give " A, B,"
		// with the trailing comma kept.
		StringBuffer memberString = new StringBuffer();
		// The recipient list is iterated without a null check, so the message must carry one. The
		// CC list below may be null or empty.
		for (Member m : memailInfo.getMemberArr()) {
			memberString.append(" ").append(m.getName()).append(",");
		}
		contactsSelectedView.setText(memberString.toString());

		List<Member> copyMemberList = memailInfo.getCopyMemberArr();
		// A non-empty CC list shows both the header row and the name row. Otherwise both are
		// hidden.
		if (copyMemberList != null && copyMemberList.size() > 0) {
			Iterator<Member> iterator  = copyMemberList.iterator();
			memberString = new StringBuffer();
			while(iterator.hasNext()){
				Member m = iterator.next();
				memberString.append(" ").append(m.getName()).append(",");
			}
			findViewById(R.id.rl_memail_copyer_top).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_memail_copyer).setVisibility(View.VISIBLE);
			ll_memail_cc.setText(memberString.toString());
		} else {
			findViewById(R.id.rl_memail_copyer_top).setVisibility(View.GONE);
			findViewById(R.id.rl_memail_copyer).setVisibility(View.GONE);
		}

		List<MemailFile> files = 	memailInfo.getFiles();
		if (memailInfo.getFiles() != null
				&& memailInfo.getFiles().size() > 0) {
			// The height call comes after setAdapter so it measures the new attachment rows.
			AttachmentDeletableAdapter  adapter = new AttachmentDeletableAdapter(this);
			adapter.setData(files);
			lv_memail_view.setAdapter(adapter);
			setListViewHeightBasedOnChildren(lv_memail_view);

			lv_memail_view.setOnItemClickListener(this);
			lv_memail_view.setVisibility(View.VISIBLE);
			findViewById(R.id.lv_memail_view_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lv_memail_view_line).setVisibility(View.GONE);
			lv_memail_view.setVisibility(View.GONE);
		}

		if (memailInfo.getReply() != null
				&& memailInfo.getReply().size() > 0) {
			MemailReplyAdapter  adapter = new MemailReplyAdapter(this);
			adapter.setData(memailInfo.getReply());
			lv_memail_rplay.setAdapter(adapter);
			// The count shown comes from getReply_num, not from the size of the reply list.
			setText(R.id.memail_rplay_num, String.format(getString(R.string.app_memail_replay_num), memailInfo.getReply_num()+""));
			setListViewHeightBasedOnChildren(lv_memail_rplay);
			lv_memail_rplay.setOnItemClickListener(this);
			findViewById(R.id.ll_memail_reply).setVisibility(View.VISIBLE);
			findViewById(R.id.lv_memail_rplay).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_memail_reply).setVisibility(View.GONE);
			findViewById(R.id.lv_memail_rplay).setVisibility(View.GONE);
		}

		// The body is hidden only when the content is empty and there are no additions. With
		// additions present, the WebView is still built and loads the content as is.
		if (TextUtils.isEmpty(memailInfo.getContent()) && (memailInfo.getAddition() == null || memailInfo.getAddition().size() <= 0)) {
			memail_content.setVisibility(View.GONE);
		} else {
			WebView web_view = new WebView(this);
			// JavaScript is off, the background is transparent (colour 0), and the HTML is loaded
			// with a null base URL and UTF-8 encoding.
			web_view.setId(1);
			web_view.setBackgroundColor(0);
			web_view.getSettings().setJavaScriptEnabled(false);// 设置是否允许执行JS脚本,默认为false

			String html = memailInfo.getContent();
			web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
			memail_content.removeAllViews();
			memail_content.addView(web_view);
			memail_content.setVisibility(View.VISIBLE);
		}

		setText(R.id.memail_title, memailInfo.getTitle());
		setText(R.id.memail_create_time, RelativeDateFormat.formatTime(Long
				.parseLong(memailInfo.getUpdatetime()) * 1000));
		setText(R.id.sender_name, "" + memailInfo.getName());
		// The listener is registered again on each setData. Pulling down refetches by mid, and
		// pulling up does nothing.
		pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

		// Set up the UI to pull-to-refresh ScrollView
		pull_refresh_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase base) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("id", mid);
						MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
								RequestInterface.INVOKE_MESSAGE_MESSAGEINFO,
								params, ViewMemailActivity.this);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase base) {
					}
				});

		// Posted so the scroll back to the top happens after the new content has been laid out.
		pull_refresh_scrollview.post(new Runnable() {
			@Override
			public void run() {
				((ScrollView) pull_refresh_scrollview.getRefreshableView())
						.scrollTo(0, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Click tracing hook, called before dispatch for every view.
		NBSEventTrace.onClickEvent(v);
		Intent i;
		Map<String, String> params = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.sender_name:
			if (memailInfo != null) {
				Intent intent = new Intent(this, UserActivity.class);
				// send_member is parsed as an integer user id. A non-numeric value throws.
				intent.putExtra("user_id", Integer.valueOf(memailInfo.getSend_member()));
				startActivity(intent);
			}
			break;
		// Opens the recipient editor with the current list and the secret flag. The edited list
		// comes back through MODIFY_RECEIVE_REQUEST_CODE.
		case R.id.rl_memail_receiver:
			i = new Intent(context, MemailUsersActivity.class);
			i.putExtra("listuser", (Serializable)memailInfo.getMemberArr());
			i.putExtra("mid", memailInfo.getId());
			i.putExtra("msg_secret", Integer.valueOf(memailInfo.getSecret()));
			i.putExtra("type", 1);
			startActivityForResult(i, MODIFY_RECEIVE_REQUEST_CODE);
			break;
		case R.id.rl_memail_copyer:
			i = new Intent(context, MemailUsersActivity.class);
			i.putExtra("listuser", (Serializable)memailInfo.getCopyMemberArr());
			i.putExtra("mid", memailInfo.getId());
			i.putExtra("msg_secret", Integer.valueOf(memailInfo.getSecret()));
			// Type 2 marks the CC list, against type 1 for recipients.
			i.putExtra("type", Integer.valueOf(2));
			startActivityForResult(i, MODIFY_CC_REQUEST_CODE);
			break;
		case R.id.nav_left_bt:
			// Back always reports RESULT_OK so the caller can refresh its list.
			setResult(RESULT_OK);
			onBackPressed();
			break;
		case R.id.memail_op1:
			// Reply composer in view mode 5. An OK result triggers a refetch through REQ_REPLY.
			i = new Intent(context, FeedOperateActivity.class);
			i.putExtra("KEY_SHARE_INFO", memailInfo.getId());
			i.putExtra("KEY_VIEW_MODE", 5);
			startActivityForResult(i, REQ_REPLY);
			break;
		// Both branches send the message id under "ids". Only the request chosen by mtype differs.
		case R.id.memail_op2:
			if (mtype == 4) {
				params.put("ids", memailInfo.getId());
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_RECOVERMESSAGE,
						params, this);
			} else {
				params.put("ids", memailInfo.getId());
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_REMOVEMESSAGE, params,
						this);
			}

			break;
		case R.id.memail_op3:
			// The order of entries fixes the indexes in onOtherButtonClick. With mtype 2 the
			// entries are 0 delete, 1 append, 2 remind; otherwise 0 delete, 1 remind.
			List<String> mails = new ArrayList<String>();
		
			mails.add("彻底删除");
			if (mtype == 2) {
				mails.add("追加");
			}
			mails.add("提醒");
			// Reset so the sheet callback treats the choice as a message-level action, not a reply
			// action.
			SHEET_TYPE = "0";
			
			ActionSheet
			.createBuilder(context,
					getSupportFragmentManager())
			.setCancelButtonTitle("取消")
			.setOtherButtonTitles(mails.toArray(new String[] {}))
			.setOtherButtonTitlesColor(
					getResources().getColor(
							R.color.nav_bg_memail))
			.setCancelableOnTouchOutside(true)
			.setListener(this).show();
			break;
		case R.id.nav_right_bt:// 上一页
			// mid is replaced by the neighbour's id before the check. An empty id means there is
			// no earlier message, and only the toast is shown.
			if (mbActivity != null) {
				mid = mbActivity.onPreEmail();
			}
			
			if(!TextUtils.isEmpty(mid)){
				params.put("id", mid);
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_MESSAGEINFO, params,
						this);
			}else{
				MLog.showToast(context, "已经是第一页");
			}
			break;
		case R.id.nav_right_bt2:// 下一页
			// Same as previous, using the next id. An empty id shows the last-page toast.
			if (mbActivity != null) {
				mid = mbActivity.onNextEmail();
			}
			if(!TextUtils.isEmpty(mid)){
				params.put("id", mid);
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_MESSAGEINFO, params,
						this);
			}else{
				MLog.showToast(context, "已经是最后一页");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPopupItem(int position) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == lv_memail_rplay) {
			Rplays reply = (Rplays) parent.getAdapter().getItem(position);
			// The reply's id goes into SHEET_TYPE so onOtherButtonClick takes the reply branch and
			// uses it as rid.
			SHEET_TYPE = reply.getId();
			
			List<String> mails = new ArrayList<String>();
			mails.add("评论");
			// Delete is offered only to admins or the reply's author, so index 1 in the reply
			// branch is reachable only then.
			if (UserInfoManager.getInstance().isAdmin() || UserInfoManager.getInstance().getMuserId() == Integer.valueOf(reply.getMember_id())) {
				mails.add("删除");
			}
			ActionSheet
			.createBuilder(context,
					getSupportFragmentManager())
			.setCancelButtonTitle("取消")
			.setOtherButtonTitles(mails.toArray(new String[] {}))
			.setOtherButtonTitlesColor(
					getResources().getColor(
							R.color.nav_bg_memail))
			.setCancelableOnTouchOutside(true)
			.setListener(this).show();
		} else if (parent == lv_memail_view) {
			// Tapping an attachment hands its file path straight to an ACTION_VIEW intent; it does
			// not go through download().
			MemailFile f = (MemailFile) parent.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(f.getFilepath()));
			startActivity(intent);
		}
	}

	/**
	 * Asks for confirmation, then checks connectivity, shows a non-cancelable horizontal progress
	 * dialog and downloads on a new thread. Progress reaches handler, which opens the file at 100.
	 */
	public void download(final String urlsp) {

		// The file name is the text after the last slash. For example, "a/b/report.pdf" gives
		// "report.pdf".
		fileName = urlsp.substring(urlsp.lastIndexOf("/") + 1);
		new AlertDialog.Builder(context)
				.setTitle("文件不存在,是否下载？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (!NetWorkUtils.isConnectivity(context)) {
									MLog.showToast(context,
											R.string.network_unavailable);
								} else {
									pd = new ProgressDialog(context);
									pd.setCancelable(false);
									pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									pd.setMessage("正在下载更新...");
									pd.show();
									// 开辟子线程
									new Thread() {
										public void run() {
											// The static flag is reset to 0 before each download.
											// The cancel dialog below sets it to 1.
											DownloadUtil.state = 0;
											DownloadUtil dl = new DownloadUtil();

											dl.dowloadSeek(pd, urlsp, path,
													handler, sp1);

										};
									}.start();
									// Since the dialog is not cancelable, the back key is caught
									// here to ask whether to cancel. Returning false leaves the
									// key event unconsumed.
									pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

										@Override
										public boolean onKey(
												DialogInterface dialog,
												int keyCode, KeyEvent event) {
											if (keyCode == KeyEvent.KEYCODE_BACK
													&& event.getAction() == KeyEvent.ACTION_DOWN) {
												new AlertDialog.Builder(context)
														.setTitle("正在下载,是否取消下载？")
														.setIcon(
																android.R.drawable.ic_dialog_info)
														.setPositiveButton(
																"确定",
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		// The dialog is touched and the flag set only while
																		// the activity is not finishing.
																		if (!isFinishing()) {
																			if (pd != null
																					&& pd.isShowing()) {
																				pd.dismiss();
																			}

																			DownloadUtil.state = 1;
																		}
																	}
																})
														.setNegativeButton("取消",
																null).show();
											}
											return false;
										}
									});

								}
							}
						}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if ("0".equals(SHEET_TYPE)) {
			if (mtype == 2) {
				switch (index) {
				// With mtype 2, permanent deletion is sent at once; other types confirm in a
				// dialog first.
				case 0:// 彻底删除
					Map<String, String> params = new HashMap<String, String>();
					params.put("ids", memailInfo.getId());
					MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
							RequestInterface.INVOKE_MESSAGE_DELETEMESSAGE,
							params, this);
					break;
				case 1:// 追加
					Intent intent = new Intent(context,
							FeedOperateActivity.class);
					// View mode 7 opens the append composer, and its OK result refetches through
					// REQ_REPLY.
					intent.putExtra("KEY_VIEW_MODE", 7);
					intent.putExtra("KEY_SHARE_INFO",
							memailInfo.getId());
					startActivityForResult(intent, REQ_REPLY);
					break;
				case 2:// 提醒
					intent = new Intent(context, MemailRemindActivity.class);
					intent.putExtra(MemailRemindActivity.MEMAIL_ID,
							memailInfo.getId());
					startActivity(intent);
					break;
				}
			} else {
				switch (index) {
				case 0:// 彻底删除
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("彻底删除后邮件将无法恢复，您确定要删除吗？");
					builder.setTitle("删除确认");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Map<String, String> params = new HashMap<String, String>();
									params.put("ids", memailInfo.getId());
									MAsyncTask
											.invokeApi(
													InvokeRequestCategory.MESSAGE,
													RequestInterface.INVOKE_MESSAGE_DELETEMESSAGE,
													params,
													ViewMemailActivity.this);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();

					break;
				case 1:
					Intent intent = new Intent(context, MemailRemindActivity.class);
					intent.putExtra(MemailRemindActivity.MEMAIL_ID,	memailInfo.getId());
					startActivity(intent);
					break;
				}
			}

		} else {
			// Reply branch: SHEET_TYPE holds the reply id chosen in onItemClick.
			switch (index) {
			case 0:
				// 评论
				Intent intent = new Intent(context, FeedOperateActivity.class);
				intent.putExtra("KEY_VIEW_MODE", 6);
				// Here the id is parsed to an int for the composer. The delete request below sends
				// it unchanged as a string.
				intent.putExtra("rid", Integer.valueOf(SHEET_TYPE));
				intent.putExtra("KEY_SHARE_INFO",
						memailInfo.getId());
				startActivityForResult(intent, REQ_REPLY);
				break;
			case 1:
				// 删除回复
				Map<String, String> params = new HashMap<String, String>();
				params.put("rid", SHEET_TYPE);
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_DELETEMESSAGEREPLY,
						params, this);
				break;
			}
		}
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface ri) {
		showProgressDialog(R.string.load_data);
	}

	/**
	 * Parses the result as ErrorModel. Code "0" shows msg, sets RESULT_OK and leaves the screen;
	 * any other code shows the server's description and stays.
	 */
	private void opeSuccess(String result, String msg) {
		ErrorModel errorModel = (ErrorModel) GsonUtils.toObject(result,
				ErrorModel.class);
		if (errorModel.getError_code().equals("0")) {
			MLog.showToast(context, msg);
			setResult(RESULT_OK);
			onBackPressed();
		} else {
			MLog.showToast(context, errorModel.getError_description());
		}
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface ri,
			String result) {
		// Runs for every result, including failures, so the loading dialog and the refresh
		// indicator always stop.
		dismissProgressDialog();
		if (pull_refresh_scrollview != null) {
			pull_refresh_scrollview.onRefreshComplete();
		}
		switch (ri) {
		case INVOKE_MESSAGE_MESSAGEINFO:
			@SuppressWarnings("unchecked")
			Jmodel<Memail> jsonmodel = GsonUtils.getJmodel(result,
					Memail.class);
			// Success replaces the message and sets RESULT_OK, so the caller refreshes even when
			// the user only viewed it.
			if ("0".equals(jsonmodel.getError_code())) {
				memailInfo = jsonmodel.getData();
				setResult(RESULT_OK);
				setData();
			} else {
				MLog.showToast(context, jsonmodel.getError_description());
			}

			break;
		case INVOKE_MESSAGE_READMESSAGE:
			opeSuccess(result, "标记成功");
			break;
		case INVOKE_MESSAGE_DELETEMESSAGE:
			// The local database row is removed only after the server reports code "0". opeSuccess
			// then parses the same result again to report and close.
			if ("0".equals(((ErrorModel) GsonUtils.toObject(result, ErrorModel.class)).getError_code())) {
				new DbHelper<Memail>().delete("delete from Memail where id in("
						+ memailInfo.getId() + ") ");
			}
			opeSuccess(result, "彻底删除成功");
			break;
		case INVOKE_MESSAGE_RECOVERMESSAGE:
			opeSuccess(result, "恢复成功");
			break;
		case INVOKE_MESSAGE_REMOVEMESSAGE:
			opeSuccess(result, "删除成功");
			break;
		// Deleting a reply keeps the screen open and refetches the message by mid to redraw the
		// reply list.
		case INVOKE_MESSAGE_DELETEMESSAGEREPLY:
			ErrorModel errorModel = (ErrorModel) GsonUtils.toObject(result,
					ErrorModel.class);
			if (errorModel.getError_code().equals("0")) {
				MLog.showToast(context, "回复删除成功");
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", mid);
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_MESSAGEINFO, params,
						this);
			} else {
				MLog.showToast(context, errorModel.getError_description());
			}
			break;
		}
	}

	/**
	 * Binds one reply row: avatar, name, time with client label, cleaned content text and its
	 * attachments.
	 */
	class MemailReplyAdapter extends CommonAdapter<Rplays> {

		public MemailReplyAdapter(Context context) {
			super(context, R.layout.reply_item);
		}

		@Override
		public void convert(ViewHolder helper, Rplays item, int position) {
			helper.setImageByUrl(R.id.avatar, item.getAvatar());
			helper.setText(R.id.name, item.getName());
			// client_type indexes this array: 0 and 1 are web, 2 is iPhone, 3 is blank, 4 is
			// Android. So "4" shows "来自Android". Values outside 0 to 4 throw.
			String[] from = { "网页", "网页", "iPhone", "", "Android" };
			helper.setText(R.id.time, RelativeDateFormat.formatTime(Long
					.parseLong(item.getCreated()) * 1000)
					+ "  来自"
					+ from[Integer.valueOf(item.getClient_type())]);
			// Strips HTML in steps. Self-closing A tags become spaces, remaining tags are dropped,
			// &nbsp; becomes a space and CRLF is removed. For example,
			// "<p>Hi&nbsp;<b>Bob</b></p>\r\n" becomes "Hi Bob".
			String content = item.getContent().toString().replaceAll(
					"<A[^>]*/>", " ");
			content = content.replaceAll("<[^>]+>", "");
			content = content.replaceAll("<.*?>", "");
			content = content.replaceAll("&nbsp;", " ");
			content = content.replaceAll("\r\n", "");
			// The cleaned text goes to ContentParser along with its At and URL click listeners.
			helper.setText(
					R.id.content,
					ContentParser.getInstance().parsorContent(
							content,
							ViewMemailActivity.this.context,
							true,
							new ContentParser.AtOnTextClcikedListener(), null,
							new ContentParser.RULClickedListener()));
			ContentWithMutliAttachmentView attachment = (ContentWithMutliAttachmentView) helper.getView(R.id.attachment);
			attachment.setFiles(item.getFiles());

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQ_REPLY:
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", mid);
			MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
					RequestInterface.INVOKE_MESSAGE_MESSAGEINFO, params,
					this);
			break;
		case MODIFY_RECEIVE_REQUEST_CODE:
			List<Member> receiverList = (List<Member>) data.getSerializableExtra("users");
			memailInfo.setMemberArr(receiverList);
			setData();
			break;
		case MODIFY_CC_REQUEST_CODE:
			List<Member> receiverCCList = (List<Member>) data.getSerializableExtra("users");
			memailInfo.setCopyMemberArr(receiverCCList);
			setData();
			break;
		}
	}
	
}
