package com.galnovex.cysatec.task.fragment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.task.bean.BaseTaskAndScheduleParams;

import java.util.List;

/**
 * 任务列表和任务日历的基类
 */
public abstract class AbsBaseTaskListFragment<T extends CommonResponse> extends AbsBaseTaskAndScheduleListFragment<T, AbsBaseTaskListFragment.TaskListParams> {

    /**
     * Never returns null, but a freshly made object is not stored, so changes to it are lost
     * unless setRequestObj is called.
     */
    public final TaskListParams getRequestObj() {
        TaskListParams tmp = super.getRequestObj();
        if (tmp == null) {
            tmp = new TaskListParams();
        }
        return tmp;
    }

    @Override
    public String getRequestUrl() {
        // View mode "2" or a visit plan goes to the task_list URL; anything else, including a null
        // viewMode, goes to the per-user URL.
        if ("2".equals(getRequestObj().viewMode) || getRequestObj().isVisitPlan) {
            return getString(R.string.task_list);
        } else {
            return getString(R.string.task_list_by_user);
        }
    }

    @Override
    protected Object getRequestTag() {
        return TASK_LIST_HTTP_TAG;
    }

    public static class TaskListParams extends BaseTaskAndScheduleParams {
        @Expose
        @SerializedName("CondStatus")
        public int condStatus;

        @Expose
        @SerializedName("RefScope")
        public int refScope;

        @Expose
        @SerializedName("Scope")
        public int scope;

        @Expose
        @SerializedName("Status")
        public int status;
        @SerializedName("Type")
        public String type;

        @Expose
        @SerializedName("Day")
        public String day;

        @Expose
        @SerializedName("Reschedule")
        public int reschedule;

        @Expose
        public int sub;

        /**
         * viewMode and isVisitPlan are not exposed; they only pick the URL here.
         */
        public String viewMode;

        public boolean isVisitPlan;
        @Expose
        public List<ServerFilterCommand> conds;
    }

    //按请求实体发送请求
    public abstract void sendRequest(TaskListParams taskParams);

    //清数据
    public abstract void clear();
}
