/*
 * Holds tasks grouped by person, with each group's name, department and TaskSaveObject list under
 * rowData. The class has getters only, except for the expanded flag, which a list sets on each
 * group. rowData and taskList read as null when the server omits them.
 */
package com.galnovex.cysatec.task.bean;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.task.TaskSaveObject;
import com.galnovex.cysatec.common.CommonResponse;

import java.util.List;

/**
 * 按人分组的任务列表：每组是一个人（部门、姓名）和他的任务，列表里可展开/收起。
 */
public class TaskUserGroupModelResponse extends CommonResponse {

    private List<TaskUserGroupBean> rowData;

    public List<TaskUserGroupBean> getRowData() {
        return rowData;
    }

    public static class TaskUserGroupBean extends BaseObject {
        private String name;
        private String dept;
        private List<TaskSaveObject> taskList;
        /** 只在列表里记录展开状态，不来自服务器 */
        private transient boolean expanded;

        public String getName() {
            return name;
        }

        public String getDept() {
            return dept;
        }

        public List<TaskSaveObject> getTaskList() {
            return taskList;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
