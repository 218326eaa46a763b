package com.galnovex.cysatec.daily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.business.DailyBusinessListActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.DailyContactListActivity;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;
import com.galnovex.cysatec.daily.util.MoneyStringUtil;
import com.galnovex.cysatec.dynamic.DailyDynamicListActivity;
import com.galnovex.cysatec.personalCenter.activity.DailyPaymentListActivity;
import com.galnovex.cysatec.selectItem.AbsSelectItemActivity;
import com.galnovex.cysatec.selectItem.ReportTaskSelectActivity;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.speak.post.ContentParser;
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

public class ReportSummaryActivity extends ReportCreateActivity {

    private final int ZERO = 0;
    protected boolean isResult = false;
    private boolean isForResult = false;
    ArrayList<TaskObject> currenTaskObjects;

    protected int ismaster;
    protected boolean isLeaderVisible = true;

    @Override
    protected void initView() {
        super.initView();

        if (!isResult) {
            preview = ZERO;
        }

        title.setText(titleStr);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);


        ensure.setText(R.string.next_step);
        ensure.setVisibility(View.VISIBLE);
        ensure.setOnClickListener(this);

        rl_report_summary.setVisibility(View.VISIBLE);

        if (null == dailyObject) {
            setBackgroundDrawableMethod(tvDailyDate, SelectorUtil.getSelector(this, R.drawable.bg_img_101_h,
                    R.drawable.bg_img_101_n));
            tvDailyDate.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvDailyDate.setText(dailyDate);


            setBackgroundDrawableMethod(tvDailySeeRange, SelectorUtil.getSelector(this, R.drawable.bg_img_101_h,
                    R.drawable.bg_img_101_n));
            tvDailySeeRange.setTextColor(ContextCompat.getColor(this, R.color.green));


            tvDailyDate.setOnClickListener(this);
            setBackgroundDrawableMethod(ivDailyCalendar, SelectorUtil.getSelector(this, R.drawable.btn_220_h,
                    R.drawable.btn_220_n));
            ivDailyCalendar.setOnClickListener(this);
            tvDailySeeRange.setOnClickListener(this);
            setBackgroundDrawableMethod(ivDailySeeRange, SelectorUtil.getSelector(this, R.drawable.btn_203_h,
                    R.drawable.btn_203_n));
            ivDailySeeRange.setOnClickListener(this);
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
            ll_leader_visible.setOnClickListener(this);
            tvReload.setOnClickListener(this);
        }


        dailyDatePickerDialog = new DailyDatePickerDialog(this, dateArray, dailyDate);
        dailyDatePickerDialog.setOnDateChooseListener(this);

        setBackgroundDrawableMethod(ivDailyVoice, SelectorUtil.getSelector(this, R.drawable.nav_img_6_h,
                R.drawable.nav_img_6_n));
        ivDailyVoice.setOnClickListener(this);

        etDailyCreate.addTextChangedListener(new MaxLengthWatcher(5000, etDailyCreate));


