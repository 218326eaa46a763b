package com.galnovex.cysatec.task.activity;

import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;

import java.util.List;

/**
 * Customisation screen for the task list status tabs, the same list TaskListActivity reads to
 * build its tabs.
 */
public class TaskListTabDragActivity extends BaseUserDefineTabActivity{

    @Override
    public String setTitle() {
        return "任务";
    }

    @Override
    public boolean isNeedCheck() {
        return true;
    }

    @Override
    public UserDefineUtil.UserDefineType getRequestType() {
        return UserDefineUtil.UserDefineType.TASK_LIST_TAB;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {
        return result.getListTaskAllStatus();
    }
}
