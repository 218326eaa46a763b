package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.adapter.BaseTaskRecyclerAdapter;
import com.galnovex.cysatec.task.adapter.CommonVisitPlanListRecyclerAdapter;
import com.galnovex.cysatec.task.bean.TaskModelResponse;
import com.galnovex.cysatec.task.create.TaskCreateActivity;

import java.util.List;

/**
 * Common visit plan list, parsed as TaskModelResponse with rows taken from getRowData.
 */
public class VisitPlanCommonListFragment extends AbsTaskCommonListFragment<TaskModelResponse, TaskObject> {

    public static VisitPlanCommonListFragment getInstance(AbsBaseTaskListFragment.TaskListParams params, boolean openSearchMode) {
        VisitPlanCommonListFragment customerCardListFragment = new VisitPlanCommonListFragment();
        Bundle bundle = createBundle(params, openSearchMode);
        customerCardListFragment.setArguments(bundle);
        return customerCardListFragment;
    }

    @Override
    protected Class<TaskModelResponse> getRequestClass() {
        return TaskModelResponse.class;
    }

    @Override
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
                TaskObject item = adapter.getItem(position);
                // Status 1002 shows a toast and opens nothing, so such items never reach the
                // detail screen.
                if (item.getStatus() == 1002) {
                    showToast("已拒绝");
                    return;
                }
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("taskId", item.getId());
                // The jump extra tells the detail screen it was opened from the visit list; the
                // calendar list does not send it.
                intent.putExtra("key_task_detail_jump", "key_task_detail_visit");
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    public List<TaskObject> getRowData(TaskModelResponse taskModelResponse) {
        // Returns the response's rows as they are; whatever that list holds, including null, is
        // what the base class receives.
        return taskModelResponse.getRowData();
    }

    /**
     * Left empty so this list draws no divider.
     */
    @Override
    public void configDivider() {
    }

}
