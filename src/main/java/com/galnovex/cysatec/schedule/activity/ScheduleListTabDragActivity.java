package com.galnovex.cysatec.schedule.activity;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;

import java.util.List;

/**
 * Lets the user reorder and toggle the schedule status tabs, which the list reads from
 * getScheduleListStatus.
 */
public class ScheduleListTabDragActivity extends BaseUserDefineTabActivity {

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    public String setTitle() {
        return "日程";
    }

    @Override
    public boolean isNeedCheck() {
        // true, so entries can be checked on or off; the list shows only checked tabs.
        return true;
    }

    @Override
    public UserDefineUtil.UserDefineType getRequestType() {
        return UserDefineUtil.UserDefineType.SCHEDULE_LIST_TAB;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {
        return result.getScheduleListStatus();
    }
}
