package com.galnovex.cysatec.schedule.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.schedule.fragment.AbsBaseScheduleListFragment;
import com.galnovex.cysatec.schedule.fragment.ScheduleCalendarListFragment;
import com.galnovex.cysatec.schedule.fragment.ScheduleCommonListFragment;

/**
 * Search screen that reuses the list or calendar fragment chosen by the viewMode of the params it
 * receives.
 */
public class ScheduleListSearchActivity extends AbsBaseFragmentActivity {
    private AbsBaseScheduleListFragment.ScheduleListParams taskListParams;


    @Override
    protected void setUpView(View view) {
        Fragment curFragment;
        // Any mode other than "1" opens the calendar fragment; true marks these fragments as used
        // for search.
        if ("1".equals(taskListParams.viewMode)) {
            curFragment = ScheduleCommonListFragment.getInstance(taskListParams,true);
        } else {
            curFragment = ScheduleCalendarListFragment.getInstance(taskListParams,true);
        }
        // commitAllowingStateLoss lets the fragment be added even if the state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, curFragment).commitAllowingStateLoss();
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // Read before super.getBundle so the params exist when the base class goes on to build the
        // view; a null here would fail in setUpView.
        taskListParams = (AbsBaseScheduleListFragment.ScheduleListParams) bundle.getSerializable("key_task_request_param");
        super.getBundle(bundle);
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.base_pure_fragment_activity;
    }
}
