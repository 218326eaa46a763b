/*
 * Holds the schedule list response, which ScheduleSelectFragment parses with Gson. Each group
 * carries a person's name and department and their items, and each item keeps the server's values
 * as plain strings, ids and flags included. The class has getters only, except for the expanded
 * flag, which a list sets on each group.
 */
package com.galnovex.cysatec.task.bean;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.CommonResponse;

import java.util.List;

/**
 * 日程列表的数据：按人分组（部门、姓名），每组是这个人的日程和任务条目。
 */
public class ScheduleModelResponse extends CommonResponse {

    /**
     * This is null when the field is absent, so callers such as toRelations check it before
     * looping.
     */
    private List<ScheduleListBean> list;

    public List<ScheduleListBean> getList() {
        return list;
    }

    public static class ScheduleListBean extends BaseObject {
        private String name;
        private String dept;
        private List<ScheduleItemBean> scheduleList;
        /** 只在列表里记录展开状态，不来自服务器 */
        private transient boolean expanded;

        public String getName() {
            return name;
        }

        public String getDept() {
            return dept;
        }

        public List<ScheduleItemBean> getScheduleList() {
            return scheduleList;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /** 一条日程或任务；addType 为"日程"时是日程，否则是任务（type 为"拜访计划"时是拜访计划） */
    public static class ScheduleItemBean extends BaseObject {
        /**
         * The id is a string; ScheduleSelectFragment keeps only items whose id is digits only.
         */
        private String id;
        private String name;
        private String type;
        private String addType;
        private String status;
        private String startTime;
        private String endTime;
        private String isWholeDay;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getAddType() {
            return addType;
        }

        public String getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsWholeDay() {
            return isWholeDay;
        }
    }
}