        initRelativeLayout();

    }

    /**
     * 获取日报列表的跳转返回参数
     *
     * @param bundle 跳转传的参数
     */
    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        if (null != getIntent()) {
            // A missing "create_type" extra gives -1. That value falls through to the default
            // branches: "day" timeType and title, an empty date list and a null default date.
            createType = getIntent().getIntExtra("create_type", -1);
            dailyDate = getIntent().getStringExtra("date");
        }
    }

    @Override
    protected void onStart() {
        // Runs on every onStart, including a return from a child screen. The cached report is
        // dropped, the data is rebuilt and the views are rebound, so the report is fetched again
        // whenever this screen becomes visible.
        super.onStart();
        if (null != dailyObject) {
            dailyObject = null;
        }
        initData();
        initView();
    }

    /**
     * 根据周期类型初始化时间选择的列表
     *
     * @param createType 1日报、2周报、3月报、4年报
     */
    private void initDateArrayByType(int createType) {
        // Builds the list the date picker offers. It starts on 1 January of the previous year and
        // runs up to the current moment, so it always covers last year plus this year so far.
        // Entries are appended to dateArray, so initData creates a fresh list before each call.
        Calendar calendar = Calendar.getInstance();
        Calendar defaultCal = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR) - 1;
        // clear() wipes month, day and time fields, so after setting the year the calendar sits at
        // midnight on 1 January of that year.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);

        switch (createType) {
            case 1:
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                // Calendar.compareTo returns 1 only when this calendar is later than now, so the
                // loop stops once it passes the current instant and includes today.
                while (calendar.compareTo(defaultCal) != 1) {
                    dateArray.add(dayFormat.format(calendar.getTime()));
                    calendar.add(Calendar.DATE, 1);
                }
                break;
            case 2:
                SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                // Converts DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to a Monday-based index with
                // Sunday as 7. Moving back i - 1 days then lands on the Monday of that week.
                // Example: if 1 January is a Thursday, DAY_OF_WEEK is 5, i is 4, and the start
                // moves back 3 days to the Monday in late December.
                int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                i = (i == 0) ? 7 : i;
                calendar.add(Calendar.DAY_OF_MONTH, -i + 1);
                // Each entry is a Monday-to-Sunday range such as "start-end". The end date is the
                // start plus 6 days, and the extra day added after it moves to the next Monday.
                // The last week can end after today, because only its start is checked against
                // now.
                while (calendar.compareTo(defaultCal) != 1) {
                    String startDay = weekFormat.format(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    String endDay = weekFormat.format(calendar.getTime());
                    dateArray.add(startDay + "-" + endDay);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case 3:
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                while (calendar.compareTo(defaultCal) != 1) {
                    String str = monthFormat.format(calendar.getTime());
                    dateArray.add(str);
                    calendar.add(Calendar.MONTH, 1);
                }
                break;
            // The year type offers only two entries: the previous year and the current one.
            case 4:
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                dateArray.add(yearFormat.format(calendar.getTime()));
                calendar.add(Calendar.YEAR, 1);
                dateArray.add(yearFormat.format(calendar.getTime()));
                break;
            // An unknown type leaves dateArray empty and only logs.
            default:
                Logger.e("devuser", "-----createType不合法");
                break;
        }
    }

    /**
     * 获取当前时间
     *
     * @param createType 1日报、2周报、3月报、4年报
     */
    private String getCurrentDate(int createType) {
        // Returns the period that contains today, in the same format as the matching dateArray
        // entries, so it can be used as a default selection. It returns null for an unknown type.
        Calendar calendar = Calendar.getInstance();
        String currentStr = null;
        switch (createType) {
            case 1:
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                currentStr = dayFormat.format(calendar.getTime());
                break;
            case 2:
                SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                // Uses the same Monday alignment as initDateArrayByType, so the string matches one
                // of that list's week entries exactly.
                int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                i = (i == 0) ? 7 : i;
                calendar.add(Calendar.DAY_OF_MONTH, -i + 1);
                String startDay = weekFormat.format(calendar.getTime());
                currentStr = startDay + "-";
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                String endDay = weekFormat.format(calendar.getTime());
                currentStr += endDay;
                break;
            case 3:
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                currentStr = monthFormat.format(calendar.getTime());
                break;
            case 4:
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                currentStr = yearFormat.format(calendar.getTime());
                break;
            default:
                Logger.e("devuser", "-----createType不合法");
                break;
        }
        return currentStr;
    }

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

    /**
     * 初始化数据
     */
    protected void initData() {
        // Recreated on every call so that repeated onStart calls do not append duplicate periods.
        dateArray = new ArrayList<>();
        initDateArrayByType(createType);
        voiceRecognize = new VoiceRecognize(this);
        voiceRecognize.setOnRecognizeListener(this);

        switch (createType) {
            case 1:
                StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0005", null);
                timeType = "day";
                titleStr = getString(R.string.day_summary);
                break;
            case 2:
                StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0006", null);
                timeType = "week";
                titleStr = getString(R.string.week_summary);
                break;
            case 3:
                StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0007", null);
                timeType = "month";
                titleStr = getString(R.string.month_summary);
                break;
            case 4:
                StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0008", null);
                timeType = "year";
                titleStr = getString(R.string.year_summary);
                break;
            default:
                timeType = "day";
                titleStr = getString(R.string.day_summary);
                break;
        }

        // This is always true after onStart clears dailyObject. The report for the chosen or
        // current period is requested, and the result arrives in invoke.
        if (null == dailyObject) {
            if (null == dailyDate) {
                dailyDate = getCurrentDate(createType);
            }

            DailyService.INSTANCE.getSingleDaily(this, dailyId, timeType, dailyDate, preview);
            showProgressBar();
        }

    }

    protected void showVisbilePersonCount() {
        // With exactly one visible person their name is shown. With more, the count is shown. An
        // empty list leaves the previous text unchanged.
        if (mailObjects.size() == 1) {
            tvDailySeeRange.setText(mailObjects.get(0).getName());
        } else if (mailObjects.size() > 1) {
            tvDailySeeRange.setText(String.format("%d%s",
                    mailObjects.size(), getString(R.string.personal_visible)));
        }
    }

    /**
     * Builds a fresh object each call. The contains check in initDaily therefore depends on
     * MailObject equality and not on identity.
     */
    protected MailObject getSelfObject() {
        MailObject object = new MailObject();
        object.id = Preferences.getInstance().getUserId();
        object.name = Preferences.getUserName();
        object.avatar = Preferences.getInstance().getUserAvatar();
        return object;
    }


    @Override
    public void onClick(View v) {
        if (null == dailyObject && needsReport(v.getId())) {
            return;
        }
        // Defaults to true for every click. Branches that do not start another screen for a
        // result, such as cancel, the date dialog and voice input, reset it to false.
        setForResult(true);
        Intent intent;
        switch (v.getId()) {
            case R.id.left:
                setForResult(false);
                finish();
                break;
            case R.id.right:
                String summary = etDailyCreate.getText().toString().trim();
                // Moves on to the plan step and carries everything collected here. The summary
                // text is trimmed before it is sent.
                intent = new Intent(this, ReportPlanActivity.class);
                intent.putExtra("date", dailyDate);
                intent.putExtra("see_range", (Serializable) mailObjects);
                intent.putExtra("summary", summary);
                intent.putExtra("create_type", createType);
                intent.putExtra("time_type", timeType);
                intent.putExtra(DailyObject.class.getName(), dailyObject);
                intent.putExtra("key_daily_edit__boolean", isEdit());
                intent.putExtra("isLeaderVisible", isLeaderVisible);
                startActivity(intent);
                break;
            case R.id.iv_daily_calendar:
            case R.id.tv_daily_date:
                setForResult(false);
                dailyDatePickerDialog.show();
                break;
            case R.id.iv_daily_seerange:
            case R.id.tv_daily_seerange:
                Intent mIntent = new Intent(this, CommonMailListActivity.class);
                mIntent.putExtra("list", (Serializable) mailObjects);
                mIntent.putExtra("type", 1003);
                mIntent.putExtra("owner", Preferences.getInstance(this).getUserId());
                mIntent.putExtra("isFromDaily", true);// 是否从日报
                // Request code 5 is matched in onActivityResult together with result code 1003.
                startActivityForResult(mIntent, 5);
                break;
            case R.id.iv_daily_voice:
                setForResult(false);
                voiceRecognize.startRecognize();
                break;
            case R.id.ll_daily_leader_visible:
                setLeaderVisible();
                break;
            case R.id.task_new_rl:
                // Only reachable when the count is above 0, because settingViewValue removes this
                // listener otherwise. It still relies on dailyObject having been loaded.
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskInc, 1);
                break;
            case R.id.task_todo_rl:
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskToBeDone, 2);
                break;
            case R.id.task_done_rl:
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskDone, 3);
                break;
            case R.id.tv_report_moretask:
                Intent taskSelected = new Intent(ReportSummaryActivity.this, ReportSelectedTaskActivity.class);
                taskSelected.putExtra("daliy_task_selected", (Serializable) tasks);
                startActivity(taskSelected);
                break;
            case R.id.tv_report_tasklist:

                StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0009", null);
                // Request code 6 returns the selected tasks to onActivityResult.
                ReportTaskSelectActivity.goIntoFromSummary(this, parseToFilterDateSummary(createType, dailyDate), tasks, 6);

                break;
            case R.id.deal_rl:
                String amountDeal = tvDeal.getText().toString().trim();
                // Opens the detail list only when the displayed amount is not a placeholder or a
                // zero form. The server key must also be non-empty for the list to open.
                if (!amountDeal.equals("--") && !"0".equals(amountDeal) && !"￥0.00".equals(amountDeal) && !"￥0".equals(amountDeal)) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.amountDeal)) {
                        rlToActivity(DailyBusinessListActivity.class, "成交生意", dailyObject.hashDelayKey.amountDeal);
                    }
                }
                break;
            case R.id.payment_rl:
                String amountRtn = tvPayment.getText().toString().trim();
                if (!amountRtn.equals("--") && !"0".equals(amountRtn) && !"￥0.00".equals(amountRtn) && !"￥0".equals(amountRtn)) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.amountRtn)) {
                        rlToActivity(DailyPaymentListActivity.class, "回款", dailyObject.hashDelayKey.amountRtn);
                    }
                }
                break;
            case R.id.newcustomer_rl:
                // "--" is the placeholder set by settingViewNullValue. Drill-down also needs a
                // non-zero count and a non-empty key for that metric.
                if (!tv_new_customer.getText().toString().trim().equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.accountInc) && dailyObject.accountInc != 0 && null != dailyObject.hashDelayKey) {
                        rlToActivity(DailyCustomerListActivity.class, "新增客户", dailyObject.hashDelayKey.accountInc);
                    }
                }
                break;
            case R.id.visitcustomer_rl:
                if (!tv_visit_customer.getText().toString().trim().equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.accountVisit) && dailyObject.accountVisit != 0) {
                        rlToActivity(DailyCustomerListActivity.class, "拜访客户", dailyObject.hashDelayKey.accountVisit);
                    }
                }
                break;
            case R.id.newbussiness_rl:
                String opportunityInc = tv_new_buss.getText().toString().trim();
                if (!opportunityInc.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityInc) && dailyObject.opportunityInc != 0) {
                        rlToActivity(DailyBusinessListActivity.class, "新增生意", dailyObject.hashDelayKey.opportunityInc);
                    }
                }
                break;
            case R.id.develop_bussiness_rl:
                String opportunityProcess = tv_develop_buss.getText().toString().trim();
                if (!opportunityProcess.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityProcess) && dailyObject.opportunityProcess != 0) {
                        rlToActivity(DailyBusinessListActivity.class, "进展生意", dailyObject.hashDelayKey.opportunityProcess);
                    }
                }
                break;
            case R.id.win_bussiness_rl:
                String opportunityWin = tv_win_buss.getText().toString().trim();
                if (!opportunityWin.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityWin) && dailyObject.opportunityWin != 0) {
                        rlToActivity(DailyBusinessListActivity.class, "赢单生意", dailyObject.hashDelayKey.opportunityWin);
                    }
                }
                break;
            case R.id.lost_bussiness_rl:
                String opportunityLose = tv_lost_buss.getText().toString().trim();
                if (!opportunityLose.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.opportunityLose) && dailyObject.opportunityLose != 0) {
                        rlToActivity(DailyBusinessListActivity.class, "输单生意", dailyObject.hashDelayKey.opportunityLose);
                    }
                }
                break;
            case R.id.new_contact_rl:
                if (!tv_new_contact.getText().toString().trim().equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.contactInc) && dailyObject.contactInc != 0) {
                        rlToActivity(DailyContactListActivity.class, "新增联系人", dailyObject.hashDelayKey.contactInc);
                    }
                }
                break;
            case R.id.call_contact_rl:
                if (!tv_call_contact.getText().toString().trim().equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.contactRe) && dailyObject.contactRe != 0) {
                        rlToActivity(DailyContactListActivity.class, "联络联系人", dailyObject.hashDelayKey.contactRe);
                    }
                }
                break;
            case R.id.record_rl:
                String record = tvRecord.getText().toString().trim();
                if (!record.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.recordNum) && dailyObject.recordNum != 0) {
                        rlToActivity(DailySpeakListActivity.class, "发言", dailyObject.hashDelayKey.recordNum);
                    }
                }
                break;
            case R.id.dynamic_rl:
                String trendsNum = tvDynamic.getText().toString().trim();
                if (!trendsNum.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.trendsNum) && dailyObject.trendsNum != 0) {
                        rlToActivity(DailyDynamicListActivity.class, "动态", dailyObject.hashDelayKey.trendsNum);
                    }
                }
                break;
            case R.id.trace_rl:
                String trackNum = tvTrace.getText().toString().trim();
                if (!trackNum.equals("--")) {
                    if (!TextUtils.isEmpty(dailyObject.hashDelayKey.trackNum) && dailyObject.trackNum != 0) {
                        rlToActivity(DaliyTrackActivity.class, "轨迹", dailyObject.hashDelayKey.trackNum);
                    }
                }
                break;

            case R.id.tv_reload:
                // A manual reload discards the pending task selection, so invoke uses the server's
                // current tasks.
                isResult = false;
                DailyService.INSTANCE.getSingleDaily(this, dailyId, timeType, dailyDate, preview);
                showProgressBar();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles whether leaders are included in the visible range. It keeps isLeaderVisible,
     * ismaster and the icon in step, then adds or removes every lead in mailObjects. Membership
     * tests use MailObject equality, and leads must be non-null.
     */
    private void setLeaderVisible() {
        if (isLeaderVisible) {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
            isLeaderVisible = false;
            ismaster = 0;
        } else {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
            isLeaderVisible = true;
            ismaster = 1;
        }

        if (!isLeaderVisible) {
            for (MailObject object : leads) {
                if (mailObjects.contains(object)) {
                    mailObjects.remove(object);
                }
            }
        } else {
            for (MailObject object : leads) {
                if (!mailObjects.contains(object)) {
                    mailObjects.add(object);
                }
            }
        }
        showVisbilePersonCount();
    }


    private boolean needsReport(int id) {
        switch (id) {
            case R.id.task_new_rl:
            case R.id.task_todo_rl:
            case R.id.task_done_rl:
            case R.id.deal_rl:
            case R.id.payment_rl:
            case R.id.newcustomer_rl:
            case R.id.visitcustomer_rl:
            case R.id.newbussiness_rl:
            case R.id.develop_bussiness_rl:
            case R.id.win_bussiness_rl:
            case R.id.lost_bussiness_rl:
            case R.id.new_contact_rl:
            case R.id.call_contact_rl:
            case R.id.record_rl:
            case R.id.dynamic_rl:
            case R.id.trace_rl:
                return true;
            default:
                return false;
        }
    }

    private void setIvLeaderImg() {
        if (isLeaderVisible) {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
        } else {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
        }
    }

    /**
     * All metric drill-down screens get the same three extras. The key identifies the server-side
     * list for that metric.
     */
    private void rlToActivity(Class cls, String title, String key) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("isDaily", true);
        intent.putExtra("title", title);
        intent.putExtra("hashDelayKey", key);
        startActivity(intent);
    }

    @Override
    public void onDateChoose(String date) {
        dailyDate = date;

        tvDailyDate.setText(dailyDate);

        isResult = false;
        showProgressBar();

        DailyService.INSTANCE.getSingleDaily(this, dailyId, timeType, dailyDate, preview);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus before the superclass teardown, so selfFinish cannot be
        // delivered while the activity is being destroyed.
        BusProvider.unRegister(this);
        super.onDestroy();
        voiceRecognize.stopRecognize();
    }

    @Override
    public void onRecognize(String str) {
        if (TextUtils.isEmpty(str)) {
            Toast.showToast(this, R.string.speech_to_text_is_null);
        } else {
            insertTextInEditor(str, false);
        }
    }

    /**
     * Inserts at the cursor only if the total stays within 420 characters. Text containing "@" is
     * skipped when the editor already contains it, unless isCanMultiple is true. The whole content
     * is then re-parsed and re-set, and the cursor is moved to just after the inserted text.
     */
    public void insertTextInEditor(String str, boolean isCanMultiple) {
        Editable et = etDailyCreate.getText();// 先获取输入框原有的内容
        boolean at = str.contains("@");
        if ((et.length() + str.length()) <= 420) {
            if (isCanMultiple || !at || !et.toString().contains(str)) {
                int start = etDailyCreate.getSelectionStart();
                et.insert(start, str);// 将str插入到光标位置
                CharSequence content = ContentParser.getInstance().parsorContent(et.toString(), this, false, null, null, null);
                etDailyCreate.setText(content);
                etDailyCreate.setSelection(start + str.length());
            }
        }
    }

    @Override
    public void invoke(DailyObject result, Throwable t, String errMsg) {
        dismissProgressBar();
        if (result == null) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.showToast(this, errMsg);
            }

            llReload.setVisibility(View.VISIBLE);
        } else {
            llReload.setVisibility(View.GONE);
            initDaily(result);

            if (isResult && null != currenTaskObjects) {
                dailyObject.currentTask = currenTaskObjects;
                addTaskList(currenTaskObjects, true);
            } else {
                addTaskList(result.currentTask, true);
            }
        }
    }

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

        // Resets the leader toggle to its default of visible along with the placeholders.
        isLeaderVisible = true;
    }

    protected void settingViewValue(DailyObject result) {
        tv_new_customer.setText(String.valueOf(result.accountInc));
        setColor(tv_new_customer, result.accountInc);
        tv_visit_customer.setText(String.valueOf(result.accountVisit));
        setColor(tv_visit_customer, result.accountVisit);
        tv_new_buss.setText(String.valueOf(result.opportunityInc));
        setColor(tv_new_buss, result.opportunityInc);
        tv_develop_buss.setText(String.valueOf(result.opportunityProcess));
        setColor(tv_develop_buss, result.opportunityProcess);
        tv_win_buss.setText(String.valueOf(result.opportunityWin));
        setColor(tv_win_buss, result.opportunityWin);
        tv_lost_buss.setText(String.valueOf(result.opportunityLose));
        setColor(tv_lost_buss, result.opportunityLose);
        tv_call_contact.setText(String.valueOf(result.contactRe));
        setColor(tv_call_contact, result.contactRe);
        tv_new_contact.setText(String.valueOf(result.contactInc));
        setColor(tv_new_contact, result.contactInc);
        tvRecord.setText(String.valueOf(result.recordNum));
        setColor(tvRecord, result.recordNum);
        tvDynamic.setText(String.valueOf(result.trendsNum));
        setColor(tvDynamic, result.trendsNum);
        tvTrace.setText(String.valueOf(result.trackNum));
        setColor(tvTrace, result.trackNum);

        task_new_value.setText(String.valueOf(result.taskInc));
        // The task rows can be clicked only when their count is positive. A zero count removes the
        // listener, which also keeps onClick from opening an empty list.
        if (result.taskInc > 0) {
            task_new_rl.setOnClickListener(this);
        } else {
            task_new_rl.setOnClickListener(null);
        }
        setColor(task_new_value, result.taskInc);
        task_todo_value.setText(String.valueOf(result.taskToBeDone));
        if (result.taskToBeDone > 0) {
            task_todo_rl.setOnClickListener(this);
        } else {
            task_todo_rl.setOnClickListener(null);
        }
        setColor(task_todo_value, result.taskToBeDone);
        task_done_value.setText(String.valueOf(result.taskDone));
        if (result.taskDone > 0) {
            task_done_rl.setOnClickListener(this);
        } else {
            task_done_rl.setOnClickListener(null);
        }

        setColor(task_new_value, result.taskInc);
        task_todo_value.setText(String.valueOf(result.taskToBeDone));
        setColor(task_todo_value, result.taskToBeDone);
        task_done_value.setText(String.valueOf(result.taskDone));
        setColor(task_done_value, result.taskDone);

        // A null or empty amount shows the placeholder. Otherwise zero forms are shown in black
        // and other amounts in green, formatted with separators.
        if (TextUtils.isEmpty(result.amount)) {
            tvDeal.setText("--");
        } else {
            if (!"".equals(result.amount) && !"￥0.00".equals(result.amount) && !"0.00".equals(result.amount) && !"￥0".equals(result.amount)) { // 如果金额不为0和空时字体颜色为绿色，否则为黑色
                tvDeal.setTextColor(ContextCompat.getColor(this, R.color.common_green));
            } else {
                tvDeal.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            tvDeal.setText(MoneyStringUtil.addSeparatorMoney(result.amount));
        }

        if (TextUtils.isEmpty(result.payment)) {
            tvPayment.setText("--");
        } else {
            if (!"".equals(result.payment) && !"￥0.00".equals(result.payment) && !"0.00".equals(result.payment) && !"￥0".equals(result.payment)) { // 如果金额不为0和空时字体颜色为绿色，否则为黑色
                tvPayment.setTextColor(ContextCompat.getColor(this, R.color.common_green));
            } else {
                tvPayment.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            tvPayment.setText(MoneyStringUtil.addSeparatorMoney(result.payment));
        }
        // Server intro text replaces the editor content only when it is non-empty, and not over
        // text kept in the editor while returning from another screen.
        if (!TextUtils.isEmpty(result.intro) && !(getForResult() && etDailyCreate.length() > 0)) {
            etDailyCreate.setText(result.intro);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact picker returns the chosen people under "IS_P". An empty or null list leaves
        // the previous visible range and report users in place. The leader toggle is on only when
        // every lead is included.
        if (requestCode == 5 && resultCode == 1003) {
            mailObjects = (List<MailObject>) data.getSerializableExtra("IS_P");
            if (mailObjects != null && mailObjects.size() != 0) {
                if (null != dailyObject) {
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
                isResult = true;

                if (mailObjects.containsAll(leads)) {
                    isLeaderVisible = true;
                    ismaster = 1;
                } else {
                    isLeaderVisible = false;
                    ismaster = 0;
                }
                settingLeaderVisible();
                showVisbilePersonCount();

            }
        } else if (requestCode == 6 && data != null) {
            isResult = true;
            currenTaskObjects = (ArrayList<TaskObject>) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST);
        }
    }

    /**
     * Removes duplicates through MailObject equality and hashing. The original order of
     * mailObjects is not kept.
     */
    protected void duplicateRemoval() {
        HashSet<MailObject> hashSet = new HashSet<>(mailObjects);
        mailObjects.clear();
        mailObjects.addAll(hashSet);
    }

    /**
     * A zero count is drawn in black and any other value in green.
     */
    protected void setColor(TextView tv, int num) {
        tv.setTextColor(ContextCompat.getColor(this, num == 0 ? R.color.black : R.color.common_green));
    }

    /**
     * 发表成功后返回
     */
    @Override
    @Subscribe
    public void selfFinish(String remove) {
        // Finishes only for bus messages that end in "DailyCrate_finish". The period is handed
        // back to the caller with RESULT_OK.
        if (null != remove && remove.endsWith("DailyCrate_finish")) {
            Intent intent = new Intent();
            intent.putExtra("time_type", timeType);
            intent.putExtra("time_period", dailyDate);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    void settingLeaderVisible() {
        if (isLeaderVisible) {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150);
        } else {
            iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
        }
    }

    @Override
    void initDaily(DailyObject result) {
        if (null == result) {
            settingViewNullValue();
        } else {
            settingViewValue(result);
            setIvLeaderImg();
            if (null == leads) {
                leads = new ArrayList<>();
            }

            if (null == mailObjects) {
                mailObjects = new ArrayList<>();
                if (null != result.viewUserList && result.viewUserList.size() > 0) {
                    for (ViewUser viewUser : result.viewUserList) {
                        MailObject object = new MailObject();
                        object.id = viewUser.id;
                        object.avatar = viewUser.avatar;
                        object.dept = viewUser.dept;
                        object.name = viewUser.name;
                        object.mobile = viewUser.mobile;
                        object.phone = viewUser.phone;
                        mailObjects.add(object);
                    }
                }

                if (null != result.leads && result.leads.size() > 0) {
                    for (ViewUser viewUser : result.leads) {
                        MailObject object = new MailObject();
                        object.id = viewUser.id;
                        object.avatar = viewUser.avatar;
                        object.dept = viewUser.dept;
                        object.name = viewUser.name;
                        object.mobile = viewUser.mobile;
                        object.phone = viewUser.phone;
                        leads.add(object);
                        mailObjects.add(object);
                    }
                }

                if (null != result.ownerID) {
                    MailObject object = new MailObject();
                    object.id = result.ownerID.id;
                    object.avatar = result.ownerID.avatar;
                    object.dept = result.ownerID.dept;
                    object.name = result.ownerID.name;
                    object.mobile = result.ownerID.mobile;
                    object.phone = result.ownerID.phone;
                    mailObjects.add(object);
                }

                if (!mailObjects.contains(getSelfObject())) {
                    mailObjects.add(getSelfObject());
                }
                duplicateRemoval();
            }
            showVisbilePersonCount();
            // Stored last, so the click handlers see the new report only after the views are
            // bound.
            dailyObject = result;
        }
    }

    @Override
    public void onCustomDateChoose(String date, int type) {

    }

    protected void setForResult(boolean isForResult) {
        this.isForResult = isForResult;
    }

    protected boolean getForResult() {
        return isForResult;
    }

}
