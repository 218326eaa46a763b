package com.galnovex.cysatec.schedule.activity;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;

import java.util.List;

/**
 * Tab ordering screen for schedule details, opened from ScheduleDetailActivity.
 */
public class ScheduleDetailDragActivity extends BaseUserDefineTabActivity {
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
        return UserDefineUtil.UserDefineType.SCHEDULE_DETAIL;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {

        // Returns the schedule tab list from the shared tab config result.
        return result.getScheduleTabsDisplay();
    }
}
