package com.galnovex.cysatec.task.activity;

import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;

import java.util.List;

/**
 * 任务列表视图模式自定义
 */
public class TaskViewModeDragActivity extends BaseUserDefineTabActivity{

    @Override
    public String setTitle() {
        return "自定义";
    }

    /**
     * Selects the task list view mode set of user-defined tabs.
     */
    @Override
    public BaseUserDefineTabActivity.UserDefineUtil.UserDefineType getRequestType() {
        return BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.TASK_LIST_VIEW_MODE;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {
        // The mode list comes from the task model part of the config result.
        return result.getListTaskModel();
    }

}
