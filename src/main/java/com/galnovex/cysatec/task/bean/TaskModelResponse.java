/*
 * Holds the task list response: one page of TaskObject rows, an int total and an optional
 * Statistic. The class has getters only. A missing total reads as 0, while a missing rowData or
 * statistic reads as null.
 */
package com.galnovex.cysatec.task.bean;

import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.common.CommonResponse;

import java.util.List;

/**
 * 任务/拜访计划列表的数据：一页任务（rowData）、总数（日历页用作当天任务数）和完成情况统计。
 */
public class TaskModelResponse extends CommonResponse {

    private int total;
    private List<TaskObject> rowData;
    private Statistic statistic;

    public int getTotal() {
        return total;
    }

    public List<TaskObject> getRowData() {
        return rowData;
    }

    public Statistic getStatistic() {
        return statistic;
    }

    /** 已完成/未完成的任务数 */
    public static class Statistic implements java.io.Serializable {
        private int done;
        private int undone;

        public int getDone() {
            return done;
        }

        public int getUndone() {
            return undone;
        }
    }
}
