package com.galnovex.cysatec.daily;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.business.DailyBusinessListActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.DailyContactListActivity;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;
import com.galnovex.cysatec.daily.util.MoneyStringUtil;
import com.galnovex.cysatec.daily.view.CustomEditText;
import com.galnovex.cysatec.dynamic.DailyDynamicListActivity;
import com.galnovex.cysatec.personalCenter.activity.DailyPaymentListActivity;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.speaklist.DailySpeakListActivity;
import com.galnovex.cysatec.task.activity.TaskBriefReportActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DateDialog.DailyDatePickerDialog;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SelectorUtil;
import com.galnovex.cysatec.utils.VoiceRecognize;
import com.galnovex.cysatec.workField.view.DaliyTrackActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract base for the screens that create or preview a day, week, month or year summary. A
 * subclass must set createType, dailyId, dailyDate, dailyObject, mailObjects and leads, then call
 * initData() before initView(). initView() hands dateArray and dailyDate to the date picker, so
 * both must already be filled. The class also receives the fetched report through invoke(), which
 * comes from the YYCallback interface.
 */
public abstract class BaseDailyCEActivity extends BaseActivity implements View.OnClickListener,
        DailyDatePickerDialog.OnDateChooseListener, VoiceRecognize.VoiceRecognizeListener, YYCallback<DailyObject> {

    /**
     * Called from invoke() only with a non-null result. It fills the screen from the fetched
     * report.
     */
    abstract void initDaily(DailyObject result);

    /**
     * Subclasses refresh the leader-visibility control after onActivityResult has recomputed
     * isLeaderVisible from the returned share list.
     */
    abstract void settingLeaderVisible();

    @Bind(R.id.left)
    TextView cancel;
    @Bind(R.id.middle)
    TextView title;
    @Bind(R.id.right)
    TextView ensure;
    @Bind(R.id.iv_daily_calendar)
    ImageView ivDailyCalendar;
    @Bind(R.id.iv_daily_seerange)
    ImageView ivDailySeeRange;
    @Bind(R.id.iv_daily_voice)
    ImageView ivDailyVoice;
    @Bind(R.id.tv_daily_date)
    TextView tvDailyDate;
    @Bind(R.id.tv_daily_seerange)
    TextView tvDailySeeRange;
    @Bind(R.id.ll_daily_leader_visible)
    LinearLayout ll_leader_visible;
    @Bind(R.id.iv_daily_leader_visible)
    ImageView iv_leader_visible;

    @Bind(R.id.et_daily_create)
    CustomEditText etDailyCreate;

    @Bind(R.id.summary_table)
    LinearLayout summary_table;
    @Bind(R.id.ll_reload)
    LinearLayout llReload;
    @Bind(R.id.tv_reload)
    TextView tvReload;

    /**
     * 成交生意        deal_rl
     * 回款生意        payment_rl
     * 拜访客户        visit_customer_rl
     * 新增客户        new_customer_rl
     * 新增生意        new_business_rl
     * 推进生意        develop_business_rl
     * 赢单生意        win_business_rl
     * 输单生意        lost_business_rl
     * 新增联系人      new_contact_rl
     * 打电话         call_contact_rl
     * 发言           record_rl
     * 动态           dynamic_rl
     * 轨迹           trace_rl
     */
    @Bind(R.id.deal_rl)
    RelativeLayout deal_rl;
    @Bind(R.id.payment_rl)
    RelativeLayout payment_rl;
    @Bind(R.id.newcustomer_rl)
    RelativeLayout new_customer_rl;
    @Bind(R.id.visitcustomer_rl)
    RelativeLayout visit_customer_rl;
    @Bind(R.id.newbussiness_rl)
    RelativeLayout new_business_rl;
    @Bind(R.id.develop_bussiness_rl)
    RelativeLayout develop_business_rl;
    @Bind(R.id.win_bussiness_rl)
    RelativeLayout win_business_rl;
    @Bind(R.id.lost_bussiness_rl)
    RelativeLayout lost_business_rl;
    @Bind(R.id.new_contact_rl)
    RelativeLayout new_contact_rl;
    @Bind(R.id.call_contact_rl)
    RelativeLayout call_contact_rl;
    @Bind(R.id.record_rl)
    RelativeLayout record_rl;
    @Bind(R.id.dynamic_rl)
    RelativeLayout dynamic_rl;
    @Bind(R.id.trace_rl)
    RelativeLayout trace_rl;

    @Bind(R.id.ll_report_task)
    LinearLayout ll_report_task;//任务栏目
    @Bind(R.id.tv_report_moretask)
    TextView tvReportMoreTask;//更多任务按钮
    @Bind(R.id.tv_report_tasklist)
    TextView tvReportTaskList;//任务列表按钮
    @Bind(R.id.rl_report_summary)
    RelativeLayout rl_report_summary;

    @Bind(R.id.tv_deal)
    TextView tvDeal;
    @Bind(R.id.tv_payment)
    TextView tvPayment;
    @Bind(R.id.tv_newcustomer)
    TextView tv_new_customer;
    @Bind(R.id.tv_visitcustomer)
    TextView tv_visit_customer;
    @Bind(R.id.tv_newbuss)
    TextView tv_new_buss;
    @Bind(R.id.tv_developbuss)
    TextView tv_develop_buss;
    @Bind(R.id.tv_winbuss)
    TextView tv_win_buss;
    @Bind(R.id.tv_lostbuss)
    TextView tv_lost_buss;
    @Bind(R.id.tv_newcontact)
    TextView tv_new_contact;
    @Bind(R.id.tv_callcontact)
    TextView tv_call_contact;

    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;
    @Bind(R.id.tv_trace)
    TextView tvTrace;

    //任务数量
    @Bind(R.id.task_new_value)
    TextView task_new_value;
    @Bind(R.id.task_todo_value)
    TextView task_todo_value;
    @Bind(R.id.task_done_value)
    TextView task_done_value;
    @Bind(R.id.task_new_rl)
    RelativeLayout task_new_rl;
    @Bind(R.id.task_done_rl)
    RelativeLayout task_done_rl;
    @Bind(R.id.task_todo_rl)
    RelativeLayout task_todo_rl;

    /**
     * Request code for the share-range picker. onActivityResult only accepts a result that pairs
     * this code with resultCode 1003.
     */
    protected static final int SEE_RANGE = 5;

    /**
     * Report kinds kept in createType. initData maps them to timeType "day", "week", "month" and
     * "year". Any other value falls back to "day".
     */
    protected static final int DAILY_REPORT = 1;
    protected static final int WEEK_REPORT = 2;
    protected static final int MONTH_REPORT = 3;
    protected static final int YEAR_REPORT = 4;
    protected int createType;
    /**
     * Passed to DailyService.getSingleDaily unchanged on every fetch.
     */
    protected int preview;//是否是预览
    protected VoiceRecognize voiceRecognize;
    /**
     * Cap on the summary text length, enforced by the MaxLengthWatcher added in initView().
     */
    private static final int MAX_LENGTH = 5000;
    protected DailyObject dailyObject;
    protected DailyDatePickerDialog dailyDatePickerDialog;
    protected String titleStr;
    protected String timeType;
    protected String dailyDate;
    protected List<String> dateArray;
    protected int dailyId;// 日报ID,当请求日报数据时需要传递
    protected List<MailObject> mailObjects;//正在被分享的人员
    protected List<MailObject> leads;//领导集合
    /**
     * Kept in step with the leaders' presence in mailObjects by setLeaderVisible() and
     * onActivityResult().
     */
    protected boolean isLeaderVisible = true;//领导只读是否可读，初始值是可见

    //提供给被继承的子类
    protected void showVisbilePersonCount() {
        // mailObjects must be non-null. With one person the name is shown; with several, the count
        // is shown, e.g. 3 becomes "3" followed by the personal_visible text. An empty list leaves
        // the label as it was.
        if (mailObjects.size() == 1) {
            tvDailySeeRange.setText(mailObjects.get(0).getName());
        } else if (mailObjects.size() > 1) {
            tvDailySeeRange.setText(String.format("%d%s", mailObjects.size(), getString(R.string.personal_visible)));
        }
    }

    // 日报创建给自己的数据
    protected MailObject getSelfObject() {
        // Builds the current user's entry from Preferences so it can be put into the share list.
        MailObject object = new MailObject();
        object.id = Preferences.getInstance().getUserId();
        object.name = Preferences.getUserName();
        object.avatar = Preferences.getInstance().getUserAvatar();
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件总线
        BusProvider.register(this);
        setContentView(R.layout.activity_daily_create);
        // Every @Bind field is filled here by the generated ViewBinder. Views must not be touched
        // before this call.
        ButterKnife.bind(this);
    }

    //初始化数据
    protected void initData() {
        // The list must exist before initDateArrayByType appends to it.
        dateArray = new ArrayList<>();
        initDateArrayByType(createType);
        voiceRecognize = new VoiceRecognize(this);
        voiceRecognize.setOnRecognizeListener(this);
        switch (createType) {
            case DAILY_REPORT:
                timeType = "day";
                titleStr = getString(R.string.day_summary);
                break;
            case WEEK_REPORT:
                timeType = "week";
                titleStr = getString(R.string.week_summary);
                break;
            case MONTH_REPORT:
                timeType = "month";
                titleStr = getString(R.string.month_summary);
                break;
            case YEAR_REPORT:
                timeType = "year";
                titleStr = getString(R.string.year_summary);
                break;
            default:
                timeType = "day";
                titleStr = getString(R.string.day_summary);
                break;
        }
        // A report is fetched only when no dailyObject was handed in. In that case dailyDate
        // defaults to the current period, in the same format as the dateArray entries. The
        // progress dialog is dismissed in invoke().
        if (dailyObject == null) {
            if (dailyDate == null) {
                dailyDate = getCurrentDate(createType);
            }
            DailyService.INSTANCE.getSingleDaily(this, dailyId, timeType, dailyDate, preview);
            showProgressDialog(this);
        }
    }

    /**
     * 根据不同日报类型创建不同的时间区间数组 该方法根据当前时间往前推一年
     *
     * @param createType
     */
    private void initDateArrayByType(int createType) {
        // Fills dateArray with every selectable period, from the start of last year up to now.
        // clear() zeroes all fields, so the start is midnight on Jan 1 of last year. compareTo
        // returns -1, 0 or 1, so "!= 1" keeps looping while the cursor is not after now.
        Calendar calendar = Calendar.getInstance();
        Calendar defaultCal = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        int year = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        switch (createType) {
            case DAILY_REPORT:
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy.MM.dd", Locale.getDefault());
                // One "yyyy.MM.dd" entry per day, ending with today.
                while (calendar.compareTo(defaultCal) != 1) {
                    dateArray.add(dateFormat.format(calendar.getTime()));
                    calendar.add(Calendar.DATE, 1);
                }
                break;
            case WEEK_REPORT:
                SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. After subtracting 1 and mapping
                // Sunday's 0 to 7, Monday=1 ... Sunday=7. Stepping back wek-1 days lands on a
                // Monday. For example, if Jan 1 is a Thursday, wek=4 and the cursor moves back 3
                // days into the previous December.
                int wek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (wek == 0) {
                    wek = 7;
                }
                calendar.add(Calendar.DATE, -wek + 1);
                // Each entry is "Monday-Sunday", e.g. "yyyy.MM.dd-yyyy.MM.dd". The loop test runs
                // on the Monday, so the last week can end after today.
                while (calendar.compareTo(defaultCal) != 1) {
                    String start = weekFormat.format(calendar.getTime());
                    calendar.add(Calendar.DATE, 6);
                    String end = weekFormat.format(calendar.getTime());
                    dateArray.add(start + "-" + end);
                    calendar.add(Calendar.DATE, 1);
                }
                break;
            case MONTH_REPORT:
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                // One "yyyy年MM月" entry per month, from January of last year through the current
                // month.
                while (calendar.compareTo(defaultCal) != 1) {
                    dateArray.add(monthFormat.format(calendar.getTime()));
                    calendar.add(Calendar.MONTH, 1);
                }
                break;
            case YEAR_REPORT:
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                // Only two choices are offered for year reports: last year and this year.
                dateArray.add(yearFormat.format(calendar.getTime()));
                calendar.add(Calendar.YEAR, 1);
                dateArray.add(yearFormat.format(calendar.getTime()));
                break;
            default:
                Logger.e("devlog", "-----createType不合法");
                break;
        }
    }

    /**
     * Returns the current period in the exact format used by the matching dateArray entries, so
     * the picker can find it. For a week it returns the Monday-to-Sunday span that contains today.
     * For an unknown createType it returns null.
     */
    private String getCurrentDate(int createType) {
        String nowDate;
        Calendar calendar = Calendar.getInstance();
        switch (createType) {
            case DAILY_REPORT:
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                nowDate = dateFormat.format(calendar.getTime());
                break;
            case WEEK_REPORT:
                SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                int wek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if(wek==0) wek=7;
                calendar.add(Calendar.DATE, -wek+1);
                nowDate = weekFormat.format(calendar.getTime())+"-";
                calendar.add(Calendar.DATE, 6);
                nowDate += weekFormat.format(calendar.getTime());
                break;
            case MONTH_REPORT:
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                nowDate = monthFormat.format(calendar.getTime());
                break;
            case YEAR_REPORT:
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                nowDate = yearFormat.format(calendar.getTime());
                break;
            default:
                nowDate = null;
                Logger.e("devlog", "-----createType不合法");
                break;
        }
        return nowDate;
    }

    //初始化View
    protected void initView() {
        // Requires titleStr, which initData sets.
        title.setText(titleStr);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        ensure.setText(R.string.next_step);
        ensure.setVisibility(View.VISIBLE);
        ensure.setOnClickListener(this);
        rl_report_summary.setVisibility(View.VISIBLE);
        // Date, share-range and leader controls are styled and made clickable only when no
        // dailyObject was passed in. Otherwise they stay inert.
        if (dailyObject == null) {
            Drawable select1 = SelectorUtil.getSelector(this, R.drawable.bg_img_101_h,
                    R.drawable.bg_img_101_n);
            setBackgroundDrawableMethod(tvDailyDate, select1);
            tvDailyDate.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvDailyDate.setText(dailyDate);
            Drawable select = SelectorUtil.getSelector(this, R.drawable.bg_img_101_h,
                    R.drawable.bg_img_101_n);
            setBackgroundDrawableMethod(tvDailySeeRange, select);
            tvDailySeeRange.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvDailyDate.setOnClickListener(this);
            setBackgroundDrawableMethod(ivDailyCalendar, SelectorUtil.getSelector(
                    this, R.drawable.btn_220_h,
                    R.drawable.btn_220_n));
            ivDailyCalendar.setOnClickListener(this);
            tvDailySeeRange.setOnClickListener(this);
            setBackgroundDrawableMethod(ivDailySeeRange, SelectorUtil.getSelector(
                    this, R.drawable.btn_203_h,
                    R.drawable.btn_203_n));
            ivDailySeeRange.setOnClickListener(this);
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
            ll_leader_visible.setOnClickListener(this);
            tvReload.setOnClickListener(this);
        }
        dailyDatePickerDialog = new DailyDatePickerDialog(this, dateArray,
                dailyDate);
        dailyDatePickerDialog.setOnDateChooseListener(this);
        setBackgroundDrawableMethod(ivDailyVoice, SelectorUtil.getSelector(
                this, R.drawable.nav_img_6_h,
                R.drawable.nav_img_6_n));
        ivDailyVoice.setOnClickListener(this);
        // Limits the summary body to MAX_LENGTH (5000) characters.
        etDailyCreate.addTextChangedListener(new MaxLengthWatcher(MAX_LENGTH, etDailyCreate));
        initRelativeLayout();
    }

    /**
     * Hooks up every statistic row and the task buttons. Whether a tap actually navigates is
     * decided in onClick from the current values.
     */
    private void initRelativeLayout() {
        deal_rl.setOnClickListener(this);
        payment_rl.setOnClickListener(this);
        new_customer_rl.setOnClickListener(this);
        visit_customer_rl.setOnClickListener(this);
        new_business_rl.setOnClickListener(this);
        develop_business_rl.setOnClickListener(this);
        win_business_rl.setOnClickListener(this);
        lost_business_rl.setOnClickListener(this);
        new_contact_rl.setOnClickListener(this);
        call_contact_rl.setOnClickListener(this);
        record_rl.setOnClickListener(this);
        dynamic_rl.setOnClickListener(this);
        trace_rl.setOnClickListener(this);
        tvReportMoreTask.setOnClickListener(this);
        tvReportTaskList.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_daily_date:
            case R.id.iv_daily_calendar:
                // 日期选择对话框
                dailyDatePickerDialog.show();
                break;
            case R.id.right:
                // "Next step" passes the summary, the date, the share list and the leader flag on
                // to PlanCreateActivity. The cast needs mailObjects to be a Serializable list
                // implementation, such as ArrayList.
                String summary = etDailyCreate.getText().toString().trim();
                Intent intent = new Intent(this, PlanCreateActivity.class);
                intent.putExtra("date", dailyDate);
                intent.putExtra("see_range", (Serializable) mailObjects);
                intent.putExtra("summary", summary);
                intent.putExtra("create_type", createType);
                intent.putExtra("time_type", timeType);
                intent.putExtra(DailyObject.class.getName(), dailyObject);
                intent.putExtra("isLeaderVisible", isLeaderVisible);
                startActivity(intent);
                break;
            case R.id.tv_daily_seerange:
            case R.id.iv_daily_seerange:
                // 可见范围选择
                Intent mIntent = new Intent(this, CommonMailListActivity.class);
                // 将基础数据传入用于预加载
                mIntent.putExtra("list", (Serializable) mailObjects);
                // 1003 selects the picker mode. The same number comes back as resultCode in
                // onActivityResult.
                mIntent.putExtra("type", 1003);
                mIntent.putExtra("owner", Preferences.getInstance(this).getUserId());
                mIntent.putExtra("isFromDaily", true);
                startActivityForResult(mIntent, SEE_RANGE);
                break;
            case R.id.iv_daily_voice:
                // 语音
                voiceRecognize.startRecognize();
                break;
            case R.id.ll_daily_leader_visible:
                setLeaderVisible();
                break;
            // These rows are clickable only when their count is above zero (see settingViewValue).
            // The last argument tells TaskBriefReportActivity which list to show: 1 new, 2 to do,
            // 3 done.
            case R.id.task_new_rl:
                //本期新增任务
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskInc, 1);
                break;
            case R.id.task_todo_rl:
                //本期未完成任务
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskToBeDone, 2);
                break;
            case R.id.task_done_rl:
                //本期已完成任务
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskDone, 3);
                break;
            case R.id.deal_rl:
                // The check runs on the displayed text, which has already been formatted by
                // MoneyStringUtil. The "--" placeholder and the zero amount forms do not open the
                // list. The list also needs a non-empty hashDelayKey value.
                String amountDeal = tvDeal.getText().toString().trim();
                if (!amountDeal.equals("--") && !"0".equals(amountDeal) && !"￥0.00".equals(amountDeal)
                        && !"￥0".equals(amountDeal) && !TextUtils.isEmpty(dailyObject.hashDelayKey.amountDeal)) {
                    rlToActivity(DailyBusinessListActivity.class, "成交生意", dailyObject.hashDelayKey.amountDeal);
                }
                break;
            case R.id.payment_rl:
                String amountRtn = tvPayment.getText().toString().trim();
                if (!amountRtn.equals("--") && !"0".equals(amountRtn) && !"￥0.00".equals(amountRtn)
                        && !"￥0".equals(amountRtn) && !TextUtils.isEmpty(dailyObject.hashDelayKey.amountRtn)) {
                    rlToActivity(DailyPaymentListActivity.class, "回款", dailyObject.hashDelayKey.amountRtn);
                }
                break;
            case R.id.newcustomer_rl:
                // The count rows follow the same rule: no navigation when the row shows "--" or
                // the count is 0, or when no key is present for the list.
                String accountInc = tv_new_customer.getText().toString().trim();
                if (!accountInc.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.accountInc)
                        && dailyObject.accountInc != 0 && dailyObject.hashDelayKey != null) {
                    rlToActivity(DailyCustomerListActivity.class, "新增客户", dailyObject.hashDelayKey.accountInc);
                }
                break;
            case R.id.visitcustomer_rl:
                String accountVisit = tv_visit_customer.getText().toString().trim();
                if (!accountVisit.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.accountVisit)
                        && dailyObject.accountVisit != 0) {
                    rlToActivity(DailyCustomerListActivity.class, "拜访客户", dailyObject.hashDelayKey.accountVisit);
                }
                break;
            case R.id.newbussiness_rl:
                String opportunityInc = tv_new_buss.getText().toString().trim();
                if (!opportunityInc.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityInc)
                        && dailyObject.opportunityInc != 0) {
                    rlToActivity(DailyBusinessListActivity.class, "新增生意", dailyObject.hashDelayKey.opportunityInc);
                }
                break;
            case R.id.develop_bussiness_rl:
                String opportunityProcess = tv_develop_buss.getText().toString().trim();
                if (!opportunityProcess.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityProcess)
                        && dailyObject.opportunityProcess != 0) {
                    rlToActivity(DailyBusinessListActivity.class, "进展生意", dailyObject.hashDelayKey.opportunityProcess);
                }
                break;
            case R.id.win_bussiness_rl:
                String opportunityWin = tv_win_buss.getText().toString().trim();
                if (!opportunityWin.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityWin)
                        && dailyObject.opportunityWin != 0) {
                    rlToActivity(DailyBusinessListActivity.class, "赢单生意", dailyObject.hashDelayKey.opportunityWin);
                }
                break;
            case R.id.lost_bussiness_rl:
                String opportunityLose = tv_lost_buss.getText().toString().trim();
                if (!opportunityLose.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityLose)
                        && dailyObject.opportunityLose != 0) {
                    rlToActivity(DailyBusinessListActivity.class, "输单生意", dailyObject.hashDelayKey.opportunityLose);
                }
                break;
            case R.id.new_contact_rl:
                String contactInc = tv_new_contact.getText().toString().trim();
                if (!contactInc.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.contactInc)
                        && dailyObject.contactInc != 0) {
                    rlToActivity(DailyContactListActivity.class, "新增联系人", dailyObject.hashDelayKey.contactInc);
                }
                break;
            case R.id.call_contact_rl:
                String contactRe = tv_call_contact.getText().toString().trim();
                if (!contactRe.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.contactRe)
                        && dailyObject.contactRe != 0) {
                    rlToActivity(DailyContactListActivity.class, "联络联系人", dailyObject.hashDelayKey.contactRe);
                }
                break;
            case R.id.record_rl:
                String recordNum = tvRecord.getText().toString().trim();
                if (!recordNum.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.recordNum)
                        && dailyObject.recordNum != 0) {
                    rlToActivity(DailySpeakListActivity.class, "发言", dailyObject.hashDelayKey.recordNum);
                }
                break;
            case R.id.dynamic_rl:
                String trendsNum = tvDynamic.getText().toString().trim();
                if (!trendsNum.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.trendsNum)
                        && dailyObject.trendsNum != 0) {
                    rlToActivity(DailyDynamicListActivity.class, "动态", dailyObject.hashDelayKey.trendsNum);
                }
                break;
            case R.id.trace_rl:
                String trackNum = tvTrace.getText().toString().trim();
                if (!trackNum.equals("--") && !TextUtils.isEmpty(dailyObject.hashDelayKey.trackNum)
                        && dailyObject.trackNum != 0) {
                    rlToActivity(DaliyTrackActivity.class, "轨迹", dailyObject.hashDelayKey.trackNum);
                }
                break;
            case R.id.tv_reload:
                // Retry after a failed load. The reload panel is hidden again in invoke() when
                // this succeeds.
                DailyService.INSTANCE.getSingleDaily(this, dailyId, timeType, dailyDate, preview);
                showProgressDialog(this);
                break;
        }
    }

    /**
     * Flips the flag and the icon, then removes all leads from the share list or adds the missing
     * ones. The contains checks rely on MailObject equality and keep a leader from being added
     * twice. leads must be non-null.
     */
    private void setLeaderVisible() {
        if (isLeaderVisible) {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
            isLeaderVisible = false;
        } else {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
            isLeaderVisible = true;
        }
        //再根据分享人员列表和是否对领导可见来重新设定
        if (!isLeaderVisible) {//移除
            for (MailObject object : leads) {
                if (mailObjects.contains(object)) {
                    mailObjects.remove(object);
                }
            }
        } else {//添加
            for (MailObject object : leads) {
                if (!mailObjects.contains(object)) {
                    mailObjects.add(object);
                }
            }
        }
        showVisbilePersonCount();
    }

    /**
     * Syncs only the icon with isLeaderVisible. Unlike setLeaderVisible, the share list is left as
     * it is.
     */
    protected void setIvLeaderImg() {
        if (isLeaderVisible) {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
        } else {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
        }
    }

    /**
     * The target list screens read "isDaily", "title" and "hashDelayKey" from the intent. value is
     * the key the server returned for that statistic.
     */
    private void rlToActivity(Class cls, String title, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("isDaily", true);
        intent.putExtra("title", title);
        intent.putExtra("hashDelayKey", value);
        startActivity(intent);
    }

    /**
     * Picking another period reloads the report for it. No progress dialog is shown on this path,
     * while invoke() still dismisses one.
     */
    @Override
    public void onDateChoose(String date) {
        dailyDate = date;
        tvDailyDate.setText(dailyDate);
        DailyService.INSTANCE.getSingleDaily(this, dailyId, timeType, dailyDate, preview);
    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
        voiceRecognize.stopRecognize();
    }

    /**
     * 语音识别成功后回调
     */
    @Override
    public void onRecognize(String str) {
        if (!TextUtils.isEmpty(str)) {
            int index = etDailyCreate.getSelectionStart();
            Editable edit = etDailyCreate.getEditableText();
            if (index >= 0 && index < edit.length()) {
                edit.insert(index, str);
            } else {
                edit.append(str);
            }
        }
    }

    @Override
    public void invoke(DailyObject result, Throwable error, String msg) {
        dismissProgressDialog();
        if (result == null) {
            if (!TextUtils.isEmpty(msg)) Toast.showToast(this, msg);
            llReload.setVisibility(View.VISIBLE);
        } else {
            llReload.setVisibility(View.GONE);
            initDaily(result);
            //此处模拟任务列表
            addTaskList();
        }
    }

    /**
     * Placeholder state used when there is no data. "--" also blocks navigation in onClick. The
     * leader flag is reset to visible.
     */
    protected void settingViewNullValue() {
        tv_new_customer.setText("--");
        tv_visit_customer.setText("--");
        tv_new_buss.setText("--");
        tv_develop_buss.setText("--");
        tv_win_buss.setText("--");
        tv_lost_buss.setText("--");
        tv_call_contact.setText("--");
        tv_new_contact.setText("--");
        tvRecord.setText("--");
        tvDynamic.setText("--");
        tvTrace.setText("--");
        tvDeal.setText("--");
        tvPayment.setText("--");
        isLeaderVisible = true;
    }

    /**
     * Renders the counts: 0 is shown in black and non-zero in green. Task rows get a click
     * listener only when their count is above zero. Passing null on zero also clears a listener
     * left over from an earlier load.
     */
    protected void settingViewValue(DailyObject result) {
        tv_new_customer.setText(String.valueOf(result.accountInc));
        setColor(tv_new_customer,result.accountInc);
        tv_visit_customer.setText(String.valueOf(result.accountVisit));
        setColor(tv_visit_customer,result.accountVisit);
        tv_new_buss.setText(String.valueOf(result.opportunityInc));
        setColor(tv_new_buss,result.opportunityInc);
        tv_develop_buss.setText(String.valueOf(result.opportunityProcess));
        setColor(tv_develop_buss,result.opportunityProcess);
        tv_win_buss.setText(String.valueOf(result.opportunityWin));
        setColor(tv_win_buss,result.opportunityWin);
        tv_lost_buss.setText(String.valueOf(result.opportunityLose));
        setColor(tv_lost_buss,result.opportunityLose);
        tv_call_contact.setText(String.valueOf(result.contactRe));
        setColor(tv_call_contact,result.contactRe);
        tv_new_contact.setText(String.valueOf(result.contactInc));
        setColor(tv_new_contact,result.contactInc);

        tvRecord.setText(String.valueOf(result.recordNum));
        setColor(tvRecord,result.recordNum);
        tvDynamic.setText(String.valueOf(result.trendsNum));
        setColor(tvDynamic,result.trendsNum);
        tvTrace.setText(String.valueOf(result.trackNum));
        setColor(tvTrace,result.trackNum);
        //任务
        task_new_value.setText(String.valueOf(result.taskInc));
        if(result.taskInc>0){
            task_new_rl.setOnClickListener(this);
        }else{
            task_new_rl.setOnClickListener(null);
        }
        setColor(task_new_value,result.taskInc);
        task_todo_value.setText(String.valueOf(result.taskToBeDone));
        if(result.taskToBeDone>0){
            task_todo_rl.setOnClickListener(this);
        }else{
            task_todo_rl.setOnClickListener(null);
        }
        setColor(task_todo_value,result.taskToBeDone);
        task_done_value.setText(String.valueOf(result.taskDone));
        if(result.taskDone>0){
            task_done_rl.setOnClickListener(this);
        }else{
            task_done_rl.setOnClickListener(null);
        }
        setColor(task_done_value,result.taskDone);


        // 金额以字符串表示
        if (TextUtils.isEmpty(result.amount)) {
            tvDeal.setText("--");
        } else {
            if (!"".equals(result.amount) && !"￥0.00".equals(result.amount)
                    && !"0.00".equals(result.amount) && !"￥0".equals(result.amount)) {
                tvDeal.setTextColor(ContextCompat.getColor(this, R.color.common_green));
            } else {
                tvDeal.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            tvDeal.setText(MoneyStringUtil.addSeparatorMoney(result.amount));
        }

        // 金额以字符串表示
        if (TextUtils.isEmpty(result.payment)) {
            tvPayment.setText("--");
        } else {
            if (!"".equals(result.payment) && !"￥0.00".equals(result.payment)
                    && !"0.00".equals(result.payment) && !"￥0".equals(result.payment)) {
                tvPayment.setTextColor(ContextCompat.getColor(this, R.color.common_green));
            } else {
                tvPayment.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            tvPayment.setText(MoneyStringUtil.addSeparatorMoney(result.payment));
        }

        //只有传入值不为空时才覆盖intro
        if (!TextUtils.isEmpty(result.intro)) {
            etDailyCreate.setText(result.intro);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share picker's result is handled. A non-empty returned "IS_P" list replaces
        // mailObjects.
        if (requestCode == SEE_RANGE && resultCode == 1003) {
            //先获取被分享的人数
            List<MailObject> picked = (List<MailObject>) data.getSerializableExtra("IS_P");
            if (picked == null || picked.size() == 0) {
                return;
            } else {
                mailObjects = picked;
                // 如果是预览需要把可见范围放到dailyObject里
                if (dailyObject != null) {
                    dailyObject.viewUserList = new ArrayList<>();
                    for (int i = 0; i < mailObjects.size(); i++) {
                        ViewUser viewUser = new ViewUser();
                        viewUser.id = mailObjects.get(i).id;
                        viewUser.name = mailObjects.get(i).name;
                        viewUser.avatar = mailObjects.get(i).avatar;
                        viewUser.dept = mailObjects.get(i).dept;
                        viewUser.phone = mailObjects.get(i).phone;
                        viewUser.mobile = mailObjects.get(i).mobile;
                        dailyObject.viewUserList.add(viewUser);
                    }
                }
                //如果包含全部领导，则对领导可见
                if (mailObjects.containsAll(leads)) {
                    isLeaderVisible = true;
                } else {
                    isLeaderVisible = false;
                }
                settingLeaderVisible();
                //被分享的人不是空则设置显示的人数
                showVisbilePersonCount();
            }
        }
    }

    //对ArrayList中的对象根据某个值去重复的方法
    protected void duplicateRemoval() {
        HashSet<MailObject> h = new HashSet<>(mailObjects);
        mailObjects.clear();
        mailObjects.addAll(h);
    }

    /**
     * Zero is shown in black and any other value in green, matching the money rows.
     */
    protected void setColor(TextView tv, int value) {
        tv.setTextColor(ContextCompat.getColor(this, value == 0 ? R.color.black : R.color.common_green));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void selfFinish(String key) {
        if (key != null && key.endsWith("DailyCrate_finish")) {
            Intent intent = new Intent();
            intent.putExtra("time_type", timeType);
            intent.putExtra("time_period", dailyDate);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    protected void addTaskList() {
        List<String> taskList=new ArrayList();
        taskList.add("我的任务");
        taskList.add("我的任务");
        taskList.add("我的任务");
        taskList.add("我的任务");
        // Old task views are removed first so a reload does not stack duplicate rows.
        int len=ll_report_task.getChildCount();
        if(len>0){
            ll_report_task.removeAllViews();
        }
        if(taskList!=null && taskList.size()>0){
            int num=taskList.size();
            if(createType==DAILY_REPORT){
                TextView txView;
                // The "more tasks" button is hidden when there are fewer than four tasks.
                if(num<4)tvReportMoreTask.setVisibility(View.GONE);
                for(int i=0;i<4;i++){
                    txView=new TextView(this);
                    txView.setBackgroundResource(R.drawable.report_task_list_bg);
                    txView.setText((i+1)+"、"+taskList.get(i));
                    txView.setTextSize(12);
                    txView.setPadding(10,5,5,5);
                    ll_report_task.addView(txView);
                }

            }
        }else{
            tvReportMoreTask.setVisibility(View.GONE);
            tvReportTaskList.setVisibility(View.GONE);

        }

    }


}
