package com.galnovex.cysatec.selectItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.daily.ReportSelectedTaskActivity;
import com.galnovex.cysatec.filter.config.FilterCommandFactory;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.wiget.BaseFilterPopupWindow;
import com.galnovex.cysatec.filter.wiget.ReportTaskFilterPopupWindow;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.Topbar;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Task picker used from report summaries and plans; it adds default server filters based on where
 * it was opened from.
 */
public class ReportTaskSelectActivity extends AbsSelectItemActivity<TaskObject> implements Topbar.TopBarListener, View.OnClickListener {

    private int fromType;
    public static final int FROM_TYPE_UN_KONW = 0; // 默认未知
    public static final int FROM_TYPE_SUMMARY = 1; // 从总结跳转
    public static final int FROM_TYPE_PLAN = 2; // 从计划跳转
    private TaskSelectFragment taskSelectFragment;

    public static void goIntoFromSummary(Activity context, FilterDate filterDate, List<TaskObject> selectedList, int requestCode) {
        goInto(context, FROM_TYPE_SUMMARY, filterDate, selectedList, requestCode);
    }

    public static void goIntoFromPlan(Activity context, FilterDate filterDate, List<TaskObject> selectedList, int requestCode) {
        goInto(context, FROM_TYPE_PLAN, filterDate, selectedList, requestCode);
    }

    /**
     * Opens as a summary like goIntoFromSummary, but also passes a report type.
     */
    public static void goIntoFromReport(Activity context, FilterDate filterDate, List<TaskObject> selectedList, int requestCode, String reportType) {
        goIntoFromReport(context, FROM_TYPE_SUMMARY, filterDate, selectedList, requestCode, reportType);
    }

    public static void goIntoFromPlanReport(Activity context, FilterDate filterDate, List<TaskObject> selectedList, int requestCode, String reportType) {
        goIntoFromReport(context, FROM_TYPE_PLAN, filterDate, selectedList, requestCode, reportType);
    }

    /**
     * The selected list is cast to Serializable, so callers must pass a serializable List such as
     * ArrayList.
     */
    public static void goInto(Activity context, @FromType int fromType, FilterDate filterDate, List<TaskObject> selectedList, int requestCode) {
        Intent intent = new Intent(context, ReportTaskSelectActivity.class);
        intent.putExtra(KEY_FROM_TYPE_INT, fromType);
        intent.putExtra(KEY_FILTER_DATE_OBJ, filterDate);
        intent.putExtra(ARG_INTENT_SELECTED_LIST, (Serializable) selectedList);
        context.startActivityForResult(intent, requestCode);
    }

