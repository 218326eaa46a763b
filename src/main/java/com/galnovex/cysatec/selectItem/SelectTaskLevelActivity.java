package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomObject;

import java.util.List;

/**
 * Picks a task level from the custom-info lists. The options come from CustomList.getLevelList().
 */
public class SelectTaskLevelActivity extends AbsSelectCustomInfoActivity {

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    public String getTitleRes() {
        return "任务等级";
    }

    @Override
    public List<CustomObject> getCustomObjectList(CustomList customList) {
        return customList.getLevelList();
    }
}
