/*
 * Binds a RecyclerView row that shows a report's tasks: a label with the task count, a ListView of
 * tasks, a see-all link and an add button. onBindViewHolder stores the holder and module in shared
 * fields, fills the list through addTaskList or addBuildTaskList depending on the display mode,
 * then sets visibility, click listeners and, in edit mode, whether the add button stays. The add
 * button opens a task picker filtered by a date range that parseToFilterDateSummary or
 * parseToFilterDatePlan derives from the report type and date read at construction. See-all starts
 * ReportSelectedTaskActivity with the de-duplicated task list.
 */
package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.ReportSelectedTaskActivity;
import com.galnovex.cysatec.daily.adapter.BaseFootviewAdapter;
import com.galnovex.cysatec.daily.adapter.ReportTaskAdapter;
import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.selectItem.ReportTaskSelectActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Renders one report module whose attribute type is the task-list widget. A single instance keeps
 * the last bound holder and module in fields, so every helper acts on whatever row was bound most
 * recently; each row's list adapter is kept in its holder.
 */
public class ReportTaskDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements BaseFootviewAdapter.OnCheckMoreTaskListener {
    private LayoutInflater inflater;
    protected Activity activity;
    /**
     * Holder of the row bound most recently; every init and add helper writes to this holder, so
     * the helpers are only valid during or after a bind.
     */
    private DogViewHolder viewHolder;
    private Map<String, Object> dataDetail;
    private ModuleBean module;
    /**
     * Mirrors the adapter stored in the last bound holder; each add method reloads it from the
     * holder before use.
     */
    private ReportTaskAdapter reportTaskAdapter;
    /**
     * De-duplicated copy made by setContaner in the last add call that got a non-null list; it is
     * not reset for rows whose add method does not run.
     */
    private List<TaskObject> tasks;
    private int type;
    /**
     * These four values are matched against createType in the two date parsers and in
     * hideTaskList; any other value, including 0 when the map had no type, hits no case.
     */
    private static final int DAILY_REPORT = 1;//日报
    private static final int WEEK_REPORT = 2;//周报
    private static final int MONTH_REPORT = 3;
    private static final int YEAR_REPORT = 4;

    public static final String KEY_DAILY_DATE = "key_daily_date";//时间key
    public static final String KEY_CREATE_TYEP = "key_create_type";//日报类型  1 日报   2 周报   3月报   4年报

    private int todayOrTomorrow;
    private int createType;
    private String dailyDate;

