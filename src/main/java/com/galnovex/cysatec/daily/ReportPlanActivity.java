package com.galnovex.cysatec.daily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.selectItem.AbsSelectItemActivity;
import com.galnovex.cysatec.selectItem.ReportTaskSelectActivity;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SelectorUtil;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计划创建
 */
public class ReportPlanActivity extends ReportCreateActivity {

	private String summary;

	// 设置可见范围，其中包括个人和部分人的范围
	private List<MailObject> mailObjectList;
	private boolean isLeaderVisible = true; // 默认有领导可见
	private boolean isEdit;// 是否是编辑进入的

	@Override
	protected void initView() {
		super.initView();
		// createType comes from the "create_type" extra. Its default of -1, or any value outside 1
		// to 4, falls back to the next-day plan title.
		switch (createType) {
		case 1:
			title.setText(R.string.next_day_plan);
			break;
		case 2:
			title.setText(R.string.next_week_plan);
			break;
		case 3:
			title.setText(R.string.next_month_plan);
			break;
		case 4:
			title.setText(R.string.next_year_plan);
			break;
		default:
			title.setText(R.string.next_day_plan);
			break;
		}
		tvReportMoreTask.setOnClickListener(this);
		tvReportTaskList.setOnClickListener(this);

		tv_daily_leader_visible.setTextColor(ContextCompat.getColor(this, R.color.black));
		ll_leader_visible.setBackgroundResource(R.drawable.bg_img_300_d);
		cancel.setText(R.string.pre_step);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(this);

		ensure.setText(R.string.publish);
		ensure.setVisibility(View.VISIBLE);
		ensure.setOnClickListener(this);

		tvDailyDate.setBackgroundResource(R.drawable.tv_background_gray);
		tvDailyDate.setTextColor(ContextCompat.getColor(this, R.color.black));
		tvDailyDate.setText(dailyDate);

		tvDailySeeRange.setBackgroundResource(R.drawable.tv_background_gray);
		tvDailySeeRange.setTextColor(ContextCompat.getColor(this, R.color.black));

		String visibleString = getString(R.string.visible_range);
		// The label counts the current user as well as the chosen people. For example, two others
		// without the user show "3", and two entries that include the user show "2". With no
		// entries it reads the default range text, or the user's own name when leaders are hidden.
		if (mailObjectList == null || mailObjectList.size() == 0) {
			if (!isLeaderVisible) {
				visibleString = Preferences.getInstance(this).getUsn();
			}
		} else if (mailObjectList.size() == 1) {
			// 只有一个且是本人时显示本人姓名
			if (mailObjectList.get(0).id == Preferences.getInstance().getUserId()) {
				visibleString = mailObjectList.get(0).name;
			} else {
				// A single entry that is not the user means that person plus the user, so the
				// count shown is 2.
				visibleString = String.format("%d%s", mailObjectList.size() + 1,
						getString(R.string.personal_visible));
			}
		} else if (mailObjectList.size() > 1) {
			// This probe object has only its id set, so contains() matches the user by whatever
			// MailObject equality compares.
			MailObject mailObject = new MailObject();
			mailObject.id = Preferences.getInstance().getUserId();
			if (mailObjectList.contains(mailObject)) {
				visibleString = String.format("%d%s", mailObjectList.size(),
						getString(R.string.personal_visible));
			} else {
				visibleString = String.format("%d%s", mailObjectList.size() + 1,
						getString(R.string.personal_visible));
			}
		}
		tvDailySeeRange.setText(visibleString);
		// The icon mirrors isLeaderVisible as read from the intent in getBundle.
		setLeaderVisible();

		ivDailyCalendar.setVisibility(View.GONE);
		ivDailySeeRange.setVisibility(View.GONE);
		ivDailyVoice.setOnClickListener(this);
		setBackgroundDrawableMethod(ivDailyVoice,
				SelectorUtil.getSelector(this, R.drawable.nav_img_6_h, R.drawable.nav_img_6_n));

		// Plan text is capped at 5000 characters.
		etDailyCreate.addTextChangedListener(new MaxLengthWatcher(5000, etDailyCreate));

		if (dailyObject != null) {
			etDailyCreate.setText(dailyObject.workPlan);
		}

		// When editing, the plan's existing scheduled tasks are shown without refreshing task
		// state.
		if (dailyObject != null) {
			addTaskList(dailyObject.scheduleTask, false);
		}

		// 编辑进入时
		if (isEdit) {
			Logger.e("获取的是那种****************", timeType);
			hideTaskList(createType, dailyDate);
		}

	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		// Every field read here is used by initView and by submitDaily.
		dailyDate = getIntent().getStringExtra("date");
		summary = getIntent().getStringExtra("summary");
		mailObjectList = (List<MailObject>) getIntent().getSerializableExtra("see_range");
		createType = getIntent().getIntExtra("create_type", -1);
		timeType = getIntent().getStringExtra("time_type");
		dailyObject = (DailyObject) getIntent().getSerializableExtra(DailyObject.class.getName());
		// The default of true matches the field's initial value, so an absent extra keeps leaders
		// able to see the plan.
		isLeaderVisible = getIntent().getBooleanExtra("isLeaderVisible", true);
		isEdit = getIntent().getBooleanExtra("key_daily_edit__boolean", false);
	}

