package com.galnovex.cysatec.task.create;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.selectItem.AbsSelectCustomInfoActivity;

import java.util.List;

public class TaskLevelActivity extends AbsSelectCustomInfoActivity {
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
        // The choices are the task level list from the shared custom list.
        return customList.getLevelList();
    }
}
