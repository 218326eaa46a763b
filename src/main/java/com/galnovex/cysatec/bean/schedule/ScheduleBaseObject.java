/*
 * Holds the schedule fields, each mapped by Gson to a capitalized JSON key. Every field has a
 * getter and a setter, so the same object can be filled from a response or built up before
 * sending. Times are kept as the strings the server sends or expects, and nothing here parses or
 * checks them. Int fields whose key is absent stay 0. Status is a String here, while
 * BaseTaskObject keeps its status as an int.
 */
package com.galnovex.cysatec.bean.schedule;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 日程的公共字段（ScheduleObject 用于读取，ScheduleSaveObject 用于保存）。
 */
public class ScheduleBaseObject extends BaseObject {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("StartTime")
    private String startTime;
    /**
     * The end time is not compared with the start time here, so any ordering rule has to be
     * enforced by the caller.
     */
    @SerializedName("EndTime")
    private String endTime;
    /** 1 表示全天 */
    @SerializedName("IsWholeDay")
    private int isWholeDay;
    @SerializedName("Level")
    private int level;
    /**
     * This class gives no unit for this int; 0 is also what an absent key produces.
     */
    @SerializedName("RemindTime")
    private int remindTime;
    /** 状态（显示用的文字） */
    @SerializedName("Status")
    private String status;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("Description")
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsWholeDay() {
        return isWholeDay;
    }

    public void setIsWholeDay(int isWholeDay) {
        this.isWholeDay = isWholeDay;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
