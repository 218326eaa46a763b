package com.galnovex.cysatec.task.fragment;

import com.galnovex.cysatec.task.adapter.BaseTaskRecyclerAdapter;
import com.galnovex.cysatec.task.adapter.CommonTaskListRecyclerAdapter;
import com.galnovex.cysatec.task.bean.TaskUserGroupModelResponse;

import java.util.List;

/**
 * @描述: 任务分组列表里面的fragment
 */
public class TaskCommonListFragment extends AbsTaskCommonListFragment<TaskUserGroupModelResponse, TaskUserGroupModelResponse.TaskUserGroupBean> {


    /**
     * Builds the fragment with its list parameters and search flag placed in the arguments bundle.
     */
    public static TaskCommonListFragment getInstance(TaskListParams params, boolean openSearchMode) {
        TaskCommonListFragment customerCardListFragment = new TaskCommonListFragment();
        customerCardListFragment.setArguments(createBundle(params, openSearchMode));
        return customerCardListFragment;
    }

    @Override
    protected Class<TaskUserGroupModelResponse> getRequestClass() {
        return TaskUserGroupModelResponse.class;
    }

    @Override
    public BaseTaskRecyclerAdapter<TaskUserGroupModelResponse.TaskUserGroupBean> initAdapter() {
        // Rows are grouped task beans, shown by CommonTaskListRecyclerAdapter.
        return new CommonTaskListRecyclerAdapter(context);
    }

    @Override
    public List<TaskUserGroupModelResponse.TaskUserGroupBean> getRowData(TaskUserGroupModelResponse taskUserGroupModelResponse) {
        return taskUserGroupModelResponse.getRowData();
    }
}
