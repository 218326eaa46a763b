/*
 * One person entry, read by Gson from "ID" as an int and from "Name". A missing ID reads as 0 and
 * a missing name as null, so callers cannot tell 0 from absent.
 */
package com.galnovex.cysatec.bean.daily;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 报告统计中的一位人员（应交、按时、迟交、未交名单中的一项）。
 */
public class ReportPersonObject implements Serializable {

    @SerializedName("ID")
    private int ID;
    @SerializedName("Name")
    private String name;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
