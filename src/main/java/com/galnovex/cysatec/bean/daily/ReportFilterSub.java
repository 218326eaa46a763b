/*
 * Has the same shape as the customer sub-filter, except that ID is a String. Gson reads "ID" as
 * text, and an absent key leaves it null rather than 0.
 */
package com.galnovex.cysatec.bean.daily;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 报告统计的筛选条件：按部门或人员（type）及其编号（ID）。
 */
public class ReportFilterSub implements Serializable {

    @SerializedName("ID")
    private String ID;
    @SerializedName("Type")
    private int type;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
