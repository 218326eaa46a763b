package com.selrivo.youpu.app.schedule;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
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
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.task.SendMsgThread;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.ContentWithAttachmentView;
import com.galnovex.cysatec.base.esn.view.EsnDatePickerDialog;
import com.galnovex.cysatec.base.esn.view.MoreOptionContainerView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.VoicePanelView;
import com.selrivo.youpu.view.VoicePanelView.STATE;
import com.selrivo.youpu.vo.FileInfo;
import com.selrivo.youpu.vo.FvExtData;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.base.esn.vo.ScheduleData;
import com.galnovex.cysatec.base.esn.vo.ScheduleData.User;
import com.galnovex.cysatec.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建日程
 *
 */
public class CreateScheduleActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener{
	
	public static final String SCHEDULE_DATA = "schedule";
	private static final int REQUEST_CODE_SCHEDULE = 0;
	public static final int RESULT_CREATE_SUCCESS = 0x0010;
	public static final Integer[] remindTimes = new Integer[] { 5, 15, 30, 60,
			120, 180 };
	private static final int CONTACT_STATE_KNOWER = 0;
	private static final int CONTACT_STATE_PARTICIPANT = 1;
	private static final int TIME_STATE_START = 0;
	private static final int TIME_STATE_END = 1;
	
	private boolean isEdit;
	private boolean hasAttach;
	private int mScheduleId= -1;
	private EditText etTitle;
	private EditText etAddress;
	private ImageView ivAllDay;
	private RelativeLayout rlStartTime;
	TextView tvStartTime;
	TextView tvEndTime;
	private RelativeLayout rlEndTime;
	private TextView tvRemindTime;
	MultiAutoCompleteTextView tvPart;
	private ImageView ivParticipants;
	MultiAutoCompleteTextView tvKnower;
	private ContentWithAttachmentView contentWithAttachmentView;
	private ImageView ivKnower;
	private ImageView ivAddFile;//添加附件
	private ImageView ivVoice;//语音输入.
	private LinearLayout llAttachs;
	private RelativeLayout rlRemindTime;
	
	private boolean mAllDaySelected;
	private ScheduleData mScheduleData;
	private int mRemindTime = -1;
	private List<String> mFids = new ArrayList<String>();
	private int mSelectContactState = -1;
	private List<UserData> mPartUsers = new ArrayList<UserData>();
	private List<UserData> mKnowerUsers = new ArrayList<UserData>();
	int mSelectTimeState = -1;
	private MoreOptionContainerView attachmentContainer;//添加附件   语音输入布局
	private MoreOptionClickListener moreOptionClickListener;
	private int mClickPosition = -1;
	private AlertDialog mRemindTimeDialog;
	private MyRemindAdapter mRemindAdapter;
	private ListView mRemindTimeList;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMin;
	private AutoAdapter mKnowerAdapter;
	private AutoAdapter mPartAdapter;
	
