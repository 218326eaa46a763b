package com.galnovex.cysatec.daily;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SelectorUtil;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;
import com.galnovex.cysatec.utils.VoiceRecognize;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for writing the next plan of a daily, weekly, monthly or yearly report. It also receives
 * the save result through YYCallback and finishes once a report comes back.
 */
public class PlanCreateActivity extends BaseActivity implements View.OnClickListener, VoiceRecognize.VoiceRecognizeListener, YYCallback<DailyObject> {
    private static final String TAG = PlanCreateActivity.class.getSimpleName();
    /**
     * Text longer than this is handled by MaxLengthWatcher on the editor.
     */
    private static final int MAX_LENGTH = 5000;
    /**
     * The four values of create_type. They pick the title, and only DAILY_REPORT shows the task
     * list.
     */
    private static final int DAILY_REPORT=1;
    private static final int WEEK_REPORT=2;
    private static final int MONTH_REPORT=3;
    private static final int YEAR_REPORT=4;
    @Bind(R.id.left) TextView preStep;
    @Bind(R.id.middle) TextView title;
    @Bind(R.id.right) TextView ensure;
    @Bind(R.id.iv_daily_calendar) ImageView ivDailyCalendar;
    @Bind(R.id.iv_daily_seerange) ImageView ivDailySeeRange;
    @Bind(R.id.iv_daily_voice) ImageView ivDailyVoice;
    @Bind(R.id.tv_daily_date) TextView tvDailyDate;
    @Bind(R.id.tv_daily_seerange) TextView tvDailySeeRange;
    @Bind(R.id.ll_daily_leader_visible) LinearLayout ll_leader_visible;
    @Bind(R.id.tv_daily_leader_visible) TextView tv_daily_leader_visible;
    @Bind(R.id.iv_daily_leader_visible) ImageView iv_leader_visible;
    @Bind(R.id.et_daily_create) EditText etDailyCreate;
    @Bind(R.id.ll_report_task)LinearLayout ll_report_task;
    @Bind(R.id.tv_report_moretask)TextView tvReportMoreTask;
    @Bind(R.id.tv_report_tasklist)TextView tvReportTaskList;

