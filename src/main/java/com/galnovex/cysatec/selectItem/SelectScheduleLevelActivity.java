package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomObject;

import java.util.List;

/**
 * 重要程度选择
 */

public class SelectScheduleLevelActivity extends AbsSelectCustomInfoActivity {
    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    /**
     * A fixed title, "importance level", not a string resource.
     */
    @Override
    public String getTitleRes() {
        return "重要程度";
    }

    @Override
    public List<CustomObject> getCustomObjectList(CustomList customList) {
        // Only the level list of the custom data is offered for selection.
        return customList.getLevelList();
    }
}
