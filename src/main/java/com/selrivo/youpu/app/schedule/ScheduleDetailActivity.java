/*
 * Shows one schedule fetched from the server by id and lets the viewer page to its neighbours,
 * edit it, delete it, start a talk with its members, add a memo or change its reminder. init reads
 * the schedule and member ids from the intent, builds the views, then requests the detail.
 * onPostExecute receives every server reply and, on error code "0", initData fills the views and
 * the member list from mScheduleData; an edited schedule returned through onActivityResult goes
 * through the same initData. One list dialog serves both the reminder and call flows: mDialogType
 * picks what the adapter draws, onItemClick records the tapped row, and the ok button acts on it.
 */
package com.selrivo.youpu.app.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.app.AddMemailActivity;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.view.ContentWithAttachmentView;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.ScheduleData;
import com.galnovex.cysatec.base.esn.vo.ScheduleData.User;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener for its buttons and as the item listener for the dialog list,
 * so onClick dispatches on view id and onItemClick on mDialogType.
 */
public class ScheduleDetailActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener {

	/**
	 * Intent key under which the whole schedule is handed to the edit and memo screens.
	 */
	public static final String SCHEDULE_DATA = "schedule_data";
    /**
     * Request code of the edit screen; startEditScheduleActivity passes the literal 0, which
     * equals this value, so its result reaches the matching case in onActivityResult.
     */
    private static final int SCHEDULE_DETAIL_RESULT = 0;
	private NavBar navBar;
	private LinearLayout llAttachs;
	private TextView tvTitle, tvTime, tvAddress, tvRemindTime, tvInitator, tvPart, tvKnower, tvContent;
	private View ivRemindTime;
	/**
	 * mScheduleId is the id requested next or last; mMemberId is the member whose schedule is
	 * viewed, and only when it equals the logged-in user are the operations shown.
	 */
	private int mScheduleId, mMemberId;
	/**
	 * Neighbour ids from the last detail reply; 0 means there is no neighbour in that direction.
	 */
	private int mBeforeId, mNextId;
	private ContentWithAttachmentView contentWithAttachmentView;
	private LinearLayout llMore; // 删除、编辑、呼叫……
	private LinearLayout llEdit, llDelete, llCall, llMemail;
	private static final String DIALOG_TYPE_CALL = "dialog_type_call";
	private static final String DIALOG_TYPE_REMIND = "dialog_type_remind";

	/**
	 * Request code for the contact picker; onActivityResult has no case for it.
	 */
	private static final int REQUEST_CODE_SCHEDULE_DETAIL = 256;

	/**
	 * Holds DIALOG_TYPE_CALL or DIALOG_TYPE_REMIND; set before the dialog is shown and read by the
	 * adapter, onItemClick and the ok button.
	 */
	private String mDialogType;

	private ListView mDialogListView;
	/**
	 * Set to null after cancel or ok; a new dialog is built each time the reminder text is tapped.
	 */
	private AlertDialog mListDialog;
	private MyDialogAdapter mDialogAdapter;

	/**
	 * Set by initData to the schedule's reminder among mRemindTimes; a reminder value not in that
	 * array leaves it -1 until a row is tapped.
	 */
	private int mRemindPos = -1;
	/**
	 * Row last tapped while the dialog is in call mode; starts at 0.
	 */
	private int mCallPos;

	/**
	 * Minute offsets shared with CreateScheduleActivity; reminder dialog row positions index
	 * straight into this array.
	 */
	private Integer[] mRemindTimes;
	private List<User> mPartList;
	private List<User> mKnowerList;
	private ScheduleData mScheduleData = new ScheduleData();
	private List<User> mMemberList = new ArrayList<User>();
	/**
	 * Overwritten by every getFormatRemind call, so it always holds the last formatted text.
	 */
	private static String remindTime;
	private static int remindHour;

	@Override
	protected void init(Bundle savedInstanceState) {
		// The layout must be set before initView looks up any view.
		setContentView(R.layout.activity_schedule_detail);

		// Both ids default to -1 when the extra is missing.
		mScheduleId = getIntent().getIntExtra("schedule_id", -1);
		mMemberId = getIntent().getIntExtra("curr_member_id", -1);
		mRemindTimes = CreateScheduleActivity.remindTimes;
		// Ids are read before initView because it compares mMemberId with the user, and initView
		// runs before the request because the reply writes into the views it finds.
		initView();
		getScheduleDetail();
	}

