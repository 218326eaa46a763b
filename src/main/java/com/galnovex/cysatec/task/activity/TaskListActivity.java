package com.galnovex.cysatec.task.activity;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFunctionListFragmentAct;
import com.galnovex.cysatec.base.BaseListPresenterInterface;
import com.galnovex.cysatec.bean.customer.DefaultUserDefineFactory;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.business.BusinessCustomerReportActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;
import com.galnovex.cysatec.customer.CustomersListSimilarModel;
import com.galnovex.cysatec.filter.config.FilterCommandFactory;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.wiget.BaseFilterPopupWindow;
import com.galnovex.cysatec.filter.wiget.FilterPopupWindow;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.task.fragment.AbsBaseTaskListFragment;
import com.galnovex.cysatec.task.fragment.TaskCalendarListFragment;
import com.galnovex.cysatec.task.fragment.TaskCommonListFragment;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 任务列表
 */
public class TaskListActivity extends BaseFunctionListFragmentAct implements BaseListPresenterInterface<ListModeBean> {

    private AbsBaseTaskListFragment currentFragment;

    /**
     * 1 for the first title tab ("my tasks"), 2 for any other tab; set in onTitleTabSelected.
     */
    private int defaultScope = 1;

    private CustomersListSimilarModel model;

    protected AbsBaseTaskListFragment.TaskListParams taskListParams;


