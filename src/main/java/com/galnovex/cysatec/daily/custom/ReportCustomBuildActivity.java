package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.adapter.ReportBuildAdapter;
import com.galnovex.cysatec.daily.delegate.VisiblePeopleDelegate;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.selectItem.AbsSelectItemActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * @project cysatec
 * @Description 日报编辑、新建
 */

public class ReportCustomBuildActivity extends BaseReportCustomBuildActivity {

    public static final String ACTION_SCOPE = "action_scope_user";
    public static final String ACTION_TASK = "action_task";
    public static final String KEY_ISMASTER = "key_ismaster";
    public static final String ACTION_TASK_ADD = "action_task_add";

    private boolean isForResult = false;

    public static int summary_position = -1;//总结
    public static int current_task_position = -1;//今日任务列表
    public static int schdule_task_position = -1;//工作计划
    public static int time_position = -1;//时间段

    private ReportBuildAdapter adapter;
    private String resubmit;
    private String sumType;
    protected boolean isLeaderVisible = true;
    ArrayList<TaskObject> currenTaskObjects;

    public ReportCustomBuildActivity() {
    }

    @Override
    protected void initView() {
        super.initView();
        // This is reset before initData so that the first initDaily call builds a new adapter
        // instead of calling notifyUpdate on one that does not exist.
        KEY_IS_DATE_UPDATE = false;
        initData();
        initTitle();
    }

    /**
     * 初始化toolbar
     */
    private void initTitle() {
        title.setText(titleStr);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        ensure.setText(R.string.next_step);
        ensure.setVisibility(View.VISIBLE);
        ensure.setOnClickListener(this);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        if (getIntent() != null) {
            getIntent().getStringExtra("key_remort_module");//获取模块类型
            createType = getIntent().getIntExtra("create_type", -1);//获取日报类型：1.日2.周3.月4.年
            dailyDate = getIntent().getStringExtra("date");//获取日报日期,编辑时传递
            timeType = getIntent().getStringExtra("sumType");//由日报列表获取，day：日；week：周；month：月；year：年
            dailyId = getIntent().getIntExtra("dailyId", 0);//获取到日报id即是编辑，没有就是新建

            // sumType from the report list takes precedence over create_type. Any value other than
            // the four listed leaves the intent's create_type, or -1, unchanged.
            if (timeType != null) {
                switch (timeType) {
                    case "day":
                        createType = 1;
                        break;
                    case "week":
                        createType = 2;
                        break;
                    case "month":
                        createType = 3;
                        break;
                    case "year":
                        createType = 4;
                        break;
                }
            }
            // A positive dailyId switches the screen to edit mode and asks for the stored data to
            // be previewed. A zero or missing id means a new report.
            if (dailyId > 0) {
                REPORT_MODULE = CustomModuleEnum.REPORT_MODULE_EDIT.value();//编辑，修改布局文件
                preview = 1;//有原来的数据需要返回预览
                dailyDate = getIntent().getStringExtra("date");//获取日报日期,编辑时传递
                resubmit = getIntent().getStringExtra("from");//确定是从哪个页面进行编辑
            } else {
                REPORT_MODULE = CustomModuleEnum.REPORT_MODULE_BUILD.value();//新建
                preview = 0;//没有原来数据
            }
        }
    }

