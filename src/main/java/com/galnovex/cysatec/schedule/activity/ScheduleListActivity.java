package com.galnovex.cysatec.schedule.activity;

import android.content.Intent;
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
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;
import com.galnovex.cysatec.customer.CustomersListSimilarModel;
import com.galnovex.cysatec.filter.config.FilterCommandFactory;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.wiget.BaseFilterPopupWindow;
import com.galnovex.cysatec.filter.wiget.FilterPopupWindow;
import com.galnovex.cysatec.schedule.fragment.AbsBaseScheduleListFragment;
import com.galnovex.cysatec.schedule.fragment.ScheduleCalendarListFragment;
import com.galnovex.cysatec.schedule.fragment.ScheduleCommonListFragment;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 日程的列表
 */
public class ScheduleListActivity extends BaseFunctionListFragmentAct implements BaseListPresenterInterface<ListModeBean> {

    private AbsBaseScheduleListFragment currentFragment;
    private String scheduleStatus;
    /**
     * Set only by the title tabs (my, sub, share); the status tabs and filters never change it.
     */
    private String defaultType = "my";//这个参数是控制列表的，独立

    private CustomersListSimilarModel model;
    private AbsBaseScheduleListFragment.ScheduleListParams taskListParams;

    @Override
    public HashMap<String, Integer> getDrawableMap() {
        return new HashMap<String, Integer>() {
            {
                put("1", R.drawable.viewmode_component_list_selector_schedule);
                put("2", R.drawable.viewmode_component_calendar_selector_schedule);
            }
        };
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    /**
     * 可以不由列表自身去实现这个接口，交给外部实现
     */
    @NonNull
    @Override
    protected BaseListPresenterInterface getBaseListPresenterInterface() {
        return this;
    }

    @Override
    protected void customConfig() {
        taskListParams = new AbsBaseScheduleListFragment.ScheduleListParams();
        model = new CustomersListSimilarModel();
    }

    /**
     * 根据当前标签、视图模式和筛选条件设置列表参数
     */
    protected void changeListParams() {
        // An unknown tab key keeps the previous scheduleStatus.
        switch (model.getCurrentTabKey()) {
            case "1":
                scheduleStatus = "all";
                break;
            case "2":
                scheduleStatus = "nostart";
                break;
            case "3":
                scheduleStatus = "underway";
                break;
            case "4":
                scheduleStatus = "complete";
                break;
        }
        taskListParams.type = defaultType;
        taskListParams.status = scheduleStatus;
        taskListParams.viewMode = model.getCurrentViewModeType();

        splitFilterDataToNetParams();
    }

    /**
     * 筛选条件中的数据分离 给列表参数赋值
     */
    private void splitFilterDataToNetParams() {

        List<ServerFilterCommand> filterConditions = model.getFilterConditions();
        //清空列表参数的筛选项(列表模式连同日期) 再设置本次筛选的项
        taskListParams.clearFilter();
        if ("1".equals(taskListParams.viewMode)) taskListParams.searchDate = null;
        if (!CollectionsUtil.isEmpty(filterConditions)) {
            //将筛选页的数据整合到列表参数中
            for (ServerFilterCommand filterCommand : filterConditions) {
                String filterCommandName = filterCommand.getName();
                // Any filter name that is not handled here is ignored.
                if ("name".equals(filterCommandName)) {
                    taskListParams.scheduleName = filterCommand.getValue1();
                } else if ("date".equals(filterCommandName)) {
                    AbsBaseScheduleListFragment.ScheduleListParams.SearchDate searchDate = new AbsBaseScheduleListFragment.ScheduleListParams.SearchDate();
                    searchDate.startdate = filterCommand.getValue1();
                    searchDate.enddate = filterCommand.getValue2();
                    taskListParams.searchDate = searchDate;
                } else if ("createdID".equals(filterCommandName)) {
                    taskListParams.createdIds = filterCommand.getValue1();
                } else if ("participant".equals(filterCommandName)) {
                    taskListParams.participantIds = filterCommand.getValue1();
                }else if ("level".equals(filterCommandName)) {
                    // A level that is not a number leaves the level cleared (0).
                    try {
                        taskListParams.level =Integer.parseInt(filterCommand.getValue1());
                    } catch (NumberFormatException numberException) {
                    }
                }
            }
        }
    }

    @Override
    protected void onTabClickListener(View v, ListModeBean listModeBean) {
        String currentKey = model.getCurrentTabKey();
        if (!currentKey.equals(listModeBean.getKey())) {

            clearDataAfterTabOrViewModeChanged(listModeBean);

            model.setCurrentTabKey(listModeBean.getKey());

            callFragmentRequest();
        }
    }

    private void clearDataAfterTabOrViewModeChanged(ListModeBean listModeBean) {
        // Cancels requests still in flight for the old tab so their late results don't land in the
        // cleared list.
        HttpUtil.cancel("task_list_http_tag");
        filterPopupWindow.reset();
        // The filter popup is rebuilt for the new label, so filters chosen before the change are
        // dropped.
        filterPopupWindow.configFilterCommandList(listModeBean.getLabel());
        if (currentFragment != null) {
            currentFragment.clear();
        }
    }

    protected void makeFragmentSendDataRequest() {
        if (currentFragment != null) {
            currentFragment.sendRequest(taskListParams);
        }
    }

    @Override
    public FilterPopupWindow getFilterPopupWindow() {
        return new FilterPopupWindow(this, FilterCommandFactory.createScheduleFilterItemList(), new BaseFilterPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm(List<ServerFilterCommand> filterCommandList) {
                model.setFilterConditions(filterCommandList);
                callFragmentRequest();
            }

            @Override
            public void onReset() {
                clearFilterConditions();
            }
        });
    }

