package com.galnovex.cysatec.task.bean;

import com.galnovex.cysatec.base.BaseBusEvent;

public class TaskEvent extends BaseBusEvent {

    /**
     * Action string shared by posters and receivers of task update events; both sides must use the
     * same value.
     */
    public static final String ACTION_UPDATE_STRING = "task_update";
    /**
     * Marker meaning the task detail should not be refreshed for this event.
     */
    public static final int TYPE_NO_UPDATE_DETAIL = 1;//不更新任务详情

    public TaskEvent(String action) {
        super(action);
    }
}
