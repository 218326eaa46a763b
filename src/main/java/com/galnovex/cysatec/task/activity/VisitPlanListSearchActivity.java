package com.galnovex.cysatec.task.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.task.fragment.AbsBaseTaskListFragment;
import com.galnovex.cysatec.task.fragment.VisitPlanCalendarListFragment;
import com.galnovex.cysatec.task.fragment.VisitPlanCommonListFragment;

/**
 * Shows visit plan search results in the same list or calendar form as the screen that started it.
 */
public class VisitPlanListSearchActivity extends AbsBaseFragmentActivity {

    private AbsBaseTaskListFragment.TaskListParams taskListParams;

    @Override
    protected void setUpView(View contentView) {
        Fragment curFragment;
        // View mode "1" gives the plain list; anything else, including null, gives the calendar.
        if("1".equals(taskListParams.viewMode)){
            curFragment = VisitPlanCommonListFragment.getInstance(taskListParams, true);
        }else{
            curFragment = VisitPlanCalendarListFragment.getInstance(taskListParams, true);
        }
        // State loss is allowed, so a commit after onSaveInstanceState is not rejected.
        getSupportFragmentManager().beginTransaction().add(
                R.id.container, curFragment)
        .commitAllowingStateLoss();
    }

    @Override
    protected void getBundle(Bundle datas) {
        // Read before the super call, since taskListParams must be set before setUpView uses it.
        taskListParams = (AbsBaseTaskListFragment.TaskListParams) datas.getSerializable("key_task_request_param");
        super.getBundle(datas);
    }
    
    @Override
    protected int getInflateLayout() {
        return R.layout.base_pure_fragment_activity;
    }
}