	private void initData() {
		mBeforeId = mScheduleData.getBeforeId();
		mNextId = mScheduleData.getNextId();
		tvTitle.setText(mScheduleData.getTitle());
		// Start and end are strings parsed with Long.parseLong; a non-numeric value throws
		// NumberFormatException here.
		tvTime.setText(DateUtil.getTimeFormat(Long.parseLong(mScheduleData.getStart_time())) + " 至 "
		        + DateUtil.getTimeFormat(Long.parseLong(mScheduleData.getEnd_time())));
		tvAddress.setText(mScheduleData.getAddr());
		mRemindPos = -1;
		// Linear search; the first equal value wins.
		for (int i = 0; i < mRemindTimes.length; i++) {
			if (mRemindTimes[i] == mScheduleData.getRemindTime()) {
				mRemindPos = i;
				break;
			}
		}

		// The label is formatted from the raw value, so it shows even when that value is not in
		// mRemindTimes.
		tvRemindTime.setText(getFormatRemind(mScheduleData.getRemindTime()));
		tvContent.setText(mScheduleData.getContent());
		// The initiator must be present, or this line fails.
		tvInitator.setText(mScheduleData.getInitiator().getName().toString());
		StringBuilder sb = new StringBuilder();

		mPartList = mScheduleData.getPart();
		// An empty participant or knower list shows an empty text, not the previous schedule's names.
		if (mPartList != null && mPartList.size() != 0) {
			for (int i = 0; i < mPartList.size(); i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(mPartList.get(i).getName());
			}
		}
		tvPart.setText(sb.toString());

		StringBuilder sb2 = new StringBuilder();
		mKnowerList = mScheduleData.getKnower();
		if (mKnowerList != null && mKnowerList.size() != 0) {
			for (int i = 0; i < mKnowerList.size(); i++) {
				if (i != 0) {
					sb2.append(",");
				}
				sb2.append(mKnowerList.get(i).getName());
			}
		}
		tvKnower.setText(sb2.toString());
		// members of the schedule currently shown only
		mMemberList.clear();
		if (mPartList != null && mPartList.size() != 0) {
			mMemberList.addAll(mPartList);
		}
		if (mKnowerList != null && mKnowerList.size() != 0) {
			mMemberList.addAll(mKnowerList);
		}

	}

	/**
	 * Values under 60 are shown in minutes, others in whole hours by integer division: 30 gives
	 * "提前30分钟", 90 gives "提前1小时" with the remainder dropped.
	 */
	public static String getFormatRemind(int remindDiff) {
		if ((remindDiff) < 60) {
			remindTime = "提前" + remindDiff + "分钟";
		} else {
			remindTime = "提前" + remindDiff / 60 + "小时";
		}
		return remindTime;
	}

