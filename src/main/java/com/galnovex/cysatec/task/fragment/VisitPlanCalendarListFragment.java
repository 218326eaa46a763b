package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.adapter.BaseTaskRecyclerAdapter;
import com.galnovex.cysatec.task.adapter.CommonVisitPlanListRecyclerAdapter;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.task.create.TaskNewDetailActivity;

/**
 * Calendar list of visit plans; item taps open a different detail screen depending on the request
 * type.
 */
public class VisitPlanCalendarListFragment extends TaskCalendarListFragment {

    public static VisitPlanCalendarListFragment getInstance(AbsBaseTaskListFragment.TaskListParams params, boolean openSearchMode) {
        VisitPlanCalendarListFragment customerCardListFragment = new VisitPlanCalendarListFragment();
        Bundle bundle = createBundle(params, openSearchMode);
        customerCardListFragment.setArguments(bundle);
        return customerCardListFragment;
    }

    /**
     * Creation always passes type 1 under "key_create_task_by_type_int", so the create screen
     * starts in that mode.
     */
    public void startToCreate() {
        Intent intent = new Intent(context, TaskCreateActivity.class);
        intent.putExtra("key_create_task_by_type_int", 1);
        startActivity(intent);
    }

    @Override
    public BaseTaskRecyclerAdapter<TaskObject> initAdapter() {
        final BaseTaskRecyclerAdapter<TaskObject> adapter = new CommonVisitPlanListRecyclerAdapter(context);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter's own click, so it indexes that adapter's
                // current items.
                TaskObject item = adapter.getItem(position);
                // Only request type "7" goes to TaskNewDetailActivity; every other type, including
                // null, falls through to TaskDetailActivity.
                if ("7".equals(getRequestObj().type)) {
                    Intent intent = new Intent(context, TaskNewDetailActivity.class);
                    intent.putExtra("taskId", item.getId());
                    // This branch starts from the context while the other starts from the
                    // fragment, so results from the new detail screen never reach this fragment.
                    context.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("taskId", item.getId());
                startActivity(intent);
            }
        });
        return adapter;
    }
}