	@Override
	public void onDateChoose(String date) {
	}

	@Override
	public void onCustomDateChoose(String date, int position) {

	}

	private void setLeaderVisible() {
		if (isLeaderVisible) {
			iv_leader_visible.setImageResource(R.drawable.pic_img_151_d);
		} else {
			iv_leader_visible.setImageResource(R.drawable.pic_img_152_d);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0010", null);
			submitDaily();
			// The progress bar is dismissed in invoke on both success and failure.
			showProgressBar();
			break;
		case R.id.iv_daily_voice:
			voiceRecognize.startRecognize();
			break;
		case R.id.tv_report_moretask:
			Intent taskSelected = new Intent(this, ReportSelectedTaskActivity.class);
			taskSelected.putExtra("daliy_task_selected", (Serializable) tasks);
			startActivity(taskSelected);
			break;
		case R.id.tv_report_tasklist:
			// Request code 6 must match the case handled in onActivityResult.
			ReportTaskSelectActivity.goIntoFromPlan(this, parseToFilterDatePlan(createType, dailyDate), tasks, 6);
			break;
		default:
			break;
		}
	}

	private void submitDaily() {
		List<String> currentTask = null;
		List<String> schduleTask = null;
        // For a new plan both id lists stay null. For an existing plan they are sent as lists,
        // empty when there are no tasks.
        if (dailyObject != null) {
            currentTask = new ArrayList<>();
            schduleTask = new ArrayList<>();

            List<TaskObject> currentTaskObjects = dailyObject.currentTask;
            if (currentTaskObjects != null && currentTaskObjects.size() > 0) {
                for (TaskObject currentTaskObject : currentTaskObjects) {
                    currentTask.add(currentTaskObject.getId());
                }
            }
            List<TaskObject> scheduleTaskObjects = dailyObject.scheduleTask;
            if (scheduleTaskObjects != null && scheduleTaskObjects.size() > 0) {
                for (TaskObject scheduleTaskObject : scheduleTaskObjects) {
                    schduleTask.add(scheduleTaskObject.getId());
                }
            }
        }
		DailyService.INSTANCE.saveDaily(
				this,
				timeType, summary, etDailyCreate.getText().toString().trim(), dailyDate,
				mailObjectList,// 可见范围
                dailyObject == null ? 0 : dailyObject.id, isLeaderVisible ? 1 : 0, currentTask, schduleTask);
	}

	private void convertTaskId() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Results arriving without data are ignored, so the current task list stays as it is.
			case 6:// 任务列表
				if (null == data) {
					return;
				}
				ArrayList<TaskObject> taskObjects = (ArrayList<TaskObject>) data
						.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST);
				addTaskList(taskObjects, false);
				if (dailyObject != null) {
					// Keeping dailyObject in step means a later submit sends the newly picked
					// schedule task ids.
					dailyObject.scheduleTask = taskObjects;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void invoke(DailyObject result, Throwable t, String errMsg) {
		dismissProgressBar();
		// A null result means the save failed. A toast appears only when there is a message to
		// show.
		if (result == null) {
			if (!TextUtils.isEmpty(errMsg)) {
				Toast.showToast(this, errMsg);
			}
		} else {
			// On success the keyboard is hidden and the finish event is posted before the screen
			// closes.
			SoftKeyboardUtil.hide(this, etDailyCreate);
			BusProvider.getInstance().post("DailyCrate_finish");
			finish();
		}
	}

}