	private void initView() {
		navBar = (NavBar) findViewById(R.id.nav_bar);
		View llMoreOperate = findViewById(R.id.ll_more_operate);
		ivRemindTime = findViewById(R.id.iv_remind_time);
		tvTitle = (TextView) findViewById(R.id.schedule_title);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
		// For any other member the reminder text gets no listener, so tapping it does nothing.
		if (mMemberId == UserInfoManager.getInstance().getMuserId()) {
			llMoreOperate.setVisibility(View.VISIBLE);
			ivRemindTime.setVisibility(View.VISIBLE);
			tvRemindTime.setOnClickListener(this);
		} else {
			llMoreOperate.setVisibility(View.GONE);
			ivRemindTime.setVisibility(View.INVISIBLE);
		}
		tvInitator = (TextView) findViewById(R.id.tv_initator);
		tvPart = (TextView) findViewById(R.id.tv_participants);
		tvKnower = (TextView) findViewById(R.id.tv_knower);
		tvContent = (TextView) findViewById(R.id.tv_content);
		llAttachs = (LinearLayout) findViewById(R.id.ll_attachs);

		// 删除、编辑等按钮
		llMore = (LinearLayout) findViewById(R.id.ll_more_operate);
		llEdit = (LinearLayout) findViewById(R.id.ll_edit);
		llDelete = (LinearLayout) findViewById(R.id.ll_delete);
		llCall = (LinearLayout) findViewById(R.id.ll_call);
		llMemail = (LinearLayout) findViewById(R.id.ll_memail);

		llEdit.setOnClickListener(this);
		llDelete.setOnClickListener(this);
		llCall.setOnClickListener(this);
		llMemail.setOnClickListener(this);

		// A read-only content view limited to 2000 characters, placed inside the attachments
		// container.
		contentWithAttachmentView = new ContentWithAttachmentView(this);
		contentWithAttachmentView.setMaxLength(2000);
		contentWithAttachmentView.setContentEditable(false);
		contentWithAttachmentView.setContentHint(getResources().getString(R.string.remark));
		llAttachs.addView(contentWithAttachmentView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCHEDULE_DETAIL_RESULT:
			// Result code 16 is the only one acted on; data must then carry the "schedule" extra.
			if (resultCode == 16) {
				mScheduleData = (ScheduleData) data.getSerializableExtra("schedule");
				initData();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The tap is traced before it is dispatched.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_bt2:
			// Paging replaces mScheduleId before the request; 0 means no neighbour, and the shown
			// schedule's id is kept.
			if (mNextId != 0) {
				mScheduleId = mNextId;
				getScheduleDetail();
			} else {
				MLog.showToast(this, getResources().getString(R.string.end_data));
			}
			break;
		case R.id.nav_right_bt:
			if (mBeforeId != 0) {
				mScheduleId = mBeforeId;
				getScheduleDetail();
			} else {
				MLog.showToast(this, getResources().getString(R.string.end_data));
			}
			// 编辑||删除||@呼叫||@备忘录
			break;
		case R.id.ll_edit:
			startEditScheduleActivity();
			break;
		case R.id.ll_delete:
			showDialog();
			break;
		case R.id.ll_call:
			// The talk flow starts only when the current user's info, looked up by qz id and user
			// id, has a bound phone.
			if (DataManager.getInstance().getUserInfo(UserInfoManager.getInstance().getQzId(),
			        UserInfoManager.getInstance().getMuserId()).isPhoneBind()) {
				startContactSelectActivity();
			} else {
				MLog.showToast(this, R.string.no_bind);
			}
			break;
		case R.id.ll_memail:
			startAddMemailActiviy();
			break;
		case R.id.tv_remind_time:
			mDialogType = DIALOG_TYPE_REMIND;
			// The dialog is shown first because showListDialog creates a new adapter; setting data
			// before it would reach the previous adapter.
			showListDialog();
			mDialogAdapter.setData(Arrays.asList(mRemindTimes));
			break;
		case R.id.cancel:
			mListDialog.dismiss();
			mListDialog = null;
			break;
		case R.id.ok:
			if (DIALOG_TYPE_CALL.equals(mDialogType)) {
				startCall();
			} else if (DIALOG_TYPE_REMIND.equals(mDialogType) && mRemindPos >= 0) {
				// Uses mRemindPos as chosen in the list; -1 (nothing matched, nothing tapped) keeps
				// the current reminder.
				tvRemindTime.setText(getFormatRemind(mRemindTimes[mRemindPos]));
				modifyRemindTime();
			}
			// The dialog closes on ok whatever branch ran.
			mListDialog.dismiss();
			mListDialog = null;
			break;
		default:
			break;
		}
	}

	private void startContactSelectActivity() {
		Intent intent = new Intent(this, ContactsSelectActivity.class);
		intent.putExtra("nav_title", getResources().getString(R.string.app_talk));
		StringBuilder sb = new StringBuilder();
		// Member ids joined by commas, e.g. members 5 and 9 give "5,9".
		for (int i = 0; i < mMemberList.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append("" + mMemberList.get(i).getMember_id());
		}
		intent.setAction("intent.action.talk");
		intent.putExtra("ids", sb.toString());
		intent.putExtra("nav_bg", getResources().getColor(R.color.app_talk_bg));
		intent.putExtra("model", 1);
		startActivityForResult(intent, REQUEST_CODE_SCHEDULE_DETAIL);
	}

	private void modifyRemindTime() {
		Map<String, String> parameters = new HashMap<String, String>();
		// Sends the chosen minute value; onClick calls this only after checking mRemindPos is not
		// negative.
		parameters.put("member_id", "" + mMemberId);
		parameters.put("scheduleId", "" + mScheduleId);
		parameters.put("remindTime", "" + mRemindTimes[mRemindPos]);
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.SCHEDULE,
		        ESNConstants.RequestInterface.INVOKE_SCHEDULE_MODIFY_REMIND_TIME, parameters, this);
	}

    private void startCall() {
	}

	private void startAddMemailActiviy() {
		Intent intent = new Intent(this, AddMemailActivity.class);
		intent.putExtra(SCHEDULE_DATA, mScheduleData);
		startActivity(intent);
	}

	private void showListDialog() {
		// A fresh dialog and adapter each time, but mRemindPos survives, so the current reminder
		// row is checked when it opens.
		mListDialog = new AlertDialog.Builder(this).create();
		View view = this.getLayoutInflater().inflate(R.layout.dialog_remind_time, null);
		mDialogListView = (ListView) view.findViewById(R.id.list_view);
		mDialogListView.setOnItemClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		view.findViewById(R.id.ok).setOnClickListener(this);
		mDialogAdapter = new MyDialogAdapter(this, R.layout.list_item_remind_time);
		mDialogListView.setAdapter(mDialogAdapter);
		mListDialog.setView(view, 0, 0, 0, 0);
		mListDialog.show();
	}

