package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomObject;

import java.util.List;

/**
 * Picks a task type from CustomList.getTypeList().
 */
public class SelectTaskTypeActivity extends AbsSelectCustomInfoActivity {

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    public String getTitleRes() {
        return "任务类型";
    }

    @Override
    public List<CustomObject> getCustomObjectList(CustomList customList) {
        return customList.getTypeList();
    }

    /**
     * Returns false, so the base filter step is turned off for task types, unlike the level
     * picker.
     */
    @Override
    protected boolean filterAbuseData() {
        return false;
    }
}
