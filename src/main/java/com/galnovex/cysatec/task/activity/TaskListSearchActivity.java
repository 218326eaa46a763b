package com.galnovex.cysatec.task.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.task.fragment.AbsBaseTaskListFragment;
import com.galnovex.cysatec.task.fragment.TaskCalendarListFragment;
import com.galnovex.cysatec.task.fragment.TaskCommonListFragment;

/**
 * Search screen for tasks, showing the list or calendar fragment according to the viewMode passed
 * in.
 */
public class TaskListSearchActivity extends AbsBaseFragmentActivity {

    private AbsBaseTaskListFragment.TaskListParams taskListParams;


    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    protected void setUpView(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        Fragment searchFragment = null;
        // Viewmode "1" is the list view; any other value, including null, gives the calendar view.
        if ("1".equals(taskListParams.viewMode)) {
            searchFragment = TaskCommonListFragment.getInstance(taskListParams, true);
        } else {
            searchFragment = TaskCalendarListFragment.getInstance(taskListParams, true);
        }
        // Allows committing after state is saved, at the cost of losing the transaction if the
        // state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commitAllowingStateLoss();

    }

    @Override
    protected void getBundle(Bundle bundle) {
        // The params must be present under this key; a missing extra makes the next line throw.
        taskListParams = (AbsBaseTaskListFragment.TaskListParams) bundle.getSerializable("key_task_request_param");
        // Search overrides the caller's status and scope: all statuses, scope 3, refScope 15.
        taskListParams.condStatus = 0;
        taskListParams.scope = 3;
        taskListParams.refScope = 15;
        super.getBundle(bundle);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.base_pure_fragment_activity;
    }
}