	private void showDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.delete_schedule));
		// The delete request is sent only from this confirm button.
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteSchedule();
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * The reply is handled in onPostExecute, which closes the screen on success.
	 */
	final void deleteSchedule() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("member_id", "" + mMemberId);
		parameters.put("scheduleId", "" + mScheduleId);
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.SCHEDULE,
		        ESNConstants.RequestInterface.INVOKE_SCHEDULE_DELETE_SCHEDULE, parameters, this);
	}

	private void startEditScheduleActivity() {
		Intent intent = new Intent(this, CreateScheduleActivity.class);
		intent.putExtra(SCHEDULE_DATA, mScheduleData);
		// 0 is SCHEDULE_DETAIL_RESULT, so the edited schedule returns through onActivityResult.
		startActivityForResult(intent, 0);
	}

	/**
	 * Requests whatever mScheduleId holds, so paging sets it before calling.
	 */
	public void getScheduleDetail() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("member_id", "" + mMemberId);
		parameters.put("scheduleId", "" + mScheduleId);
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.SCHEDULE,
		        ESNConstants.RequestInterface.INVOKE_SCHEDULE_GET_SCHEDULE_DETAIL, parameters, this);
	}

	@SuppressWarnings({
	        "unchecked", "rawtypes"
	})
	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface, String result) {
		Jmodel jmodel;
		switch (requestInterface) {
		case INVOKE_SCHEDULE_GET_SCHEDULE_DETAIL:
			jmodel = GsonUtils.getJmodel(result, ScheduleData.class);
			if ("0".equals(jmodel.getError_code())) {
				// Replacing mScheduleData means later edit and memo screens receive the freshly
				// loaded schedule.
				mScheduleData = (ScheduleData) jmodel.getData();
				initData();
			} else {
				batchError(jmodel);
			}
			break;
		case INVOKE_SCHEDULE_DELETE_SCHEDULE:
			jmodel = GsonUtils.getJmodel(result, ScheduleData.class);
			if ("0".equals(jmodel.getError_code())) {
				// On success the screen closes, then the toast is shown.
				finish();
				MLog.showToast(this, getResources().getString(R.string.delete_success));
			} else {
				batchError(jmodel);
			}
			break;
		case INVOKE_SCHEDULE_MODIFY_REMIND_TIME:
			jmodel = GsonUtils.getJmodel(result, ScheduleData.class);
			if ("0".equals(jmodel.getError_code())) {
				// The reminder label was already changed in onClick before this request was sent.
				MLog.showToast(this, getResources().getString(R.string.modify_success));
			} else {
				batchError(jmodel);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (DIALOG_TYPE_CALL.equals(mDialogType)) {
			mCallPos = position;
		} else if (DIALOG_TYPE_REMIND.equals(mDialogType)) {
			mRemindPos = position;
		}
		mDialogAdapter.notifyDataSetChanged();
	}

	/**
	 * Draws either Integer reminder values or User rows, chosen by mDialogType at draw time.
	 */
	private class MyDialogAdapter<T> extends CommonAdapter<T> {

		public MyDialogAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		public MyDialogAdapter(Context context, List<T> mDatas, int layoutId) {
			super(context, mDatas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, T item, int position) {
			// iv_select carries the check mark; its selected state marks the chosen row.
			ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.iv_select);
			if (DIALOG_TYPE_CALL.equals(mDialogType)) {
				User user = (User) item;
				// A user whose mobile is "0" gets no name or selection set.
				if ("0".equals(user.getMobile())) {
					return;
				}
				holder.setText(R.id.text_view, user.getName());
				// Row 0 is always checked; the tapped row flips its state on each redraw.
				if (position == 0) {
					imageView.setSelected(true);
				} else {
					if (mCallPos == position) {
						imageView.setSelected(!imageView.isSelected());
					}
				}

			} else if (DIALOG_TYPE_REMIND.equals(mDialogType)) {
				// The cast matches the Arrays.asList(mRemindTimes) data set for reminder mode.
				holder.setText(R.id.text_view, getFormatRemind((Integer) item));

				// Exactly one row is checked, the one at mRemindPos; none when it is -1.
				if (mRemindPos == position) {
					imageView.setSelected(true);
				} else {
					imageView.setSelected(false);
				}
			}

		}
	}
}