    /**
     * createType and dailyDate are read from the map only here; setValue later replaces the map
     * but leaves both fields as they were.
     */
    public ReportTaskDelegate(Activity activity, Map<String, Object> customerMap, int todayOrTomorrow) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
        this.todayOrTomorrow = todayOrTomorrow;
        if(dataDetail.get(KEY_CREATE_TYEP) != null)
            this.createType = (int) dataDetail.get(KEY_CREATE_TYEP);
        if(dataDetail.get(KEY_DAILY_DATE) != null)
            this.dailyDate = (String) dataDetail.get(KEY_DAILY_DATE);
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        this.dataDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        // The log compares against a literal, while the returned check below uses the enum value;
        // only the return decides the match.
        Log.d("isForViewType：112", (items.get(position).getAttrType() == 112) + "");
        int type = items.get(position).getAttrType();
        return type == AdapterDelegate.WidgetType.REPORT_WIDAGET_TASK_LIST.value();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerSourceCommonDelegate create");
        // attachToRoot is false because RecyclerView adds the returned item view to the parent
        // itself.
        return new DogViewHolder(
                inflater.inflate(R.layout.report_task_cus_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        // The shared fields are set first because every helper called below reads viewHolder and
        // module rather than taking them as arguments.
        this.viewHolder = (DogViewHolder) holder;
        this.module = items.get(position);
        // The row's position is written to a static field of ReportCustomBuildActivity, one per
        // module name; a later bind of the same name overwrites it.
        if (module.getName().equals("ScheduleTask")){
            ReportCustomBuildActivity.schdule_task_position = position;
        }else if (module.getName().equals("CurrentTask")){
            ReportCustomBuildActivity.current_task_position = position;
        }
        // An absent entry yields an empty list, so the helpers below never see null from this
        // method; a stored list that is not an ArrayList fails the cast with a ClassCastException.
        ArrayList<TaskObject> taskList = new ArrayList<>();
        if (dataDetail.get(module.getName()) != null){
            taskList = (ArrayList<TaskObject>) dataDetail.get(module.getName());
        }

        initLableRequired(module, taskList);

        // Build and edit modes choose the list flag from todayOrTomorrow (7 gives true, 8 gives
        // false); any other value fills nothing. Other modes choose it from the module name, and
        // unknown names fill nothing.
        if (type == CustomModuleEnum.REPORT_MODULE_BUILD.value() || type == CustomModuleEnum.REPORT_MODULE_EDIT.value()){
            if (todayOrTomorrow == 7){
                addBuildTaskList(taskList, true);
            }else if (todayOrTomorrow == 8){
                addBuildTaskList(taskList, false);
            }
        }else {
            if (module.getName().equals("ScheduleTask")){
                addTaskList(taskList, false);
            }else if (module.getName().equals("CurrentTask")){
                addTaskList(taskList, true);
            }
        }
        // Runs after the add methods because they make rl_content visible, and in detail mode this
        // call hides it again when the list is empty.
        initVisible(type, taskList);
        // Runs after the list is filled so the listeners capture this row's tasks field and the
        // adapter now stored in the holder.
        initListener();
        // Runs last so that, in edit mode, it can hide the add button that initVisible just made
        // visible.
        initTomorrowTask(type);
        Log.d("Scroll", "ReportTaskDelegate bind  " + position);
    }

    private void initLableRequired(ModuleBean module, ArrayList<TaskObject> taskList){
        // For a required module the label is built as label plus " *"; initTaskSize then sets the
        // text again from the plain string, so its result is what stays on screen.
        if (module.getIsRequired() == 1){
            String labelTxt = module.getLabel() + " *";
            SpannableString msp = StringFormatUtils.getSpanerStringFormat(labelTxt);
            viewHolder.tv_report_lable.setText(msp);
            initTaskSize(msp.toString(), taskList);
        }else {
            viewHolder.tv_report_lable.setText(module.getLabel());
            String lable = module.getLabel();
            initTaskSize(lable, taskList);
        }
    }

    private void initTaskSize(String lable, ArrayList<TaskObject> taskList){
        // The count comes from the raw list, before de-duplication, so a label "Tasks" with three
        // entries, two of them equal, shows "Tasks(3)".
        if (taskList != null && taskList.size() > 0){
            viewHolder.tv_report_lable.setText(lable + "(" + taskList.size() + ")");
        }else {
            viewHolder.tv_report_lable.setText(lable);
        }
    }

    private void initVisible(int type, ArrayList<TaskObject> taskList){
        // In detail mode the content area is shown only for a non-empty list, and the see-all link
        // only for five or more tasks; the add button is hidden.
        if (type == CustomModuleEnum.REPORT_MODULE_DETAIL.value()){
            if (taskList != null && taskList.size() > 0){
                viewHolder.rl_content.setVisibility(View.VISIBLE);
            }else {
                viewHolder.rl_content.setVisibility(View.GONE);
            }
            if (taskList != null && taskList.size() > 4){
                viewHolder.tvReportTaskList.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvReportTaskList.setVisibility(View.GONE);
            }
            viewHolder.iv_add_report_task.setVisibility(View.GONE);
        }else {
            // In every other mode the see-all link is hidden and the add button is shown, subject
            // to initTomorrowTask in edit mode.
            viewHolder.tvReportTaskList.setVisibility(View.GONE);
            viewHolder.iv_add_report_task.setVisibility(View.VISIBLE);
        }
    }

    private void initTomorrowTask(int type){
        // Only edit mode checks whether the report period is the current one; build mode always
        // keeps the add button.
        if (type == CustomModuleEnum.REPORT_MODULE_EDIT.value()){
            hideTaskList(createType, dailyDate);
        }
    }

    private void initListener(){
        // The row's list and module name are copied into finals so a click on this row uses its
        // own values even after later binds overwrite the shared fields.
        final List<TaskObject> rowTasks = tasks;
        final String moduleName = module.getName();
        viewHolder.tvReportTaskList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectedTasks(rowTasks);
            }
        });
        // The holder's adapter exists only if an add method has run for this holder with a
        // non-null list; the listener set here uses the captured list, not the shared field.
        if (viewHolder.reportTaskAdapter != null)
            viewHolder.reportTaskAdapter.setOnCheckMoreTaskListener(new BaseFootviewAdapter.OnCheckMoreTaskListener() {
                @Override
                public void checkMoreTask() {
                    getSelectedTasks(rowTasks);
                }
            });
        viewHolder.iv_add_report_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker only opens for 7 or 8; for any other value the click does nothing.
                if (todayOrTomorrow == 7){
                    // Both pickers pass this row's de-duplicated tasks, as loaded when it was
                    // bound; 6 is handed on unchanged.
                    ReportTaskSelectActivity.goIntoFromReport(activity, parseToFilterDateSummary(createType, dailyDate), rowTasks, 6, moduleName);
                }else if (todayOrTomorrow == 8){
                    ReportTaskSelectActivity.goIntoFromPlanReport(activity, parseToFilterDatePlan(createType, dailyDate), rowTasks, 6, moduleName);
                }
            }
        });
    }

    //来自于查看更多
    @Override
    public void checkMoreTask() {
        getSelectedTasks(tasks);
    }

    private void getSelectedTasks(List<TaskObject> tasks){
        // The cast to Serializable succeeds for the ArrayList built by setContaner and for null.
        Intent taskSelected = new Intent(activity, ReportSelectedTaskActivity.class);
        // The extra is the given deduplicated list, from an addTaskList or addBuildTaskList call,
        // and is null if neither has run with a non-null list.
        taskSelected.putExtra("daliy_task_selected", (Serializable) tasks);
        activity.startActivity(taskSelected);
    }

    /**
     * The adapter is created once per row and reused, so the read-only flag given at creation, false
     * here and true in addBuildTaskList, stays fixed for later binds of either kind.
     */
    protected void addTaskList(List<TaskObject> taskList, boolean type) {
        // The adapter is taken from the holder, not from the shared field, so each recycled row
        // reuses the adapter it created itself.
        reportTaskAdapter = viewHolder.reportTaskAdapter;
        if (taskList != null){
            viewHolder.rl_content.setVisibility(View.VISIBLE);
            // The shared tasks field gets the de-duplicated copy, while the adapter below is given
            // the raw list with any repeats.
            tasks = setContaner(taskList);
            if (reportTaskAdapter != null)
                reportTaskAdapter.clear();
            if(reportTaskAdapter == null){
                reportTaskAdapter = new ReportTaskAdapter(activity, viewHolder.lv_task_list, false);
                reportTaskAdapter.setOnCheckMoreTaskListener(this);
                viewHolder.reportTaskAdapter = reportTaskAdapter;
            }
            // The flag from onBindViewHolder is passed straight through as the adapter's
            // show-condition setting.
            if (type){
                reportTaskAdapter.setShowCondition(true);
            }else {
                reportTaskAdapter.setShowCondition(false);
            }
            // The adapter is set on the ListView on every bind, including when it was reused from
            // the holder.
            viewHolder.lv_task_list.setAdapter(reportTaskAdapter);
            reportTaskAdapter.setAdapterData(taskList);
        }else {
            // A null list hides the content area and empties the adapter but leaves the tasks
            // field as it was.
            viewHolder.rl_content.setVisibility(View.GONE);
            if (reportTaskAdapter != null){
                reportTaskAdapter.clear();
            }
        }
    }

    protected void addBuildTaskList(List<TaskObject> taskList, boolean type) {
        // Same flow as addTaskList; only the flag given when a new adapter is created differs.
        reportTaskAdapter = viewHolder.reportTaskAdapter;
        if (taskList != null){
            viewHolder.rl_content.setVisibility(View.VISIBLE);
            // The de-duplicated copy goes to the tasks field; the raw list goes to the adapter.
            tasks = setContaner(taskList);
            if (reportTaskAdapter != null)
                reportTaskAdapter.clear();
            if(reportTaskAdapter == null){
                reportTaskAdapter = new ReportTaskAdapter(activity, viewHolder.lv_task_list, true);
                reportTaskAdapter.setOnCheckMoreTaskListener(this);
                viewHolder.reportTaskAdapter = reportTaskAdapter;
            }
            if (type){
                reportTaskAdapter.setShowCondition(true);
            }else {
                reportTaskAdapter.setShowCondition(false);
            }
            viewHolder.lv_task_list.setAdapter(reportTaskAdapter);
            reportTaskAdapter.setAdapterData(taskList);
        }else {
            // A null list hides the content and clears the adapter; the tasks field keeps its
            // previous value.
            viewHolder.rl_content.setVisibility(View.GONE);
            if (reportTaskAdapter != null){
                reportTaskAdapter.clear();
            }
        }
    }

    protected List<TaskObject> setContaner(List<TaskObject> taskList) {
        // LinkedHashSet drops entries equal by equals and hashCode, keeping the first of each in
        // its original order: A, B, A gives A, B. A null list throws NullPointerException here,
        // which is why both callers check for null first.
        LinkedHashSet<TaskObject> linkedHashSet = new LinkedHashSet<>(taskList);
        List<TaskObject> tasks = new ArrayList<>();
        // The list is new and empty, so this clear has no effect.
        tasks.clear();
        tasks.addAll(linkedHashSet);
        return tasks;
    }

    private void addSummaryTaskList(final List<TaskObject> taskList, boolean isToday) {
        // A non-empty list gets a fresh adapter on each call, with arrows shown and all data set;
        // an empty or null list hides the whole ll_task_daily block.
        if (taskList != null && taskList.size() > 0){
            // The item click indexes into the given list by the clicked position and opens that
            // task's detail screen.
            viewHolder.lv_task_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    getTaskDetail(taskList, position);
                }
            });
            ReportTaskAdapter reportTaskAdapter = new ReportTaskAdapter(activity, viewHolder.lv_task_list, false);
            if (isToday){
                reportTaskAdapter.setShowCondition(true);
            }else {
                reportTaskAdapter.setShowCondition(false);
            }
            reportTaskAdapter.setShowArrow(true);
            viewHolder.lv_task_list.setAdapter(reportTaskAdapter);
            reportTaskAdapter.setAdapterAllData(taskList);
        }else {
            viewHolder.ll_task_daily.setVisibility(View.GONE);
        }
    }

    private void getTaskDetail(List<TaskObject> taskList, int i){
        // Throws IndexOutOfBoundsException if the position is past the end of the list.
        TaskObject taskObject = taskList.get(i);
        Intent detailIntent = new Intent(activity, TaskDetailActivity.class);
        // Only the task's id is passed, under the extra key "taskId".
        detailIntent.putExtra("taskId", taskObject.getId());
        activity.startActivity(detailIntent);
    }

    //将报告日期转换为本期的起止日期，用于筛选总结任务
    public ReportTaskSelectActivity.FilterDate parseToFilterDateSummary(int createType, String dailyDate){
        ReportTaskSelectActivity.FilterDate filterDate;
        // An empty or null date yields a FilterDate built with no arguments instead of two
        // strings.
        if(TextUtils.isEmpty(dailyDate)){
            filterDate = new ReportTaskSelectActivity.FilterDate();
        }else {
            String workLogTimeStart = "";
            String workLogTimeEnd = "";
            // Every case formats its result with this pattern, so the range always leaves as
            // year-month-day joined by hyphens.
            SimpleDateFormat netFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try{
                switch (createType){
                    // A daily report parses a single dotted date and uses that same day as both
                    // start and end.
                    case DAILY_REPORT:
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        Date defaultDate = defaultDateFormat.parse(dailyDate);
                        workLogTimeStart = netFormat.format(defaultDate);
                        workLogTimeEnd = netFormat.format(defaultDate);
                        break;
                    case WEEK_REPORT:
                        // Dotted dates contain no hyphen, so the hyphen separates the two ends of
                        // the range; anything other than exactly two parts leaves both ends empty.
                        if(dailyDate.split("-").length == 2){
                            SimpleDateFormat defaultDateFormat1 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                            String defaultDateStart = dailyDate.split("-")[0];
                            String defaultDateEnd = dailyDate.split("-")[1];
                            Date StartDefaultDate = defaultDateFormat1.parse(defaultDateStart);
                            workLogTimeStart = netFormat.format(StartDefaultDate);
                            Date endDefaultDate = defaultDateFormat1.parse(defaultDateEnd);
                            workLogTimeEnd = netFormat.format(endDefaultDate);
                        }
                        break;
                    // The month parse gives day 1 at midnight; the end uses getActualMaximum, so
                    // month 2 of a leap year ends on day 29 and of other years on day 28.
                    case MONTH_REPORT:
                        SimpleDateFormat monthDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                        Date monthDate = monthDateFormat.parse(dailyDate);
                        Calendar firstCalendar = Calendar.getInstance();
                        Calendar lastCalendar = Calendar.getInstance();
                        firstCalendar.setTime(monthDate);
                        firstCalendar.set(Calendar.DATE, 1 );//设置月为本月的第一天
                        lastCalendar.setTime(monthDate);
                        lastCalendar.set(Calendar.DATE, lastCalendar.getActualMaximum(Calendar.DATE));//设置月数转化为本月的最后一天

                        Date monthStartDefaultDate = firstCalendar.getTime();
                        workLogTimeStart = netFormat.format(monthStartDefaultDate);
                        Date monthEndDefaultDate = lastCalendar.getTime();
                        workLogTimeEnd = netFormat.format(monthEndDefaultDate);
                        break;
                    // DAY_OF_YEAR is set to 1 and then to the year's maximum, 365 or 366.
                    case YEAR_REPORT:
                        SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                        Date yearDate = yearDateFormat.parse(dailyDate);
                        Calendar firstYearCalendar = Calendar.getInstance();
                        Calendar lastYearCalendar = Calendar.getInstance();
                        firstYearCalendar.setTime(yearDate);
                        firstYearCalendar.set(Calendar.DAY_OF_YEAR, 1 );//设置为本年的第一天
                        lastYearCalendar.setTime(yearDate);
                        lastYearCalendar.set(Calendar.DAY_OF_YEAR, lastYearCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));//设置为本年的最后一天

                        Date yearStartDefaultDate = firstYearCalendar.getTime();
                        workLogTimeStart = netFormat.format(yearStartDefaultDate);
                        Date yearEndDefaultDate = lastYearCalendar.getTime();
                        workLogTimeEnd = netFormat.format(yearEndDefaultDate);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // An unmatched createType also reaches here with both ends as empty strings.
            filterDate = new ReportTaskSelectActivity.FilterDate(workLogTimeStart, workLogTimeEnd);
        }
        return filterDate;
    }

    //将报告日期转换为下一期的起止日期，用于筛选计划任务
    public ReportTaskSelectActivity.FilterDate parseToFilterDatePlan(int createType, String dailyDate){
        ReportTaskSelectActivity.FilterDate filterDate;
        // Same empty-date rule as the summary parser; non-empty dates are shifted one period
        // forward.
        if(TextUtils.isEmpty(dailyDate)){
            filterDate = new ReportTaskSelectActivity.FilterDate();
        }else {
            String workLogTimeStart = "";
            String workLogTimeEnd = "";
            SimpleDateFormat netFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try{
                switch (createType){
                    case DAILY_REPORT:
                        SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        Date defaultDate = defaultDateFormat.parse(dailyDate);
                        Calendar todayCalendar = Calendar.getInstance();
                        todayCalendar.setTime(defaultDate);
                        // Adding one day to day 31 of month 12 rolls into day 1 of month 1 of the
                        // next year, because Calendar carries the overflow.
                        todayCalendar.add(Calendar.DAY_OF_YEAR, 1);
                        workLogTimeStart = netFormat.format(todayCalendar.getTime());
                        workLogTimeEnd = netFormat.format(todayCalendar.getTime());
                        break;
                    case WEEK_REPORT:
                        if(dailyDate.split("-").length == 2){
                            SimpleDateFormat defaultDateFormat1 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                            String defaultDateStart = dailyDate.split("-")[0];
                            String defaultDateEnd = dailyDate.split("-")[1];
                            Date StartDefaultDate = defaultDateFormat1.parse(defaultDateStart);
                            Calendar StartCalendar = Calendar.getInstance();
                            StartCalendar.setTime(StartDefaultDate);
                            // Both ends move forward seven days, so a range from day 1 to day 7
                            // becomes day 8 to day 14.
                            StartCalendar.add(Calendar.WEEK_OF_YEAR, 1);
                            workLogTimeStart = netFormat.format(StartCalendar.getTime());
                            Date endDefaultDate = defaultDateFormat1.parse(defaultDateEnd);
                            Calendar endCalendar = Calendar.getInstance();
                            endCalendar.setTime(endDefaultDate);
                            endCalendar.add(Calendar.WEEK_OF_YEAR, 1);
                            workLogTimeEnd = netFormat.format(endCalendar.getTime());
                        }
                        break;
                    case MONTH_REPORT:
                        SimpleDateFormat monthDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                        Date monthDate = monthDateFormat.parse(dailyDate);
                        Calendar firstCalendar = Calendar.getInstance();
                        Calendar lastCalendar = Calendar.getInstance();
                        firstCalendar.setTime(monthDate);
                        // The parsed date is already day 1, so adding a month cannot clamp, and
                        // setting day 1 afterwards leaves it on the first of the next month.
                        firstCalendar.add(Calendar.MONTH, 1);
                        firstCalendar.set(Calendar.DATE, 1 );//设置月为本月的第一天

                        // The end calendar starts from the shifted first day, so getActualMaximum
                        // measures the next month's length.
                        lastCalendar.setTime(firstCalendar.getTime());
                        lastCalendar.set(Calendar.DATE, lastCalendar.getActualMaximum(Calendar.DATE));//设置月数转化为本月的最后一天

                        Date monthStartDefaultDate = firstCalendar.getTime();
                        workLogTimeStart = netFormat.format(monthStartDefaultDate);
                        Date monthEndDefaultDate = lastCalendar.getTime();
                        workLogTimeEnd = netFormat.format(monthEndDefaultDate);
                        break;
                    case YEAR_REPORT:
                        SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                        Date yearDate = yearDateFormat.parse(dailyDate);
                        Calendar firstYearCalendar = Calendar.getInstance();
                        Calendar lastYearCalendar = Calendar.getInstance();
                        firstYearCalendar.setTime(yearDate);
                        // The year moves forward first, and the end copies that date so its
                        // maximum day count is the next year's.
                        firstYearCalendar.add(Calendar.YEAR, 1);
                        firstYearCalendar.set(Calendar.DAY_OF_YEAR, 1 );//设置为本年的第一天

                        lastYearCalendar.setTime(firstYearCalendar.getTime());
                        lastYearCalendar.set(Calendar.DAY_OF_YEAR, lastYearCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));//设置为本年的最后一天

                        Date yearStartDefaultDate = firstYearCalendar.getTime();
                        workLogTimeStart = netFormat.format(yearStartDefaultDate);
                        Date yearEndDefaultDate = lastYearCalendar.getTime();
                        workLogTimeEnd = netFormat.format(yearEndDefaultDate);
                        break;
                }
            }catch (Exception e){
                // Failures are logged and the partial or empty strings are returned, as in the
                // summary parser.
                e.printStackTrace();
            }
            filterDate = new ReportTaskSelectActivity.FilterDate(workLogTimeStart, workLogTimeEnd);
        }
        return filterDate;
    }

    //报告日期不在当前周期内时隐藏添加任务按钮
    protected void hideTaskList(int createType, String dailyDate){
        // today is the current moment; each case asks CalendarUtil whether the report date falls
        // in today's day, week, month or year.
        Calendar today = Calendar.getInstance();
        Calendar reportDate;
        boolean isSame = false;
        switch (createType){
            case DAILY_REPORT:
                reportDate = CalendarUtil.getReportDate(dailyDate, "yyyy.MM.dd");
                isSame = CalendarUtil.isSameDay(today, reportDate);
                editTaskList(isSame);
                break;
            case WEEK_REPORT:
                // Only the range start is parsed; with no hyphen, split returns the whole string
                // as its only part. A null dailyDate throws NullPointerException here.
                reportDate = CalendarUtil.getReportDate(dailyDate.split("-")[0], "yyyy.MM.dd");
                isSame = CalendarUtil.isWeekReportSameWeek(today, reportDate);
                editTaskList(isSame);
                break;
            case MONTH_REPORT:
                reportDate = CalendarUtil.getReportDate(dailyDate, "yyyy年MM月");
                isSame = CalendarUtil.isSameMonth(today, reportDate);
                editTaskList(isSame);
                break;
            case YEAR_REPORT:
                // The year case passes the plain "yyyy" pattern to CalendarUtil, whereas the
                // filter parsers use the pattern with the 年 suffix.
                reportDate = CalendarUtil.getReportDate(dailyDate, "yyyy");
                isSame = CalendarUtil.isSameYear(today, reportDate);
                editTaskList(isSame);
                break;
        }
    }

    private void editTaskList(boolean isHiden){
        // A false flag, meaning the report is not in the current period, hides the add button;
        // true shows it.
        if (!isHiden){
            viewHolder.iv_add_report_task.setVisibility(View.GONE);
        }else {
            viewHolder.iv_add_report_task.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows are recycled, so the per-row adapter kept here survives rebinds; it is null until an
     * add method first runs on this holder with a non-null list.
     */
    class DogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_report_task)
        LinearLayout ll_report_task;
        @Bind(R.id.ll_task_daily)
        RelativeLayout ll_task_daily;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;
        @Bind(R.id.tv_report_lable)
        TextView tv_report_lable;
        @Bind(R.id.tv_report_tasklist)
        TextView tvReportTaskList;
        @Bind(R.id.lv_task_list)
        ListView lv_task_list;
        @Bind(R.id.iv_add_report_task)
        ImageView iv_add_report_task;
        ReportTaskAdapter reportTaskAdapter;

        public DogViewHolder(View itemView) {
            super(itemView);
            // Binding must happen in the constructor, before any helper touches the annotated
            // views.
            ButterKnife.bind(this, itemView);
        }
    }

}