    /**
     * 根据日报类型获取当前日期
     */
    private String getCurrentDate(int createType) {
        Calendar calendar = Calendar.getInstance();
        String time = null;
        switch (createType) {
            case 1://日
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd",
                        Locale.getDefault());
                time = formatter.format(calendar.getTime());
                break;
            case 2://周
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd",
                        Locale.getDefault());
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 and mapping 0 to
                // 7 gives a Monday-based index: Monday=1 through Sunday=7.
                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (week == 0) {
                    week = 7;
                }
                // This moves back to the Monday of the current week. For example, on Wednesday
                // week=3, so the calendar moves back 2 days.
                calendar.add(Calendar.DAY_OF_MONTH, -week + 1);
                time = fmt.format(calendar.getTime()) + "-";
                // Adding 6 days moves from that Monday to Sunday. The result reads like
                // "2024.03.04-2024.03.10", and it is built from the same Calendar instance, so the
                // order of these two add calls matters.
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                time += fmt.format(calendar.getTime());
                break;
            case 3://月
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                time = format.format(calendar.getTime());
                break;
            case 4://年
                SimpleDateFormat eformat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                time = eformat.format(calendar.getTime());
                break;
            // With an unknown createType this returns null. initData only passes a known type here.
            default:
                Logger.e("report_dev","-----createType不合法");
                break;
        }
        return time;
    }


    /**
     * An unrecognised createType falls back to a daily report for the title and time type.
     * getCurrentDate receives the resolved REPORT_TIME_TYPE, so it follows the same fallback.
     */
    protected void initData() {
        switch (createType) {
            case 1://日
                timeType = "day";
                REPORT_TIME_TYPE = 1;
                titleStr = getString(R.string.day_summary);
                break;
            case 2://周
                timeType = "week";
                REPORT_TIME_TYPE = 2;
                titleStr = getString(R.string.week_summary);
                break;
            case 3://月
                timeType = "month";
                REPORT_TIME_TYPE = 3;
                titleStr = getString(R.string.month_summary);
                break;
            case 4://年
                timeType = "year";
                REPORT_TIME_TYPE = 4;
                titleStr = getString(R.string.year_summary);
                break;
            default:
                timeType = "day";
                REPORT_TIME_TYPE = 1;
                titleStr = getString(R.string.day_summary);
                break;
        }
        // A date passed in for editing is kept. Otherwise the default period is the current day,
        // week, month or year, depending on createType.
        if (dailyDate == null) {
            //通过日报类型获取日期
            dailyDate = getCurrentDate(REPORT_TIME_TYPE);
        }

        getReportModule(dailyId, timeType, dailyDate,preview);
    }

    @Override
    public void onClick(View v) {
        // This flag is set on every click, including cancel.
        setForResult(true);
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // mustDo returns true when a required field is empty. In that case it has already
                // shown a toast, and navigation to the plan screen is skipped.
                boolean isMust = mustDo();
                if (!isMust) {
                    Intent intent = new Intent(this, ReportCustomPlanActivity.class);
                    intent.putExtra("date", dailyDate);
                    intent.putExtra("see_range", (Serializable) mailObjects);
                    intent.putExtra("create_type", createType);
                    intent.putExtra("time_type", timeType);
                    intent.putExtra(DailyObject.class.getName(), contentBean);
                    intent.putExtra("isLeaderVisible", isLeaderVisible);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 自定义控件选择结果事件
     */
    @Subscribe
    public void onUpdate(CustomWidgetEvent customerEvent) {
        if (customerEvent != null) {
            // A single-source selection is stored in reportMap under the widget's name with its
            // int key, so a later selection for the same widget replaces the earlier one.
            if (CustomWidgetEvent.ACTION_SOURCE_STRING.equals(customerEvent.getAction())) {
                if (customerEvent != null) {
                    int key = customerEvent.getSourceKey();
                    customerEvent.getSourceValue();
                    String name = customerEvent.getSourceName();
                    reportMap.put(name, key);
                }
                updateList();
            }
            // A multi-select result is stored as its string key under the same widget name.
            if (CustomWidgetEvent.ACTION_MORE_STRING.equals(customerEvent.getAction())) {
                if (customerEvent != null) {
                    String key = customerEvent.getMoreSelectKey();
                    customerEvent.getSourceValue();
                    String name = customerEvent.getSourceName();
                    reportMap.put(name, key);
                }
                updateList();
            }

        }
    }

    private void updateList() {
        adapter.updateList();
    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 with result 1003 carries the visible-people selection. An empty selection
        // keeps the null or empty list and sends no broadcast.
        if (requestCode == 5 && resultCode == 1003) {
            mailObjects = (List<MailObject>) data.getSerializableExtra("IS_P");
            if (mailObjects == null || mailObjects.size() == 0) {
                return;
            } else {
                // The selection is broadcast so the scope widget can refresh. This is sent as a
                // system broadcast limited to this app's package, not through the
                // LocalBroadcastManager used in onDestroy.
                Intent intent = new Intent(ACTION_SCOPE);
                intent.setPackage(getPackageName());
                intent.putExtra("key_remort_scope_user", (Serializable) mailObjects);
                sendBroadcast(intent);
            }
        } else if (requestCode == 6) {
            // Request 6 returns selected tasks. They are stored under the widget name passed back
            // in key_report_task_name.
            if (data != null) {
                currenTaskObjects = (ArrayList<TaskObject>) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST);
                String dogName = data.getStringExtra("key_report_task_name");
                reportMap.put(dogName, currenTaskObjects);
                updateList();
            }
        } else if (requestCode == 2002) {
            if (data != null) {
                FilterDateOperationObject dateObject = (FilterDateOperationObject) data.getExtras().get(KeyConstants.KEY_DATA_OBJECT);
                String name = data.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
                String startWithHour = dateObject.formatStartWithHourToNet();//多加上了时和分
                reportMap.put(name, startWithHour);
                updateList();
            }
        } else if (requestCode == 2001) {
            if (data != null) {
                FilterDateOperationObject dateObject = (FilterDateOperationObject) data.getExtras().get(KeyConstants.KEY_DATA_OBJECT);
                String start = dateObject.formatStartToNet();
                dateObject.formatEndToNet();

                String name = data.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
                reportMap.put(name, start);
                updateList();
            }
        }
    }

    protected void setColor(TextView tv, int length) {
        tv.setTextColor(ContextCompat.getColor(this, length == 0 ? R.color.black : R.color.common_green));
    }

    @Override
    @Subscribe
    public void selfFinish(String eventTag) {
        // Any tag ending in DailyCrate_finish closes this screen. The report period is returned so
        // the caller can show the matching list.
        if (eventTag != null && eventTag.endsWith("DailyCrate_finish")) {
            Intent intent = new Intent();
            intent.putExtra("time_type", timeType);
            intent.putExtra("time_period", dailyDate);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    void initDaily(ReportContentBean result) {
        Map<String, Object> reportMap = result.getData();
        // When editing is reopened from key_daily_edit_obj, KEY_HASMASTER is set to 1 in the
        // loaded data before the adapter reads it.
        if (!TextUtils.isEmpty(resubmit) && resubmit.equals("key_daily_edit_obj")) {
            reportMap.put(VisiblePeopleDelegate.KEY_HASMASTER, 1);
        }
        // When only the date changed and an adapter already exists, just the summary row is
        // refreshed. In every other case the list is rebuilt from the new result.
        if (adapter != null && KEY_IS_DATE_UPDATE) {
            adapter.notifyUpdate(summary_position);
        } else {
            adapter = new ReportBuildAdapter(this, result, REPORT_MODULE, 7);
            recy_content.setAdapter(adapter);
        }

        if (REPORT_MODULE == CustomModuleEnum.REPORT_MODULE_EDIT.value()) {
        }
        // The task list is processed for edits only. Edits that came from key_daily_edit_obj are
        // excluded.
        if (REPORT_MODULE == CustomModuleEnum.REPORT_MODULE_EDIT.value() && (TextUtils.isEmpty(resubmit) || !resubmit.equals("key_daily_edit_obj"))) {
            opreateTaskList();
        }
    }

    protected void setForResult(boolean forResult) {
        isForResult = forResult;
    }

    protected boolean getForResult() {
        return isForResult;
    }

    /**
     * This returns true when some required field in the first group is empty. As it goes, it also
     * builds map_value with leader ids and task id lists, although that map is not used after the
     * loop.
     */
    private boolean mustDo() {
        List<Integer> list = new ArrayList<>();
        List<String> currentTask = new ArrayList<>();
        HashMap<String, Object> map_value = new HashMap<>();

        Set<Map.Entry<String, Object>> entys = reportMap.entrySet();
        for (Map.Entry<String, Object> enty : entys) {
            map_value.put(enty.getKey(), enty.getValue());
        }

        CustomerModuleBean bean;
        List<ModuleBean> listContent;

        if (listGroup != null && listGroup.size() > 0) {
            bean = listGroup.get(0);
            listContent = bean.getGroupcontent();
            if (listContent != null && listContent.size() > 0) {
                for (ModuleBean module : listContent) {
                    if (module.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_LEADER_LIST.value()) {
                        // Leader widgets keep a list of MailObject in reportMap. Each id is parsed
                        // with Integer.valueOf, so an id that is not numeric throws.
                        ArrayList<MailObject> leaders = (ArrayList<MailObject>) reportMap.get(module.getName());

                        if (leaders != null && leaders.size() != 0) {
                            for (int i = 0; i < leaders.size(); i++) {
                                list.add(Integer.valueOf(leaders.get(i).id));
                            }
                            map_value.put(VisiblePeopleDelegate.KEY_VIEWUSERLIST, list);

                        } else {
                            map_value.put(module.getName(), null);
                        }
                    }
                    // Task widgets keep a list of TaskObject. The ids are collected into
                    // currentTask, but the shared list is what gets stored under the task keys.
                    if (module.getAttrType() == AdapterDelegate.WidgetType.REPORT_WIDAGET_TASK_LIST.value()) {
                        List<TaskObject> taskObjects = (ArrayList<TaskObject>) reportMap.get(module.getName());
                        if (taskObjects != null && taskObjects.size() != 0) {
                            for (int i = 0; i < taskObjects.size(); i++) {
                                currentTask.add(taskObjects.get(i).getId());
                            }
                            if (module.getName().equals("ScheduleTask")) {
                                map_value.put("scheduleTaskIds", list);
                            } else if (module.getName().equals("CurrentTask")) {
                                map_value.put("currentTaskIds", list);
                            }
                        } else {
                            map_value.put(module.getName(), null);
                        }
                    }
                    int req = module.getIsRequired();
                    if (req == 1) {
                        String name = module.getName();
                        if (!TextUtils.isEmpty(name)) {
                            // String.valueOf turns a missing value into "null", which is why that
                            // literal is treated as empty here. An empty list becomes "[]" and
                            // therefore passes this check.
                            String str_must = String.valueOf(reportMap.get(module.getName()));
                            if (TextUtils.isEmpty(str_must) || "".equals(str_must.trim()) || "null".equals(str_must)) {
                                dismissProgressBar();
                                Toast.makeText(this, module.getLabel() + "必填", Toast.LENGTH_LONG).show();
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

}
