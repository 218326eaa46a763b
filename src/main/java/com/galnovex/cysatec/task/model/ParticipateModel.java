package com.galnovex.cysatec.task.model;

import java.util.List;

/**
 * 保存任务参与人/知会人时的请求体（以 JSON 放在 param 里）：任务 id 和全部人员 id。
 */
public class ParticipateModel {

    private String taskId;
    private List<Integer> userId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(List<Integer> userId) {
        this.userId = userId;
    }
}
