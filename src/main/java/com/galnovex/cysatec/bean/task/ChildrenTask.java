/*
 * A child task reference read by Gson from "ID" and "Name". Both are Strings, so a missing key
 * leaves null, and the setters let callers build one by hand.
 */
package com.galnovex.cysatec.bean.task;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 任务的子任务（编号与名称）。
 */
public class ChildrenTask extends BaseObject {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;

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
}
