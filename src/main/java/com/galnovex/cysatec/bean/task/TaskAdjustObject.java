/*
 * A write-only request body: three String fields with setters only, sent by Gson as "ID",
 * "StartTime" and "EndTime". Times go out in whatever text format the caller supplies.
 */
package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;

/**
 * 调整任务时间的请求参数。
 */
public class TaskAdjustObject {
    @SerializedName("ID")
    private String id;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
