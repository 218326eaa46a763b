package com.galnovex.cysatec.schedule.activity;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;

import java.util.List;

/**
 * Lets the user reorder the schedule view modes; the list screen opens the first mode in the saved
 * order.
 */
public class ScheduleViewModeDragActivity extends BaseUserDefineTabActivity {
    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    public String setTitle() {
        return "自定义";
    }

    @Override
    public UserDefineUtil.UserDefineType getRequestType() {
        return UserDefineUtil.UserDefineType.SCHEDULE_LIST_VIEW_MODE;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {
        return result.getScheduleListModel();
    }
}