    @Override
    protected void clearFilterConditions() {
        if (model.getFilterConditions() != null)
            model.getFilterConditions().clear();
    }

    @Override
    public void requestConfig() {
        BaseUserDefineTabActivity.UserDefineUtil.getConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.SCHEDULE_LIST_ALL, new HttpAsynCallback<UserDefineTabConfigObject>() {
            @Override
            public UserDefineTabConfigObject parseData(Gson gson, String data) {
                return gson.fromJson(data, UserDefineTabConfigObject.class);
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                if (result != null) {
                    List<ListModeBean> tabLists = result.getScheduleListStatus();
                    // A missing list in the reply falls back to the built-in defaults; a null
                    // reply builds nothing.
                    if (tabLists == null) tabLists = DefaultUserDefineFactory.getDefaultScheduleTabList();
                    createTabViews(tabLists);
                    List<ListModeBean> viewModeList = result.getScheduleListModel();
                    if (viewModeList == null) viewModeList = DefaultUserDefineFactory.getDefaultScheduleViewModelList();
                    createViewModes(viewModeList);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                List<ListModeBean> tabLists = DefaultUserDefineFactory.getDefaultScheduleTabList();
                createTabViews(tabLists);
                List<ListModeBean> viewModeList = DefaultUserDefineFactory.getDefaultScheduleViewModelList();
                createViewModes(viewModeList);
                Toast.showToast(context, exception.showErrorMessage());
            }
        });
    }

    /**
     * 根据返回的配置创建日程列表的视图模式标签，并切换到第一个模式
     */
    protected void createViewModes(List<ListModeBean> listModeBeanList) {
        List<View> mViewList = Utility.listNewInstance();
        for (int i = 0; i < listModeBeanList.size(); i++) {
            TextView textView = createViewModeView(listModeBeanList.get(i));
            mViewList.add(textView);
            // Only the first mode is applied at once; changeViewMode skips it if it is already
            // current.
            if (i == 0) {
                changeViewMode(listModeBeanList.get(i));
            }
        }
        fillBrowseModeTabLayout(mViewList);
    }

    protected void changeViewMode(ListModeBean listModeBean) {
        String currentType = model.getCurrentViewModeType();
        // An empty current type means nothing has been set up yet, so the first call always builds
        // a fragment.
        if (TextUtils.isEmpty(currentType) || !currentType.equals(listModeBean.getKey())) {
            model.setCurrentViewModeType(listModeBean.getKey());
            clearDataAfterTabOrViewModeChanged(listModeBean);
            changeListParams();
            changeViewPage(listModeBean);
        }
    }

