/*
 * Holds the task fields shared by the read and save forms, each mapped by Gson to a capitalized
 * JSON key. Most fields have a getter and a setter. isMaster and taskChildren have getters only,
 * so their values come from parsed JSON, and isMaster turns the int flag into a boolean.
 * alreadyChangedStatus is transient, so both Gson and Java serialization skip it, and it starts
 * false on every parsed object.
 */
package com.galnovex.cysatec.bean.task;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 任务的公共字段（TaskObject 用于读取，TaskSaveObject 用于保存）。
 */
public class BaseTaskObject extends BaseObject {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    /** 1 表示全天 */
    @SerializedName("IsWholeDay")
    private int isWholeDay;
    @SerializedName("Type")
    private int type;
    @SerializedName("Level")
    private int level;
    @SerializedName("RemindTime")
    private int remindTime;
    /**
     * Status is an int here, while ScheduleBaseObject keeps its status as a String, so the two
     * need separate handling.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("Address")
    private String address;
    @SerializedName("Description")
    private String description;
    @SerializedName("Source")
    private String source;
    /**
     * DeptID is an int while ID is a String; an absent DeptID reads as 0.
     */
    @SerializedName("DeptID")
    private int deptID;
    @SerializedName("DeptName")
    private String deptName;
    @SerializedName("CreatedByName")
    private String createdByName;
    @SerializedName("OwnerName")
    private String ownerName;
    /** 1 表示不可修改 */
    @SerializedName("NotModify")
    private int notModify;
    /** 1 表示当前用户是负责人 */
    @SerializedName("IsMaster")
    private int isMaster;
    /**
     * Gson goes by the annotation, so the Java name taskChildren can change, but the key Children
     * must match the server. The list is null when the key is absent.
     */
    @SerializedName("Children")
    private List<ChildrenTask> taskChildren;

    /** 列表中是否已改过状态（只在本地使用） */
    private transient boolean alreadyChangedStatus;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getNotModify() {
        return notModify;
    }

    public void setNotModify(int notModify) {
        this.notModify = notModify;
    }

    /**
     * Returns true only for exactly 1. A value of 0, an absent key, or any other number such as 2
     * all give false.
     */
    public boolean isMaster() {
        return isMaster == 1;
    }

    public List<ChildrenTask> getTaskChildren() {
        return taskChildren;
    }

    public boolean isAlreadyChangedStatus() {
        return alreadyChangedStatus;
    }

    public void setAlreadyChangedStatus(boolean alreadyChangedStatus) {
        this.alreadyChangedStatus = alreadyChangedStatus;
    }
}
