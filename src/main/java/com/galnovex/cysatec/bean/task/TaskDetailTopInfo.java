/*
 * Holds the task detail header as parsed by Gson. Every field has only a getter except status,
 * which also has a setter. statusLabel is a separate field, so calling setStatus leaves the label
 * text unchanged. An absent IsConcern or Type reads as 0.
 */
package com.galnovex.cysatec.bean.task;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 任务详情页头部：名称、状态、时间、类型、负责人、是否关注，以及当前用户可做的操作（ScopeAct）。
 */
public class TaskDetailTopInfo extends BaseObject {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Status")
    private int status;
    @SerializedName("StatusLabel")
    private String statusLabel;
    @SerializedName("TimeStr")
    private String timeStr;
    @SerializedName("Type")
    private int type;
    @SerializedName("TypeLabel")
    private String typeLabel;
    /** 负责人姓名 */
    @SerializedName("Owner")
    private String owner;
    /** 1 表示已关注 */
    @SerializedName("IsConcern")
    private int isConcern;
    /**
     * scopeAct is null when the JSON has no ScopeAct key, so callers must check it before reading
     * from it.
     */
    @SerializedName("ScopeAct")
    private ScopeActEntity scopeAct;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getOwner() {
        return owner;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public ScopeActEntity getScopeAct() {
        return scopeAct;
    }
}