    @Override
    public HashMap<String, Integer> getDrawableMap() {

        // Keys are view-mode keys: "1" is the list view, "2" the calendar view, matching
        // createChildFragment.
        return new HashMap<String, Integer>() {
            {

                put("1", R.drawable.viewmode_component_list_selector);
                put("2", R.drawable.viewmode_component_calendar_selector);

            }
        };
    }


    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }


    @NonNull
    @Override
    protected BaseListPresenterInterface getBaseListPresenterInterface() {
        return this;
    }


    /**
     * Request params must exist before any tab or view mode handler calls changeListParams.
     */
    protected void customConfig() {
        initRequestObj();
        model = new CustomersListSimilarModel();
    }


    protected void initRequestObj() {
        taskListParams = new AbsBaseTaskListFragment.TaskListParams();
    }

    /**
     * Maps a status tab key to the server's status code; any unlisted key, including "10", falls
     * back to 0 like "1". Keys "9" and "11" both map to 26.
     */
    private int parseCondStatus(String tabKey) {
        int condsStatus = 0;
        switch (tabKey) {
            case "1":
                condsStatus = 0;//全部任务
                break;
            case "2":
                condsStatus = 10;//今日关注的任务
                break;
            case "3":
                condsStatus = 11;//有逾期的任务
                break;
            case "4":
                condsStatus = 12;//今天到期的任务
                break;
            case "5":
                condsStatus = 13;//本周完成的任务
                break;
            case "6":
                condsStatus = 21;//待分配
                break;
            case "7":
                condsStatus = 22;//待完成
                break;
            case "8":
                condsStatus = 23;//待审批
                break;
            case "9":
                condsStatus = 26;//已关闭的任务
                break;
            case "11":
                condsStatus = 26;
                break;
        }
        return condsStatus;
    }

    /**
     * Rebuilds every request field from current state, so it must run before each request;
     * otherwise a stale tab, scope or filter is sent.
     */
    protected void changeListParams() {
        taskListParams.condStatus = parseCondStatus(model.getCurrentTabKey());
        taskListParams.scope = defaultScope;
        // Scope 2 sends refScope -1; scope 1 sends 15.
        if (defaultScope == 2) {
            taskListParams.refScope = -1;
        } else {
            taskListParams.refScope = 15;

        }

        taskListParams.reschedule = 0;

        // Default conditions come first, then user filters; both lists are copied into a new list
        // each time.
        taskListParams.conds = generateConds();
        taskListParams.viewMode = model.getCurrentViewModeType();

        taskListParams.type = model.getCurrentTabKey();
    }

    @Override
    protected void onTabClickListener(View currentView, ListModeBean mode) {

        // Reselecting the current tab does nothing; only a different key clears data and reloads.
        String currentTabKey = model.getCurrentTabKey();

        if (!currentTabKey.equals(mode.getKey())) {

            // Clearing runs before the new key is stored and before the request, so the old
            // request is cancelled and the old list emptied first.
            clearDataAfterTabOrViewModeChanged(mode);

            model.setCurrentTabKey(mode.getKey());

            callFragmentRequest();
        }

    }

    private void clearDataAfterTabOrViewModeChanged(ListModeBean mode) {

        // Cancels any in-flight list request by its tag so a late response cannot fill the cleared
        // list.
        HttpUtil.cancel("task_list_http_tag");

        filterPopupWindow.reset();
        // The filter popup is reset and re-labelled with the new mode's label.
        filterPopupWindow.configFilterCommandList(mode.getLabel());

        if (currentFragment != null) {
            currentFragment.clear();
        }
    }

    /**
     * @return 筛选条件
     */
    protected List<ServerFilterCommand> getDefaultConditions() {
        return model.getDefaultConditions();
    }


    /**
     * Never returns null; an empty list means no conditions.
     */
    @CallSuper
    private List<ServerFilterCommand> generateConds() {
        List<ServerFilterCommand> list = new ArrayList<>();
        List<ServerFilterCommand> defaultConditions = getDefaultConditions();
        if (!CollectionsUtil.isEmpty(defaultConditions)) {
            list.addAll(defaultConditions);
        }

        List<ServerFilterCommand> filterConditions = model.getFilterConditions();
        if (!CollectionsUtil.isEmpty(filterConditions)) {
            list.addAll(filterConditions);
        }
        return list;
    }


    protected void makeFragmentSendDataRequest() {
        if (currentFragment != null) {
            currentFragment.sendRequest(taskListParams);
        }
    }

    @Override
    public FilterPopupWindow getFilterPopupWindow() {
        return new FilterPopupWindow(this, FilterCommandFactory.createTaskFilterItemList(), new BaseFilterPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm(List<ServerFilterCommand> filterConditions) {

                // User filters are stored after date conversion, then the list is cleared and
                // re-requested with the new conditions.
                model.setFilterConditions(formatFilterConds(filterConditions));

                //设置筛选条件重新加载Fragment
                currentFragment.clear();
                callFragmentRequest();
            }

            @Override
            public void onReset() {
                clearFilterConditions();
            }
        });
    }

    /**
     * 将日期区间筛选条件转换为 StartTime / EndTime 的条件，并删除原日期筛选条件
     */
    private List<ServerFilterCommand> formatFilterConds(List<ServerFilterCommand> allConds) {

        // Changes the passed list in place and returns that same list. Only the first "Date"
        // condition is converted; the loop breaks right after removing it, which keeps the
        // for-each iterator from being advanced past a removal.
        if (CollectionsUtil.isNotEmpty(allConds)) {
            ServerFilterCommand targetCommand = null;
            for (ServerFilterCommand serverFilterCommand : allConds) {
                if ("Date".equals(serverFilterCommand.getName())) {
                    targetCommand = serverFilterCommand;
                    allConds.remove(serverFilterCommand);
                    break;
                }
            }

            if (targetCommand != null) {

                String startFormateSuffix = " 00:00:00";


                String endFormateSuffix = " 23:59:59";


                // Operator 14 on the date yields one EndTime condition with operator 14 at the end
                // of that day, e.g. value1 "2020-01-05" becomes "2020-01-05 23:59:59".
                if (targetCommand.getOperator() == 14) {
                    ServerFilterCommand startCommand = new ServerFilterCommand("EndTime", 14, targetCommand.getValue1() + endFormateSuffix, "");

                    allConds.add(startCommand);
                    return allConds;
                }

                // Operator 15 yields one StartTime condition with operator 15 at the start of the
                // day, e.g. "2020-01-05 00:00:00".
                if (targetCommand.getOperator() == 15) {



                    ServerFilterCommand endCommand = new ServerFilterCommand("StartTime", 15, targetCommand.getValue1() + startFormateSuffix, "");

                    allConds.add(endCommand);
                    return allConds;
                }

                // Any other operator is treated as a range: value2 becomes StartTime (operator 14,
                // day start) and value1 becomes EndTime (operator 15, day end).
                ServerFilterCommand startCommand = new ServerFilterCommand("StartTime", 14, targetCommand.getValue2() + startFormateSuffix, "");

                ServerFilterCommand endCommand = new ServerFilterCommand("EndTime", 15, targetCommand.getValue1() + endFormateSuffix, "");


                allConds.add(startCommand);
                allConds.add(endCommand);
            }
        }

        return allConds;
    }

    protected void clearFilterConditions() {
        model.clearFilterConditions();
    }

    @Override
    public void requestConfig() {


        // On success, a missing tab or view-mode list falls back to the defaults; a null result
        // builds nothing.
        BaseUserDefineTabActivity.UserDefineUtil.getConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.TASK_LIST_ALL, new HttpAsynCallback<UserDefineTabConfigObject>() {

            @Override
            public UserDefineTabConfigObject parseData(Gson g, String data) {
                return g.fromJson(data, UserDefineTabConfigObject.class);
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                if (result != null) {
                    List<ListModeBean> tabLists = result.getListTaskAllStatus();
                    if (tabLists == null) {
                        tabLists = DefaultUserDefineFactory.getDefaultTaskTabList();
                    }
                    createTabViews(tabLists);

                    List<ListModeBean> viewModeList = result.getListTaskModel();
                    if (viewModeList == null) {
                        viewModeList = DefaultUserDefineFactory.getDefaultTaskViewModelList();
                    }

                    createViewModes(viewModeList);
                }
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                List<ListModeBean> tabList = DefaultUserDefineFactory.getDefaultTaskTabList();
                createTabViews(tabList);

                List<ListModeBean> viewModeList = DefaultUserDefineFactory.getDefaultTaskViewModelList();
                createViewModes(viewModeList);


                Toast.showToast(TaskListActivity.this.context, error.showErrorMessage());

            }
        });
    }

    /**
     * The first view mode is applied while the views are built, which creates the first fragment.
     */
    protected void createViewModes(List<ListModeBean> listModeBeanList) {

        List<View> mViewList = Utility.listNewInstance();

        for (int i = 0; i < listModeBeanList.size(); i++) {
            //创建视图方式项.
            TextView v = createViewModeView(listModeBeanList.get(i));

            mViewList.add(v);
            if (i == 0) {
                changeViewMode(listModeBeanList.get(i));
            }
        }
        fillBrowseModeTabLayout(mViewList);
    }

    /**
     * 视图方式改变
     */
    protected void changeViewMode(ListModeBean mode) {
        String currentViewModeType = model.getCurrentViewModeType();
        // An empty current type always counts as a change, so the first call always builds a
        // fragment.
        if (TextUtils.isEmpty(currentViewModeType) || !currentViewModeType.equals(mode.getKey())) {

            model.setCurrentViewModeType(mode.getKey());

            clearDataAfterTabOrViewModeChanged(mode);

            //重置请求参数
            changeListParams();

            changeViewPage(mode);
        }
    }


    /**
     * Only checked entries become tabs; the current tab key is set to the first checked entry.
     */
    private void createTabViews(final List<ListModeBean> listEntries) {
        List<View> mViewList = Utility.listNewInstance();
        for (int i = 0; i < listEntries.size(); i++) {
            ListModeBean listModeBean = listEntries.get(i);
            if (listModeBean.isChecked()) {
                if (mViewList.isEmpty()) {
                    model.setCurrentTabKey(listModeBean.getKey());
                }

                TextView v = createTitleView(listModeBean);

                mViewList.add(v);
            }
        }

        fillCategoryTabLayout(mViewList);
    }

    @Override
    protected void onTitleTabSelected(TabLayout.Tab tab) {
        // Position 0 is "my tasks" and gives scope 1; any other position gives scope 2.
        tab.select();
        tab.getCustomView().setSelected(true);
        int currentPos = tab.getPosition();
        if (currentPos == 0) {
            defaultScope = 1;
        } else {
            defaultScope = 2;
        }
        callFragmentRequest();
    }

    @Override
    protected void onCategoryTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        onTabClickListener(customView, (ListModeBean) customView.getTag());
    }

    @Override
    protected void onBrowseModeTabSelected(TabLayout.Tab tab) {
        TextView rb = (TextView) tab.getCustomView();
        changeViewMode((ListModeBean) rb.getTag());
    }

    @Override
    public List<View> getTitleTabCustomViews() {
        // Non-master users (value 0 or less) get only the "my tasks" tab.
        if (Preferences.getInstance().getIsMaster() <= 0) {
            return Collections.singletonList(createTitleTabView("我的任务", -1));
        }
        return Arrays.asList(createTitleTabView("我的任务", 0),
                createTitleTabView("下属任务", 2));
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_schedule_detail;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_right:
                // Analytics event keys are fixed strings; keep them unchanged when editing.
                StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0003", null);
                startActivity(new Intent(context, TaskCreateActivity.class));
                break;
            case R.id.menu_chart:
                StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0002", null);
                Intent intent_report = new Intent(context, BusinessCustomerReportActivity.class);
                // Type 3 selects the report variant opened from the task list.
                intent_report.putExtra("type", 3);
                startActivity(intent_report);
                break;
        }

        return true;
    }


    /**
     * Type "1" builds the list fragment and clears the day filter; every other type builds the
     * calendar fragment. Both share the same params object.
     */
    public AbsBaseTaskListFragment createChildFragment(String type) {
        AbsBaseTaskListFragment fragment;
        if ("1".equals(type)) {
            taskListParams.day = "";
            StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0004", null);

            fragment = TaskCommonListFragment.getInstance(taskListParams, false);
        } else {
            StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0005", null);
            fragment = TaskCalendarListFragment.getInstance(taskListParams, false);
        }
        return fragment;
    }


    @Override
    public void changeViewPage(ListModeBean mode) {
        String type = mode.getKey();

        currentFragment = createChildFragment(type);

        replaceFragments(currentFragment);

        // The stored previous type and the params' viewMode follow the fragment just created.
        model.setPreviousViewModeType(type);
        //设置请求参数的视图类型
        taskListParams.viewMode = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_customer_categary:
                // 选项卡定制
                Intent intent = new Intent(this, TaskListTabDragActivity.class);
                // Both customisation screens use request code 112.
                startActivityForResult(intent, 112);
                break;
            case R.id.iv_customer_form:
                // 视图方式定制
                Intent intentForm = new Intent(this, TaskViewModeDragActivity.class);
                startActivityForResult(intentForm, 112);
                break;
            case R.id.btn_selected:
                filterPopupWindow.showAsDropDown(ll_button);
                break;
            case R.id.btn_search:
                Intent searchIntent = new Intent(context, TaskListSearchActivity.class);
                // Params are refreshed before being passed, so search starts from the current tab,
                // scope and filters.
                changeListParams();
                searchIntent.putExtra("key_task_request_param", taskListParams);
                startActivity(searchIntent);
                break;
        }
    }

    /**
     * Reloads the list when another screen posts a task update; needs the bus registration done in
     * registerComponent.
     */
    @Subscribe
    public void onUpdate(TaskEvent taskEvent) {
        if (taskEvent != null && "task_update".equals(taskEvent.getAction())) {
            callFragmentRequest();
        }

    }

    @Override
    protected void callFragmentRequest() {
        changeListParams();
        makeFragmentSendDataRequest();
    }
}
