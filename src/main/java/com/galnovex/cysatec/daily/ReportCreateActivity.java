package com.galnovex.cysatec.daily;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.daily.adapter.ReportTaskAdapter;
import com.galnovex.cysatec.daily.view.CustomEditText;
import com.galnovex.cysatec.selectItem.ReportTaskSelectActivity.FilterDate;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.DateDialog.DailyDatePickerDialog;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.VoiceRecognize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/** 汇报创建、编辑页面
 */
public abstract class ReportCreateActivity extends BaseAppcompatActivity
        implements View.OnClickListener, DailyDatePickerDialog.OnDateChooseListener, VoiceRecognize.VoiceRecognizeListener,
        YYCallback<DailyObject> {

    /** 创建汇报 */
    protected static final int REPORT_CREATE = 0;
    /** 编辑汇报 */
    protected static final int REPORT_EDIT = 1;
    /** 最大长度 */
    protected static final int MAX_LENGTH = 5000;
    /** 最大文字提示长度 */
    protected static final int MAX_CONTENT_COUNT = 420;
    protected static final int DAILY_REPORT = 1; // 日报
    protected static final int WEEK_REPORT = 2; // 周报
    protected static final int MONTH_REPORT = 3; // 月报
    protected static final int YEAR_REPORT = 4; // 年报

    @Bind(R.id.left) TextView cancel;
    @Bind(R.id.middle) TextView title;
    @Bind(R.id.right) TextView ensure;
    @Bind(R.id.iv_daily_calendar) ImageView ivDailyCalendar; // 日历
    @Bind(R.id.iv_daily_seerange) ImageView ivDailySeeRange;
    @Bind(R.id.iv_daily_voice) ImageView ivDailyVoice; // 语音
    @Bind(R.id.tv_daily_date) TextView tvDailyDate;   // 日期
    @Bind(R.id.tv_daily_seerange) TextView tvDailySeeRange; // 可见范围
    @Bind(R.id.ll_daily_leader_visible) LinearLayout ll_leader_visible; // 只允许上级查看按钮
    @Bind(R.id.iv_daily_leader_visible) ImageView iv_leader_visible;
    @Bind(R.id.et_daily_create) CustomEditText etDailyCreate; // 汇报内容
    @Bind(R.id.summary_table) LinearLayout summary_table; // 统计概况 面板窗口
    @Bind(R.id.ll_reload) LinearLayout llReload;
    @Bind(R.id.tv_reload) TextView tvReload;
    @Bind(R.id.tv_daily_leader_visible) TextView tv_daily_leader_visible;


    // 本月成交 rl_id
    @Bind(R.id.deal_rl) RelativeLayout deal_rl;
    // 本月回款 rl_id
    @Bind(R.id.payment_rl) RelativeLayout payment_rl;
    // 本月新建客户 rl_id
    @Bind(R.id.newcustomer_rl) RelativeLayout new_customer_rl;
    // 本月探访客户 rl_id
    @Bind(R.id.visitcustomer_rl) RelativeLayout visit_customer_rl;
    // 本月新建商机 rl_id
    @Bind(R.id.newbussiness_rl) RelativeLayout new_business_rl;
    // 本月发展商机 rl_id
    @Bind(R.id.develop_bussiness_rl) RelativeLayout develop_business_rl;
    // 本月赢单 rl_id
    @Bind(R.id.win_bussiness_rl) RelativeLayout win_business_rl;
    // 本月输单 rl_id
    @Bind(R.id.lost_bussiness_rl) RelativeLayout lost_business_rl;
    // 本月新建联系人 rl_id
    @Bind(R.id.new_contact_rl) RelativeLayout new_contact_rl;
    // 本月联系人拜访 rl_id
    @Bind(R.id.call_contact_rl) RelativeLayout call_contact_rl;
    // 本月新建名片 rl_id
    @Bind(R.id.record_rl) RelativeLayout record_rl;
    // 本月动态 rl_id
    @Bind(R.id.dynamic_rl) RelativeLayout dynamic_rl;
    // 本月轨迹 rl_id
    @Bind(R.id.trace_rl) RelativeLayout trace_rl;

    @Bind(R.id.ll_report_task) LinearLayout ll_report_task;  // 任务统计模块
    @Bind(R.id.tv_report_moretask) TextView tvReportMoreTask;   // 查看更多任务
    @Bind(R.id.tv_report_tasklist) TextView tvReportTaskList;
    @Bind(R.id.rl_report_summary) RelativeLayout rl_report_summary;
    @Bind(R.id.lv_task_list) ListView lv_task_list;


    // 任务统计 rl_id
    @Bind(R.id.task_new_rl) RelativeLayout task_new_rl;
    @Bind(R.id.task_done_rl) RelativeLayout task_done_rl;
    @Bind(R.id.task_todo_rl) RelativeLayout task_todo_rl;

    // 本月成交 value_id
    @Bind(R.id.tv_deal) TextView tvDeal;
    // 本月回款 value_id
    @Bind(R.id.tv_payment) TextView tvPayment;
    // 本月新建客户 value_id
    @Bind(R.id.tv_newcustomer) TextView tv_new_customer;
    // 本月探访客户 value_id
    @Bind(R.id.tv_visitcustomer) TextView tv_visit_customer;
    // 本月新建商机 value_id
    @Bind(R.id.tv_newbuss) TextView tv_new_buss;
    // 本月发展商机 value_id
    @Bind(R.id.tv_developbuss) TextView tv_develop_buss;
    // 本月赢单 value_id
    @Bind(R.id.tv_winbuss) TextView tv_win_buss;
    // 本月输单 value_id
    @Bind(R.id.tv_lostbuss) TextView tv_lost_buss;
    // 本月新建联系人 value_id
    @Bind(R.id.tv_newcontact) TextView tv_new_contact;
    // 本月联系人拜访 value_id
    @Bind(R.id.tv_callcontact) TextView tv_call_contact;
    // 本月新建名片 value_id
    @Bind(R.id.tv_record) TextView tvRecord;
    // 本月动态 value_id
    @Bind(R.id.tv_dynamic) TextView tvDynamic;
    // 本月轨迹 value_id
    @Bind(R.id.tv_trace) TextView tvTrace;
    @Bind(R.id.tv_task_size) TextView tv_task_size;

    @Bind(R.id.task_new_value) TextView task_new_value;
    @Bind(R.id.task_todo_value) TextView task_todo_value;
    @Bind(R.id.task_done_value) TextView task_done_value;


    protected int createType;  // 类型 创建、编辑
    protected List<MailObject> mailObjects;
    protected List<MailObject> leads;
    protected List<String> dateArray;

    protected String dailyDate;//选择的日期
    protected String timeType;//时间类型  1 日报 2 周报 3 月报 4 年报
    protected String titleStr; //标题
    protected VoiceRecognize voiceRecognize;
    protected DailyDatePickerDialog dailyDatePickerDialog;
    protected DailyObject dailyObject;
    private boolean isEdit = false; // 是否有改过编辑内容

    /* 任务相关 */
    protected List<TaskObject> tasks; // 任务列表
    protected TaskObject taskObject;
    private ReportTaskAdapter reportTaskAdapter;
    protected static final int SEE_RANGE = 5;   // 选择可见范围的标志
    protected static final int FOR_RESULT_TASK = 6;

    protected int dailyId;
    protected int preview;


    @Override
    protected int getInflateLayout() {
        return R.layout.activity_daily_create;
    }

    @Override
    protected void initView() {
        BusProvider.register(this);
        voiceRecognize = new VoiceRecognize(this);
        voiceRecognize.setOnRecognizeListener(this);
        etDailyCreate.addTextChangedListener(new MaxLengthWatcher(MAX_CONTENT_COUNT, etDailyCreate));
    }

    // 部分界面监听器
    void settingLeaderVisible(){
    }

    // 部分界面填充数据
    void initDaily(DailyObject result){

    }

    /** 类型语音识别成功监听器实现,定义其成功后的行为
     * @param text 返回的语音识别文本
     */
	@Override
	public void onRecognize(String text) {
		// Empty or null recognition results are dropped, so the text box never receives a blank
		// insertion.
		if( TextUtils.isEmpty(text)) return;
		// getSelectionStart returns -1 when the field has no cursor, which routes the text to the
		// append branch below.
		int index = etDailyCreate.getSelectionStart();
		Editable edit = etDailyCreate.getEditableText();
		// A cursor at the very end (index equal to the length) also appends; only a cursor
		// strictly inside the text inserts at that position.
		if (index < 0 || index >= edit.length()) {
			edit.append(text);
		} else {
			edit.insert(index, text);
		}
	}

	@Override
	protected void onDestroy() {
        // The event-bus unregister runs before super.onDestroy, so no selfFinish event is
        // delivered to an activity that is already being torn down.
        BusProvider.unRegister(this);
		super.onDestroy();
		// Voice recognition is stopped last; voiceRecognize is created in initView, so this
		// assumes initView has run.
		voiceRecognize.stopRecognize();
	}

    public void setBackgroundDrawableMethod(View view, Drawable drawable) {
        // api 需要16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from API 16; older devices take the deprecated call below.
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

	
	/**监听finish通知
	 */
	@Subscribe
	public void selfFinish(String message) {
		// Any String posted on the bus reaches this method; only messages ending in the finish
		// marker close the page, and null messages are ignored.
		if(message != null && message.endsWith("DailyCrate_finish")) {
			Intent intent = new Intent();
			// The caller receives the report type and period as strings, in the same form they
			// hold in timeType and dailyDate.
			intent.putExtra("time_type", timeType);/* 时间类型  1 日报 2 周报 3 月报 4 年报 */
			intent.putExtra("time_period", dailyDate);/* 汇报周期，如 2016.02.18-2016.02.19 或 2016.02.18 */
			// The result must be set before finish() so it is delivered to the caller.
			setResult(RESULT_OK, intent);
			finish();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* 给任务列表去重 */
    protected List<TaskObject> setContaner(List<TaskObject> taskList){
        // LinkedHashSet keeps the first occurrence of each task in its original order. Duplicates
        // are judged by TaskObject equals and hashCode. A null taskList throws here.
        LinkedHashSet<TaskObject> hashSet = new LinkedHashSet<TaskObject>(taskList);
        List<TaskObject> taskObjects = new ArrayList<>();
        // The list is freshly created, so this clear has no effect.
        taskObjects.clear();
        taskObjects.addAll(hashSet);

        return taskObjects;
    }

    /*根据时间的差距  隐藏添加任务列表 */
    protected void hideTaskList(int createType, String dailyDate){
        // today uses the device's current time and time zone.
        Calendar today = Calendar.getInstance();
        boolean isEnable;
        // The switch compares the value against the report-type constants 1 to 4, not against
        // REPORT_CREATE or REPORT_EDIT. Any other value leaves the task-list entry unchanged.
        switch (createType){
            case DAILY_REPORT:
                // The daily date must be in "yyyy.MM.dd" form, for example 2016.02.18.
                Calendar reportDateDay = CalendarUtil.getReportDate(dailyDate, "yyyy.MM.dd");   // 日报的日期
                isEnable = CalendarUtil.isSameDay(today, reportDateDay);
                editTaskList(isEnable);
                break;
            case WEEK_REPORT:
                // The weekly date is "start-end", for example 2016.02.15-2016.02.21. Only the
                // start date before the dash is compared.
                String[] splitWeek = dailyDate.split("-");
                Calendar reportDateWeek = CalendarUtil.getReportDate(splitWeek[0], "yyyy.MM.dd");   // 周报的起始日期
                isEnable = CalendarUtil.isWeekReportSameWeek(today, reportDateWeek);
                editTaskList(isEnable);
                break;
            case MONTH_REPORT:
                // The monthly date is parsed as "yyyy年MM月", the same form parseToFilterDateSummary
                // expects for this type.
                Calendar reportDateMonth = CalendarUtil.getReportDate(dailyDate, "yyyy年MM月");   // 月报的日期
                isEnable = CalendarUtil.isSameMonth(today, reportDateMonth);
                editTaskList(isEnable);
                break;
            case YEAR_REPORT:
                Calendar reportDateYear = CalendarUtil.getReportDate(dailyDate, "yyyy");   // 年报的日期
                isEnable = CalendarUtil.isSameYear(today, reportDateYear);
                editTaskList(isEnable);
                break;
        }
    }

    // 根据条件设置任务列表是否可操作
    private void editTaskList(boolean isHiden){
        // The argument is true when the report period is the current one; only then is the
        // add-task entry shown.
        if(!isHiden){
            tvReportTaskList.setVisibility(View.GONE);
        }else{
            tvReportTaskList.setVisibility(View.VISIBLE);
        }
    }

    /* 添加任务到列表中 */
    protected void addTaskList(List<TaskObject> taskList, boolean type){
        // A null list hides the whole task block; an empty list still shows it with a count of 0.
        if(taskList != null){
            // tasks holds the de-duplicated copy, and the count and the adapter below use it.
            tasks =  setContaner(taskList);  // 任务列表
            int taskSize = tasks.size();   // 任务数量
            // true labels the count as today's tasks; false labels it as tomorrow's.
            String show_text = type ? "今日任务:" : "明日任务:";  // 内容
            tv_task_size.setText(show_text + taskSize);  // 显示任务数量

            // At most four tasks fit without the "more" link; five or more show it.
            if(taskSize <= 4){   // 当任务数量小于等于4的时候，查看更多不显示，反之；
                tvReportMoreTask.setVisibility(View.GONE);
            }else {
                tvReportMoreTask.setVisibility(View.VISIBLE);
            }

            // An existing adapter is cleared and reused, so repeated calls never attach a second
            // adapter to the list view.
            if (reportTaskAdapter != null) reportTaskAdapter.clear();
            /* 动态绑定adapter */
            if(reportTaskAdapter == null){
                reportTaskAdapter = new ReportTaskAdapter(this, lv_task_list, false);
                lv_task_list.setAdapter(reportTaskAdapter);
            }

            if(type){
                // The same flag that picks the today or tomorrow label also drives the adapter's
                // display condition.
                reportTaskAdapter.setShowCondition(true);
            }else{
                reportTaskAdapter.setShowCondition(false);
            }
            reportTaskAdapter.setAdapterData(tasks);
        }else {
            if (reportTaskAdapter != null) reportTaskAdapter.clear();
            // Only this branch hides ll_report_task, and the non-null branch never makes it
            // visible again.
            ll_report_task.setVisibility(View.GONE);
            tvReportMoreTask.setVisibility(View.GONE);
        }
    }

    /**
     *  根据当前汇报的类型和日期格式转换成统一的date object
     * @param timeType 日报、周报、月报、年报  ||  1, 2, 3, 4
     * @param dailyDate    汇报日期
     * @return  返回一个 filterDate
     */
    public FilterDate parseToFilterDateSummary(int timeType, String dailyDate){
        // The result is never null: an empty date yields a default FilterDate, and a parse failure
        // yields empty start and end strings.
        FilterDate mDate = null;
        if(TextUtils.isEmpty(dailyDate)){
            mDate = new FilterDate();
        }else{
            // Every output date uses the "yyyy-MM-dd" form, for example 2016.02.18 becomes
            // 2016-02-18.
            SimpleDateFormat netFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String startTime = "";
            String endTime = "";
            switch (timeType){
                case DAILY_REPORT:
                    try {
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        Date parse = defaultDateFormat.parse(dailyDate);
                        startTime = netFormat.format(parse);
                        // A daily report covers a single day, so start and end are the same date.
                        endTime = netFormat.format(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WEEK_REPORT:
                    try{
                        // Dates without exactly one dash are skipped, and both times stay empty.
                        if(dailyDate.split("-").length == 2){
                            SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                            String originStart = dailyDate.split("-")[0];
                            String originEnd = dailyDate.split("-")[1];
                            Date parseStart = defaultDateFormat.parse(originStart);
                            startTime = netFormat.format(parseStart);
                            Date endParse = defaultDateFormat.parse(originEnd);
                            endTime = netFormat.format(endParse);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MONTH_REPORT:
                    try {
                        // The monthly input is "yyyy年MM月", for example 2016年02月. It becomes
                        // 2016-02-01 to 2016-02-29.
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                        Date parse = defaultDateFormat.parse(dailyDate);
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar endCalendar = Calendar.getInstance();
                        startCalendar.setTime(parse);
                        startCalendar.set(Calendar.DATE, 1);
                        endCalendar.setTime(parse);
                        // getActualMaximum accounts for leap years and month length, for example
                        // 28 or 29 for February and 31 for January.
                        endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE));

                        Date parseStart = startCalendar.getTime();
                        startTime = netFormat.format(parseStart);
                        Date endParse = endCalendar.getTime();
                        endTime = netFormat.format(endParse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case YEAR_REPORT:
                    try {
                        // The yearly input is "yyyy年", for example 2016年. It becomes 2016-01-01 to
                        // 2016-12-31.
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                        Date parse = defaultDateFormat.parse(dailyDate);
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar endCalendar = Calendar.getInstance();
                        startCalendar.setTime(parse);
                        startCalendar.set(Calendar.DAY_OF_YEAR, 1);
                        endCalendar.setTime(parse);
                        // getActualMaximum gives 366 for a leap year and 365 otherwise, so the end
                        // is always December 31.
                        endCalendar.set(Calendar.DAY_OF_YEAR, endCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));

                        Date parseStart = startCalendar.getTime();
                        startTime = netFormat.format(parseStart);
                        Date endParse = endCalendar.getTime();
                        endTime = netFormat.format(endParse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // An unmatched timeType also reaches here, giving a FilterDate with empty start and
            // end strings.
            mDate = new FilterDate(startTime, endTime);
        }
        return mDate;

    }

    /**
     *  根据当前汇报的类型和日期格式转换成下一周期的date object
     * @param timeType 日报、周报、月报、年报  ||  1, 2, 3, 4
     * @param dailyDate    汇报日期
     * @return  返回一个 filterDate
     */
    public FilterDate parseToFilterDatePlan(int timeType, String dailyDate){
        // This method mirrors parseToFilterDateSummary but returns the period that follows the
        // given one.
        FilterDate mDate = null;
        if(TextUtils.isEmpty(dailyDate)){
            mDate = new FilterDate();
        }else{
            SimpleDateFormat netFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String startTime = "";
            String endTime = "";
            switch (timeType){
                case DAILY_REPORT:
                    try {
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        Date parse = defaultDateFormat.parse(dailyDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(parse);
                        // Adding one day rolls over month and year ends, for example 2016.02.29
                        // becomes 2016-03-01.
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        startTime = netFormat.format(calendar.getTime());
                        endTime = netFormat.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WEEK_REPORT:
                    try{
                        if(dailyDate.split("-").length == 2){
                            SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                            String originStart = dailyDate.split("-")[0];
                            String originEnd = dailyDate.split("-")[1];
                            Date parseStart = defaultDateFormat.parse(originStart);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(parseStart);
                            // Both ends shift by one week, for example 2016.02.15-2016.02.21
                            // becomes 2016-02-22 to 2016-02-28.
                            calendar.add(Calendar.WEEK_OF_YEAR, 1);
                            startTime = netFormat.format(calendar.getTime());
                            Date endParse = defaultDateFormat.parse(originEnd);
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.setTime(endParse);
                            calendar2.add(Calendar.WEEK_OF_YEAR, 1);
                            endTime = netFormat.format(calendar2.getTime());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MONTH_REPORT:
                    try {
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                        Date parse = defaultDateFormat.parse(dailyDate);
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar endCalendar = Calendar.getInstance();
                        startCalendar.setTime(parse);
                        // The month is advanced before the day is set to 1, for example 2016年01月
                        // becomes 2016-02-01 to 2016-02-29.
                        startCalendar.add(Calendar.MONTH, 1);
                        startCalendar.set(Calendar.DATE, 1);
                        // The end is computed from the already-advanced start, so its maximum day
                        // belongs to the next month.
                        endCalendar.setTime(startCalendar.getTime());
                        endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE));

                        Date parseStart = startCalendar.getTime();
                        startTime = netFormat.format(parseStart);
                        Date endParse = endCalendar.getTime();
                        endTime = netFormat.format(endParse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case YEAR_REPORT:
                    try {
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                        Date parse = defaultDateFormat.parse(dailyDate);
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar endCalendar = Calendar.getInstance();
                        startCalendar.setTime(parse);
                        // For example, 2016年 becomes 2017-01-01 to 2017-12-31, using 365 days
                        // because 2017 is not a leap year.
                        startCalendar.add(Calendar.YEAR, 1);
                        startCalendar.set(Calendar.DAY_OF_YEAR, 1);
                        endCalendar.setTime(startCalendar.getTime());
                        endCalendar.set(Calendar.DAY_OF_YEAR, endCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));

                        Date parseStart = startCalendar.getTime();
                        startTime = netFormat.format(parseStart);
                        Date endParse = endCalendar.getTime();
                        endTime = netFormat.format(endParse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            mDate = new FilterDate(startTime, endTime);
        }
        return mDate;

    }


    /**
     * The caller records whether the content has been changed; this class never sets the flag
     * itself.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