    public static void goIntoFromReport(Activity context, @FromType int fromType, FilterDate filterDate, List<TaskObject> selectedList, int requestCode, String reportType) {
        Intent intent = new Intent(context, ReportTaskSelectActivity.class);
        intent.putExtra(KEY_FROM_TYPE_INT, fromType);
        intent.putExtra(KEY_FILTER_DATE_OBJ, filterDate);
        intent.putExtra(KEY_REPORT_TYPE_ADD, reportType);
        intent.putExtra(ARG_INTENT_SELECTED_LIST, (Serializable) selectedList);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Date range passed in from the calling report; both dates must be non-empty for default
     * filters to apply.
     */
    public static class FilterDate implements Serializable {
        private String startDate;
        private String endDate;

        public FilterDate() {

        }

        public FilterDate(String startDate, String endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }

    private FilterDate filterDate;
    private static final String KEY_FROM_TYPE_INT = "key_report_task_select_from_type_int";
    private static final String KEY_FILTER_DATE_OBJ = "key_report_task_filte_date_obj";
    private static final String KEY_REPORT_TYPE_ADD = "key_report_task_add";

    @Override
    protected int getTitleResId() {
        return R.string.report_selection_task;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // A missing extra falls back to FROM_TYPE_UN_KONW, which adds no default filters.
        fromType = bundle.getInt(KEY_FROM_TYPE_INT, FROM_TYPE_UN_KONW);
        filterDate = (FilterDate) bundle.getSerializable(KEY_FILTER_DATE_OBJ);
        // Must run after fromType and filterDate are read, because the default filters depend on
        // both.
        initDefaultFilterList();
    }

    /**
     * Summary adds an EndTime filter from the start date at 00:00:00 plus Status "1,2"; plan adds
     * only Status "0,1". The end date is checked but not sent.
     */
    private void initDefaultFilterList() {
        defaultFilterCommandList.clear();
        if ((fromType == FROM_TYPE_SUMMARY || fromType == FROM_TYPE_PLAN) && filterDate != null && !TextUtils.isEmpty(filterDate.getStartDate()) && !TextUtils.isEmpty(filterDate.getEndDate())) {
            ServerFilterCommand startCommandEndTime = new ServerFilterCommand("EndTime", 15, filterDate.getStartDate() + " 00:00:00", "");
            if (fromType == FROM_TYPE_SUMMARY) {
                defaultFilterCommandList.add(startCommandEndTime);
                ServerFilterCommand startCommandStatus = new ServerFilterCommand("Status", 9, "1,2", "");
                defaultFilterCommandList.add(startCommandStatus);
            } else {
                ServerFilterCommand startCommandStatus = new ServerFilterCommand("Status", 9, "0,1", "");
                defaultFilterCommandList.add(startCommandStatus);
            }
        }
    }

    // 当前筛选
    private List<ServerFilterCommand> currentFilterCommandList = new ArrayList<>();
    // 默认(来源于上个页面的)筛选
    private List<ServerFilterCommand> defaultFilterCommandList = new ArrayList<>();

    /**
     * User-chosen filters come first, followed by the defaults from the calling page; both lists
     * may give the same field.
     */
    private List<ServerFilterCommand> combineFilter() {
        List<ServerFilterCommand> list = new ArrayList<>();
        if (CollectionsUtil.isNotEmpty(currentFilterCommandList)) {
            list.addAll(currentFilterCommandList);
        }
        if (CollectionsUtil.isNotEmpty(defaultFilterCommandList)) {
            list.addAll(defaultFilterCommandList);
        }
        return list;
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        initTopBarAndBottomBar();
        // Set after the base view setup so this flag is in place once the layout exists.
        isReportSelected = true;
    }

    @Override
    public AbsSelectItemFragment getContentFragment() {
        // The default filters are handed to the fragment here, so getBundle must run first.
        taskSelectFragment = TaskSelectFragment.getInstance(preSelectData, defaultFilterCommandList);
        taskSelectFragment.setShowCondition(true);
        return taskSelectFragment;
    }

    @Override
    public void initSearch() {
        super.initSearch();
        absSelectItemFragment.showSearchLayout(true);
        absSelectItemFragment.isInSearchMode();
    }

    private void initTopBarAndBottomBar() {
        // The popup is created here, before any topbar button can call getClickScreen.
        initPopScreen();
        numberSelect.setBackgroundResource(R.drawable.bg_corner_green_border);
        numberSelect.setTextColor(getResources().getColor(R.color.color1cbf9b));
        numberSelect.setPadding(15, 15, 15, 15);
        numberSelect.setOnClickListener(this);
        topbar.showButtonImage(R.drawable.btn_track_screen_selector, 3);
        topbar.showButtonImage(R.drawable.front_page_title_add, 4);
        topbar.setmListener(this);
    }


    @Override
    public void onButton1Click(View v) {
        finish();

    }

    @Override
    public void onButton2Click(View v) {
        getClickScreen(topbar);
    }

    @Override
    public void onButton3Click(View v) {
        Intent intent = new Intent();
        intent.setClass(this, TaskCreateActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_numselect:
                ArrayList<TaskObject> taskObjects = getSelectData();
                if (taskObjects == null || taskObjects.size() <= 0) {
                    ToastCustom.showToast(this, "没有选择任务");
                    return;
                }
                Intent taskSelected = new Intent(this, ReportSelectedTaskActivity.class);
                taskSelected.putExtra("daliy_task_selected", getSelectData());
                startActivity(taskSelected);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the filter popup; super is not called.
        popupWindow.onActivityResult(requestCode, resultCode, data);
    }

    private ReportTaskFilterPopupWindow popupWindow;

    public void getClickScreen(View title_layout) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Assumes popupWindow exists; it is created in initPopScreen during setUpView.
            popupWindow.showAsDropDown(title_layout);
        }
    }

    private void initPopScreen() {
        popupWindow = new ReportTaskFilterPopupWindow(context, FilterCommandFactory.createReportTaskFilterItemList(fromType), new BaseFilterPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm(List<ServerFilterCommand> selectedFilterList) {
                // The popup's list is kept by reference, so onReset clearing it also clears that
                // list.
                currentFilterCommandList = selectedFilterList;
                if (taskSelectFragment != null) {
                    taskSelectFragment.filterByOuterConds(combineFilter());
                }
            }

            @Override
            public void onReset() {
                // Reset only clears the user's filters; it sends no new request and keeps the
                // defaults.
                currentFilterCommandList.clear();
            }
        });
    }

    /**
     * Limits fromType arguments to the three FROM_TYPE constants during source checks.
     */
    @IntDef({FROM_TYPE_UN_KONW, FROM_TYPE_SUMMARY, FROM_TYPE_PLAN})
    @Retention(RetentionPolicy.SOURCE)
    @interface FromType {
    }

}
