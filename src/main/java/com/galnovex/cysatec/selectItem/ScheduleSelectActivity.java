package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;

/**
 * 日程列表
 */
public class ScheduleSelectActivity extends AbsSelectItemActivity<ScheduleSelectFragment.ScheduleRelation> {

    @Override
    protected int getTitleResId() {
        return R.string.selection_schedule;
    }

    @Override
    public AbsSelectItemFragment getContentFragment() {
        // The pre-selected schedules are passed on so they show as checked.
        return ScheduleSelectFragment.getInstance(preSelectData);
    }
}