    /**
     * 创建日程各个状态的tab标签
     *
     * @param listEntries 标签的集合
     */
    private void createTabViews(List<ListModeBean> listEntries) {
        List<View> mViewList = Utility.listNewInstance();
        for (int i = 0; i < listEntries.size(); i++) {
            ListModeBean customerEntry = listEntries.get(i);
            if (customerEntry.isChecked()) {
                // The tab key is set to the first checked entry.
                if (mViewList.isEmpty()) {
                    model.setCurrentTabKey(customerEntry.getKey());
                }
                TextView textView = createTitleView(customerEntry);
                mViewList.add(textView);
            }
        }

        fillCategoryTabLayout(mViewList);
    }

    @Override
    protected void onTitleTabSelected(TabLayout.Tab tab) {
        tab.select();
        tab.getCustomView().setSelected(true);
        int tabPosition = tab.getPosition();
        //角色为主管的时候  日程列表默认值设置
        if (isMaster()) {
            //tab标签的第二个位置即下属日程  第三个位置即分享日程
            if (tabPosition == 1) {
                defaultType = "sub";
            } else if (tabPosition == 2) {
                //分享日程
                defaultType = "share";
            } else {
                //我的日程
                defaultType = "my";
            }
        } else {
            if (tabPosition == 1) {
                //分享日程
                defaultType = "share";

            } else {
                //我的日程
                defaultType = "my";

            }
        }
        callFragmentRequest();
    }

    @Override
    protected void onCategoryTabSelected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        onTabClickListener(v, (ListModeBean) v.getTag());
    }

    @Override
    protected void onBrowseModeTabSelected(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        changeViewMode((ListModeBean) view.getTag());
    }

    //配置日程顶部的日程 下属日程 分享日程
    @Override
    public List<View> getTitleTabCustomViews() {
        //根据isMaster判断有否下属日程,true显示下属日程
        return !isMaster() ? Arrays.asList(createTitleTabView("我的日程", 0), createTitleTabView("分享日程", 2)) :
                Arrays.asList(createTitleTabView("我的日程", 0), createTitleTabView("下属日程", 1), createTitleTabView("分享日程", 2));
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_schedule_detail;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_right:
                startActivity(new Intent(context, ScheduleCreateActivity.class));
                break;
        }

        return true;
    }

    protected AbsBaseScheduleListFragment createFragment(String key) {
        AbsBaseScheduleListFragment fragment;
        if ("1".equals(key)) {
            // The list view takes no date range, so it is cleared before the fragment captures the
            // params.
            taskListParams.searchDate = null;
            fragment = ScheduleCommonListFragment.getInstance(taskListParams,false);
        } else {
            fragment = ScheduleCalendarListFragment.getInstance(taskListParams,false);
        }
        return fragment;
    }

    @Override
    public void changeViewPage(ListModeBean listEntry) {
        String newKey = listEntry.getKey();
        currentFragment = createFragment(newKey);
        replaceFragments(currentFragment);
        // The view mode is recorded after the fragment is swapped in, keeping the model and the
        // params in step.
        model.setPreviousViewModeType(newKey);
        taskListParams.viewMode = newKey;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_customer_categary:
                // 日程状态设置
                Intent intent = new Intent(this, ScheduleListTabDragActivity.class);
                // Both drag screens use request code 112, so a result cannot tell which screen it
                // came from.
                startActivityForResult(intent, 112);
                break;
            case R.id.iv_customer_form:
                StatService.trackCustomKVEvent(context, "gongzuo_richeng_0002", null);
                Intent intent2 = new Intent(this, ScheduleViewModeDragActivity.class);
                startActivityForResult(intent2, 112);
                break;
            case R.id.btn_selected:
                filterPopupWindow.showAsDropDown(ll_button);
                break;
            case R.id.btn_search:
                Intent intent1 = new Intent(context, ScheduleListSearchActivity.class);
                // Rebuilds the params first so the search screen gets the current tab, status and
                // filters.
                changeListParams();
                intent1.putExtra("key_task_request_param", taskListParams);
                startActivity(intent1);
                break;
        }
    }

    @Subscribe
    public void onUpdate(TaskEvent taskEvent) {
        if (taskEvent != null) {
            if ("task_update".equals(taskEvent.getAction())) {
                //当前日程列表  父刷子
                callFragmentRequest();
            }
        }
    }

    @Override
    protected void callFragmentRequest() {
        // The params must be rebuilt before the fragment is asked to load, or it would send stale
        // values.
        changeListParams();
        makeFragmentSendDataRequest();
    }
}