    private String dailyDate;
    private String timeType;
    private boolean isLeaderVisible;
    private List<MailObject> mailObjectList;
    /**
     * Read from the "create_type" extra. It is -1 when the extra is absent, which falls to the
     * default title.
     */
    private int createType;
    private String summary;
    private VoiceRecognize voiceRecognize;
    private DailyObject dailyObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_create);
        ButterKnife.bind(this);
        // Intent data must be read before initView, because the title, the visible range and the
        // editor text all depend on it.
        getIntentData();
        initView();
    }

    private void initView() {
        switch (createType) {
            case DAILY_REPORT:
                title.setText(R.string.next_day_plan);
                break;
            case WEEK_REPORT:
                title.setText(R.string.next_week_plan);
            break;
            case MONTH_REPORT:
                title.setText(R.string.next_month_plan);
                break;
            case YEAR_REPORT:
                title.setText(R.string.next_year_plan);
                break;
            // Any unknown or missing type still gets the daily plan title, so the screen never
            // shows an empty title.
            default:
                Logger.e(TAG,"---createType not in range");
                title.setText(R.string.next_day_plan);
                break;
        }
        tv_daily_leader_visible.setTextColor(ContextCompat.getColor(this,R.color.black));
        ll_leader_visible.setBackgroundResource(R.drawable.bg_img_300_d);
        preStep.setText(R.string.pre_step);
        preStep.setVisibility(View.VISIBLE);
        preStep.setOnClickListener(this);

        ensure.setText(R.string.publish);
        ensure.setVisibility(View.VISIBLE);
        ensure.setOnClickListener(this);

        tvDailyDate.setBackgroundResource(R.drawable.tv_background_gray);
        tvDailyDate.setTextColor(ContextCompat.getColor(this,R.color.black));
        tvDailyDate.setText(dailyDate);

        tvDailySeeRange.setBackgroundResource(R.drawable.tv_background_gray);
        tvDailySeeRange.setTextColor(ContextCompat.getColor(this,R.color.black));
        String visibleString = getString(R.string.visible_range);
        // With no selected people, the default range label stays in place while the leader can see
        // the report. Otherwise the label becomes the user's name.
        if (mailObjectList == null || mailObjectList.size() == 0) {
            if (!isLeaderVisible) {
                visibleString = Preferences.getInstance(this).getUsn();
            }
        } else {
            if (mailObjectList.size() == 1) {
                // One person selected: if it is the current user, show that name. Otherwise count
                // the user as well, so one other person is shown as "2".
                if (mailObjectList.get(0).id == Preferences.getInstance().getUserId()) {
                    visibleString = mailObjectList.get(0).name;
                } else {
                    visibleString = String.format("%d%s", (mailObjectList.size() + 1),
                            getString(R.string.personal_visible));
                }
            } else if (mailObjectList.size() > 1) {
                // This probe carries only the current user's id. It matches only if
                // MailObject.equals compares ids.
                MailObject object = new MailObject();
                object.id = Preferences.getInstance().getUserId();
                if (mailObjectList.contains(object)) {
                    // The current user is already in the list, so the size is the head count.
                    // Otherwise 1 is added for the user, e.g. 3 others gives "4".
                    visibleString = String.format("%d%s", mailObjectList.size(),
                            getString(R.string.personal_visible));
                } else {
                    visibleString = String.format("%d%s", (mailObjectList.size() + 1),
                            getString(R.string.personal_visible));
                }
            }
        }
        tvDailySeeRange.setText(visibleString);
        setLeaderVisible();

        ivDailyCalendar.setVisibility(View.GONE);
        ivDailySeeRange.setVisibility(View.GONE);

        ivDailyVoice.setOnClickListener(this);
        setBackgroundDrawableMethod(ivDailyVoice, SelectorUtil.getSelector(this, R.drawable.nav_img_6_h, R.drawable.nav_img_6_n));
        voiceRecognize = new VoiceRecognize(this);
        voiceRecognize.setOnRecognizeListener(this);

        etDailyCreate.addTextChangedListener(new MaxLengthWatcher(MAX_LENGTH, etDailyCreate));

        // Editing an existing report pre-fills its plan text.
        if (dailyObject != null) {
            etDailyCreate.setText(dailyObject.workPlan);
        }
        addTaskList();
    }

    /**
     * whether or not to set the leader visible
     */
    private void setLeaderVisible() {
        if (isLeaderVisible) {
            iv_leader_visible.setImageResource(R.drawable.pic_img_151_d);
        } else {
            iv_leader_visible.setImageResource(R.drawable.pic_img_152_d);
        }
    }

    /**
     * get intent data
     */
    private void getIntentData() {
        dailyDate = getIntent().getStringExtra("date");
        summary = getIntent().getStringExtra("summary");
        mailObjectList = (List) getIntent().getSerializableExtra("see_range");
        // Default -1 lies outside 1..4 on purpose, so a missing extra is detectable.
        createType = getIntent().getIntExtra("create_type", -1);
        timeType = getIntent().getStringExtra("time_type");
        dailyObject = (DailyObject) getIntent().getSerializableExtra(DailyObject.class.getName());
        // Leader visibility defaults to true when the caller does not pass it.
        isLeaderVisible = getIntent().getBooleanExtra("isLeaderVisible", true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.right:
                // The save is asynchronous. The dialog shown here is dismissed in invoke, on both
                // success and failure.
                submitDaily();
                showProgressDialog(this);
                break;
            case R.id.iv_daily_voice:
                voiceRecognize.startRecognize();
                break;
        }
    }

    private void submitDaily(){
        // An id of 0 means a new report, and any other id updates that report. Leader visibility
        // is sent as 1 or 0.
        DailyService.INSTANCE.saveDaily(this, timeType, summary, etDailyCreate.getText().toString().trim(), dailyDate, mailObjectList, dailyObject == null ? 0 : dailyObject.id, isLeaderVisible ? 1 : 0, null,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recognition so that no result arrives after the screen is gone.
        voiceRecognize.stopRecognize();
    }

    @Override
    public void onRecognize(String text) {
        if (!TextUtils.isEmpty(text)) {
            int index = etDailyCreate.getSelectionStart();
            Editable edit = etDailyCreate.getEditableText();
            // Inserts at the cursor when it lies inside the text. A cursor at the end, or -1 when
            // there is no selection, falls back to appending.
            if (index >= 0 && index < edit.length()) {
                edit.insert(index, text);
            } else {
                edit.append(text);
            }
        }
    }

    @Override
    public void invoke(DailyObject result, Throwable t, String errMsg) {
        dismissProgressDialog();
        // A null result means the save failed. The error is toasted only when a message exists,
        // and the screen stays open so the text is kept.
        if (result == null) {
            if(!TextUtils.isEmpty(errMsg)){
                Toast.showToast(this,errMsg);
            }
        } else {
            SoftKeyboardUtil.hide(this, etDailyCreate);
            // Other screens listening on the bus use this event name to learn that a report was
            // created.
            BusProvider.getInstance().post("DailyCrate_finish");
            finish();
        }
    }

    protected void addTaskList(){
        final List<String> taks = new ArrayList() ;
        taks.add("我的任务") ;
        taks.add("我的任务") ;
        taks.add("我的任务") ;
        taks.add("我的任务") ;
        int llChildCount = ll_report_task.getChildCount();
        if(llChildCount > 0){
            // Clears earlier rows so that a repeated call does not duplicate the list.
            ll_report_task.removeAllViews();
        }
        if (taks != null && taks.size() > 0) {
            int totalTaskSize = taks.size();
            if(createType == DAILY_REPORT){
                // The "more" link is hidden when there are fewer than four tasks.
                if (totalTaskSize < 4){
                    tvReportMoreTask.setVisibility(View.GONE);
                }
                // Always builds exactly four rows, so the list must hold at least four entries or
                // get(i) throws. Rows are numbered from 1.
                for(int i=0 ; i < 4 ; i++){
                    TextView taskObj = new TextView(PlanCreateActivity.this);
                    taskObj.setBackgroundResource(R.drawable.report_task_list_bg);
                    taskObj.setText((i+1)+"、"+taks.get(i));
                    taskObj.setTextSize(16);
                    taskObj.setPadding(10,5,5,5);
                    ll_report_task.addView(taskObj);
                }
            } else {
                tvReportMoreTask.setVisibility(View.GONE);
                tvReportTaskList.setVisibility(View.GONE);
            }
        }else{
            tvReportMoreTask.setVisibility(View.GONE);
            tvReportTaskList.setVisibility(View.GONE);
        }
    }

}
