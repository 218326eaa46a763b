package com.galnovex.cysatec.task.activity;

import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;

import java.util.List;

/**
 * Customisation screen for the task detail view; the entries shown come from the config's
 * view-task list rather than the task status tabs.
 */
public class TaskDetailDragActivity extends BaseUserDefineTabActivity{
    @Override
    public String setTitle() {
        return "自定义";
    }

    @Override
    public UserDefineUtil.UserDefineType getRequestType() {
        return UserDefineUtil.UserDefineType.TASK_DETAIL;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {
        // Reads only the view-task entries, so a config without them yields whatever this getter
        // returns for the base class to handle.
        return result.getViewTaskEntries();
    }
}
