package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.task.TaskObject;

/**
 * 选择任务
 */
public class TaskSelectActivity extends AbsSelectItemActivity<TaskObject> {
    /**
     * Title comes from the task-selection string resource.
     */
    @Override
    protected int getTitleResId() {
        return R.string.selection_task;
    }

    @Override
    public AbsSelectItemFragment getContentFragment() {
        // Passes only the preselected tasks; no outer filter conditions are given here.
        return TaskSelectFragment.getInstance(preSelectData);
    }
}
