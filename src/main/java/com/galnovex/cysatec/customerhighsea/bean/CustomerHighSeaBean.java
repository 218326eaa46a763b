package com.galnovex.cysatec.customerhighsea.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Gson response for the customer high-sea list. Field names come from the JSON keys, so renaming a
 * field in Java is harmless but changing a key breaks parsing.
 */
public class CustomerHighSeaBean extends BaseObject {
    @SerializedName("openStatus")
    private int openStatus;
    @SerializedName("timestamp")
    private int timestamp;
    @SerializedName("list")
    private List<CustomerHighSeaObj> beans;
    @SerializedName("isrob")
    private int isrob;
    @SerializedName("count")
    private int count;

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public List<CustomerHighSeaObj> getBeans() {
        return beans;
    }

    public void setBeans(List<CustomerHighSeaObj> beans) {
        this.beans = beans;
    }

    public int getIsrob() {
        return isrob;
    }

    public void setIsrob(int isrob) {
        this.isrob = isrob;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
