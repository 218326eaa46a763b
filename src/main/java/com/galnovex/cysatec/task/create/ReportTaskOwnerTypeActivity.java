package com.galnovex.cysatec.task.create;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.selectItem.AbsSelectCustomInfoActivity;

import java.util.List;

/**
 * 填写日报里面的事项中的负责人
 */
public class ReportTaskOwnerTypeActivity extends AbsSelectCustomInfoActivity {

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    public String getTitleRes() {
        return "负责人";
    }

    @Override
    public List<CustomObject> getCustomObjectList(CustomList customList) {
        return customList.getOwnerType();
    }

    /**
     * Keeps the parent's filtering of abuse data unchanged.
     */
    @Override
    protected boolean filterAbuseData() {
        return super.filterAbuseData();
    }
}
