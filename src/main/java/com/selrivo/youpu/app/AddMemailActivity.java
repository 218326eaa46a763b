package com.selrivo.youpu.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.MultiAutoCompleteTextView.CommaTokenizer;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.attachment.MoreOptionClickListener;
import com.selrivo.youpu.chat.ChatAdapter;
import com.selrivo.youpu.chat.VoicePanelListener;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.manager.UserInfoManager;
import com.selrivo.youpu.task.ContactsTask;
import com.selrivo.youpu.task.ContactsTask.OnContactsTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.task.SendMsgThread;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.ContentWithAttachmentView;
import com.galnovex.cysatec.base.esn.view.MoreOptionContainerView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.VoicePanelView;
import com.selrivo.youpu.vo.ErrorModel;
import com.selrivo.youpu.vo.FvExtData;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.Memail;
import com.selrivo.youpu.vo.MemailFile;
import com.selrivo.youpu.vo.Member;
import com.galnovex.cysatec.base.esn.vo.ScheduleData;
import com.galnovex.cysatec.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemailActivity extends MFragmentActivity2 implements
		OnClickListener, OnContactsTaskListener,
		OnTaskListener {
	/**
	 * 收件人信息
	 */
	public static final String EXTRA_RECEIVER_INFO = "receiver";

	/**
	 * 用来保存草稿
	 */
	private static final String SP_DRAFG_DRAFGEMAIL = "drafgemail";
	private static final String SP_DRAFG_DRAFGEMAIL_HAS = "drafgemailhas";
	/**
	 * 收件人
	 */
	MultiAutoCompleteTextView et_memail_addressee;
	/**
	 * 抄送人
	 */
	MultiAutoCompleteTextView et_memail_cc;
	EditText memail_title;
	ContentWithAttachmentView contentWithAttachmentView;
	SharedPreferences drafg;
	boolean isModified;
	String mid;
	private MoreOptionContainerView attachmentContainer;
	private MoreOptionClickListener attachmentClickListener;
	private Handler handler;
	// 录音文件名对应的录音时长
	private HashMap<String, Integer> voiceTimes = new HashMap<String, Integer>();
	/**语音草稿板 **/
	private VoicePanelView voicePanleView;
	private VoicePanelListener mVoiceListener;

	MAsyncTask task;

	/**
	 * Drives recording, playback progress and sending for the voice panel. It holds the activity
	 * only through a WeakReference, so queued messages do not keep a finished activity alive.
	 * Every branch after the null check assumes the activity and its views still exist.
	 */
	public static class VoiceHandler extends Handler {
		com.uraroji.garage.android.lame.RecordThread thread;
		SendMsgThread sendMsgThread;
		long lastTime;
		public static final int MSG_START_RECORD = 16;
		public static final int MSG_STOP_RECORD = 17;
		public static final int MSG_INDICTOR = 18;
		public static final int MSG_SEND_MESSAGE = 19;
		public static final int MSG_SENDING = 20;
		public static final int MSG_SENDED = 21;
		public static final int MSG_SEND_FAIL = 22;
		public static final int MSG_CANCEL = 23;
		public static final int UPDATE_PROGRESS = 24;
		public static final int UPDATE_PROGRESS_FINISH = 25;
		public static final int MSG_SEND_VOICE = 32;
		public static final int MSG_FINISH_RECORD_TO_LISTEN = 33;

		private String mVoiceFileName = null;
		WeakReference<AddMemailActivity> activityReference;

		public VoiceHandler(AddMemailActivity reference) {
			super();
			this.activityReference = new WeakReference<AddMemailActivity>(reference);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages can arrive after the activity is collected. Returning here drops them
			// rather than touching a dead UI.
			AddMemailActivity activity = activityReference.get();
			if (activity == null) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				activity.mVoiceListener.startTimer(activity, mVoiceFileName);
				break;
			case 1:
				removeMessages(MSG_INDICTOR);
				break;
			case MSG_START_RECORD:// 按下发送语音 启动录音功能
				removeMessages(MSG_START_RECORD);
				// A new recording starts only if more than one whole second has passed since the
				// last start request. Integer division means 1999 ms gives 1 and is refused, while
				// 2000 ms gives 2 and is allowed. lastTime is updated on every request, so rapid
				// tapping keeps the user refused.
				if ((System.currentTimeMillis() - lastTime) / 1000 > 1) {
					// Only one recorder thread may run at a time. Any previous one is stopped
					// before a new file is created.
					if (thread != null) {// 启动新的录音线程 停掉之前的功能
						thread.stopRecording();
						thread = null;
					}
					// Each recording gets a 16-character random file name under the cache dir.
					// Durations are later keyed by this file name in voiceTimes.
					mVoiceFileName = Util.getCacheDir(
							activity,
							Environment.DIRECTORY_ALARMS)
									+ File.separator
									+ Util.createRandomStr(16)
									+ ".mp3";
					thread = new com.uraroji.garage.android.lame.RecordThread(
							mVoiceFileName, 8000);
					thread.setHandler(this);
					thread.start();
				} else {
					MLog.showToast(activity, R.string.record_later);
					stopTimer();
				}
				lastTime = System.currentTimeMillis();
				break;
			case MSG_STOP_RECORD:
				activity.stopRecord = false;
				activity.cancelSend = false;
				removeCallbacks(activity.mVoiceListener.runnable);
				removeMessages(MSG_START_RECORD);
				if (thread != null) {
					thread.stopRecording();
				}
				break;
			case MSG_SEND_VOICE: // 语音录制完成 进行发送
				activity.stopRecord = false;
				activity.cancelSend = false;
				String path = (String) msg.obj;
				if (TextUtils.isEmpty(path)) {// 录制失败
					MLog.showToast(activity, R.string.record_later);
					activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
					break;
				}
				// Unboxing throws if case 9 has not yet stored a time for this file. So the
				// "record finished" message must be handled before MSG_SEND_VOICE for the same
				// path.
				int time = activity.voiceTimes.get(new File(path).getName());
				// Recordings shorter than one second are rejected and not attached.
				if (time < 1) {
					MLog.showToast(activity, R.string.record_short_tip);
					break;
				}
				activity.addVoiceAttachment(path, String.valueOf(time));
				break;
			case MSG_FINISH_RECORD_TO_LISTEN: // 录制完成 准备进行试听 暂停计时功能
				// Under one second of recording, listening is cancelled instead of entering the
				// paused state.
				if (activity.mVoiceListener.getTime() < 1) {
					MLog.showToast(activity, R.string.record_short_tip);
					stopTimer();
					activity.mVoiceListener.onCancleSend();
					return;
				}
				activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);
				// getTime() is in whole seconds and the formatter takes milliseconds. For example,
				// 5 s becomes 5000.
				int duration = activity.mVoiceListener.getTime() * 1000;
				activity.voicePanleView.setTime(Util
						.convertMilliSecondToMinute2(duration));
				// stopRecord = true tells case 9 to keep the file for listening rather than attach
				// or delete it.
				activity.stopRecord = true;
				activity.cancelSend = false;
				removeCallbacks(activity.mVoiceListener.runnable);
				removeMessages(MSG_START_RECORD);
				if (thread != null) {
					thread.stopRecording();
				}
				break;
			// Case 9 is the recorder's finish signal. What happens to the file depends on the
			// flags set earlier: stopRecord keeps it on the play/send buttons, cancelSend deletes
			// it, and otherwise it is attached. The duration is recorded first so that
			// MSG_SEND_VOICE can look it up.
			case 9:// 录音结束 停止当前的计时功能
				activity.dismissProgressDialog();
				stopTimer();
				String path9 = (String) msg.obj;
				activity.voiceTimes.put(new File(path9).getName(), activity.mVoiceListener.getTime());
				if (activity.stopRecord) {
					View playButton = activity.voicePanleView.getPlayBtn();
					View sendButton = activity.voicePanleView.getSendBtn();
					if (playButton != null) {
						playButton.setTag(R.id.voice_path, path9);
						playButton.setTag(R.id.voice_time,
								activity.mVoiceListener.getTime());
					}
					if (sendButton != null) {
						sendButton.setTag(R.id.voice_path, path9);
						sendButton.setTag(R.id.voice_time,
								activity.mVoiceListener.getTime());
					}
				} else if (activity.cancelSend) {// 录音已取消 删除录音文件
					File file = new File(path9);
					if (file.exists()) {
						file.delete();
					}
				} else {// 录制完成 作为附件加入

					if (activity.mVoiceListener.getTime() < 1) {
						MLog.showToast(activity, R.string.record_short_tip);
						activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
						break;
					}
					// Attached length comes from the file itself, rounded to the nearest second.
					// For example, 2600 ms gives 3.
					activity.addVoiceAttachment(
							path9,
							String.valueOf((int) Math.rint(Util.getMusicLength(
									activity, path9) * 1.0 / 1000)));
				}
				break;
			case MSG_INDICTOR:
				// Re-posts itself every 300 ms, so the indicator keeps ticking until case 1
				// removes it.
				sendEmptyMessageDelayed(MSG_INDICTOR, 300);
				break;
			case MSG_SEND_MESSAGE:

				// Only one send thread at a time. A newer send replaces and stops the older one.
				// arg2 != 0 selects a file send instead of a plain message send.
				if (this.sendMsgThread != null) {
					this.sendMsgThread.stopThread();
					this.sendMsgThread = null;
				}
				this.sendMsgThread = new SendMsgThread(
						msg.arg1,
						msg.arg2 == 0 ? RequestInterface.ACTION_SEND_MSG
								: RequestInterface.ACTION_SEND_FILE_MSG,
						msg.arg2 != 0, (List) msg.obj, this);
				this.sendMsgThread.start();
				break;
			case MSG_CANCEL:
				removeCallbacks(activity.mVoiceListener.runnable);
				removeMessages(MSG_START_RECORD);
				// Must be set before the recorder stops, so that case 9 deletes the file instead
				// of attaching it.
				activity.cancelSend = true;
				if (thread != null) {
					thread.stopRecording();
				}
				stopTimer();
				break;
			case UPDATE_PROGRESS:
				int time2 = msg.arg1;
				int progressPercent = msg.arg2;
				activity.voicePanleView.setTime(Util
						.convertMilliSecondToMinute2(time2));
				activity.voicePanleView.updateProgress(progressPercent);
				break;
			case UPDATE_PROGRESS_FINISH:
				int time3 = msg.arg1;
				activity.voicePanleView.setTime(Util
						.convertMilliSecondToMinute2(time3));
				activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);
			}
		}

		/**
		 * Stops the panel timer. The panel goes back to idle unless a finished recording is
		 * waiting to be played. This method has no null check on the weak reference, so it assumes
		 * the activity is still alive.
		 */
		public void stopTimer() {
			AddMemailActivity activity = activityReference.get();
			removeCallbacks(activity.mVoiceListener.runnable);
			activity.mVoiceListener.runnable = null;
			if (!activity.stopRecord) {
				activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
			}
		}
	}

	private boolean cancelSend = false;
	private boolean stopRecord = false;

	public static void startNewInstance(Activity activtiy) {
		Intent memailIntent = new Intent(activtiy, AddMemailActivity.class);
		activtiy.startActivity(memailIntent);
	}

	/**
	 * Setup order matters. The handler and views are created first, because loading a draft, a
	 * server copy or schedule data all append chips into them. Schedule data is applied last,
	 * after any draft or server content.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_memail_add);

		mScheduleData = (ScheduleData) getIntent().getSerializableExtra("schedule_data");

		handler = new VoiceHandler(this);
		mid = getIntent().getStringExtra("mid");
		String receiver = getIntent().getStringExtra(EXTRA_RECEIVER_INFO);
		drafg = getSharedPreferences("addmemail", Context.MODE_PRIVATE);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		et_memail_addressee = (MultiAutoCompleteTextView) findViewById(R.id.et_memail_addresse);
		et_memail_addressee.setTokenizer(new CommaTokenizer());
		// The chip bookkeeping runs in beforeTextChanged because it needs the text before the
		// deletion. Any edit marks the form as modified.
		et_memail_addressee.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				processEmailTextChanged(et_memail_addressee, receiveUsers, s,
						start, count, after);
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_memail_addressee
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking a suggestion adds that user. The chip text itself comes from
						// convertResultToString in the adapter filter.
						receiveUsers.add((UserData) parent.getAdapter()
								.getItem(position));
					}
				});
		receiveUserAdapter = new MemailMemberAdapter(this);
		et_memail_addressee.setAdapter(receiveUserAdapter);
		if (!TextUtils.isEmpty(receiver)) {
			try {
				UserData user = new UserData(receiver);
				receiveUsers.add(user);
				// Prefilled recipient. The " name," format must match what processEmailTextChanged
				// parses.
				et_memail_addressee.getText().append(" ").append(user.getName())
						.append(",");
			} catch (JSONException e) {

			}
		}
		findViewById(R.id.memail_addresses_iv).setOnClickListener(this);
		et_memail_cc = (MultiAutoCompleteTextView) findViewById(R.id.et_memail_cc);
		et_memail_cc.setTokenizer(new CommaTokenizer());
		et_memail_cc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				processEmailTextChanged(et_memail_cc, ccUsers, s, start, count,
						after);
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_memail_cc.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ccUsers.add((UserData) parent.getAdapter().getItem(position));
			}
		});
		ccUserAdapter = new MemailMemberAdapter(this);
		et_memail_cc.setAdapter(ccUserAdapter);
		findViewById(R.id.memail_bcc_iv).setOnClickListener(this);
		memail_title = (EditText) findViewById(R.id.memail_title);
		resendIv = (ImageView) findViewById(R.id.resend_iv);
		resendIv.setOnClickListener(this);
		contentWithAttachmentView = (ContentWithAttachmentView) findViewById(R.id.content_with_attachment);
		contentWithAttachmentView.setMaxLength(2000);
		findViewById(R.id.memail_add_file).setOnClickListener(this);
		findViewById(R.id.voice).setOnClickListener(this);

		attachmentContainer = (MoreOptionContainerView) findViewById(R.id.more_option_container);
		attachmentClickListener = new MoreOptionClickListener(this,
				attachmentContainer.getOptionMode());
		attachmentContainer
				.setOnMoreOptionClickListener(attachmentClickListener);
		voicePanleView = (VoicePanelView) findViewById(R.id.voice_panel);
		mVoiceListener = new VoicePanelListener(voicePanleView, this, handler);
		voicePanleView.setClickListener(mVoiceListener);
		ContactsTask.execute(null,
				new TaskMessage(0, false),
				this);

		// With a mid this edits an existing message. A saved draft takes priority and the user is
		// asked which to keep; otherwise the message is fetched from the server. Without a mid,
		// only the local draft is loaded.
		if (!TextUtils.isEmpty(mid)) {

			if (drafg.getBoolean(SP_DRAFG_DRAFGEMAIL_HAS, false)) {
				// 询问草稿
				showDragDialog();
			} else {
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("id", mid);
				MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
						RequestInterface.INVOKE_MESSAGE_MESSAGEINFO, params2,
						this);
			}
		} else {
			getDrafg();
		}

		// 从日程中跳转
		initSchedule();

	}

	/**
	 * Fills recipients from the schedule's knowers, cc from its participants, and copies title and
	 * content. It also turns the resend toggle off.
	 */
	private void initSchedule() {
		if (mScheduleData != null) {

			try {

				List<ScheduleData.User> know = mScheduleData.getKnower();

				if (know != null && know.size() != 0) {
					for (int i = 0; i < know.size(); i++) {
						UserData user = UserData.newInstance(
								know.get(i).getMember_id(),
								know.get(i).getMobile(), know.get(i).getName());

						receiveUsers.add(user);

						et_memail_addressee.getText().append(" ")
								.append(user.getName()).append(",");

					}
				}

				List<ScheduleData.User> part = mScheduleData.getPart();
				if (part != null && part.size() != 0) {
					for (int i = 0; i < part.size(); i++) {
						UserData user = UserData.newInstance(
								part.get(i).getMember_id(),
								part.get(i).getMobile(), part.get(i).getName());
						ccUsers.add(user);
						et_memail_cc.getText().append(" ")
								.append(user.getName()).append(",");
					}
				}

				memail_title.setText(mScheduleData.getTitle());

				resendIv.setImageResource(R.drawable.setting_close);
				canResend = false;

				contentWithAttachmentView.setContent(mScheduleData.getContent());

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Keeps the recipient list in step with the " name," chips in the field, called before each
	 * edit. It only acts when one character is deleted (after == 0, count of 1). Deleting a
	 * character inside a chip removes the whole chip from the text and the matching entry from
	 * users. If the deleted text is longer than one character, or the cursor is not inside a "
	 * name," span, nothing happens.
	 */
	final void processEmailTextChanged(final EditText et_memail_addressee,
			final List<UserData> users, CharSequence s, int start, int count,
			int after) {
		final String text = s.toString();
		// after == 0 means characters are being removed with none inserted. Typing and pasting
		// never reach the removal logic.
		if (after == 0) {// delete action
			String deletedString = text.substring(start, start + count);
			if (deletedString.length() > 1)
				return;
			final int startIndex, endIndex;
			// The chip start is the space before the cursor, unless a comma sits after that space.
			// For " a, b" with start at 'b', the last space wins and the chip begins there. If the
			// comma is later, the cursor is between chips and the method returns.
			if (!deletedString.equals(" ")) {
				int lastIndexOfSpace = text.substring(0, start).lastIndexOf(
						" ");
				int lastIndexOfComma = text.substring(0, start).lastIndexOf(",");
				if (lastIndexOfSpace == -1
						|| (lastIndexOfComma != -1 && lastIndexOfSpace < lastIndexOfComma))
					return;
				startIndex = lastIndexOfSpace;
			} else
				startIndex = start;
			// The chip end is the next comma after the deleted range. If a space comes before that
			// comma, the deletion was not inside a chip and the method returns.
			if (!deletedString.equals(",")) {
				int indexOfComma = text.indexOf(",", start + count);
				int indexOfSpace = text.indexOf(" ", start + count);
				if (indexOfComma == -1
						|| (indexOfSpace != -1 && indexOfSpace < indexOfComma))
					return;
				endIndex = indexOfComma;
			} else
				endIndex = start;
			// The delete is posted, not run here, because this runs inside beforeTextChanged.
			// Editing the same Editable during its own change callback would fight the edit in
			// progress. The text captured above is the content before the deletion.
			et_memail_addressee.post(new Runnable() {

				@Override
				public void run() {
					et_memail_addressee.getText().delete(startIndex, endIndex);
					// The removed index comes from the pre-deletion text, so it lines up with the
					// list order, which matches the order chips were appended. Any path that adds
					// to users must also append exactly one " name," chip, or the index will point
					// at the wrong user.
					int index = ContentParser.getEmailIndex(text, endIndex);
					users.remove(index);
				}
			});

		}
	}

	/**
	 * Rebuilds recipients, cc, title and content from the saved draft. Each stored user is read
	 * from its Gson form under "mObject"/"nameValuePairs". A JSON error stops the loading of
	 * users, but the title and content are still restored.
	 */
	final void getDrafg() {
		try {
			if (!TextUtils.isEmpty(drafg.getString("receiveUsers", null))) {
				JSONArray ss = NBSJSONArrayInstrumentation.init(drafg.getString("receiveUsers", null));
				for (int i = 0; i < ss.length(); i++) {
					JSONObject json = ss.getJSONObject(i);
					String nameValuePairs = json.optJSONObject("mObject")
							.optString("nameValuePairs");
					UserData userData = new UserData(nameValuePairs);
					receiveUsers.add(userData);
					et_memail_addressee.getText().append(" ")
							.append(userData.getName()).append(",");
				}
			}
			if (!TextUtils.isEmpty(drafg.getString("ccUsers", null))) {
				JSONArray ss = NBSJSONArrayInstrumentation.init(drafg.getString("ccUsers", null));
				for (int i = 0; i < ss.length(); i++) {
					JSONObject json = ss.getJSONObject(i);
					String nameValuePairs = json.optJSONObject("mObject")
							.optString("nameValuePairs");
					UserData userData = new UserData(nameValuePairs);
					ccUsers.add(userData);
					et_memail_cc.getText().append(" ").append(userData.getName())
							.append(",");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		memail = (Memail) GsonUtils.toObject(drafg.getString(SP_DRAFG_DRAFGEMAIL, null),
				Memail.class);
		if (memail != null) {
			memail_title.setText(memail.getTitle());
			contentWithAttachmentView.setContent(memail.getContent());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// "data2" holds each picked contact as a JSON string for UserData. If any entry fails
			// to parse, the rest of the batch is dropped. The field text is appended only after
			// the loop, so users parsed before the failure are kept in the list but get no chip.
			case REQUEST_CODE_SELECT_USERS:// 选择收件人
				if (data != null) {
					try {
						ArrayList<String> userNames = data
								.getStringArrayListExtra("data2");
						StringBuilder s = new StringBuilder();
						for (String name : userNames) {
							UserData newUser = new UserData(name);
							receiveUsers.add(newUser);
							s.append(" ").append(newUser.getName()).append(",");
						}
						et_memail_addressee.getText().append(s);
						isModified = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_CODE_SELECT_USERS_CC:// 选择抄送人
				if (data != null) {
					try {
						ArrayList<String> userNames = data
								.getStringArrayListExtra("data2");
						StringBuilder s = new StringBuilder();
						for (String name : userNames) {
							UserData newUser = new UserData(name);
							ccUsers.add(newUser);
							s.append(" ").append(newUser.getName()).append(",");
						}
						et_memail_cc.getText().append(s);
						isModified = true;
					} catch (Exception e) {
					}
				}
				break;
			// Camera result. The photo path was set on the listener before the capture was
			// launched. The scan makes the new photo visible to the media store. Type 7 is an
			// image, 6 a file and 8 voice, matching the split in addOrEditMessage.
			case 37121:
				if (attachmentClickListener.mCurrentPhotoPath != null) {
					contentWithAttachmentView
							.addAttachment(
									attachmentClickListener.mCurrentPhotoPath,
									7);
					MediaScannerConnection.scanFile(this,
							new String[] { attachmentClickListener.mCurrentPhotoPath },
							null, null);
				}
				break;
			case 37120:
				if (data != null) {
					String[] images = data
							.getStringArrayExtra("all_path");
					contentWithAttachmentView.addAttachment(images,
							7);
				}
				break;
			case 37123:
				if (data != null) {
					String[] files = data
							.getStringArrayExtra("all_path");
					contentWithAttachmentView.addAttachment(files,
							6);
				}
				break;
			case 37125:
				if (data != null) {
					String voicePath = data.getStringExtra("voicePath");
					String voicetime = data.getStringExtra("voicetime");
					FvExtData extData = new FvExtData();
					extData.setTimeLong(voicetime);
					contentWithAttachmentView.addAttachment(voicePath,
							8, extData);
				}
				break;
			// This branch reads data without a null check, unlike the others.
			case 37122:
				Bundle bundle = data.getExtras();
				String filePath = bundle.getString("filePath");
				if(TextUtils.isEmpty(filePath)){
					Toast.makeText(this, "解析文件路径出错", Toast.LENGTH_SHORT).show();
				}else{
					File file = new File(filePath);
					MemailFile memailFile = new MemailFile(0, file.getName(),filePath,
							file.length(), FileUtil.getFileExtByPath(filePath));
					contentWithAttachmentView.addAttachment(memailFile);
				}
				break;
			}
		}
	}

	private boolean canResend = true;
	/**
	 * 重发标志
	 */
	private ImageView resendIv;
	private MemailMemberAdapter receiveUserAdapter, ccUserAdapter;
	/**
	 * 收件人列表
	 */
	List<UserData> receiveUsers = new ArrayList<UserData>();
	/**
	 * 抄送人列表
	 */
	List<UserData> ccUsers = new ArrayList<UserData>();
	private Memail memail;
	private ScheduleData mScheduleData;

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.memail_addresses_iv:
			// 选择收件人
			Intent addressesIntent = new Intent(context,
					ContactsSelectActivity.class);
			addressesIntent.putExtra("nav_title",
					"选择收件人");
			addressesIntent
					.putExtra(
							"nav_bg",
							getResources().getColor(
									R.color.nav_bg_memail));
			addressesIntent.putExtra("model", 1);
			startActivityForResult(addressesIntent, REQUEST_CODE_SELECT_USERS);
			break;
		case R.id.memail_bcc_iv:
			// 选择抄送人
			Intent bccIntent = new Intent(context, ContactsSelectActivity.class);
			bccIntent.putExtra("nav_title", "选择抄送人");
			bccIntent
					.putExtra(
							"nav_bg",
							getResources().getColor(
									R.color.nav_bg_memail));
			bccIntent.putExtra("model", 1);
			startActivityForResult(bccIntent, REQUEST_CODE_SELECT_USERS_CC);
			break;
		case R.id.resend_iv:
			// canResend false is sent as isSecret=1.
			canResend = !canResend;
			if (canResend) {
				resendIv.setImageResource(R.drawable.setting_open);
			} else {
				resendIv.setImageResource(R.drawable.setting_close);
			}
			break;
		
		case R.id.memail_add_file:
			if (attachmentContainer.getVisibility() == View.GONE) {
				attachmentContainer.setVisibility(View.VISIBLE);
			} else {
				attachmentContainer.setVisibility(View.GONE);
			}
			voicePanleView.setVisibility(View.GONE);
		
			break;
		case R.id.voice:
			showVoicePanel();	
			break;
		case R.id.nav_left_bt:
			if (isModified()) {
				showDialog();
			} else {
				onBackPressed();
			}
			break;
		case R.id.nav_right_tv:
			addOrEditMessage(false);
			break;
		}
	}
	private void showVoicePanel(){
		if (voicePanleView.getVisibility() == View.GONE) {
			voicePanleView.setVisibility(View.VISIBLE);
			attachmentContainer.setVisibility(View.GONE);	
		}else{
			voicePanleView.setVisibility(View.GONE);
		}
	}
	/**
	 * 是否有内容被修改过
	 */
	private boolean isModified() {
		if (!isModified) {
			String memailTitle = memail == null ? "" : memail
					.getTitle();
			if (!(memail_title.getText().toString().equals(memailTitle))) {
				return true;
			}
			return contentWithAttachmentView.isModified();
		} else {
			return true;
		}
	}

	/**
	 * Leave discards and finishes. Neutral saves a local draft and also submits the message to the
	 * server as a draft. Cancel just closes the dialog.
	 */
	public void showDialog() {

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.app_memail_alert_title)
				.setMessage(R.string.app_memail_alert_message)
				.setPositiveButton(R.string.app_memail_alert_leave,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								finish();
							}
						})
				.setNeutralButton(R.string.app_memail_alert_neutral,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 保存草稿

								SharedPreferences.Editor sp = drafg.edit();
								Memail memail = new Memail();
								memail.setTitle(memail_title.getText()
										.toString());
								memail.setContent(contentWithAttachmentView
										.getContent().toString());
								String memailString = GsonUtils.toJson(memail);
								sp.putBoolean(SP_DRAFG_DRAFGEMAIL_HAS, true);
								sp.putString(SP_DRAFG_DRAFGEMAIL, memailString);
								GsonUtils.toJson(receiveUsers);
								sp.putString("receiveUsers",
										GsonUtils.toJson(receiveUsers));
								sp.putString("ccUsers",
										GsonUtils.toJson(ccUsers));
								sp.commit();
								addOrEditMessage(true);
							}
						})

				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Not cancelable, so the user must choose. Discard clears all saved draft data and reloads
	 * from the server. Keep restores the local draft instead.
	 */
	public void showDragDialog() {

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.app_memail_remind)
				.setMessage(R.string.app_memail_alert_message_drag)
				.setCancelable(false)
				.setPositiveButton(R.string.app_memail_alert_discard,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								drafg.edit().clear().commit();
								// 新一轮从网络加载邮件内容
								Map<String, String> params2 = new HashMap<String, String>();
								params2.put("id", mid);
								MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
										RequestInterface.INVOKE_MESSAGE_MESSAGEINFO,
										params2, AddMemailActivity.this);
							}
						})

				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								getDrafg();
							}

						}).create().show();

	}

	/**
	 * 提交邮件
	 */
	final void addOrEditMessage(boolean isDrag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!isDrag) {// 如果是草稿 可以不填收件人

			if (TextUtils.isEmpty(et_memail_addressee.getText())) {
				MLog.showToast(context, "收件人不能为空");
				return;
			}
		}
		params.add(new BasicNameValuePair("access_token", UserInfoManager.getInstance().getAccessToken()));
		StringBuilder receiveMids = new StringBuilder();
		// Recipient ids are joined with commas and no trailing comma. For example, ids 3 and 8
		// give "3,8".
		for (Iterator<UserData> iterator = receiveUsers.iterator(); iterator
				.hasNext();) {
			UserData userData = iterator.next();
			receiveMids.append(userData.getId());
			if (iterator.hasNext()) {
				receiveMids.append(",");
			}
		}
		params.add(new BasicNameValuePair("receiveMids", receiveMids
				.toString()));
		StringBuilder copyMids = new StringBuilder();
		for (Iterator<UserData> iterator1 = ccUsers.iterator(); iterator1
				.hasNext();) {
			UserData userData = iterator1.next();
			copyMids.append(userData.getId());
			if (iterator1.hasNext()) {
				copyMids.append(",");
			}
		}
		params.add(new BasicNameValuePair("copyMids", copyMids.toString()));
		params.add(new BasicNameValuePair("title",
				TextUtils.isEmpty(memail_title.getText().toString()) ? "无主题"
						: memail_title.getText().toString()));
		if (!canResend) {
			params.add(new BasicNameValuePair("isSecret", String.valueOf(1)));
		}
		params.add(new BasicNameValuePair("content", contentWithAttachmentView
				.getContent().toString()));
		List<MemailFile> files = contentWithAttachmentView.getAttachments();
		for (MemailFile memailFile : files) {
			// Attachments already on the server (http: paths) are not uploaded again. Only local
			// paths are sent, as image or file according to type 7.
			if (!memailFile.getFilepath().startsWith("http:")) {
				if (memailFile.getExt() == 7) {
					params.add(new BasicNameValuePair("image", memailFile
							.getFilepath()));
				} else {
					params.add(new BasicNameValuePair("file", memailFile
							.getFilepath()));
				}
			}
		}
		// 已删除的附件
		if (!TextUtils.isEmpty(contentWithAttachmentView.getDeleteAttachmentIds())) {
			params.add(new BasicNameValuePair("deleteFileIds", contentWithAttachmentView.getDeleteAttachmentIds()));
		}
		// An edit sends id, plus isSend=1 unless it is a draft. A new message sends isDraft=1 only
		// for drafts.
		if (!TextUtils.isEmpty(mid)) {
			params.add(new BasicNameValuePair("id", mid));
			// 非草稿的修改邮件
			if (!isDrag) {
				params.add(new BasicNameValuePair("isSend", "1"));
			}
			task = MAsyncTask.mutilsInvokeApi(
					new TaskMessage(isDrag ? 1 : 0, null),
					InvokeRequestCategory.MESSAGE,
					RequestInterface.INVOKE_MESSAGE_EDITMESSAGE, this,
					params.toArray(new NameValuePair[0]));
		} else {
			if (isDrag) {
				params.add(new BasicNameValuePair("isDraft", "1"));
			}
			task = MAsyncTask.mutilsInvokeApi(
					new TaskMessage(isDrag ? 1 : 0, null),
					InvokeRequestCategory.MESSAGE,
					RequestInterface.INVOKE_MESSAGE_ADDMESSAGE, this,
					params.toArray(new NameValuePair[0]));
		}
	}

	/**
	 * 选择联系人 返回结果的Request code
	 */
	public static final int REQUEST_CODE_SELECT_USERS = 0;
	/**
	 * 选择抄送人 返回结果的Request code
	 */
	public static final int REQUEST_CODE_SELECT_USERS_CC = 1;
	private NavBar navBar;

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface action) {
		if (msg != null && msg.what == 1) {
			showProgressDialog(R.string.saving);
		} else {
			showProgressDialog(R.string.feed_sending);
		}
	}

	/**
	 * MESSAGEINFO fills the form from the fetched message. It appends users the same way as other
	 * paths, so chip and list order stay aligned. Any other action is a submit result: on error
	 * code "0", saved drafts are cleared and the screen closes.
	 */
	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface action,
			String json) {
		dismissProgressDialog();
		switch (action) {
		case INVOKE_MESSAGE_MESSAGEINFO:
			Jmodel jmodel = GsonUtils.getJmodel(json, Memail.class);
			if ("0".equals(jmodel.getError_code())) {
				try {
					memail = (Memail) jmodel.getData();
					navBar.setTitle("编辑邮件");
					for (Member member : memail.getMemberArr()) {
						receiveUsers.add(new UserData(GsonUtils
								.toJson(member)));
						et_memail_addressee.getText().append(" ")
								.append(member.getName()).append(",");
					}
					for (Member member : memail.getCopyMemberArr()) {
						ccUsers.add(new UserData(GsonUtils.toJson(member)));
						et_memail_cc.getText().append(" ")
								.append(member.getName()).append(",");
					}
					memail_title.setText(memail.getTitle());
					contentWithAttachmentView
							.setContent(memail.getContent());
					List<MemailFile> files = memail.getFiles();
					if (files != null && files.size() > 0) {
						contentWithAttachmentView.addAttachment(files);
					}
				} catch (JSONException e) {
				}
			}
			break;
		default:
			ErrorModel error = (ErrorModel) GsonUtils
					.toObject(json, ErrorModel.class);
			if (!TextUtils.isEmpty(error.getError_description())) {
				MLog.showToast(context, error.getError_description());
			}
			if ("0".equals(error.getError_code())) {
				drafg.edit().clear().commit();
				finish();
			}
			break;
		}
	}

	/**
	 * Suggestion adapter. usersAll is the full contact list and suggestions is the filtered
	 * subset. Filtering is a case-insensitive prefix match on the name.
	 */
	class MemailMemberAdapter extends CommonAdapter<UserData> implements Filterable {
		List<UserData> suggestions = new ArrayList<UserData>();
		public MemailMemberAdapter(Context context) {
			super(context, R.layout.app_memail_suggestion_item);
			options = BitmapUtils.getDisplayImageOptions(context,
					R.drawable.avatar_default, R.dimen.avatar_small_width);
		}

		DisplayImageOptions options;
		List<UserData> usersAll;

		@Override
		public void setData(List<UserData> users) {
			super.setData(users);
			this.usersAll = users;
		}

		@Override
		public void convert(ViewHolder helper, UserData item, int position) {
			helper.setImageByUrl(R.id.avatar, item.getAvatars()[0], options);
			((TextView) helper.getView(R.id.name)).setText(item.getName());
			((TextView) helper.getView(R.id.email)).setText(item.getEmail());
		}

		@Override
		public Filter getFilter() {
			return nameFilter;
		}

		private Filter nameFilter = new Filter() {
			@Override
			public String convertResultToString(Object resultValue) {
				// The leading space makes a chosen suggestion form a " name," chip once the
				// tokenizer adds the comma.
				String str = " " + ((UserData) (resultValue)).getName();
				return str;
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults;
				if (constraint != null) {
					suggestions.clear();
					for (UserData user : usersAll) {
						if (user.getName().toLowerCase()
								.startsWith(constraint.toString().toLowerCase())) {
							suggestions.add(user);
						}
					}

					filterResults = new FilterResults();
					filterResults.values = suggestions;
					filterResults.count = suggestions.size();
				} else {
					filterResults = new FilterResults();
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				ArrayList<UserData> filterList = (ArrayList<UserData>) results.values;
				// An empty result leaves the previous suggestions shown rather than clearing them.
				if (results != null && results.count > 0) {
					clear();
					addData(filterList);
				}
			}
		};
	}

	@Override
	public void onPreExecute(TaskMessage msg) {

	}

	/**
	 * The contacts task returns one list, which is shared by both adapters as their source of
	 * suggestions.
	 */
	@Override
	public void onPostExecute(TaskMessage taskMsg, Object result) {
		receiveUserAdapter.setData((List<UserData>) result);
		ccUserAdapter.setData((List<UserData>) result);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with unsaved changes asks whether to leave, save a draft or stay.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isModified()) {
				showDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	private void addVoiceAttachment(String path, String time) {
		FvExtData extData = new FvExtData();
		extData.setType("audio");
		extData.setTimeLong(time);
		contentWithAttachmentView.addAttachment(path, 8,
				extData);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ChatAdapter.VoiceControl.getInstance().stopVoice();
	}

	@Override
	public void onDestroy() {
		if (handler instanceof VoiceHandler) {
			VoiceHandler voiceHandler = (VoiceHandler) handler;
			if (voiceHandler.thread != null) {
				voiceHandler.thread.stopRecording();
				voiceHandler.thread = null;
			}
			if (voiceHandler.sendMsgThread != null) {
				voiceHandler.sendMsgThread.stopThread();
				voiceHandler.sendMsgThread = null;
			}
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