	String mStartTime, mEndTime;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_schedule);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		mYear = DateUtil.getYear();
		mMonth = DateUtil.getMonth();
		mDay = DateUtil.getCurrentMonthDay();
		mHour = DateUtil.getHour();
		mMin = DateUtil.getMinute();
		initView();
		initEdit();
	}

	private void initEdit() {
		// Edit mode is driven only by a "schedule_data" extra; without it the screen creates a new
		// schedule and every field keeps its default.
		mScheduleData = (ScheduleData) getIntent()
				.getSerializableExtra("schedule_data");
		if (mScheduleData != null) {
			isEdit = true;
			// Stored start and end times are numeric strings, turned into display text here so
			// they match what the pickers write.
			mStartTime = DateUtil.getTimeFormat(Long.parseLong(mScheduleData.getStart_time()));
			mEndTime = DateUtil.getTimeFormat(Long.parseLong(mScheduleData.getEnd_time()));
			List<MemailFile> attachs = mScheduleData.getAttachs();
			
			((NavBar) findViewById(R.id.nav_bar)).setTitle(R.string.user_edit);
			
			etTitle.setText(mScheduleData.getTitle());
			etAddress.setText(mScheduleData.getAddr());
			tvStartTime.setText(mStartTime);
			tvEndTime.setText(mEndTime);

			// Selects the preset row matching the stored reminder, so the list dialog opens on it;
			// a value not in remindTimes leaves mClickPosition at -1.
			for (int i = 0; i < remindTimes.length; i++) {
				if (remindTimes[i].intValue() == mScheduleData.getRemindTime()) {
					mClickPosition = i;
					break;
				}
			}
			tvRemindTime.setText(ScheduleDetailActivity.getFormatRemind(mScheduleData.getRemindTime()));
			mRemindTime = mScheduleData.getRemindTime();
			
			// The list from the schedule becomes the working list, so later picks and deletions
			// change it directly.
			mPartList = mScheduleData.getPart() != null ? mScheduleData.getPart() : new ArrayList<User>();
			if (mPartList != null && mPartList.size() != 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mPartList.size(); i++) {
					User user = mPartList.get(i);
					// Each name is written as " name," so the comma tokenizer and
					// processEmailTextChanged can find where a whole entry begins and ends.
					sb.append(" ").append(user.getName()).append(",");
				}
				tvPart.getText().append(sb);
				// The adapter keeps this same list as its filter source, so later additions show
				// up in suggestions.
				mPartAdapter.setData(mPartList);
			}
			mKnowerList = mScheduleData.getKnower() != null ? mScheduleData.getKnower() : new ArrayList<User>();
			if (mKnowerList != null && mKnowerList.size() != 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mKnowerList.size(); i++) {
					ScheduleData.User user = mKnowerList.get(i);
					sb.append(" ").append(user.getName()).append(",");
				}
				tvKnower.getText().append(sb);
				mKnowerAdapter.setData(mKnowerList);
			}
			contentWithAttachmentView.setContent(mScheduleData.getContent());
			if (attachs != null && attachs.size() != 0) {
				contentWithAttachmentView.addAttachment(attachs);
				// Existing attachment ids go into mFids so a save sends them again with any new
				// uploads.
				for (int i = 0; i < attachs.size(); i++) {
					mFids.add("" + attachs.get(i).getId());
				}
			}
		} else {
			isEdit = false;
		}
	}

	private void initView() {
		etTitle = (EditText) findViewById(R.id.et_title);
		etAddress = (EditText) findViewById(R.id.et_address);
		ivAllDay = (ImageView) findViewById(R.id.iv_all_day);
		rlStartTime = (RelativeLayout) findViewById(R.id.rl_start_time);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		rlEndTime = (RelativeLayout) findViewById(R.id.rl_end_time);
		tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
		tvPart = (MultiAutoCompleteTextView) findViewById(R.id.tv_participants);
		ivParticipants = (ImageView) findViewById(R.id.iv_participants);
		ivKnower = (ImageView) findViewById(R.id.iv_knower);
		tvKnower = (MultiAutoCompleteTextView) findViewById(R.id.tv_knower);
		ivAddFile = (ImageView) findViewById(R.id.add_file);
		ivVoice = (ImageView) findViewById(R.id.voice);
		llAttachs = (LinearLayout) findViewById(R.id.ll_attachs);
		rlRemindTime = (RelativeLayout) findViewById(R.id.rl_remind_time);
		
		// Comma tokenizing matches the " name," form used for every entry added to these fields.
		tvPart.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		tvKnower.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		
		tvPart.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Deletion has to be seen in beforeTextChanged, while the deleted text is still in
				// s.
				processEmailTextChanged(tvPart, mPartList, s, start, count, after);
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		tvKnower.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				processEmailTextChanged(tvKnower, mKnowerList, s, start, count, after);
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Both fields use the same suggestion row layout, but each has its own adapter and list.
		mPartAdapter = new AutoAdapter(this, R.layout.app_memail_suggestion_item);
		mKnowerAdapter = new AutoAdapter(this, R.layout.app_memail_suggestion_item);
		tvPart.setAdapter(mPartAdapter);
		tvKnower.setAdapter(mKnowerAdapter);
		
		contentWithAttachmentView = new ContentWithAttachmentView(this);
		// The remark text is limited to 2000 characters.
		contentWithAttachmentView.setMaxLength(2000);
		contentWithAttachmentView.setContentHint(getResources().getString(R.string.remark));
		llAttachs.addView(contentWithAttachmentView);
		
		attachmentContainer = (MoreOptionContainerView) findViewById(R.id.more_option_container);
		moreOptionClickListener = new MoreOptionClickListener(this,
				attachmentContainer.getOptionMode());
		attachmentContainer
				.setOnMoreOptionClickListener(moreOptionClickListener);

		// The handler holds the activity weakly, and the voice panel listener posts to it.
		handler = new VoiceHandler(this);
		voicePanleView = (VoicePanelView) findViewById(R.id.voice_panel);
		mVoiceListener = new VoicePanelListener(voicePanleView, this, handler);
		voicePanleView.setClickListener(mVoiceListener);

		rlRemindTime.setOnClickListener(this);
		ivAllDay.setOnClickListener(this);
		rlStartTime.setOnClickListener(this);
		rlEndTime.setOnClickListener(this);
		ivParticipants.setOnClickListener(this);
		ivKnower.setOnClickListener(this);
		ivAddFile.setOnClickListener(this);
		ivVoice.setOnClickListener(this);
	}
	
	//移除已选联系人
	final void processEmailTextChanged(final MultiAutoCompleteTextView view, final List<User> list, CharSequence s, int start, int count, int after) {
		String content = s.toString();
		// Only pure deletions count (after == 0); typing or replacing text leaves the list alone.
		if (after == 0) {
			String stringDeleted = s.subSequence(start, start + count).toString();
			// Only single-character deletes expand to a whole entry; bigger selections are deleted
			// as typed.
			if (stringDeleted.length() <= 1) {
				int startReplace = start, endReplace = start;
				if (stringDeleted.equals(" ")) {
					startReplace = start;
				} else {
					// The entry starts at the nearest space on the left; if a comma is closer, the
					// cursor is not inside a name, so nothing more happens.
					int idxLastSpaceLeft = content.substring(0, start).lastIndexOf(" ");
					int idxLastCommaLeft = content.substring(0, start).lastIndexOf(",");
					if (idxLastSpaceLeft == -1 || (idxLastCommaLeft != -1 && idxLastSpaceLeft < idxLastCommaLeft)) {
						return;
					}
					startReplace = idxLastSpaceLeft;
				}
				
				if (stringDeleted.equals(",")) {
					endReplace = start;
				} else {
					// The entry ends at the next comma on the right; a closer space or no comma
					// means there is no complete entry to remove.
					int idxNextCommaRight = content.indexOf(",", start + count);
					int idxNextSpaceRight = content.indexOf(" ", start + count);
					if (idxNextCommaRight == -1 || (idxNextSpaceRight != -1 && idxNextSpaceRight < idxNextCommaRight)) {
						return;
					}
					endReplace = idxNextCommaRight;
				}
				
				final int startIndex = startReplace;
				final int endIndex = endReplace;
				final String str = content;
				// Posted because the text must not be edited from inside a TextWatcher callback;
				// it runs after the single-character delete has happened.
				view.post(new Runnable() {
					@Override
					public void run() {
						view.getText().delete(startIndex, endIndex);
						// The user index is worked out from the text as it was before the delete,
						// with endIndex as the anchor.
						int indx = ContentParser.getEmailIndex(str, endIndex);
						list.remove(indx);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.iv_all_day:// 全天
			// Turning all-day off only clears the icon and leaves the times as they are; turning
			// it on fills today from 00:00 to 23:59.
			if (mAllDaySelected) {
				ivAllDay.setSelected(false);
			} else {
				ivAllDay.setSelected(true);
				// Example: year 2024, month 3, day 7 gives "2024-03-07 00:00", the format
				// createOrSaveSchedule parses.
				mStartTime = mYear + "-" + getFormatStr(mMonth) + "-"
						+ getFormatStr(mDay) + " " + "00:00";
				mEndTime = mYear + "-" + getFormatStr(mMonth) + "-"
						+ getFormatStr(mDay) + " " + "23:59";
				tvStartTime.setText(mStartTime);
				tvEndTime.setText(mEndTime);
			}
			mAllDaySelected = !mAllDaySelected;
			break;
		case R.id.rl_start_time:// 开始时间
			mSelectTimeState = TIME_STATE_START;
			showDateDialog();
			break;
		case R.id.rl_end_time:// 结束时间
			mSelectTimeState = TIME_STATE_END;
			showDateDialog();
			break;
		case R.id.rl_remind_time:// 提醒时间
			showListDialog();
			break;
		case R.id.cancel:// 取消
			// The cancel and ok ids come from the remind dialog view, which uses this activity as
			// its click listener.
			mRemindTimeDialog.dismiss();
			break;
		case R.id.ok:// 确定
			mRemindTimeDialog.dismiss();
			// mClickPosition of -1 means no row was picked, so the current reminder is kept.
			if (mClickPosition >= 0) {
				mRemindTime = remindTimes[mClickPosition];
				tvRemindTime.setText(ScheduleDetailActivity.getFormatRemind(remindTimes[mClickPosition]));
			}
			break;
		case R.id.iv_participants:// 参与人
			mSelectContactState = CONTACT_STATE_PARTICIPANT;
			startContactSelectActivity();
			break;
		case R.id.iv_knower:// 知情人
			mSelectContactState = CONTACT_STATE_KNOWER;
			startContactSelectActivity();
			break;
		case R.id.add_file:// 添加附件
			if (attachmentContainer.getVisibility() == View.GONE) {
				attachmentContainer.setVisibility(View.VISIBLE);
			} else {
				attachmentContainer.setVisibility(View.GONE);
			}
			voicePanleView.setVisibility(View.GONE);
			break;
		case R.id.voice:// 语音输入
			showVoicePanel();
			break;
		case R.id.nav_right_bt:// 确定
			createOrSaveSchedule();
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void showListDialog() {
		// A new dialog and adapter are built each time, and mClickPosition marks the checked row.
		mRemindTimeDialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.dialog_remind_time,
				null);
		mRemindTimeList = (ListView) view.findViewById(R.id.list_view);
		mRemindTimeList.setOnItemClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		view.findViewById(R.id.ok).setOnClickListener(this);
		mRemindAdapter = new MyRemindAdapter(this, Arrays.asList(remindTimes),
				R.layout.list_item_remind_time);
		mRemindTimeList.setAdapter(mRemindAdapter);
		mRemindTimeDialog.setView(view, 0, 0, 0, 0);
		mRemindTimeDialog.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The choice is only stored here; it is applied when ok is pressed.
		mClickPosition = position;
		mRemindAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface actFlag) {
		
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface actFlag,
			String result) {
		switch (actFlag) {
		case INVOKE_SCHEDULE_NEW:
			Jmodel<Object> jmodel = GsonUtils.getJmodel(result,
					Object.class);
			// Error code "0" is success; the updated schedule goes back to the caller with
			// RESULT_CREATE_SUCCESS (0x0010, which is 16).
			if (jmodel.getError_code().equals("0")) {
				MLog.showToast(this, "创建成功");
				Intent data = new Intent();
				data.putExtra(SCHEDULE_DATA, mScheduleData);
				setResult(RESULT_CREATE_SUCCESS, data);
				finish();
			} else {
				batchError(jmodel);
			}
			break;
		case ACTION_UPLOAD_FILE:
			Jmodel<FileInfo> jFileModel = GsonUtils.getJmodel(result,
					FileInfo.class);
			if (jFileModel.getError_code().equals("0")) {
				FileInfo fileInfo = jFileModel.getData();
				// Uploaded ids are collected in the order responses arrive and sent later as one
				// "fid" value.
				mFids.add(fileInfo.getFid()+"");
			} else {
				batchError(jFileModel);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传文件
	 */
	private void uploadFile(String path, int msgWhat) {
		if(!TextUtils.isEmpty(path)){
			List<NameValuePair> mutilPair = new ArrayList<NameValuePair>();
			mutilPair.add(new BasicNameValuePair("access_token",
					UserInfoManager.getInstance().getAccessToken()));
			mutilPair.add(new BasicNameValuePair("qz_id", UserInfoManager
					.getInstance().getQzId() + ""));
			mutilPair.add(new BasicNameValuePair("file_upload", path));
			// A random label travels with the local path in the task bundle.
			int lable = new Random().nextInt();
			Bundle bundle = new Bundle();
			bundle.putString("localpath", path);
			bundle.putInt("lable", lable);
			MAsyncTask.mutilsInvokeApi(new TaskMessage(msgWhat, bundle),
					"https://api.schedule-service.example/rest/",
					InvokeRequestCategory.FILESYS,
					RequestInterface.ACTION_UPLOAD_FILE, this,
					mutilPair.toArray(new BasicNameValuePair[] {}));
		}
	}
	
	/**
	 * 创建或保存日程
	 */
	private void createOrSaveSchedule() {
		if (mScheduleData == null) {
			mScheduleData = new ScheduleData();
		}
		List<NameValuePair> mutilPair = new ArrayList<NameValuePair>();
		mutilPair.add(new BasicNameValuePair("access_token",
				UserInfoManager.getInstance().getAccessToken()));
		mutilPair.add(new BasicNameValuePair("member_id", UserInfoManager
				.getInstance().getMuserId() + ""));
		mutilPair.add(new BasicNameValuePair("qz_id", UserInfoManager
				.getInstance().getQzId() + ""));
		
		String title = etTitle.getText().toString().trim();
		mScheduleData.setTitle(title);
		mutilPair.add(new BasicNameValuePair("title", title));
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		if (mStartTime == null || mEndTime == null) {
			MLog.showToast(this, "请选择开始和结束时间");
			return;
		}
		// If either time fails to parse, the error is only printed and the request is sent without
		// the missing time fields.
		try {
			Date start = dateFormat.parse(mStartTime);
			long startStamp = DateUtil.getTimeStamp(start.getYear() + 1900,
					start.getMonth() + 1, start.getDate(), start
							.getHours(), start.getMinutes());
			if(start!=null){
				mScheduleData.setStart_time(""+startStamp);
				mutilPair.add(new BasicNameValuePair("start_time",
						startStamp + ""));
			}
			Date	end = dateFormat.parse(mEndTime);
			long endStamp = DateUtil.getTimeStamp(end.getYear() + 1900,
					end.getMonth() + 1, end.getDate(),
					end.getHours(), end.getMinutes());
			if(end!=null){
				mScheduleData.setEnd_time(""+endStamp);
				mutilPair.add(new BasicNameValuePair("end_time",
						endStamp + ""));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String address = etAddress.getText().toString();
		mScheduleData.setAddr(address);
		mutilPair.add(new BasicNameValuePair("addr", address));
		mScheduleData.setRemindTime(mRemindTime);
		mutilPair.add(new BasicNameValuePair("remindTime", mRemindTime + ""));
		String content = contentWithAttachmentView.getContent().toString();// 内容
		mScheduleData.setContent(content);
		mutilPair.add(new BasicNameValuePair("content", content));
		// Ids are joined with commas, for example ids 11 and 12 give "11,12"; with no uploads the
		// "fid" field is left out.
		if (mFids != null && mFids.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mFids.size(); i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(mFids.get(i));
			}
			mutilPair.add(new BasicNameValuePair("fid", sb.toString()));
		}
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		mScheduleData.setPart(mPartList);
		// Member ids are joined the same way; an empty list sends empty "partIds" or "knowerIds"
		// strings.
		for (int i = 0; i < mPartList.size(); i++) {
			if (i != 0) {
				sb1.append(",");
			}
			sb1.append(mPartList.get(i).getMember_id() + "");
		}
		mScheduleData.setKnower(mKnowerList);
		for (int i = 0; i < mKnowerList.size(); i++) {
			if (i != 0) {
				sb2.append(",");
			}
			sb2.append(mKnowerList.get(i).getMember_id() + "");
		}
		mutilPair.add(new BasicNameValuePair("partIds", sb1.toString()));
		mutilPair.add(new BasicNameValuePair("knowerIds", sb2.toString()));
		// "scheduleId" is sent only when editing, which sets the request apart from a create.
		if (isEdit) {
			mutilPair.add(new BasicNameValuePair("scheduleId", mScheduleData.getId()
					+ ""));
		}
		
		MAsyncTask.mutilsInvokeApi(null, "https://api.schedule-service.example/rest/",
				InvokeRequestCategory.SCHEDULE,
				RequestInterface.INVOKE_SCHEDULE_NEW, this, mutilPair
						.toArray(new BasicNameValuePair[] {}));
	}

	private VoiceHandler handler;
	private VoicePanelView voicePanleView;
	private VoicePanelListener mVoiceListener;
	/**
	 * The voice panel and attachment container take turns: showing one hides the other.
	 */
	private void showVoicePanel() {
		if (voicePanleView.getVisibility()==View.GONE) {
			voicePanleView.setVisibility(View.VISIBLE);
			attachmentContainer.setVisibility(View.GONE);
		}else{
			voicePanleView.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDateDialog() {
		// Resets the guard so the next time pick appends a time once to this date.
		firstShowTimeDialog = true;
		EsnDatePickerDialog dialog = new EsnDatePickerDialog(this, datePickerListener,
				mYear, mMonth - 1, mDay, 0);
		dialog.show();
	}
	
	private void startContactSelectActivity() {
		Intent intent = new Intent(this, ContactsSelectActivity.class);
		intent.putExtra(
				"nav_title",
				mSelectContactState == CONTACT_STATE_PARTICIPANT ? getResources().getString(R.string.select_pariticipant)
						: getResources().getString(R.string.select_knower));
		intent.putExtra("nav_bg",
				getResources().getColor(R.color.app_color_schedule));
		intent.putExtra("model", 1);
		startActivityForResult(intent, REQUEST_CODE_SCHEDULE);
	}
	
	private String[] weekDayStrs = new String[] { "", "星期日", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker views, int year, int monthOfYear,
				int dayOfMonth) {
			// Only the date part is stored here; the time picker that opens next appends " HH:mm".
			String date = year + "-" + getFormatStr(monthOfYear + 1) + "-"
					+ getFormatStr(dayOfMonth);
			if (mSelectTimeState == TIME_STATE_START) {
				mStartTime = date;
				tvStartTime.setText(date);
			} else if (mSelectTimeState == TIME_STATE_END) {
				mEndTime = date;
				tvEndTime.setText(date);
			}
			showTimePickerDialog();

		}
	};
	boolean firstShowTimeDialog = true;
	private TimePickerDialog mTimePickerDialog;

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Applies at most one time per date pick, so " HH:mm" is never appended twice to the
			// same string.
			if (firstShowTimeDialog) {
				firstShowTimeDialog = false;
				String time = getFormatStr(hourOfDay) + ":"
						+ getFormatStr(minute);
				if (mSelectTimeState == TIME_STATE_START) {
					mStartTime += " " + time;
					tvStartTime.setText(mStartTime);
				} else if (mSelectTimeState == TIME_STATE_END) {
					mEndTime += " " + time;
					tvEndTime.setText(mEndTime);
				}
			}

		}
	};

	/**
	 * Pads to two digits: 7 gives "07", 12 gives "12".
	 */
	final String getFormatStr(int i) {
		return i < 10 ? "0" + i : i + "";
	}

	public void showTimePickerDialog() {
		// One dialog is made and reused; its first hour and minute are the ones read in init.
		if (mTimePickerDialog == null) {
			mTimePickerDialog = new TimePickerDialog(this, timePickerListener,
					mHour, mMin, DateFormat.is24HourFormat(this));
		}
		if (!mTimePickerDialog.isShowing()) {
			mTimePickerDialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Any result other than the contact picker counts as an attachment.
			if (requestCode != REQUEST_CODE_SCHEDULE) {
				hasAttach = true;
			}
			ScheduleData scheduleData = new ScheduleData();
			switch (requestCode) {
			case REQUEST_CODE_SCHEDULE:// 参与人和知情人
				if (data != null) {
					if (mSelectContactState == CONTACT_STATE_PARTICIPANT) {
						try {
							// Each "data2" entry is a user string parsed by UserData; a parse
							// failure is printed and ends the loop, keeping users already added.
							List<String> userStrs = data
									.getStringArrayListExtra("data2");
							StringBuilder sb = new StringBuilder();
							for (Iterator iterator = userStrs.iterator(); iterator
									.hasNext();) {
								String string = (String) iterator.next();
								UserData userData = new UserData(string);
								User user = scheduleData.new User(
										userData.getId(),
										userData.getMobilePhone(), userData.getName());
								mPartList.add(user);
								sb.append(" ").append(userData.getName())
										.append(",");
							}
							tvPart.getText().append(sb);
							mPartAdapter.setData(mPartList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (mSelectContactState == CONTACT_STATE_KNOWER) {
						try {
							List<String> userStrs = data
									.getStringArrayListExtra("data2");
							StringBuilder sb = new StringBuilder();
							for (Iterator iterator = userStrs.iterator(); iterator
									.hasNext();) {
								String string = (String) iterator.next();
								UserData userData = new UserData(string);
								User user = scheduleData.new User(
										userData.getId(),
										userData.getMobilePhone(), userData.getName());
								mKnowerList.add(user);
								sb.append(" ").append(userData.getName())
										.append(",");
							}
							tvKnower.getText().append(sb);
							mKnowerAdapter.setData(mKnowerList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			// A photo gets added to the view, scanned into the media store and uploaded as type 1.
			case 37121:// 拍照
				if (moreOptionClickListener.mCurrentPhotoPath != null) {
					contentWithAttachmentView.addAttachment(
							moreOptionClickListener.mCurrentPhotoPath,
							7);
					MediaScannerConnection.scanFile(
							CreateScheduleActivity.this,
							new String[] { moreOptionClickListener.mCurrentPhotoPath },
							null, null);
					BitmapUtils.insertImageFileToMedia(
							CreateScheduleActivity.this,
							moreOptionClickListener.mCurrentPhotoPath,
							"image/jpeg");
					uploadFile(moreOptionClickListener.mCurrentPhotoPath, 1);
				}
				break;
			case 37122:// 单个文件
				// This path reads the extras without a null check on data.
				String videoPath = data.getExtras().getString("filePath");
				if (!TextUtils.isEmpty(videoPath)) {
					File file = new File(videoPath);
					MemailFile memailFile = new MemailFile(0, file.getName(),
							videoPath, file.length(),
							FileUtil.getFileExtByPath(videoPath));
					contentWithAttachmentView.addAttachment(memailFile);
					uploadFile(videoPath, 4);
				} else {
					Toast.makeText(CreateScheduleActivity.this, "解析文件路径出错",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 37125:// 语音
				if (data != null) {
					String voicePath = data.getStringExtra("voicePath");// 本地路径
					String voicetime = data.getStringExtra("voicetime");
					FvExtData fvExtData = new FvExtData();
					fvExtData.setTimeLong(voicetime);
					contentWithAttachmentView.addAttachment(voicePath,
							8, fvExtData);
				}
				break;
			case 37120:// 图片
				// Each selected image is uploaded on its own, so one id per image reaches mFids.
				String[] images = data.getStringArrayExtra("all_path");
				contentWithAttachmentView.addAttachment(images,
						7);
				for (String path : images) {
					uploadFile(path, 1);
				}
				break;
			case 37123:// 视频
				String[] videos = data.getStringArrayExtra("all_path");
				contentWithAttachmentView.addAttachment(videos,
						6);
				for (String path : videos) {
					uploadFile(path, 3);
				}
				break;
			default:
				break;
			}
		}
		
	}

	private void addVoiceAttachment(String videoPath, String voicetime) {
		FvExtData fvExtData = new FvExtData();
		fvExtData.setType("audio");
		fvExtData.setTimeLong(voicetime);
		contentWithAttachmentView.addAttachment(videoPath,
				8, fvExtData);
	}

	private boolean stopRecord = false;
	private boolean cancelSend = false;
	private HashMap<String, Integer> voiceTimes = new HashMap<String, Integer>();

	/**
	 * Static with a weak reference, so queued messages do not keep a finished activity alive;
	 * messages arriving after it is gone are dropped.
	 */
	public static class VoiceHandler extends Handler {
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
		WeakReference<CreateScheduleActivity> activityReference;

		public VoiceHandler(CreateScheduleActivity chatActivity) {
			activityReference = new WeakReference<CreateScheduleActivity>(
					chatActivity);
		}

		com.uraroji.garage.android.lame.RecordThread thread;
		long lastTime;
		SendMsgThread sendMsgThread;

		public void handleMessage(Message msg) {
			CreateScheduleActivity activity = activityReference.get();
			if (activity == null) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_START_RECORD:
				MLog.i("lwf", "MSG_START_RECORD**********************===============");
				removeMessages(MSG_START_RECORD);
				long currentTime = System.currentTimeMillis();
				// Integer seconds, so starts must be at least 2000 ms apart: 1999 ms gives 1 and
				// is refused, 2000 ms gives 2.
				if ((currentTime - lastTime) / 1000 > 1) {
					if (thread != null) {
						thread.stopRecording();
						thread = null;
					}
					mVoiceFileName = Util.getCacheDir(activity,
							Environment.DIRECTORY_ALARMS)
							+ File.separator
							+ Util.createRandomStr(16) + ".mp3";
					thread = new com.uraroji.garage.android.lame.RecordThread(
							mVoiceFileName, 8000);
					VoiceHandler handler = this;
					thread.setHandler(handler);
					thread.start();
					MLog.i("lwf", "startTimer**********************");
				} else {
					MLog.showToast(activity, R.string.record_later);
					activity.stopRecord = false;
					stopTimer();
				}
				// Updated even when a start is refused, so repeated quick taps keep being refused.
				lastTime = currentTime;
				break;
			case MSG_STOP_RECORD:
				MLog.i("lwf", "MSG_STOP_RECORD**********************" + thread);
				activity.stopRecord = false;
				activity.cancelSend = false;
				removeCallbacks(activity.mVoiceListener.runnable);
				activity.mVoiceListener.runnable = null;
				removeMessages(MSG_START_RECORD);
				if (thread != null) {
					thread.stopRecording();
				}
				break;
			case MSG_INDICTOR:
				// Repeats every 300 ms until the recording-stopped message (what 1) removes it.
				sendEmptyMessageDelayed(MSG_INDICTOR, 300);
				break;
			case MSG_SEND_MESSAGE:
				if (sendMsgThread != null) {
					sendMsgThread.stopThread();
					sendMsgThread = null;
				}
				boolean isLocationMsg = msg.arg2 != 0;
				sendMsgThread = new SendMsgThread(
						msg.arg1,
						isLocationMsg ? RequestInterface.ACTION_SEND_FILE_MSG
								: RequestInterface.ACTION_SEND_MSG,
						isLocationMsg, (List<BasicNameValuePair>) msg.obj,
						this);
				sendMsgThread.start();
				break;
			case MSG_CANCEL:
				MLog.i("lwf", "MSG_CANCEL**********************");
				removeMessages(MSG_START_RECORD);
				activity.cancelSend = true;
				if (thread != null) {
					thread.stopRecording();
				}
				activity.stopRecord = false;
				stopTimer();
				break;
			case 0:// 录音已开始
				MLog.i("lwf", "MSG_REC_STARTED**********************");
				activity.mVoiceListener.startTimer(activity, mVoiceFileName);
				break;
			case 1:// 录音已停止
				MLog.i("lwf", "MSG_REC_STOPPED**********************");
				removeMessages(MSG_INDICTOR);
				break;
			case 9:// 录音文件已生成
				MLog.i("lwf", "MSG_FINISH**********************");
				activity.dismissProgressDialog();
				stopTimer();
				String filename = (String) msg.obj;
				File tmpFile = new File(filename);
				String name = tmpFile.getName();
				// The length is stored by file name so MSG_SEND_VOICE can check it later.
				activity.voiceTimes.put(name, activity.mVoiceListener.getTime());
				// A finished file goes one of three ways: kept for playback, deleted after a
				// cancel, or attached and uploaded at once.
				if (activity.stopRecord) {// 录中到播放
					int time = activity.mVoiceListener.getTime() * 1000;
					activity.voicePanleView.setTime(Util
							.convertMilliSecondToMinute2(time));
					View playBtn = activity.voicePanleView.getPlayBtn();
					View sendBtn = activity.voicePanleView.getSendBtn();
					if (playBtn != null) {
						playBtn.setTag(R.id.voice_path, filename);
						playBtn.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
					}
					if (sendBtn != null) {
						sendBtn.setTag(R.id.voice_path, filename);
						sendBtn.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
					}
				} else if (activity.cancelSend) {// 取消发送
					MLog.i("lwf", "delete file**********************");
					File file = new File(filename);
					if (file.exists()) {
						file.delete();
					}
				} else {// 直接发送
					String pathName = filename;
					// Recordings under one second are refused with a tip.
					if (activity.mVoiceListener.getTime() >= 1) {
						long mediaLength = Util.getMusicLength(activity, pathName);
						// Milliseconds to rounded seconds, for example 2499 ms gives 2.499, which
						// rounds to 2; rint rounds halves to even, so 2500 also gives 2.
						double length = mediaLength * 1.0 / 1000;
						int roundVal = (int) Math.rint(length);
						activity.addVoiceAttachment(pathName, String.valueOf(roundVal));
						activity.uploadFile(pathName, 2);
					} else {
						MLog.showToast(activity, R.string.record_short_tip);
						activity.voicePanleView.setState(STATE.IDLE);
					}
				}
				break;
			case UPDATE_PROGRESS:
				MLog.i("lwf", "UPDATE_PROGRESS**********************");
				int timeLen = msg.arg1;
				int min = msg.arg2;
				/** 显示已播放的时间（如00：20）和总的时间 */
				activity.voicePanleView.setTime(Util
						.convertMilliSecondToMinute2(timeLen));
				activity.voicePanleView.updateProgress(min);
				break;
			case MSG_SEND_VOICE:
				MLog.i("lwf", "MSG_SEND_VOICE**********************");
				activity.stopRecord = false;
				activity.cancelSend = false;
				String path = (String) msg.obj;
				if (TextUtils.isEmpty(path)) {
					MLog.showToast(activity, R.string.record_later);
					activity.voicePanleView.setState(STATE.IDLE);
				} else {
					File tmpFile2 = new File(path);
					String name2 = tmpFile2.getName();
					// Looks up the length stored when the file was made, by name.
					int seconds = activity.voiceTimes.get(name2);
					if (seconds >= 1) {
						activity.uploadFile(path, 2);
					} else {
						MLog.showToast(activity, R.string.record_short_tip);
						activity.voicePanleView.setState(STATE.IDLE);
					}
				}

				break;
			case UPDATE_PROGRESS_FINISH:// 播放完之后暂停状态
				MLog.i("lwf", "UPDATE_PROGRESS_FINISH**********************");
				int time = msg.arg1;
				activity.voicePanleView.setTime(Util
						.convertMilliSecondToMinute2(time));
				activity.voicePanleView.setState(STATE.PAUSE);
				break;
			case MSG_FINISH_RECORD_TO_LISTEN:
				int seconds = activity.mVoiceListener.getTime();
				// Recordings under one second are dropped rather than kept for listening.
				if (seconds >= 1) {
					activity.voicePanleView.setState(STATE.PAUSE);
					activity.stopRecord = true;
					activity.cancelSend = false;
					removeMessages(MSG_START_RECORD);
					if (thread != null) {
						thread.stopRecording();
					}
				} else {
					MLog.showToast(activity, R.string.record_short_tip);
					activity.stopRecord = false;
					stopTimer();
					activity.mVoiceListener.onCancleSend();
				}
				break;
			default:
				break;
			}
		}

		public void stopTimer() {
			CreateScheduleActivity activity = activityReference.get();
			MLog.i("lwf", "MSG_FINISH******stopTimer**********stopRecord******" + activity.stopRecord);
			// The panel stays out of idle while a recording is being kept for playback.
			if (!activity.stopRecord) {
				activity.voicePanleView.setState(STATE.IDLE);
			}
			removeCallbacks(activity.mVoiceListener.runnable);
			activity.mVoiceListener.runnable = null;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any voice playback when the screen leaves the foreground.
		ChatAdapter.VoiceControl.getInstance().stopVoice();
	}
	
	/**
	 * Suggests users whose names start with the typed text, ignoring case.
	 */
	class AutoAdapter extends CommonAdapter<User> implements Filterable {
		
		public AutoAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		public AutoAdapter(Context context, List<User> list, int layoutRedId) {
			super(context, list, layoutRedId);
		}

		List<User> usersAll;
		List<User> suggestions = new ArrayList<User>();

		@Override
		public void setData(List<User> data) {
			// The filter reads this list itself, not a copy, so outside changes to it show up.
			usersAll = data;
			super.setData(data);
		}

		@Override
		public void convert(ViewHolder holder, User user, int position) {
			holder.setText(R.id.tv_name, user.getName());
		}

		private Filter nameFilter = new Filter() {
			@Override
			public String convertResultToString(Object resultValue) {
				String newSelected=" "+ ((User) resultValue).getName();
				return newSelected;
			}
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = null;
				if (constraint != null) {
					suggestions.clear();
					for (User user : usersAll) {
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
			protected void publishResults(CharSequence constraint,FilterResults results) {
				ArrayList<User> filteredList = (ArrayList<User>) results.values;
				// An empty match leaves the previous suggestions showing instead of clearing them.
				if (results != null && results.count > 0) {
					clear();
					addData(filteredList);
				}
			}
		};

		@Override
		public Filter getFilter() {
			return nameFilter;
		}
	}

	/**
	 * Lists the reminder presets and marks the row at mClickPosition.
	 */
	private class MyRemindAdapter extends CommonAdapter<Integer> {

		public MyRemindAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		public MyRemindAdapter(Context context, List<Integer> list,
				int layoutRedId) {
			super(context, list, layoutRedId);
		}

		@Override
		public void convert(ViewHolder holder, Integer remindTime,
				int position) {
			holder.setText(R.id.text_view, ScheduleDetailActivity.getFormatRemind(remindTime));
			ImageView ivSelect = (ImageView) holder.getConvertView()
					.findViewById(R.id.iv_select);
			if (mClickPosition == position) {
				ivSelect.setSelected(true);
			} else {
				ivSelect.setSelected(false);
			}
		}
	}
	
	List<User> mPartList = new ArrayList<User>();
	List<User> mKnowerList = new ArrayList<User>();

}
